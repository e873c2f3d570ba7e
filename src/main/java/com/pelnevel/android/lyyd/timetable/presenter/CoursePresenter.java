/*
 * Feeds the course-filter screen through the TimetableFilterView given at construction.
 * loadCourses posts the academy, filter and page from filterParams and gets back course names as
 * CourseDetailEntity items. loadGrades and loadMajors fill the filter choices, with majors fetched
 * for one academy by xydm. loadSearchHint reports either the server's hint or, on failure, the
 * failure message, each to its own view method.
 */
package com.pelnevel.android.lyyd.timetable.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.timetable.CourseFilter;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;
import com.pelnevel.android.lyyd.timetable.entity.GradeEntity;
import com.pelnevel.android.lyyd.timetable.entity.MajorEntity;
import com.pelnevel.android.lyyd.timetable.view.TimetableFilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * An academy's auditable course names, a page at a time, filtered by grade and major; the grades,
 * the academy's majors and the search hint.
 */
public class CoursePresenter extends TimetableRequests {
    private final TimetableFilterView view;

    public CoursePresenter(TimetableFilterView view) {
        this.view = view;
    }

    public void loadSearchHint() {
        get("getSearchHint", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                view.showSearchHint(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // The failure message itself is handed to showSavedSearchHint.
                view.showSavedSearchHint(msg);
            }
        });
    }

    /** A failure goes to showTermSelection, which steps the page back. */
    public void loadCourses(String xydm, CourseFilter filter, int page) {
        // Same filter parameters as CourseListPresenter.loadCourses, but a different endpoint that
        // returns flat course entries instead of teacher groups.
        post("getCourseNames", filterParams(xydm, filter, page), new ListRequestCallback<CourseDetailEntity>(CourseDetailEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<CourseDetailEntity> result, Object tag) {
                view.showCourseDetails(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.showTermSelection(code, msg);
            }

            @Override
            public void onFinish(Object tag) {
                // Lets the view end its loading state. Among the requests here, only this one
                // overrides onFinish.
                view.onLoadFinish();
            }
        });
    }

    public void loadGrades() {
        get("getGrades", new ListRequestCallback<GradeEntity>(GradeEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<GradeEntity> result, Object tag) {
                // Only success reaches the view; after a failed fetch this presenter leaves the
                // grade choices untouched.
                view.showGradeList(result);
            }
        });
    }

    public void loadMajors(String xydm) {
        Map<String, Object> params = new HashMap<>();
        // The majors depend on the academy, so this is a POST carrying xydm, unlike the plain GET
        // in loadGrades.
        params.put("xydm", xydm);
        post("getMajors", params, new ListRequestCallback<MajorEntity>(MajorEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<MajorEntity> result, Object tag) {
                view.showMajorList(result);
            }
        });
    }
}
