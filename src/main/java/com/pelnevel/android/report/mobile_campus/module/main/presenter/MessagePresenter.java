package com.pelnevel.android.report.mobile_campus.module.main.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.SimpleCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The message centre's requests: a page of the user's messages, marking one or all read, deleting
 * one, some or all. Each kind reports to the callback set for it last.
 */
public class MessagePresenter extends BaseNetService {
    private ListCallback<MainNotificationV2> listCallback;
    private ObjectCallback<String> operateCallback;
    private SimpleCallback<String> readAllCallback;

    public MessagePresenter setListCallback(ListCallback<MainNotificationV2> listCallback) {
        this.listCallback = listCallback;
        return this;
    }

    public MessagePresenter setOperateCallback(ObjectCallback<String> operateCallback) {
        this.operateCallback = operateCallback;
        return this;
    }

    public MessagePresenter setReadAllCallback(SimpleCallback<String> readAllCallback) {
        this.readAllCallback = readAllCallback;
        return this;
    }

    /** The page that hears the answers; null (the page has closed) drops the answers still on their way. */
    public void setListener(Object page) {
        if (page == null) cancel();
    }

    public void getMessageList(String pageNum) {
        post("message/getMessageList", listCallback, "pageNum", pageNum);
    }

    /** isEmc "1" for a basic (EMC) message, "" for others. */
    public void markAsRead(String xlh, String batchId, String isEmc) {
        post("message/markRead", operateCallback, "xlh", xlh, "batchId", batchId, "isEmc", isEmc);
    }

    public void markAllAsRead() {
        post("message/markAllRead", readAllCallback);
    }

    public void deleteMessage(String xlh, String isEmc) {
        post("message/delete", operateCallback, "xlh", xlh, "isEmc", isEmc);
    }

    /** ids: the messages' XLH as a JSON array. */
    public void deleteMessages(String ids) {
        post("message/deleteBatch", operateCallback, "ids", ids);
    }

    public void deleteAllMessages() {
        post("message/deleteAll", operateCallback);
    }

    private <T> void post(String end, NetCallback<T> callback, String... params) {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) body.put(params[i], params[i + 1]);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/" + end, JsonUtils.toJson(body)), callback);
    }
}
