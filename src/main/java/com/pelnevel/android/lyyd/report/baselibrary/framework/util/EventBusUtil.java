/*
 * Delivers an event code and its data to every BaseActivity that is not finishing. The delivery is
 * posted to the main looper, so a post from any thread reaches onEvent on the UI thread.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.bean.EventBusBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

import java.util.ArrayList;

/** Hands an event to every open screen (BaseActivity.onEvent), on the main thread. */
public class EventBusUtil {

    public static void post(int code, Object data) {
        EventBusBean event = new EventBusBean(code, data);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Loops over a copy of the stack, so screens opened or closed inside onEvent do not
            // change the list being looped over.
            for (Activity activity : new ArrayList<>(BaselibarayApplication.getApplication().getActivityStack())) {
                if (activity instanceof BaseActivity && !activity.isFinishing()) ((BaseActivity) activity).onEvent(event);
            }
        });
    }
}
