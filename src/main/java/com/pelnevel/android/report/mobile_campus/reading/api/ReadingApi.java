package com.pelnevel.android.report.mobile_campus.reading.api;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.report.mobile_campus.reading.entity.HomePageData;
import com.pelnevel.android.report.mobile_campus.reading.entity.Search;
import com.pelnevel.android.report.mobile_campus.reading.entity.SearchMyCollect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library's requests (module "reading"): the home page, the borrow history, the search, the
 * user's collection and collecting a book or cancelling it. Some take their callback first
 * (set...Callback) and are then sent; the others give a Call to send with its parameters.
 */
public class ReadingApi extends BaseNetService {
    private NetCallback<String> collectCallback;
    private NetCallback<ArrayList<SearchMyCollect>> myCollectCallback;
    private NetCallback<ArrayList<Search>> searchCallback;

    /** A request whose parameters are given when it is sent, in the order of its names. */
    public class Call {
        private final String end;
        private final String[] names;
        private final NetCallback<?> callback;

        Call(String end, NetCallback<?> callback, String... names) {
            this.end = end;
            this.callback = callback;
            this.names = names;
        }

        public void send(String... values) {
            Map<String, String> body = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) body.put(names[i], values[i]);
            post(end, body, callback);
        }
    }

    public void getHomePageData(NetCallback<HomePageData> callback) {
        post("getHomePageData", new LinkedHashMap<>(), callback);
    }

    public Call getMyCollection(NetCallback<?> callback) {
        return new Call("getMyCollects", callback);
    }

    /** Sent with the page number (from 1) and the page size. */
    public Call getBorrowHistory(NetCallback<?> callback) {
        return new Call("getBorrowHistory", callback, "pageNum", "pageSize");
    }

    public ReadingApi setMyCollectCallback(NetCallback<ArrayList<SearchMyCollect>> callback) {
        myCollectCallback = callback;
        return this;
    }

    public void getMyCollects() {
        new Call("getMyCollects", myCollectCallback).send();
    }

    public ReadingApi setSearchCallback(NetCallback<ArrayList<Search>> callback) {
        searchCallback = callback;
        return this;
    }

    public void search(String pageNum, String pageSize, String keyword) {
        new Call("search", searchCallback, "pageNum", "pageSize", "keyword").send(pageNum, pageSize, keyword);
    }

    public ReadingApi setCollectCallback(NetCallback<String> callback) {
        collectCallback = callback;
        return this;
    }

    /** Collects a book: its name, cover, publisher, author, location, call number, date and barcode. */
    public void addCollect(String SJMC, String TP, String CBS, String ZZ, String GCD, String SQH, String CBRQ, String TXM) {
        new Call("addCollect", collectCallback, "SJMC", "TP", "CBS", "ZZ", "GCD", "SQH", "CBRQ", "TXM")
                .send(SJMC, TP, CBS, ZZ, GCD, SQH, CBRQ, TXM);
    }

    /** Cancels the collection with this number; the answer's data is "1" once it is cancelled. */
    public void cancelCollect(String collectId) {
        new Call("cancelCollect", collectCallback, "COLLECTXLH").send(collectId);
    }

    private <T> void post(String end, Map<String, String> body, NetCallback<T> callback) {
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/reading/" + end, JsonUtils.toJson(body)), callback);
    }
}
