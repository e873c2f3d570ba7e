/*
 * Shows one to-do passed in by the caller: parseIntent takes the serialized DataTodoBean from the
 * intent, and initViews puts its subject and creation time into two text views.
 */
package com.pelnevel.android.lyyd.oa.todo.view;

import android.content.Intent;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;

/** An OA to-do of the home feed (RouteConstants.TODO_DETAIL, extra "mainBean"): its subject and date. */
public class TodoDetailActivity extends BaseActivityEx {
    private DataTodoBean todo;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_todo_activity_detail;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        todo = (DataTodoBean) intent.getSerializableExtra("mainBean");
        return todo != null;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        // Sets only the fixed title, without calling super.initToolbar.
        toolbarHelper.setTitle("待办详情");
    }

    @Override
    public void initViews() {
        ((TextView) findView(R.id.tv_subject)).setText(todo.subject);
        ((TextView) findView(R.id.tv_date)).setText(todo.docCreated);
    }
}
