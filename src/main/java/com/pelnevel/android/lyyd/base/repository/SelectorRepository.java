package com.pelnevel.android.lyyd.base.repository;

import com.pelnevel.android.lyyd.base.api.SchoolApi;
import com.pelnevel.android.lyyd.base.bean.FastSelect;
import com.pelnevel.android.lyyd.base.bean.SearchAllUser;
import com.pelnevel.android.lyyd.base.bean.SelectorInfo;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

/**
 * The server-driven person selector's data, through SchoolApi's navigation calls. Each set...Callback
 * takes the callback of one call and gives the repository back, whose load/search method then sends it.
 */
public class SelectorRepository {
    private final SchoolApi api = new SchoolApi();
    private NetCallback<SelectorInfo> defaultCallback;
    private NetCallback<SelectorInfo> pathCallback;
    private NetCallback<SelectorInfo> quickSelectCallback;
    private NetCallback<SelectorInfo> selectAllCallback;
    private ApiCallback<FastSelect> quickTagsCallback;
    private ApiCallback<String> departmentUsersCallback;
    private NetCallback<SearchAllUser> searchAllCallback;
    private ApiCallback<SearchAllUser.UserBean> usersCallback;
    private ApiCallback<SearchAllUser.UserBean> searchSelectedCallback;

    public SelectorRepository setDefaultCallback(NetCallback<SelectorInfo> callback) {
        defaultCallback = callback;
        return this;
    }

    /** The top level of the organisation. */
    public void loadDefault() {
        api.requestMainSelect(defaultCallback);
    }

    public SelectorRepository setPathCallback(NetCallback<SelectorInfo> callback) {
        pathCallback = callback;
        return this;
    }

    /** The level of a department ("-1": the top), marking the chosen ids (joined by commas). */
    public void loadPath(String code, String selectedIds) {
        api.requestNextInfo(code, selectedIds, pathCallback);
    }

    public SelectorRepository setQuickTagsCallback(ApiCallback<FastSelect> callback) {
        quickTagsCallback = callback;
        return this;
    }

    public void loadQuickTags() {
        api.requestFastSelect(quickTagsCallback);
    }

    public SelectorRepository setQuickSelectCallback(NetCallback<SelectorInfo> callback) {
        quickSelectCallback = callback;
        return this;
    }

    /** What a quick tag picks: its level and the ids it chooses. */
    public void loadQuickSelect(String code) {
        api.requestClickFastSelectTab(code, quickSelectCallback);
    }

    public SelectorRepository setDepartmentUsersCallback(ApiCallback<String> callback) {
        departmentUsersCallback = callback;
        return this;
    }

    /** The ids of every user under a department. */
    public void loadDepartmentUsers(String code) {
        api.requestClickCheck(code, departmentUsersCallback);
    }

    public SelectorRepository setSelectAllCallback(NetCallback<SelectorInfo> callback) {
        selectAllCallback = callback;
        return this;
    }

    /** A level with every user under it chosen. */
    public void loadSelectAll(String code) {
        api.requestClickAllCheck(code, selectAllCallback);
    }

    public SelectorRepository setSearchAllCallback(NetCallback<SearchAllUser> callback) {
        searchAllCallback = callback;
        return this;
    }

    public void searchAll(String keyword) {
        api.requestSearchAllUser(keyword, searchAllCallback);
    }

    public SelectorRepository setUsersCallback(ApiCallback<SearchAllUser.UserBean> callback) {
        usersCallback = callback;
        return this;
    }

    /** The users of the ids (joined by commas). */
    public void getUsers(String ids) {
        api.requestUserInfo(ids, usersCallback);
    }

    public SelectorRepository setSearchSelectedCallback(ApiCallback<SearchAllUser.UserBean> callback) {
        searchSelectedCallback = callback;
        return this;
    }

    /** The users among the ids (joined by commas) that match the keyword. */
    public void searchSelected(String ids, String keyword) {
        api.requestSecondSearchUser(ids, keyword, searchSelectedCallback);
    }
}
