/*
 * Shows the account details carried in a JSON extra and binds this device to that account after a
 * phone-code check. parseIntent decodes the UserEntity, and initViews fills the text views and
 * creates a DeviceBindService with an empty string. Tapping the bind view opens a PhoneCodeDialog:
 * its send step asks the service for a code, and its submit step verifies the code. A verified
 * result leads to bindCasDevice, which on success stores the user and the bound id, calls
 * initAtLogin and finishAllActivities, and routes to the main page. The userEntity field feeds
 * every one of these steps.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.data.storage.user.bind.state.BindStateStore;
import com.pelnevel.android.lyyd.report.baseapp.dialog.PhoneCodeDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.umeng.UmengHelper;
import com.pelnevel.android.report.mobile_campus.module.main.service.DeviceBindService;

public class FingerBindDeviceForCdjsActivity extends BaseActivityEx implements View.OnClickListener {

    /**
     * Looked up once in findViews, before fillUserInfo writes into them.
     */
    TextView accountView,nameView,genderView,departmentView,icCardNumView,phoneView,androidIdView,bindDeviceView,hasQuestionView;

    /**
     * Decoded from the jsonStr extra in parseIntent. It stays null when the extra is empty, which
     * leaves the views blank and makes the bind tap return without doing anything.
     */
    UserEntity userEntity;
    /**
     * Built in findViews. The same instance sends the code, verifies it and makes the final bind
     * request.
     */
    DeviceBindService loginPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_setting_bind_device;
    }

    private void findViews() {
        accountView = (TextView)findViewById(R.id.tvAccount);
        nameView = (TextView)findViewById(R.id.tvName);
        genderView = (TextView)findViewById(R.id.tvGender);
        departmentView = (TextView)findViewById(R.id.tvDepartment);
        icCardNumView = (TextView)findViewById(R.id.tvIcCardNum);
        phoneView = (TextView)findViewById(R.id.tvPhone);
        androidIdView = (TextView)findViewById(R.id.tvAndroidId);
        bindDeviceView = (TextView)findViewById(R.id.tvBindDevice);
        hasQuestionView = (TextView)findViewById(R.id.tvHasQuestion);
        // fillUserInfo must come after every lookup above, because it writes into those views.
        fillUserInfo();
        loginPresenter = new DeviceBindService("");

    }

    /**
     * Reads the device's Android ID through the content resolver. The value is shown in
     * androidIdView and sent with the bind request.
     */
    public static String getAndroidId(Context ctx){
        return Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The model string is sent next to the Android ID in bindCasDevice.
     */
    public static String getDeviceModel(){
        return Build.MODEL;
    }
    private void fillUserInfo(){
        // A null entity leaves every field at its layout default.
        if(userEntity!=null){
            accountView.setText(userEntity.getUserId());
            nameView.setText(userEntity.getUserName());
            genderView.setText(userEntity.getSex());
            departmentView.setText(userEntity.getDepartment());
            icCardNumView.setText(userEntity.getIdentity());
            phoneView.setText(userEntity.getCas_bind_phone());
            androidIdView.setText(getAndroidId(context));
        }
    }

    @Override
    public void initListener() {
        bindDeviceView.setOnClickListener(this);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle(context.getResources().getString(R.string.mobile_campus_my_bind_device));
    }

    @Override
    public void initViews() {
        findViews();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        String listDetailStr = intent.getStringExtra("jsonStr");
        if(!TextUtils.isEmpty(listDetailStr)) {
            // Gson returns null for a JSON literal null, so userEntity can still be null after
            // this line.
            userEntity = new Gson().fromJson(listDetailStr, UserEntity.class);
            // 用户信息中含有应用密钥，日志只记录账号
            PageLogUtil.logObject("登录信息", userEntity != null ? userEntity.getUserId() : null);


        }
        // Always returns true, even when the extra is missing and userEntity stays null.
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Sends the final bind request. The bind URL, app id, secret and user id come from the
     * userEntity field decoded from the intent. The parameter, which is the entity returned by
     * code verification, is only what gets saved on success. A non-cancelable loading dialog is
     * shown before the call, and onFinish dismisses it.
     */
    public void bindCasDevice(final UserEntity userEntity){
        String androidId = getAndroidId(context);
        String deviceModel = getDeviceModel();
        String bindUrl = this.userEntity.getCas_bind_url();
        String appId = this.userEntity.getYdxy_cas_appid();
        String appSecret = this.userEntity.getYdxy_cas_secret();
        String userId = this.userEntity.getUserId();
        LoadingDialogUtil.show(context, false);
        loginPresenter.bindDeviceByCas(bindUrl, appId, appSecret, userId, "1", androidId, deviceModel, new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                showToast(message);
            }

            @Override
            public void onSuccess(String requestId, String resultCode, String message, String result, Object tag) {
                showToast("绑定成功");

                // The user and the bound id are stored before initAtLogin runs, before the other
                // activities are finished and before the main page opens.
                UserInfoHolder.saveUser(userEntity);
                BindStateStore.saveBoundUserId(userEntity.getUserId());
                ((BaseApplication) (BaselibarayApplication.getApplication())).initAtLogin();

                UmengHelper.onLogin(getContext());
                BaselibarayApplication.getApplication().finishAllActivities();
                navigateTo(context, RouteConstants.MAIN_PAGE,null);

            }

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvBindDevice){
            // Without the decoded entity there is no phone to send a code to, so the tap is
            // ignored.
            if(this.userEntity == null){
                return;
            }
            // The dialog starts with the stored bind phone. Keeping it in a field lets the
            // send-code callback move it to the next step later.
            bindDialog = new PhoneCodeDialog(getContext(),this.userEntity.getCas_bind_phone());
            bindDialog.setListener(new PhoneCodeDialog.PhoneCodeListener() {
                @Override
                public void onCancel(PhoneCodeDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onSendCode(PhoneCodeDialog dialog, String phone) {
                    // Sends the code to whatever phone the dialog reports.
                    loginPresenter.sendBindCode(phone, new NetCallback<String>(String.class) {
                        @Override
                        public void onFailure(String code, String message, String detail, Object tag) {
                            showToast(message);
                        }

                        @Override
                        public void onSuccess(String requestId, String resultCode, String message, String result, Object tag) {
                            showToast("发送成功");
                            // 验证码已发送，切换到输入验证码步骤
                            if(bindDialog!=null) {
                                // Step 1 is the code-entry step, so the dialog only advances after
                                // the server confirms the code was sent.
                                bindDialog.setStep(1);
                            }
                        }

                        @Override
                        public void onFinish(Object tag) {

                        }
                    });
                }

                @Override
                public void onSubmit(PhoneCodeDialog dialog, String verifyCode) {
                    // Verification uses the stored bind phone, not the phone passed to onSendCode.
                    loginPresenter.verifyBindCode(FingerBindDeviceForCdjsActivity.this.userEntity.getCas_bind_phone(), verifyCode,
                                    new NetCallback<UserEntity>(UserEntity.class) {
                                        @Override
                                        public void onFailure(String code, String message, String detail, Object tag) {
                                            showToast(message);
                                        }

                                        @Override
                                        public void onSuccess(String requestId, String resultCode, String message, UserEntity result, Object tag) {
                                            // The verified entity becomes the parameter of
                                            // bindCasDevice and is the one saved once binding
                                            // succeeds.
                                            bindCasDevice(result);
                                        }

                                        @Override
                                        public void onFinish(Object tag) {

                                        }
                                    });
                }
            });
            bindDialog.show();
        }else if(v.getId() == R.id.tvHasQuestion){
            // Opens the help page with an empty title and an empty URL.
            Bundle bundle = new Bundle();
            bundle.putString("navigationBarTitle", "");
            bundle.putString("url", "");
            navigateTo(context, RouteConstants.HELP_PAGE, bundle);
        }
    }

    /**
     * Holds the most recently created dialog, which is replaced on each bind tap.
     */
    PhoneCodeDialog bindDialog;
}
