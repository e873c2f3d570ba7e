package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

/**
 * A short note over a meeting page.
 */
public class MeetingTips {

    public static void show(Context context, String message, int duration) {
        ToastUtil.show(context, message);
    }
}
