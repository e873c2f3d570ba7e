package com.pelnevel.android.report.mobile_campus.module.main.model;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import com.pelnevel.android.report.mobile_campus.callback.RequestCallback;
import com.pelnevel.android.report.mobile_campus.callback.TypedRequestCallback;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotification;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;

/**
 * The user's notifications: a page of the latest for the home page, marking one read, and the old
 * notification list's pages.
 */
public class NotificationPresenter extends BaseNetService {
    private TypedRequestCallback<MainNotificationV2> listCallback;
    private RequestCallback<String> readCallback;

    public NotificationPresenter setListCallback(TypedRequestCallback<MainNotificationV2> listCallback) {
        this.listCallback = listCallback;
        return this;
    }

    public NotificationPresenter setReadCallback(RequestCallback<String> readCallback) {
        this.readCallback = readCallback;
        return this;
    }

    public void loadList(String pageNum) {
        post("message/getHomeMessageList", listCallback, "pageNum", pageNum, "pageSize", "10");
    }

    /** isEmc "1" for a basic (EMC) notification, "" for others. */
    public void markRead(String xlh, String isEmc) {
        post("message/markRead", readCallback, "xlh", xlh, "isEmc", isEmc);
    }

    /** A request waiting for its page number. */
    public interface PageRequest {
        void execute(String pageNum);
    }

    /** The old notification list's request of a page, which reports to the callback. */
    public PageRequest getNotifications(ApiCallback<MainNotification> callback) {
        return pageNum -> post("message/getNotificationList", callback, "pageNum", pageNum);
    }

    /** The page that hears the answers; null (the page has closed) drops the answers still on their way. */
    public void setListener(Object page) {
        if (page == null) cancel();
    }

    private <T> void post(String end, NetCallback<T> callback, String... params) {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) body.put(params[i], params[i + 1]);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/" + end, JsonUtils.toJson(body)), callback);
    }
}
