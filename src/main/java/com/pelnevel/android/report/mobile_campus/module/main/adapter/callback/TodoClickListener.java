/*
 * Adds an abstract callback that takes a DataTodoBean. Index selections still reach the optional
 * PositionListener given at construction.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter.callback;

import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;

public abstract class TodoClickListener extends DelegatingPositionListener {
    public TodoClickListener(PositionListener listener) {
        super(listener);
    }

    public abstract void onTodoClick(DataTodoBean entity);
}
