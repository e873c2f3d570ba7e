/*
 * Decides where a combined login goes next, using device binding. parseIntent keeps the raw
 * "result" JSON and parses it into resultBean. initViews then reads resultBean's domain, so it
 * depends on parseIntent having run first. When fingerprint hardware is available, it asks
 * DeviceBindService to check this device's id. A failure opens the bind-device page and a success
 * opens the device-login page. Both pages receive the same "result" string, and this activity
 * finishes either way.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.finger.FingerPrintHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.PolymerizationResultBean;
import com.pelnevel.android.report.mobile_campus.module.main.service.DeviceBindService;

/**
 * Description:聚合登录
 */

public class PolymerizationActivity extends BaseActivityEx {
    /**
     * Filled only by parseIntent, and only when the "result" extra is non-empty; otherwise it
     * stays null.
     */
    PolymerizationResultBean resultBean;
    DeviceBindService bindService;
    /**
     * The unparsed JSON, kept so it can be forwarded unchanged to whichever page comes next.
     */
    String resultJson;
    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews(){
        // The status listener only logs the status; navigation here is driven by the device check,
        // not by fingerprint events.
        FingerPrintHelper fingerprintUtil = new FingerPrintHelper(context, new FingerPrintHelper.FingerStatusListener() {
            @Override
            public void onStatusChange(int status) {
                PageLogUtil.log("onStatusChange", "status = " + status);
            }
        });
        // When fingerprint is not available, no check runs and no navigation happens, so the
        // activity stays on its own layout.
        if(fingerprintUtil.isAvailable()) {
            String androidId = getAndroidId(context);
            PageLogUtil.log("手机唯一识别码", "androidId = " + androidId);
            bindService = new DeviceBindService(resultBean.getDomain());
            bindService.checkDevice(androidId, new ObjectApiCallback<String>(String.class) {
                @Override
                public void onFailure(String code, String msg, String data, Object tag) {
                    Bundle bundle = new Bundle();
                    bundle.putString("result", resultJson);
                    // Only the bind-device path also receives the current user, serialized to JSON
                    // with Gson under "jsonStr".
                    bundle.putString("jsonStr", new Gson().toJson(UserInfoHolder.getUser()));
                    navigateTo(context, getString(R.string.mobile_campus_bind_device), bundle);
                    // Finishing after navigating removes this screen from the back stack on both
                    // outcomes.
                    finish();
                }

                @Override
                public void onSuccess(String code, String msg, String data, String result, Object tag) {
                    Bundle bundle = new Bundle();
                    bundle.putString("result", resultJson);
                    navigateTo(context, getString(R.string.mobile_campus_device_login), bundle);
                    finish();
                }

                @Override
                public void onFinish(Object tag) {

                }
            });
        }
    }
    @Override
    public boolean parseIntent(Intent intent) {
        resultJson = intent.getStringExtra("result");
        if(!TextUtils.isEmpty(resultJson)){
            Gson gson = new Gson();
            resultBean = gson.fromJson(resultJson, PolymerizationResultBean.class);
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_polymerization;
    }

    /**
     * 获取手机唯一标识
     */
    public static String getAndroidId(Context context) {
        // Reads the ANDROID_ID setting through the context's content resolver and returns it as
        // is, without any fallback.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
