/*
 * Sends the yellow page's two requests to the addressBook API under the base URL. getYellowPage
 * goes out as a URL-only request, and its units go to the callback passed in. getYellowPhones
 * sends a JSON body holding the unit code, and its answer goes to the listener set beforehand, so
 * setListener has to precede getYellowTypes.
 */
package com.pelnevel.android.lyyd.contact.model;

import com.pelnevel.android.lyyd.contact.entity.YellowPage;
import com.pelnevel.android.lyyd.contact.entity.YellowType;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.Collections;

/**
 * The yellow page's requests: its units, and one unit's phones.
 */
public class ContactYellowTypeRepository extends BaseNetService {
    private static final String URL = "/mobileapi_ydxy/api/addressBook/";
    /**
     * Receives every getYellowTypes answer and is kept across calls, so one setListener serves
     * many requests.
     */
    private EntityCallback<YellowType> listener;

    /**
     * Returns this so the listener can be set and the request sent in one chain.
     */
    public ContactYellowTypeRepository setListener(EntityCallback<YellowType> listener) {
        this.listener = listener;
        return this;
    }

    /** The phones of the unit with this code. */
    public void getYellowTypes(String deptCode) {
        // The body is a one-entry map, dm to the unit code, serialized to JSON and posted to
        // getYellowPhones.
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + URL + "getYellowPhones",
                JsonUtils.toJson(Collections.singletonMap("dm", deptCode))), listener);
    }

    /** The yellow page's units. */
    public void getYellowPages(ListRequestCallback<YellowPage> callback) {
        // Carries no body; the whole list of units comes back to this call's own callback.
        executeRequest(NetRequestBuilder.buildUrlRequest(NetConstant.getBaseUrl() + URL + "getYellowPage"), callback);
    }
}
