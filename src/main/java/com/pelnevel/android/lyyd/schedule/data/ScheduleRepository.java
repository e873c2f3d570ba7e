/*
 * Builds each request from two parts. url appends the endpoint name to NetConstant's base URL and
 * the schedule API path, and the JSON body comes from a LinkedHashMap. The request then goes to
 * BaseNetService with the callback field for that kind of request. The setters store the callback
 * and return this, so a caller chains a setter and a request. Add, update and delete all share
 * resultCallback, so setting it again switches the callback for all three.
 */
package com.pelnevel.android.lyyd.schedule.data;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.schedule.entity.OaScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The schedule module's requests: a month's days with items, one schedule's detail, an OA
 * schedule's detail, and adding, updating and deleting the user's own schedules. Each request
 * reports to the callback set before it; release drops the answers still on their way.
 */
public class ScheduleRepository extends BaseNetService {
    private ApiCallback<ScheduleItem> scheduleCallback;
    private EntityCallback<String> resultCallback;
    private EntityCallback<ScheduleDetail> detailCallback;
    private EntityCallback<OaScheduleDetail> oaDetailCallback;

    private static String url(String end) {
        // For example, url("addSchedule") is the base URL followed by
        // /mobileapi_ydxy/api/schedule/addSchedule.
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/schedule/" + end;
    }

    public ScheduleRepository requestSchedules(ApiCallback<ScheduleItem> callback) {
        scheduleCallback = callback;
        return this;
    }

    /** The days of the month (yyyy-MM) that have items, each with its items. */
    public void execute(String month) {
        // The month's request goes through executeApiRequest with an ApiCallback. The other
        // requests use executeRequest with an EntityCallback.
        executeApiRequest(NetRequestBuilder.buildRequest(url("getMonthSchedules"), json("month", month)), scheduleCallback);
    }

    public ScheduleRepository setDetailCallback(EntityCallback<ScheduleDetail> callback) {
        detailCallback = callback;
        return this;
    }

    public void getDetail(String scheduleId) {
        // The callback field is read when the request is sent, so setDetailCallback must come
        // first.
        executeRequest(NetRequestBuilder.buildRequest(url("getScheduleDetail"), json("SCHEDULE_ID", scheduleId)), detailCallback);
    }

    public ScheduleRepository requestOaDetail(EntityCallback<OaScheduleDetail> callback) {
        oaDetailCallback = callback;
        return this;
    }

    public void executeOaDetail(String xlh) {
        // The key goes under XLH rather than SCHEDULE_ID.
        executeRequest(NetRequestBuilder.buildRequest(url("getOaScheduleDetail"), json("XLH", xlh)), oaDetailCallback);
    }

    /** The callback of add, update and delete: the answer is "true" when done. */
    public ScheduleRepository setResultCallback(EntityCallback<String> callback) {
        resultCallback = callback;
        return this;
    }

    public void addSchedule(String startTime, String endTime, String title, String detail, String notify,
                            String importance, String location, String remindTime) {
        Map<String, String> body = schedule(startTime, endTime, title, detail, notify, importance, location, remindTime);
        executeRequest(NetRequestBuilder.buildRequest(url("addSchedule"), JsonUtils.toJson(body)), resultCallback);
    }

    public void update(String scheduleId, String startTime, String endTime, String title, String detail,
                       String notify, String importance, String location, String remindTime) {
        Map<String, String> body = schedule(startTime, endTime, title, detail, notify, importance, location, remindTime);
        // Same body as addSchedule, with SCHEDULE_ID added last.
        body.put("SCHEDULE_ID", scheduleId);
        executeRequest(NetRequestBuilder.buildRequest(url("updateSchedule"), JsonUtils.toJson(body)), resultCallback);
    }

    public void delete(String scheduleId) {
        executeRequest(NetRequestBuilder.buildRequest(url("deleteSchedule"), json("SCHEDULE_ID", scheduleId)), resultCallback);
    }

    public void release() {
        // Only cancel is called; the callback fields are kept.
        cancel();
    }

    /**
     * Maps the form's values to the server's keys: startTime to KSRQ, endTime to END_TIME, detail
     * to SCHEDULE_CONTENT, notify to SCHEDULE_REMIND, importance to SCHEDULE_COLOR and location to
     * LOCATE. The LinkedHashMap keeps them in this order, and null arguments are stored as null
     * values.
     */
    private static Map<String, String> schedule(String startTime, String endTime, String title, String detail,
                                                String notify, String importance, String location, String remindTime) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("TITLE", title);
        body.put("LOCATE", location);
        body.put("KSRQ", startTime);
        body.put("END_TIME", endTime);
        body.put("SCHEDULE_CONTENT", detail);
        body.put("SCHEDULE_REMIND", notify);
        body.put("REMIND_TIME", remindTime);
        body.put("SCHEDULE_COLOR", importance);
        return body;
    }

    /**
     * A body of one pair, for example key SCHEDULE_ID with the id, turned into JSON by JsonUtils.
     */
    private static String json(String key, String value) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put(key, value);
        return JsonUtils.toJson(body);
    }
}
