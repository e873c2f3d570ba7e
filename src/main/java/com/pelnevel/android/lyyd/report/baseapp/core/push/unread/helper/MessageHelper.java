package com.pelnevel.android.lyyd.report.baseapp.core.push.unread.helper;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baseapp.core.push.unread.listener.MessageCountListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageInfo;

import java.util.HashMap;
import java.util.Map;

/** Asks the server for the user's unread count of a type and tells the listener, with all counts so far. */
public class MessageHelper extends BaseNetService {
    private final MessageCountListener listener;
    private final HashMap<String, String> counts = new HashMap<>();

    public MessageHelper(MessageCountListener listener) {
        this.listener = listener;
    }

    public void refreshUnread(String type, String extra) {
        Map<String, String> body = new HashMap<>();
        body.put("type", type);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/message/getUnreadCount", JsonUtils.toJson(body)),
                new NetCallback<MessageInfo>(MessageInfo.class) {
                    @Override
                    public void onSuccess(String code, String msg, String data, MessageInfo info, Object tag) {
                        if (info != null) counts.put(type, info.getCount());
                        listener.updateUnreadCount(info, counts);
                    }
                });
    }
}
