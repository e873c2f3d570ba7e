package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoBean;

import java.util.List;

/** The unified to-dos already done: rows as the to-do list's, with the time each was done. */
public class UnifyTodoYBAdapter extends UnifyTodoDBAdapter {

    public UnifyTodoYBAdapter(Context context, List<MainList.Data16Bean.SourceCodeBean> sourceCodes) {
        super(context, sourceCodes);
    }

    @Override
    protected String timeOf(UnifyTodoBean todo) {
        return todo.getDoneTime();
    }
}
