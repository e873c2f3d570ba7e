package com.pelnevel.android.lyyd.contact.repository;

import com.pelnevel.android.lyyd.contact.entity.AddressBookUserInfo;
import com.pelnevel.android.lyyd.contact.entity.ContactPerson;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.contact.entity.OpenRole;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The directory's requests: the contacts tab's groups, a person's detail, the frequent contacts,
 * showing one's phone to a person, the record of calls, and the lists of a department, a class
 * or a search. Each with...Callback / set...Callback call sets the callback of the request that
 * follows it; a request without one goes unanswered. Setting the groups' callback to null drops
 * the answers still on their way.
 */
public class ContactInitRepository extends BaseNetService {
    private static final String URL = "/mobileapi_ydxy/api/addressBook/";
    private ListRequestCallback<InitData> initDataCallback;
    private EntityCallback<String> removeTopContactCallback;
    private EntityCallback<AddressBookUserInfo> detailCallback;
    private EntityCallback<String> resultCallback;
    private EntityCallback<OpenRole> roleCallback;

    public ContactInitRepository setInitDataCallback(ListRequestCallback<InitData> callback) {
        initDataCallback = callback;
        if (callback == null) cancel();
        return this;
    }

    /** The groups of the user's default (teacher) tab. */
    public void getInitData() {
        loadInitData(null);
    }

    public void loadTeacherInitData() {
        loadInitData("teacher");
    }

    public void loadStudentInitData() {
        loadInitData("student");
    }

    private void loadInitData(String tab) {
        Map<String, String> params = new HashMap<>();
        if (tab != null) params.put("type", tab);
        post("getInitData", params, initDataCallback);
    }

    public ContactInitRepository setRemoveTopContactCallback(EntityCallback<String> callback) {
        removeTopContactCallback = callback;
        return this;
    }

    /** Removes a person from the user's frequent contacts (from the tab's frequent group). */
    public void removeTopContact(String userId) {
        post("removeTopContact", params("gh", userId), removeTopContactCallback);
        removeTopContactCallback = null;
    }

    public ContactInitRepository withDetailCallback(EntityCallback<AddressBookUserInfo> callback) {
        detailCallback = callback;
        return this;
    }

    public ContactInitRepository withSearchDetailCallback(EntityCallback<AddressBookUserInfo> callback) {
        detailCallback = callback;
        return this;
    }

    public void loadDetail(String gh) {
        post("getDetail", params("gh", gh), detailCallback);
        detailCallback = null;
    }

    /** The detail of a person found by a search of that type (teacher or student). */
    public void loadSearchDetail(String searchType, String gh) {
        Map<String, String> params = params("gh", gh);
        params.put("searchType", searchType);
        post("getDetail", params, detailCallback);
        detailCallback = null;
    }

    public ContactInitRepository withResultCallback(EntityCallback<String> callback) {
        resultCallback = callback;
        return this;
    }

    /** flag "1" adds the person to the user's frequent contacts; "0" counts a call to them. */
    public void updateFrequentContact(String gh, String flag) {
        Map<String, String> params = params("gh", gh);
        params.put("flag", flag);
        post("updateTopContact", params, resultCallback);
        resultCallback = null;
    }

    /** Removes a person from the user's frequent contacts (from their detail). */
    public void removeFrequentContact(String gh) {
        post("removeTopContact", params("gh", gh), resultCallback);
        resultCallback = null;
    }

    /** Stops showing the user's phone to the person. */
    public void closePhoneRole(String gh) {
        post("closePhoneRole", params("gh", gh), resultCallback);
        resultCallback = null;
    }

    public ContactInitRepository withRoleCallback(EntityCallback<OpenRole> callback) {
        roleCallback = callback;
        return this;
    }

    /** Shows the user's phone to the person. */
    public void openPhoneRole(String gh) {
        post("openPhoneRole", params("gh", gh), roleCallback);
        roleCallback = null;
    }

    /** Records a call to the person (type "0": a call from the contacts tab). */
    public void recordCall(String gh, String type) {
        Map<String, String> params = params("gh", gh);
        params.put("type", type);
        post("recordCall", params, null);
    }

    /** A department's people of the tab (0 teachers, 1 students), a class's people, or a search's. */
    public void loadPeople(String end, Map<String, String> params, ListRequestCallback<ContactPerson> callback) {
        post(end, params, callback);
    }

    public void release() {
        cancel();
    }

    private static Map<String, String> params(String name, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(name, value);
        return params;
    }

    private <T> void post(String end, Map<String, String> params, NetCallback<T> callback) {
        NetCallback<T> target = callback != null ? callback : new NetCallback<T>((java.lang.reflect.Type) String.class) {
        };
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + URL + end, JsonUtils.toJson(params)), target);
    }
}
