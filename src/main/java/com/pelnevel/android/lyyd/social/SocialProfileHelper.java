/*
 * Checks that the current user has a bound phone and a nickname before using the social area, and
 * prompts for whichever is missing. Phone status comes from GlobalParamInfo, and the nickname is
 * read from the Hawk key "nickname". promptProfileSetup checks the phone first and returns early,
 * so the nickname prompt only appears once a phone is bound. A new nickname goes to the ydxy
 * server and is stored in Hawk, then goes to the campus server; the Hawk value is reset if that
 * last step fails.
 */
package com.pelnevel.android.lyyd.social;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.InputDialog;
import com.orhanobut.hawk.Hawk;

/**
 * 社交区个人信息帮助类
 */
public class SocialProfileHelper {
    /**
     * Reassigned each time a nickname is entered; the success callback reads it again to send the
     * campus request.
     */
    private static NicknameNetService nicknameService;
    /**
     * 检查用户信息设置完整性, 如果有必要手机未绑定则跳转绑定页面, 如果有必要则弹窗提示设置昵称(成功后把新昵称存入hawk).
     * @param context 上下文
     * @return true: 已提示用户设置必须信息; false: 用户已设置必要信息(昵称已存入hawk).
     */
    public static boolean promptProfileSetup(final Context context) {
        PhoneStatus status = GlobalParamInfo.getInstance().getPhoneStatus();
        // A null status counts as unbound.
        if (status == null || !status.hasSchoolCirclePhone) {
            new ConfirmDialog(context, "", "请绑定您的手机号码", "", "", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog dlg) {
                    Bundle bundle = new Bundle();
                    // Status is read again on confirm, since the outer value may be null; when
                    // there is no status, SMS verification is not requested.
                    PhoneStatus phoneStatus = GlobalParamInfo.getInstance().getPhoneStatus();
                    bundle.putString("bindPhoneState", "0");
                    bundle.putBoolean("needSmsVertify", phoneStatus!= null && phoneStatus.message);
                    bundle.putBoolean("hasBindPhone", false);
                    bundle.putBoolean("isCircle", true);
                    IntentUtil.startActivity(context, RouteConstants.BIND_PHONE, bundle);
                }
            }).show();
            return true;
        }

        if (!hasNickname()) {
            // The method returns true as soon as the dialog is shown; the update runs later, once
            // the user enters a name.
            new InputDialog(context, new InputDialog.InputListener() {
                @Override
                public void onInput(final InputDialog dialog, final String nickname) {
                    nicknameService = new NicknameNetService();
                    // A failure here stores nothing and leaves the input dialog open for another
                    // try.
                    nicknameService.updateNicknameYdxy(nickname, new NetCallback<String>(String.class) {
                        @Override
                        public void onFailure(String requestId, String src, String bizDes, Object object) {

                        }

                        @Override
                        public void onSuccess(String requestId, String des, String errorCode, String strOriginalResponse, Object object) {
                            Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                            // The nickname is saved locally after the first update succeeds.
                            // It is cleared again if the campus update then fails.
                            Hawk.put("nickname", nickname);
                            // Sent only after the ydxy update succeeds. If it fails, the stored
                            // nickname is set to "", which hasNickname treats as unset, so the
                            // next call prompts again.
                            nicknameService.updateNicknameCampus(nickname, new NetCallback<String>(String.class) {
                                @Override
                                public void onFailure(String requestId, String src, String bizDes, Object object) {
                                    Hawk.put("nickname", "");
                                    Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(String requestId, String des, String errorCode, String strOriginalResponse, Object object) {

                                }

                                @Override
                                public void onFinish(Object object) {
                                    LoadingDialogUtil.dismiss();
                                }
                            });
                            // The input dialog closes right after the campus request is sent,
                            // without waiting for its result.
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onFinish(Object object) {
                            // Runs after either outcome, so the loading dialog is dismissed on
                            // both success and failure.
                            LoadingDialogUtil.dismiss();
                        }
                    });
                }
            }).show();
            return true;
        }

        return false;
    }

    /**
     * 查看手机绑定(去绑定手机)
     *
     * @param context 上下文
     * @return 未绑定: true; 已绑定: false.
     */
    public static boolean promptPhoneBinding(final Context context) {
        // Shows the same bind prompt with the same bundle as the first step of promptProfileSetup,
        // without the nickname check.
        PhoneStatus status = GlobalParamInfo.getInstance().getPhoneStatus();
        if (status == null || !status.hasSchoolCirclePhone) {
            new ConfirmDialog(context, "", "请绑定您的手机号码", "", "", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog dlg) {
                    Bundle bundle = new Bundle();
                    PhoneStatus phoneStatus = GlobalParamInfo.getInstance().getPhoneStatus();
                    bundle.putString("bindPhoneState", "0");
                    bundle.putBoolean("needSmsVertify", phoneStatus!= null && phoneStatus.message);
                    bundle.putBoolean("hasBindPhone", false);
                    bundle.putBoolean("isCircle", true);
                    IntentUtil.startActivity(context, RouteConstants.BIND_PHONE, bundle);
                }
            }).show();
            return true;
        }
        return false;
    }

    /**
     * 查看用户是否已设置昵称.
     * @return 已设置昵称: true; 未设置昵称: false.
     */
    public static boolean hasNickname() {
        // A missing key and an empty string both count as no nickname; the cast assumes the stored
        // value is a String.
        return !TextUtils.isEmpty((String) Hawk.get("nickname"));
    }
}
