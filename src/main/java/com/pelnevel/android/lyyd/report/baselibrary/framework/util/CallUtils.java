package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionCodes;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionHost;

import java.util.List;

/**
 * Hands a phone number to the phone's own apps: the dialer, a direct call, a text message.
 */
public class CallUtils {

    /** Opens the dialer with the number filled in. */
    public static void dial(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    /** Calls the number; a screen that can ask for the CALL_PHONE permission asks first, and calls once it is granted. */
    public static void call(final Context context, String phone) {
        final Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof PermissionHost)) {
            start(context, call);
            return;
        }
        ((PermissionHost) context).requestPermission(PermissionCodes.CALL_PHONE, new ChooserCallback() {
            @Override
            public void onResult(int index, List<String> permissions) {
                start(context, call);
            }
        });
    }

    /** Opens the messaging app with a message to the number. */
    public static void sendSms(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.trim())));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.show(context, "无法打开电话应用");
        }
    }
}
