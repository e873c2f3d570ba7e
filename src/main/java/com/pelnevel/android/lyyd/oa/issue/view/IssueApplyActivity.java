/*
 * Collects a new issue for one meeting and sends it through IssueApi.applyIssue. parseIntent reads
 * the meeting id and title, and initViews labels the two text inputs. initListener sends the
 * selector's add cell to the user picker and the submit button to submit. Picked users come back
 * through onActivityResult and are added to the selector, whose id and name lists go out with the
 * form.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.issue.widget.IssueSelectorView;
import com.pelnevel.android.lyyd.oa.issue.widget.IssueSingleTextView;
import com.pelnevel.android.lyyd.oa.module.data.IssueApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;

/**
 * Applies an issue to an issue meeting (extra "processid", the meeting; "title", the page's
 * title): its name, the reporting department and the attendees chosen with the user picker.
 * Closes with RESULT_OK once the server has taken it.
 */
public class IssueApplyActivity extends BaseActivityEx {
    /**
     * Ties the user picker's result to this screen in onActivityResult.
     */
    private static final int PICK_USERS = 122;
    private String processId;
    private String title;
    private IssueSingleTextView nameView;
    private IssueSingleTextView departmentView;
    private IssueSelectorView peopleView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_issue_activity_apply;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        processId = intent.getStringExtra("processid");
        title = intent.getStringExtra("title");
        // Returns false when processid is null or empty; a missing title is allowed.
        return !TextUtils.isEmpty(processId);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        // Uses the default title when none was passed.
        toolbarHelper.setTitle(TextUtils.isEmpty(title) ? "议题申报" : title);
    }

    @Override
    public void initViews() {
        nameView = findView(R.id.issueName);
        departmentView = findView(R.id.issueReportDepartment);
        peopleView = findView(R.id.issuePeople);
        nameView.setInputTextView("议题名称", "请输入议题名称");
        departmentView.setInputTextView("汇报部门", "请输入汇报部门");
    }

    @Override
    public void initListener() {
        peopleView.setOnAddClickListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("mode", "multiUserPicker");
            navigateForResult(this, RouteConstants.USER_PICKER, bundle, PICK_USERS);
        });
        findViewById(R.id.apply_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both text inputs are required, while the people list may be empty; nothing is sent until
        // both inputs have text.
        if (TextUtils.isEmpty(nameView.getInputText()) || TextUtils.isEmpty(departmentView.getInputText())) {
            showToast("请填写议题名称和汇报部门");
            return;
        }
        // On failure the server's message is shown and the form stays open for another try. On
        // success RESULT_OK is set before finish, so the caller receives it.
        new IssueApi().setCallback(new EntityCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }).applyIssue(processId, nameView.getInputText(), departmentView.getInputText(),
                peopleView.getUserIDList(), peopleView.getUserNameList());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick for this screen's own request is taken; a cancelled pick leaves
        // the selector unchanged.
        if (requestCode == PICK_USERS && resultCode == RESULT_OK) {
            peopleView.addData(data.getParcelableArrayListExtra("list"));
        }
    }
}
