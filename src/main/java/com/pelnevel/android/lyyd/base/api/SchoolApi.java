/*
 * Sends the campus navigation and person-picker requests. Each method looks up its endpoint by a
 * string key in NavigationUrls, puts its arguments into a string map that is serialized to JSON as
 * the request body, and passes the built request to BaseNetService. Methods that take a
 * NetCallback run through executeRequest, and those that take an ApiCallback run through
 * executeApiRequest, so the callback type decides the execution path. The shared URL helper is the
 * only state the calls share.
 */
package com.pelnevel.android.lyyd.base.api;

import com.pelnevel.android.lyyd.base.NavigationUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SchoolApi extends BaseNetService {

    /**
     * Created per instance, and every method resolves its endpoint here from a fixed key such as
     * "mainSelect" or "getNextInfo".
     */
    NavigationUrls urls = new NavigationUrls();

    //获取全部校园导航数据-- 主页签
    public <T> void requestMainSelect(NetCallback<T> callback) {
        // Passes null as the body because this request has no arguments; requestFastSelect does
        // the same.
        executeRequest(NetRequestBuilder.buildRequest(urls.getUrl("mainSelect"),null),callback);
    }

    //获取快捷导航数据
    public <T> void requestFastSelect(ApiCallback<T> callback) {
        executeApiRequest(NetRequestBuilder.buildRequest(urls.getUrl("getFastSelect"),null),callback);
    }

    //点击某一个校务中心
    public <T> void requestClickFastSelectTab(String code,NetCallback<T> callback) {
        Map<String,String> maps = new HashMap<>();
        maps.put("code",code);
        executeRequest(NetRequestBuilder.buildRequest(urls.getUrl("clickFastSelectTab"), JsonUtils.toJson(maps)),callback);
    }

    //点击下一步  /getNextInfo
    public <T> void requestNextInfo(String code, String userIds, NetCallback<T> callback) {
        Map<String,String> map = new HashMap<>();
        map.put("code",code);
        map.put("userIds",userIds);
        executeRequest(NetRequestBuilder.buildRequest(urls.getUrl("getNextInfo"), JsonUtils.toJson(map)),callback);
    }


    //获取人员信息 /getUserInfo
    public <T> void requestUserInfo(String userIds, ApiCallback<T> callback) {
        Map<String,String> map = new HashMap<>();
        // The server key here is "users", not "userIds" as in requestNextInfo and
        // requestSecondSearchUser, although the argument is the same kind of id string.
        map.put("users",userIds);
        executeApiRequest(NetRequestBuilder.buildRequest(urls.getUrl("getUserInfo"), JsonUtils.toJson(map)),callback);
    }

    //多选页面的 搜全部人 /searchAllUser
    public <T> void requestSearchAllUser(String searchKey,NetCallback<T> callback){
        Map<String,String> map = new HashMap<>();
        // Only keyword is sent here, while requestSecondSearchUser adds userIds to the same body
        // shape.
        map.put("keyword",searchKey);
        executeRequest(NetRequestBuilder.buildRequest(urls.getUrl("searchAllUser"),JsonUtils.toJson(map)),callback);
    }

    //多选页面的 搜当前节点人 /secondSearchUser
    public <T> void requestSecondSearchUser(String userIds, String searchKey, ApiCallback<T> callback) {
        Map<String,String> map = new HashMap<>();
        // Both keys go into one JSON object; for example, keyword "li" with userIds "u1" gives an
        // object with exactly those two members.
        map.put("keyword",searchKey);
        map.put("userIds",userIds);
        executeApiRequest(NetRequestBuilder.buildRequest(urls.getUrl("secondSearchUser"),JsonUtils.toJson(map)),callback);
    }

    //点击勾选列表人员右上角勾选icon /clickCheck
    public <T> void requestClickCheck(String userId, ApiCallback<T> callback) {
        Map<String,String> map = new HashMap<>();
        // The user id is sent under the key "code", as in requestClickAllCheck, which is the same
        // key requestClickFastSelectTab uses for its code.
        map.put("code",userId);
        executeApiRequest(NetRequestBuilder.buildRequest(urls.getUrl("clickCheck"),JsonUtils.toJson(map)),callback);
    }

    //点击所有人勾选icon  /clickAllCheck  将 当前page的所有人勾选
    public <T> void requestClickAllCheck(String userId, NetCallback<T> callback) {
        Map<String,String> map = new HashMap<>();
        map.put("code",userId);
        executeRequest(NetRequestBuilder.buildRequest(urls.getUrl("clickAllCheck"),JsonUtils.toJson(map)),callback);
    }
}
