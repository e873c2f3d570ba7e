/*
 * Lets the user enter an email address, prefilled with the one cached on the current user, and
 * saves it to the server. A click on submit trims the text and shows a toast unless isValidEmail
 * accepts it; only then is submitEmail called. On success the address is written into the cached
 * user and the page closes with RESULT_OK.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.listener.OnViewClickListener;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.account.api.SaveEmailRequest;
import com.pelnevel.android.report.mobile_campus.module.my.entity.SavePhoneResult;

import java.util.regex.Pattern;

/**
 * 输入邮箱
 *
 */
public class MobileCampusInputEmailActivity extends BaseActivityEx {
    EditText emailInput;
    TextView submitButton;

    /**
     * Created once in initViews and reused for every submit; each submit installs a fresh
     * callback.
     */
    private SaveEmailRequest emailRequest;
    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_mobile_campus_bind_email;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("绑定邮箱");
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(new OnViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                String emailString = emailInput.getText().toString().trim();
                // Empty or malformed input stops here, and no request is sent.
                if(!isValidEmail(emailString)) {
                    showToast("请输入正确的邮箱地址！");
                    return;
                }

                submitEmail(emailString);
            }
        });


    }

    @Override
    public void initViews() {
        emailInput = (EditText) findView(R.id.edEmail);
        submitButton = (TextView) findView(R.id.tvSubmit);
        emailRequest = new SaveEmailRequest();

        // Prefills only a non-empty cached email, so an empty field stays empty.
        if(!TextUtils.isEmpty(UserInfoHolder.getUser().getEmail())) {
            emailInput.setText(UserInfoHolder.getUser().getEmail());
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    //提交邮箱
    private void submitEmail(String email) {
        // The loading dialog is shown in onStart and dismissed in onFinish; a failure shows the
        // server message and the page stays open.
        emailRequest.setCallback(new NetCallback<SavePhoneResult>(SavePhoneResult.class) {
            @Override
            public void onFailure(String code, String message, String description, Object params) {
                ToastUtil.show(context,message);
            }

            @Override
            public void onSuccess(String code, String message, String description, SavePhoneResult data, Object params) {
                    // No result code is checked here: any success callback counts as a saved
                    // email.
                    ToastUtil.show(context, "绑定邮箱成功！");
                    UserEntity userInfo = UserInfoHolder.getUser();
                    // The field is read and trimmed again here, so the cached value is whatever
                    // the field holds when the response arrives.
                    userInfo.setEmail(emailInput.getText().toString().trim());
                    UserInfoHolder.saveUser(userInfo);

                    setResult(RESULT_OK);
                    MobileCampusInputEmailActivity.this.finish();
            }

            @Override
            public void onFinish(Object params) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object params) {
                super.onStart(params);
                LoadingDialogUtil.show(context,false);
            }
        }).saveEmail(UserInfoHolder.getUser().getUserId(),UserInfoHolder.getUser().getUserType(),email);
    }

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) return false;
        return Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email);
    }

}
