/*
 * Changes the signed-in user's password in a single request. A tap on submit checks the three
 * boxes locally and only then sends the old and new passwords as JSON. A loading dialog spans the
 * request. Success closes the page, and failure keeps it open with the server's message.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.report.mobile_campus.R;

import java.util.LinkedHashMap;
import java.util.Map;

/** 修改密码 (route CHANGE_PASSWORD, the school's type "0"): the old password, the new one twice. */
public class ChangePasswordActivity extends BaseActivityEx {
    /**
     * A single service instance serves every submit made on this page.
     */
    private final BaseNetService service = new BaseNetService();
    private EditText oldInput;
    private EditText newInput;
    private EditText confirmInput;
    private TextView submitView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_change_password;
    }

    @Override
    public String getPageName() {
        return "修改密码";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("修改密码");
    }

    @Override
    public void initViews() {
        oldInput = findView(R.id.edOldPassword);
        newInput = findView(R.id.edNewPassword);
        confirmInput = findView(R.id.edConfirmPassword);
        submitView = findView(R.id.tvSubmit);
    }

    @Override
    public void initListener() {
        submitView.setOnClickListener(v -> submit());
    }

    /**
     * Order of checks: both required boxes filled first, then the confirmation match, so a
     * mismatch message never hides a missing field.
     */
    private void submit() {
        String oldPassword = oldInput.getText().toString();
        String newPassword = newInput.getText().toString();
        // The input is not trimmed, so a password of only spaces passes this check. The
        // confirmation box is not tested here, but it still has to equal the new password below.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            showToast("请输入原密码和新密码");
            return;
        }
        // The comparison is exact and untrimmed, so "abc" against "abc " counts as a mismatch. An
        // empty confirmation fails whenever the new password is not empty.
        if (!newPassword.equals(confirmInput.getText().toString())) {
            showToast("两次输入的新密码不一致");
            return;
        }
        // LinkedHashMap iterates in insertion order, so the body's keys keep the order
        // oldPassword, newPassword.
        Map<String, String> body = new LinkedHashMap<>();
        body.put("oldPassword", oldPassword);
        body.put("newPassword", newPassword);
        service.executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/user/changePassword", JsonUtils.toJson(body)),
                new NetCallback<String>(String.class) {
                    @Override
                    public void onStart(Object tag) {
                        LoadingDialogUtil.show(context, false);
                    }

                    @Override
                    public void onSuccess(String code, String msg, String data, String result, Object tag) {
                        // The page closes only on success. The server's code and data are not
                        // read.
                        showToast("密码修改成功");
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg, String data, Object tag) {
                        // Shows the server's message as given. The boxes keep their text, so the
                        // user can correct them and submit again.
                        showToast(msg);
                    }

                    @Override
                    public void onFinish(Object tag) {
                        // Hides the loading dialog opened in onStart.
                        LoadingDialogUtil.dismiss();
                    }
                });
    }
}
