/*
 * Wraps the timetable module's server calls and a local cache of weeks. getTermParams and getTerms
 * hand their results to TermUtil before telling the optional callback, while getClasses and
 * getCourseDetail pass their callbacks straight to the request. getWeekCourses writes each
 * successful week's raw JSON under a key built from year, term, class and week. getCourses never
 * touches the network: it reads that key back, sorts the courses into seven weekday buckets and
 * pairs them with the term and its sections from TermUtil. So a week shows in getCourses only
 * after getWeekCourses has succeeded for the same four values.
 */
package com.pelnevel.android.lyyd.timetable.data;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baseapp.core.service.schedule.term.util.TermUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.Classes;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class timetable's data: the current term and the term list (kept by TermUtil), the school's
 * classes, and a class's courses of a week, fetched from the server and kept in the "timetable"
 * preferences, so that a week seen once shows without the network.
 */
public class TimetableDataSource extends BaseNetService {

    /** A week's timetable: the term, its sections and the courses of each weekday (Monday first). */
    public interface ResultCallback {
        /**
         * params may be null when no term is known, and sections is then empty. result always
         * holds seven days, with Monday at index 0.
         */
        void onResult(TermParamsEntity params, ArrayList<CourseSectionsEntity> sections, ArrayList<SingleDayCourseEntity> result);
    }

    public static String url(String end) {
        // Same base path as TimetableRequests.url, so both classes reach the same server module.
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/timetable/" + end;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. This file holds only the cached weeks.
        return BaselibarayApplication.getApplication().getSharedPreferences("timetable", 0);
    }

    private static String weekKey(String xn, String xq, String className, String week) {
        // For example, xn "A", xq "1", class "C" and week "5" give "week:A_1_C_5". getCourses
        // builds the week with String.valueOf, so the week string saved here must be in plain
        // decimal form: "05" would never be found.
        return "week:" + xn + "_" + xq + "_" + className + "_" + week;
    }

    /** Fetches the current term and keeps it; the callback (may be null) hears of it. */
    public void getTermParams(final RequestCallback<String> callback) {
        executeRequest(NetRequestBuilder.buildUrlRequest(url("getTermParams")), new NetCallback<TermParamsEntity>(TermParamsEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, TermParamsEntity term, Object tag) {
                // The term is saved before the callback runs, so a caller reading TermUtil in
                // onSuccess already sees it. The callback gets the raw JSON, not the parsed
                // entity.
                TermUtil.saveTermParams(term);
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                if (callback != null) callback.onFailure(code, msg);
            }
        });
    }

    /** Fetches the school's terms, newest first, and keeps them. */
    public void getTerms(final RequestCallback<String> callback) {
        executeRequest(NetRequestBuilder.buildUrlRequest(url("getTerms")), new ListRequestCallback<TermParamsEntity>(TermParamsEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<TermParamsEntity> terms, Object tag) {
                // Same order as getTermParams: the list is stored in TermUtil first, then the
                // callback gets the raw JSON.
                TermUtil.saveTermList(terms);
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                if (callback != null) callback.onFailure(code, msg);
            }
        });
    }

    public void getClasses(ListRequestCallback<Classes> callback) {
        // No caching here; the caller's callback gets the parsed classes directly.
        executeRequest(NetRequestBuilder.buildUrlRequest(url("getClasses")), callback);
    }

    /** Fetches a class's courses of a week and keeps them for getCourses. */
    public void getWeekCourses(final String xn, final String xq, final String className, final String week,
                               final ListRequestCallback<ScheduleOfTermEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("xn", xn);
        params.put("xq", xq);
        params.put("bjmc", className);
        params.put("zc", week);
        executeRequest(NetRequestBuilder.buildRequest(url("getWeekCourses"), JsonUtils.toJson(params)),
                new ListRequestCallback<ScheduleOfTermEntity>(ScheduleOfTermEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, String data, ArrayList<ScheduleOfTermEntity> result, Object tag) {
                        // Only a successful response is cached, as raw response data, and it is
                        // written with commit so a getCourses call right after sees it. A failure
                        // leaves any earlier copy of the week in place.
                        prefs().edit().putString(weekKey(xn, xq, className, week), data).commit();
                        // callback must not be null, since both branches call it without a check.
                        callback.onSuccess(code, msg, data, result, tag);
                    }

                    @Override
                    public void onFailure(String code, String msg, String data, Object tag) {
                        callback.onFailure(code, msg, data, tag);
                    }
                });
    }

    /** The kept timetable of a class's week, by weekday; an empty week when it was never fetched. */
    public void getCourses(String xn, String xq, int week, String className, ResultCallback callback) {
        // Falls back to the lookup with empty year and term values when the requested term is
        // unknown. term can still end up null, which the sections step below allows for.
        TermParamsEntity term = TermUtil.getDefaultTerm(xn, xq);
        if (term == null) term = TermUtil.getDefaultTerm("", "");
        // An unfetched week reads the default "[]" and parses to an empty list, giving seven empty
        // days rather than a failure.
        List<ScheduleOfTermEntity> courses = new Gson().fromJson(
                prefs().getString(weekKey(xn, xq, className, String.valueOf(week)), "[]"),
                new TypeToken<ArrayList<ScheduleOfTermEntity>>() {
                }.getType());
        ArrayList<SingleDayCourseEntity> days = new ArrayList<>();
        // Always seven buckets for weekdays 1 to 7, so index day - 1 holds that weekday.
        for (int day = 1; day <= 7; day++) days.add(new SingleDayCourseEntity(day));
        for (ScheduleOfTermEntity course : courses) {
            int day;
            try {
                // parseInt throws NumberFormatException for null as well as for non-numeric text,
                // so courses without a usable weekday are skipped.
                day = Integer.parseInt(course.getXqj());
            } catch (NumberFormatException e) {
                continue;
            }
            // For example, xqj "3" lands in days.get(2). Values such as 0 or 8 are dropped without
            // notice.
            if (day >= 1 && day <= 7) days.get(day - 1).getCourses().add(course);
        }
        ArrayList<CourseSectionsEntity> sections = term == null || term.getSections() == null
                ? new ArrayList<CourseSectionsEntity>() : term.getSections();
        // Runs on the caller's thread before getCourses returns.
        callback.onResult(term, sections, days);
    }

    /** One course meeting of the timetable, with whether the user has added it. */
    public void getCourseDetail(String xlh, NetCallback<CourseDetailEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("xlh", xlh);
        // The callback is handed straight to the request; nothing is cached.
        executeRequest(NetRequestBuilder.buildRequest(url("getCourseDetail"), JsonUtils.toJson(params)), callback);
    }
}
