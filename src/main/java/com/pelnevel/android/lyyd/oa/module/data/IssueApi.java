package com.pelnevel.android.lyyd.oa.module.data;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The issue meetings' requests (议题): the review list, opening and closing a meeting, the
 * notifications, a meeting's detail, its reporting and display switches, an issue's progress and
 * deletion, pushing to departments and people, and applying an issue. setCallback takes the
 * callback of the request that follows it.
 */
public class IssueApi extends BaseNetService {
    private static final String MODULE = "/mobileapi_ydxy/api/issue/";
    private NetCallback<?> callback;

    public IssueApi setCallback(NetCallback<?> callback) {
        this.callback = callback;
        return this;
    }

    private void post(String end, String... params) {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i < params.length; i += 2) body.put(params[i], params[i + 1]);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + MODULE + end, JsonUtils.toJson(body)), callback);
    }

    public void loadIssueList(String match) {
        post("getIssueList", "match", match);
    }

    /** Opens (state "1") or closes ("0") the issue meeting. */
    public void changeOpenState(String state, String id) {
        post("changeOpenState", "state", state, "id", id);
    }

    public void loadNotifications(String pageNum, String pageSize) {
        post("getNotificationList", "pageNum", pageNum, "pageSize", pageSize);
    }

    public void loadDetail(String id) {
        post("getIssueDetail", "id", id);
    }

    /** act "0" opens the meeting's reporting, "1" closes it. */
    public void updateReportStatus(String id, String act) {
        post("updateReportStatus", "id", id, "act", act);
    }

    /** act "0" displays the meeting's issues, "1" hides them. */
    public void updateDisplayStatus(String id, String act) {
        post("updateDisplayStatus", "id", id, "act", act);
    }

    public void deleteIssue(String id) {
        post("deleteIssue", "id", id);
    }

    /** Sets an issue's progress (JZQK). */
    public void updateIssueStatus(String id, String type) {
        post("updateIssueStatus", "id", id, "type", type);
    }

    /** Pushes the open issue meetings to the departments and people (comma-joined codes). */
    public void pushIssue(String departmentIds, String userIds) {
        post("pushIssue", "departmentIds", departmentIds, "userIds", userIds);
    }

    /** Applies an issue to the meeting (processid). */
    public void applyIssue(String processId, String name, String department, String userIds, String userNames) {
        post("applyIssue", "processid", processId, "YTMC", name, "TCBM", department, "LXRY", userIds, "LXRY_SHOW", userNames);
    }
}
