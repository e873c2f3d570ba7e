/*
 * Gives FeedItemsAdapter one MainListItemView per DataTodoBean, showing subject first and
 * docCreated second.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainListItemView;

/** The to-do card's rows: each to-do's title and time. */
public class TodoListAdapter extends FeedItemsAdapter<DataTodoBean> {
    @Override
    protected View createView(ViewGroup parent) {
        return new MainListItemView(parent.getContext());
    }

    /**
     * The cast holds because createView makes every row as a MainListItemView.
     */
    @Override
    protected void bind(View view, DataTodoBean item, int position) {
        ((MainListItemView) view).setData(item.subject, item.docCreated);
    }
}
