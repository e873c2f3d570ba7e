/*
 * Builds the yiban tab's requests. Each get... method only wraps an endpoint name, its callback
 * and its parameter names into a Call; nothing is sent until execute. execute pairs names with
 * values by position into an ordered JSON body and posts it through executeRequest. A Call may be
 * executed more than once, each time sending a new request to the same callback.
 */
package com.pelnevel.android.report.mobile_campus.module.yibanapi.service;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDXYBannerInfo;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanArticle;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanNews;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The yiban tab's requests ("/mobileapi_ydxy/api/yiban/<end>"): each get... names its request,
 * which execute(values) sends with the request's parameters in order.
 */
public class DataService extends BaseNetService {

    /** One request, ready to send. */
    public class Call<T> {
        /**
         * The final path segment, appended to "/mobileapi_ydxy/api/yiban/".
         */
        private final String end;
        private final NetCallback<T> callback;
        /**
         * The parameter names, in the order execute expects their values.
         */
        private final String[] names;

        Call(String end, NetCallback<T> callback, String... names) {
            this.end = end;
            this.callback = callback;
            this.names = names;
        }

        public void execute(String... values) {
            Map<String, String> body = new LinkedHashMap<>();
            // Pairing stops at the shorter array. Extra values are ignored, and names without a
            // value are left out, so names (page, pageSize) with values ("1") send {page: "1"}. A
            // Call without names sends an empty object.
            for (int i = 0; i < names.length && i < values.length; i++) body.put(names[i], values[i]);
            executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/yiban/" + end, JsonUtils.toJson(body)), callback);
        }
    }

    public Call<ArrayList<YDXYBannerInfo>> getBannerList(NetCallback<ArrayList<YDXYBannerInfo>> callback) {
        // Takes no parameters, so it is sent with execute() and no values.
        return new Call<>("bannerList", callback);
    }

    /** The yiban app groups, each with its apps. */
    public Call<ArrayList<YDAPPInfo>> getAppList(NetCallback<ArrayList<YDAPPInfo>> callback) {
        return new Call<>("appList", callback);
    }

    /** The headlines, newest first. */
    public Call<ArrayList<YiBanNews>> getNewsList(NetCallback<ArrayList<YiBanNews>> callback) {
        return new Call<>("newsList", callback);
    }

    /** A page of 易瞄瞄 articles: execute(page, pageSize). */
    public Call<ArrayList<YiBanArticle>> getArticleList(NetCallback<ArrayList<YiBanArticle>> callback) {
        // Both values are strings, as in execute("1", "20").
        return new Call<>("articleList", callback, "page", "pageSize");
    }

    /** One article: execute(newsId). */
    public Call<YiBanArticle> getArticle(NetCallback<YiBanArticle> callback) {
        return new Call<>("article", callback, "newsId");
    }
}
