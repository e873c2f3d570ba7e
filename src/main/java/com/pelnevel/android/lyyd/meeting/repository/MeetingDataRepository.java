package com.pelnevel.android.lyyd.meeting.repository;

import android.util.Base64;

import com.pelnevel.android.lyyd.meeting.entity.JoinList;
import com.pelnevel.android.lyyd.meeting.entity.MeetingAnnouncement;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;
import com.pelnevel.android.lyyd.meeting.entity.MeetingWeekDetail;
import com.pelnevel.android.lyyd.meeting.entity.WeekPlan;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The meeting requests: my meetings (paged past ones), the week plans of a week, a week plan's
 * detail and adding it to or removing it from my meetings, a meeting's detail, announcements,
 * signing in, attendance (a leave reason), reports with photos, and adding a meeting. A setXCallback
 * names the callback of the request that follows it.
 */
public class MeetingDataRepository extends BaseNetService {
    private NetCallback<?> callback;

    private static String url(String end) {
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/meeting/" + end;
    }

    @SuppressWarnings("unchecked")
    private void post(String end, Map<String, Object> body) {
        executeRequest(NetRequestBuilder.buildRequest(url(end), JsonUtils.toJson(body)), (NetCallback<Object>) callback);
    }

    private static Map<String, Object> body(Object... pairs) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
        return body;
    }

    public MeetingDataRepository setAnnouncementListCallback(ApiCallback<MeetingAnnouncement> callback) {
        this.callback = callback;
        return this;
    }

    public void getAnnouncementList(String meetingId) {
        post("getNoticeList", body("HYID", meetingId));
    }

    public MeetingDataRepository setReleaseCallback(EntityCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public void releaseAnnouncement(String meetingId, String content) {
        post("releaseNotice", body("HYID", meetingId, "CONTENT", content));
    }

    public MeetingDataRepository setJoinListCallback(ListRequestCallback<JoinList> callback) {
        this.callback = callback;
        return this;
    }

    /** My meetings: the upcoming ones, then the first page of the past ones. */
    public void getJoinList() {
        post("getJoinList", body());
    }

    public MeetingDataRepository setJoinPageCallback(ListRequestCallback<JoinList.DATABean> callback) {
        this.callback = callback;
        return this;
    }

    /** A page (from 1) of my past meetings. */
    public void getJoinListPage(String page) {
        post("getJoinListPage", body("pageNum", page));
    }

    public MeetingDataRepository setSignInCallback(EntityCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public void signIn(String meetingId) {
        post("signIn", body("HYID", meetingId));
    }

    public MeetingDataRepository setAddCallback(NetCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    /** A new report of the meeting with its photos (files on the device). */
    public void addReport(String meetingId, String content, List<String> picPaths) {
        post("addReport", body("HYID", meetingId, "MEETING_CONTENT", content, "pics", encode(picPaths)));
    }

    public MeetingDataRepository setUpdateCallback(EntityCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    /** The report's new text and photos; deletedPics are the addresses of its photos to drop. */
    public void updateReport(String xlh, String content, List<String> picPaths, String originalPics, String deletedPics) {
        post("updateReport", body("MEETING_XLH", xlh, "MEETING_CONTENT", content, "pics", encode(picPaths),
                "ORIGINAL_PIC", originalPics, "DELETED_PIC", deletedPics));
    }

    public MeetingDataRepository setActionCallback(EntityCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    /** My attendance of the meeting: its state ("0", on leave) and the reason. */
    public void submitStatus(String xlh, String status, String reason) {
        post("submitStatus", body("XLH", xlh, "STATUS", status, "REASON", reason));
    }

    public void addWeekPlan(String xlh) {
        post("addWeekPlan", body("XLH", xlh));
    }

    public void removeWeekPlan(String xlh) {
        post("removeWeekPlan", body("XLH", xlh));
    }

    public MeetingDataRepository setDetailCallback(EntityCallback<MeetingWeekDetail> callback) {
        this.callback = callback;
        return this;
    }

    public void getWeekDetail(String xlh) {
        post("getWeekPlanDetail", body("XLH", xlh));
    }

    /** The week plans of a week: load(offset) asks for the week that far from the current one. */
    public WeekPlanRequest getWeekPlans(ListRequestCallback<WeekPlan> callback) {
        this.callback = callback;
        return new WeekPlanRequest();
    }

    public class WeekPlanRequest {
        public void load(String week) {
            post("getWeekPlan", body("WEEK_OFFSET", week));
        }
    }

    /** A meeting's detail by its serial. */
    public void getMeetingDetail(String xlh, EntityCallback<MeetingObj> callback) {
        this.callback = callback;
        post("getDetail", body("XLH", xlh));
    }

    /** A new meeting, with me and the attendees (user ids) invited. */
    public void addMeeting(String title, String startTime, String address, List<String> attendees, EntityCallback<String> callback) {
        this.callback = callback;
        post("addMeeting", body("TITLE", title, "START_TIME", startTime, "ADDRESS", address, "ATTENDEES", attendees));
    }

    /** Drops the answers still on their way. */
    public void release() {
        cancel();
    }

    /** Each photo file's bytes in base64; a file that can't be read is left out. */
    private static List<String> encode(List<String> paths) {
        List<String> photos = new ArrayList<>();
        for (String path : paths) {
            try {
                photos.add(Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return photos;
    }
}
