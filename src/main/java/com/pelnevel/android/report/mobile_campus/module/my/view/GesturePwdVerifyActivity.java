/*
 * Shows the current user's avatar and masked phone number, then asks them to redraw their saved
 * gesture password. The stored gesture arrives as JSON in the intent, so parseIntent has to run
 * before initViews: the gesture callback is wired and check mode is entered only when that JSON
 * parsed to a bean. A correct gesture routes onward and closes the page. A failed check disables
 * the pad for a 60-second countdown, and then check mode is re-entered with the same key. During
 * the countdown the locked flag makes the overridden finish() do nothing.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.widget.GesturePwdLayout;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.gesture.GesturePwdStore;
import com.pelnevel.android.report.mobile_campus.module.my.entity.GesturePwdBean;
import com.noober.background.view.BLTextView;

import java.util.List;

public class GesturePwdVerifyActivity extends BaseActivityEx {
    GesturePwdLayout gesturePwdLayout;
    TextView errorTip;
    ImageView avatarView;
    BLTextView avatarText;
    TextView phoneText;

    /**
     * Parsed from the intent's jsonStr extra. Gson returns null for a missing extra, and then the
     * pad gets no callback and no check mode.
     */
    GesturePwdBean gesturePwd;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_gesture_pwd_verify;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        helper.setTitle("身份验证");
    }

    @Override
    public void initListener() {}

    @Override
    public void initViews() {
        gesturePwdLayout = (GesturePwdLayout)findViewById(R.id.gplBig);
        errorTip = (TextView)findViewById(R.id.tvErrorTip);
        avatarView = findViewById(R.id.ivAvatar);
        avatarText = findViewById(R.id.tvAvatar);
        phoneText = findViewById(R.id.tvPhone);

        // Called before the gesture setup, so the header is filled even when there is no stored
        // gesture.
        loadUserAvatar();
   
        if(gesturePwd != null) {
            // 设置为验证模式，传入手势密钥
            List<Integer> gesturePwds = gesturePwd.getGesturePwds();
            // 手势密码操作回调接口
            gesturePwdLayout.setGestureFinishedCallback(new GesturePwdLayout.GestureFinishedCallback() {
                // 绘制手势结束回调
                @Override
                public void onResetFinish(List<Integer> list) {
                    PageLogUtil.logObject("onResetFinish", list);
                    showToast("绘制成功");
                    // Saves the drawn list as the gesture for the current user's id and closes the
                    // page. This path is the reset callback, separate from the check result
                    // handled below.
                    GesturePwdStore.saveGesturePwd(UserInfoHolder.getUser().getUserId(), list);
                    finish();
                }

                // 手势滑动结束回调
                @Override
                public void onSwipeFinish(List<Integer> list) {
                    PageLogUtil.logObject("onSwipeFinish", list);
                }

                // 手势校对结束回调
                @Override
                public void onCheckFinish(boolean isSuccess) {
                    PageLogUtil.log("onCheckFinish", "" + isSuccess);
                    // This class keeps no count of tries: every onCheckFinish(false) starts the
                    // lock countdown directly.
                    if (isSuccess) {
                        // 校对成功
                        onVerifySuccess();
                    } else {
                        // 校对失败
                        startLockCountdown();
                    }
                }

                // 手势操作提示
                @Override
                public void onToast(String msg, int gestureCodePoint, int statusCode) {
                    PageLogUtil.log("onToast", msg);

                    // Status codes 1 and 2 leave the tip text unchanged; a message with any other
                    // status code replaces it.
                    if (statusCode != 1 && statusCode != 2) {
                        errorTip.setText(msg);
                    }
                }

                @Override
                public void onSwipeMore() {
                    PageLogUtil.log("onSwipeMore", "onSwipeMore");
                }
            });
            // The same call with the same arguments is repeated in the timer's onFinish when a
            // lock ends.
            gesturePwdLayout.switchToCheckMode(gesturePwds, 5);
        }
    }

    /**
     * Created on the first failed check and reused by later ones; onDestroy cancels it and sets it
     * back to null.
     */
    CountDownTimer countDownTimer;
    /**
     * Set on each tick and cleared in onFinish. While it is true, the overridden finish() ignores
     * every close request, including those from the callbacks above.
     */
    boolean locked;
    /**
     * Gives a 60 * 1000 = 60000 ms timer with 1000 ms ticks. The initial "60s" tip text is written
     * separately and does not follow this field.
     */
    int lockSeconds = 60;
    private void startLockCountdown() {
        // The pad stops taking input until onFinish turns interaction back on.
        gesturePwdLayout.setIfAllowInteract(false);
        errorTip.setText("冻结60s");
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(lockSeconds * 1000 , 1000) {
                @Override
                public void onTick(long l) {
                    locked = true;
                    // The remaining time is rounded up to whole seconds: 59999 ms left gives
                    // 59999/1000 = 59, plus 1 = 60, so the label counts 60 down to 1 rather than
                    // 59 down to 0.
                    errorTip.setText("冻结" + (l/1000+1) + "s");

                }

                @Override
                public void onFinish() {
                    locked = false;
                    gesturePwdLayout.setIfAllowInteract(true);
                    errorTip.setText("");
                    // 设置为验证模式，传入手势密钥
                    List<Integer> gesturePwds = gesturePwd.getGesturePwds();
                    
                    // Reached only after a failed check, which needs the callback that is set only
                    // when gesturePwd is non-null, so gesturePwd can be dereferenced here.
                    gesturePwdLayout.switchToCheckMode(gesturePwds, 5);
                }
            };
        }
        // Starting the reused timer again after a later failure begins a fresh full count.
        countDownTimer.start();
    }

    private void onVerifySuccess() {
        errorTip.setText("校验成功");
        // Routes on before closing. The finish() that follows goes through the override below, so
        // it only closes the page when no lock is running.
        navigateTo(context, RouteConstants.AFTER_GESTURE_VERIFY, null);
        finish();
    }


    /**
     * Picks the avatar in three cases. When the system switch's touxiang value is "0", or the user
     * has no avatar path, it shows the first character of the user name, or the default image if
     * the name is empty. Otherwise it loads the avatar image from its full URL, with the default
     * image as fallback. With no user, neither the avatar nor the phone is touched.
     */
    private void loadUserAvatar() {
        UserEntity userEntity = UserInfoHolder.getUser();
        String phone;
        if (userEntity != null) {
            SystemSwitch.TouXiang touxiang = GlobalParamInfo.getInstance().getSystemSwitch().touxiang;
            if (touxiang != null && "0".equals(touxiang.touxiang)) {
                String userName = UserInfoHolder.getUser().getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    avatarView.setVisibility(View.GONE);
                    avatarText.setVisibility(View.VISIBLE);
                    avatarText.setText(String.valueOf(userName.charAt(0)));
                } else {
                    avatarView.setVisibility(View.VISIBLE);
                    avatarText.setVisibility(View.GONE);
                    avatarView.setImageResource(R.mipmap.default_avatar);
                }
            } else if (TextUtils.isEmpty(UserInfoHolder.getUser().getAvatar())) {
                String userName = UserInfoHolder.getUser().getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    avatarView.setVisibility(View.GONE);
                    avatarText.setVisibility(View.VISIBLE);
                    avatarText.setText(String.valueOf(userName.charAt(0)));
                } else {
                    avatarView.setVisibility(View.VISIBLE);
                    avatarText.setVisibility(View.GONE);
                    avatarView.setImageResource(R.mipmap.default_avatar);
                }
            } else {
                avatarView.setVisibility(View.VISIBLE);
                avatarText.setVisibility(View.GONE);
                // The stored avatar value is turned into a full URL by UrlUtil before it is
                // loaded.
                String avatar = UrlUtil.getFullUrl(userEntity.getAvatar());
                ImageLoadUtil.loadImage(0,avatar, avatarView, ImageLoadUtil.buildOptions(1000, R.mipmap.default_avatar,R.mipmap.default_avatar,R.mipmap.default_avatar, true), 2000);
            }

            String bindMobile = userEntity.getBindMobile();
            phone = userEntity.getMobileNo();
            // The bound mobile is preferred and the account's mobile number is the fallback. If
            // both are empty, maskPhone returns "" and the phone line stays blank.
            if(TextUtils.isEmpty(bindMobile)) {
                bindMobile = phone;
            }
            phoneText.setText(maskPhone(bindMobile));
        }

    }

    /**
     * Only an 11-character string is masked; anything else returns "". For example, "13812345678"
     * gives "138" + "*****" + the last three characters, which is "138*****678".
     */
    public String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "*****" + phone.substring(8, 11);
        }
        return "";
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 冻结期间不允许关闭页面
     */
    @Override
    public void finish() {
        // Keeps the page open during a lock; no other condition blocks closing.
        if (!locked) {
            super.finish();
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        String jsonStr = intent.getStringExtra("jsonStr");
        // With no jsonStr extra, fromJson returns null, and initViews then skips the gesture setup
        // entirely.
        gesturePwd = new Gson().fromJson(jsonStr, GesturePwdBean.class);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
