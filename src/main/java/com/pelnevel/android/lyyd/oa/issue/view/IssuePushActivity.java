/*
 * Lets the user choose departments and users and push an issue to them. Each selector's add button
 * opens a picker screen for a result, and onActivityResult passes the returned list to the
 * matching selector. The submit button sends both id lists through IssueApi, and the activity
 * closes only when the server replies with code "0".
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.common.adapter.PersonAdapter;
import com.pelnevel.android.lyyd.oa.module.data.IssueApi;
import com.pelnevel.android.lyyd.oa.issue.widget.IssueDepartmentSelectorView;
import com.pelnevel.android.lyyd.oa.issue.widget.IssueSelectorView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;

import java.util.ArrayList;

public class IssuePushActivity extends BaseActivityEx {

    private TextView submitButton;
    private IssueDepartmentSelectorView departmentSelector;
    private IssueSelectorView userSelector;
    private IssueApi issueApi;


    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_issue_activity_push;
    }

    /**
     * Any launching intent is accepted, since this screen reads no extras.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("日程推送");
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        submitButton = findViewById(R.id.apply_submit);
        departmentSelector = findViewById(R.id.issueDepartment);
        userSelector = findViewById(R.id.issuePeople);
        departmentSelector.setTextName("部门");
        userSelector.setTextName("人员");

        // One IssueApi instance is kept for the activity's lifetime, and its callback is set just
        // before each push.
        issueApi = new IssueApi();
    }

    @Override
    public void initListener() {
        // Request code 1565 must match the case in onActivityResult that feeds the department
        // selector.
        departmentSelector.setOnAddClickListener(new IssueDepartmentSelectorView.DepartmentAdapter.DepartmentAddListener() {
            @Override
            public void onAddClick() {

                Bundle bundle = new Bundle();
                bundle.putString("mode", "multiDeptPicker");
                navigateForResult((Activity) context, RouteConstants.DEPARTMENT_PICKER, bundle, 1565);
            }
        });
        // Request code 121 pairs with the user case in onActivityResult. The user selector's
        // current entry count is passed as currentSize, along with this screen's route as
        // routeName.
        userSelector.setOnAddClickListener(new PersonAdapter.PersonAddListener() {
            @Override
            public void onAddClick() {

                Bundle bundle = new Bundle();
                bundle.putString("bmdm", "");
                bundle.putString("mode", "multiUserPicker");
                bundle.putString("routeName", RouteConstants.ISSUE_PUSH);
                bundle.putInt("currentSize", userSelector.getDataCount());
                navigateForResult((Activity) context, RouteConstants.USER_PICKER, bundle, 121);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The push is sent unless both id lists are empty, so one non-empty list is
                // enough. The getters are called again to build the request.
                if (!(TextUtils.isEmpty(departmentSelector.geDepartmentIDList()) && TextUtils.isEmpty(userSelector.getUserIDList()))) {
                    submitIssue(departmentSelector.geDepartmentIDList(), userSelector.getUserIDList());
                }

            }
        });


    }

    /**
     * The loading dialog shows from onStart until onFinish. A reply that reaches onSuccess can
     * still carry a code other than "0"; its msg is shown as a toast and the screen stays open,
     * while onFailure shows errorMsg instead.
     */
    public void submitIssue(String departmentIds, String userIds) {
        issueApi.setCallback(new EntityCallback<String>(String.class) {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String msg, Object tag) {
                super.onFailure(errorCode, errorMsg, msg, tag);
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String code, String msg, String extra, String results, Object tag) {

                if(code.equals("0")){
                    finish();
                }else{
                    showToast(msg);
                }
            }
        }).pushIssue(departmentIds, userIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns anything other than RESULT_OK leaves both selectors unchanged, and
        // request codes other than 1565 and 121 are ignored. Each picker returns its picks under
        // the "list" extra, which is passed to addData of the matching selector.
        if (resultCode == RESULT_OK) {
            // 1565: departments picked, 121: users picked
            switch (requestCode) {
                case 1565:
                    ArrayList departmentBeanList = data.getParcelableArrayListExtra("list");
                    departmentSelector.addData(departmentBeanList);
                    break;
                case 121:
                    ArrayList personBeanArrayList = data.getParcelableArrayListExtra("list");
                    userSelector.addData(personBeanArrayList);
                    break;
            }
        }
    }


}
