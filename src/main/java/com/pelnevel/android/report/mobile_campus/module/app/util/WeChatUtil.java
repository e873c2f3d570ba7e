package com.pelnevel.android.report.mobile_campus.module.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

/** Opens a WeChat mini program through WeChat's own link (weixin://dl/business); without WeChat, says so. */
public class WeChatUtil {
    public static void jumpToWeChatApp(Context context, String path, String appId, String userName) {
        // appendQueryParameter percent-encodes each value, e.g. path "pages/index?id=1" is sent as
        // pages%2Findex%3Fid%3D1.
        Uri link = Uri.parse("weixin://dl/business/").buildUpon()
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("username", userName)
                .appendQueryParameter("path", path).build();
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "请先安装微信");
        }
    }
}
