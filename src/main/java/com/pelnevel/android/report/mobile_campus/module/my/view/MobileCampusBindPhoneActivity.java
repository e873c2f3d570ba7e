/*
 * Checks a phone number with a verification code, then either saves it as the user's phone, or
 * binds it and registers the device. Intent extras pick the path. A non-empty validation switches
 * the title and the code type, justBindPhone chooses savePhone over bindPhone followed by
 * bindDevice, and a userInfoJson extra makes a successful save continue into the after-login flow.
 * A code is sent as soon as the views are built, and a 120-second countdown governs the resend
 * button. The Next button has the server check the typed code before any binding starts.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.core.data.cache.config.school.LoginUserStore;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.umeng.UmengHelper;
import com.pelnevel.android.report.mobile_campus.module.account.api.BindPhoneRequest;
import com.pelnevel.android.report.mobile_campus.module.account.api.DeviceBindRequest;
import com.pelnevel.android.report.mobile_campus.module.account.api.SavePhoneRequest;
import com.pelnevel.android.report.mobile_campus.module.account.api.VerificationCodeRequest;
import com.pelnevel.android.report.mobile_campus.module.launch.widget.MVerificationCodeInputView;
import com.pelnevel.android.report.mobile_campus.module.my.entity.SavePhoneResult;
import com.pelnevel.android.report.mobile_campus.callback.RequestCallback;
import com.pelnevel.android.report.mobile_campus.support.state.DeviceVerifyState;

/**
 * 手机绑定激活
 *
 */
public class MobileCampusBindPhoneActivity extends BaseActivityEx {

    private TextView phoneText;
    private TextView codeButton;
    private TextView nextButton;
    private MVerificationCodeInputView codeInput;

    UserEntity userInfo;
    /**
     * After parsing, only whether this is null matters: a non-null value makes a successful
     * savePhone run the login steps and clear the activity stack.
     */
    String userInfoJson;
    private String phone;
    /**
     * Non-empty means the device-verification variant: a different toolbar title, code type "4"
     * instead of "1", and marking the device verified after binding.
     */
    private String validation;
    /**
     * When true, a checked code leads to savePhone; otherwise it leads to bindPhone and then
     * bindDevice.
     */
    private boolean justBindPhone;
    private boolean isCircle;
    private CountDownTimer countDownTimer;
    /**
     * The resend label counts whole seconds by truncation: 119999 ms left shows 119s. No +1 is
     * added here.
     */
    private final long timeoutMillis = 120000;

    private VerificationCodeRequest codeRequest;
    private BindPhoneRequest bindPhoneRequest;
    private DeviceBindRequest deviceBindRequest;

    /**
     * Set only by the code input's complete listener. The Next button sends whatever value it
     * holds when clicked.
     */
    private String verifyCode;
    @Override
    public boolean parseIntent(Intent intent) {
        phone = intent.getStringExtra("phone");
        validation = intent.getStringExtra("validation");
        justBindPhone = intent.getBooleanExtra("justBindPhone",false);
        isCircle = intent.getBooleanExtra("isCircle",false);
        userInfoJson = intent.getStringExtra("userInfoJson");

        userInfo = new Gson().fromJson(userInfoJson,UserEntity.class);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_bind_phone;
    }

    @Override
    public void initViews() {
        phoneText = (TextView) findView(R.id.tvPhone);
        codeButton = (TextView) findView(R.id.tvCode);
        nextButton = (TextView) findView(R.id.tvNext);
        codeInput = (MVerificationCodeInputView) findView(R.id.codeInput);

        // For this one school id the code input is switched to six boxes; other schools keep the
        // layout's default.
        if("GXMD".equals(EnvironmentSwitcher.getInstance().getSchoolId())) {
            codeInput.setBox(6);
        }

        // The number is shown with a fixed +86 prefix. Only the bare phone value from the intent
        // is sent in requests.
        phoneText.setText("+86 " + phone);

        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long l) {
                codeButton.setText("已发送(" + l / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                codeButton.setText(getString(R.string.get_again));
                codeButton.setEnabled(true);
            }
        };

        codeRequest = new VerificationCodeRequest();
        bindPhoneRequest = new BindPhoneRequest();
        deviceBindRequest = new DeviceBindRequest();

        // The first code goes out automatically, so the timer and the requests above must exist
        // before this call.
        sendVerificationCode();
    }

    @Override
    public void initListener() {
        //重新发送验证码
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerificationCode();
            }
        });
        //点击下一步校验验证码
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before the request starts. The callback's onStart
                // shows it again and onFinish dismisses it.
                LoadingDialogUtil.show(context,true);
                // The same codeRequest instance is used both to send and to check codes; each use
                // installs its own callback before the call.
                codeRequest
                        .setCallback(new RequestCallback<String>(String.class) {
                            @Override
                            public void onFinish(Object params) {
                                LoadingDialogUtil.dismiss();
                            }

                            @Override
                            public void onStart(Object params) {
                                LoadingDialogUtil.show(context,true);
                            }

                            @Override
                            public void onFailure(String code, String message, String description, Object params) {
                                showToast(message);
                            }

                            @Override
                            public void onSuccess(String code, String message, String description, String data, Object params) {
                                // Binding begins only after the server accepts the code; a
                                // rejected code just shows the server message.
                                bindPhone();
                            }
                        })
                        .checkCode(UserInfoHolder.getUser().getUserId(),phone,verifyCode,isCircle);
            }
        });

        codeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // Entering every box turns Next on and stores the code for the check request.
                nextButton.setEnabled(true);
                verifyCode = content;
                // The input is re-enabled through runDelayed with a zero delay rather than
                // directly inside the listener.
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        codeInput.setEnabled(true);
                    }
                 },0);
            }
        });
    }

    //绑定手机号
    private void bindPhone() {
        // Exactly one of two paths runs: a plain save of the phone, or a bind request that then
        // continues into device binding.
        if(justBindPhone) {
            savePhone();
        } else {
            bindPhoneRequest
                    .setCallback(new RequestCallback<String>(String.class) {
                        @Override
                        public void onFailure(String code, String message, String description, Object params) {
                            showToast(message);
                        }

                        @Override
                        public void onSuccess(String code, String message, String description, String data, Object params) {
                            // The cached user gets the new bound mobile and is saved again, so
                            // later reads see the phone without refetching.
                            UserEntity userInfo = UserInfoHolder.getUser();
                            userInfo.setBindMobile(phone);
                            UserInfoHolder.saveUser(userInfo);

                            // The global phone status is updated only when it already exists; with
                            // no status object nothing is created.
                            PhoneStatus phoneStatus = GlobalParamInfo.getInstance().getPhoneStatus();
                            if(phoneStatus != null) {
                                phoneStatus.hasPhone = true;
                            }
                            // 绑定设备
                            bindDevice();
                        }

                        @Override
                        public void onFinish(Object params) {
                            LoadingDialogUtil.dismiss();
                        }

                        @Override
                        public void onStart(Object params) {
                            LoadingDialogUtil.show(context,false);
                        }
                    })
                    .bindPhone(phone);
        }
    }

    //绑定设备
    private void bindDevice() {
        deviceBindRequest
                .setCallback(new RequestCallback<Boolean>(Boolean.class) {
                    @Override
                    public void onFailure(String code, String message, String description, Object params) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String code, String message, String description, Boolean data, Object params) {
                        // A true result marks the device verified and routes to the after-login
                        // page, but only when a validation value was passed. The page closes in
                        // both cases. A false result keeps the page open and shows a toast.
                        if(data) {
                            if(!TextUtils.isEmpty(validation)) {
                                DeviceVerifyState.setVerified(true);
                                navigateTo(context,RouteConstants.AFTER_LOGIN,null);
                            }
                            finish();
                        } else {
                            showToast("绑定设备失败");
                        }
                    }
                })
                .bindDevice(NetworkUtil.getDeviceId(),NetworkUtil.getDeviceInfo());
    }

    //保存手机
    private void savePhone() {
        // A new request object is built for each save instead of a shared field.
        new SavePhoneRequest()
                .setCallback(new NetCallback<SavePhoneResult>(SavePhoneResult.class) {
                    @Override
                    public void onFailure(String code, String message, String description, Object params) {
                        ToastUtil.show(context,message);
                    }

                    @Override
                    public void onSuccess(String code, String message, String description, SavePhoneResult data, Object params) {
                        // Only result code "0" counts as saved. Any other code that still reaches
                        // onSuccess shows the phone-format toast and keeps the page open.
                        if("0".equals(code)) {
                            ToastUtil.show(context, "绑定手机成功！");
                            UserEntity userInfo = UserInfoHolder.getUser();
                            userInfo.setBindMobile(phone);
                            UserInfoHolder.saveUser(userInfo);

                            PhoneStatus phoneStatus = GlobalParamInfo.getInstance().getPhoneStatus();
                            if(phoneStatus != null) {
                                phoneStatus.hasPhone = true;
                            }
                            // The result is set before finish() so the calling page receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            finish();

                            // The login steps run in this order: record the login for analytics,
                            // store the user id, initialise the app's login state, route to the
                            // after-login page, and close all open activities.
                            if(userInfoJson != null) {
                                UmengHelper.onLogin(getContext());
                                LoginUserStore.save(userInfo.getUserId());
                                ((BaseApplication) BaselibarayApplication.getApplication()).initAtLogin();
                                navigateTo(context, RouteConstants.AFTER_LOGIN, null);
                                BaselibarayApplication.getApplication().finishAllActivities();
                            }
                        } else {
                            ToastUtil.show(context, "手机号码格式错误");
                        }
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
                })
                .savePhone(UserInfoHolder.getUser().getUserId(),UserInfoHolder.getUser().getUserType(),phone);
    }

    private void sendVerificationCode() {
        // An empty user id is sent as "". The code type is "1" without a validation value and "4"
        // with one.
        String userIdM = UserInfoHolder.getUser().getUserId();
        codeRequest.setCallback(new RequestCallback<String>(String.class) {
            @Override
            public void onFinish(Object params) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object params) {
                LoadingDialogUtil.show(context,false);
            }

            @Override
            public void onFailure(String code, String message, String description, Object params) {
                showToast(message);
                // After a failed send the button is enabled again at once, with no countdown.
                codeButton.setEnabled(true);
            }

            @Override
            public void onSuccess(String code, String message, String description, String data, Object params) {
                // After a successful send the resend button stays disabled until the 120-second
                // timer's onFinish enables it again.
                codeButton.setEnabled(false);
                codeInput.setEnabled(true);
                countDownTimer.start();
            }
        }).sendCode(TextUtils.isEmpty(userIdM) ? "" : userIdM, phone,TextUtils.isEmpty(validation)?"1":"4",isCircle);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is created in initViews, so this cancel relies on initViews having run.
        countDownTimer.cancel();
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        // The title follows the same validation check that selects the code type and the
        // device-verification handling.
        if(!TextUtils.isEmpty(validation)) {
            helper.setTitle("设备验证");
        } else {
            helper.setTitle("绑定手机号");
        }
    }
}
