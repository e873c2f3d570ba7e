package com.pelnevel.android.lyyd.base.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.tool.BadgeHelper;
import com.pelnevel.android.lyyd.report.baseapp.core.push.unread.helper.MessageHelper;

/** The user's count of unread messages, as the app's badge shows it. */
public class MessageCountUtil {

    /** Asks the server for the user's unread messages and shows their count on the badge. */
    public static void update(Context context) {
        new MessageHelper((info, counts) -> {
            if (info != null && !TextUtils.isEmpty(info.getCount())) {
                BadgeHelper.updateBadge((Activity) context, Integer.parseInt(info.getCount()));
            }
        }).refreshUnread("message", null);
    }
}
