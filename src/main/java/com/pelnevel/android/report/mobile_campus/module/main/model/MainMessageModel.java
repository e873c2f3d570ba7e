/*
 * Sends the banner request in two steps. requestBanners wraps the callback in a BannerRequest, and
 * only that object's load sends anything, to main/getBanners with the literal body "{}".
 * BannerRequest is an inner class, so it sends through its outer model's executeRequest.
 */
package com.pelnevel.android.report.mobile_campus.module.main.model;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

/** The main screen's requests: the pop-up banner's pictures for the signed-in user. */
public class MainMessageModel extends BaseNetService {

    /**
     * Each call makes a new BannerRequest. Its callback is final, so it cannot be swapped later.
     */
    public BannerRequest requestBanners(ListCallback<MainMessageItem.DataBannerBean> callback) {
        return new BannerRequest(callback);
    }

    public class BannerRequest {
        private final ListCallback<MainMessageItem.DataBannerBean> callback;

        BannerRequest(ListCallback<MainMessageItem.DataBannerBean> callback) {
            this.callback = callback;
        }

        public void load() {
            // Each load sends one new request to the same callback, under the base URL read at
            // that moment.
            executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/main/getBanners", "{}"), callback);
        }
    }
}
