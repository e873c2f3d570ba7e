package com.pelnevel.android.lyyd.report.baseapp.core.push.unread.listener;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageInfo;

import java.util.HashMap;

/** Hears a fresh unread count: the count and the counts by type so far. */
public interface MessageCountListener {
    void updateUnreadCount(MessageInfo messageInfo, HashMap<String, String> messageInfoHashMap);
}
