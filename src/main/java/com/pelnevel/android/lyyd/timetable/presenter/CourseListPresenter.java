/*
 * Posts the add-course screen's requests and reports to the AddCourseView given at construction.
 * loadCourses sends the academy, filter and page built by filterParams and gets back the teacher
 * groups that CourseListAdapter shows. addCourse and removeCourse act on one course by its xlh and
 * pass that same course object back with the outcome. failed sorts the two actions' failures into
 * a lost connection or a refused action.
 */
package com.pelnevel.android.lyyd.timetable.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.timetable.CourseFilter;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;
import com.pelnevel.android.lyyd.timetable.entity.CourseItemEntity;
import com.pelnevel.android.lyyd.timetable.view.AddCourseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The teachers' auditable courses, a page at a time, and adding a course to the user's timetable
 * or removing it.
 */
public class CourseListPresenter extends TimetableRequests {
    private final AddCourseView view;

    public CourseListPresenter(AddCourseView view) {
        this.view = view;
    }

    public void loadCourses(String xydm, CourseFilter filter, int page) {
        // filterParams fixes the page size at 10. The page is passed as given, so the caller
        // tracks which page comes next.
        post("getAuditCourses", filterParams(xydm, filter, page), new ListRequestCallback<CourseItemEntity>(CourseItemEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<CourseItemEntity> result, Object tag) {
                view.onCourseListLoaded(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.onListLoadFailed(code, msg);
            }

            @Override
            public void onFinish(Object tag) {
                view.onLoadFinish();
            }
        });
    }

    /** force adds the course even when it clashes with one the user has. */
    public void addCourse(final CourseDetailEntity course, boolean force) {
        Map<String, Object> params = new HashMap<>();
        params.put("xlh", course.getXlh());
        // Sent as a JSON boolean, since the map holds Object values.
        params.put("force", force);
        post("addCourse", params, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                // The server's result must be a decimal integer string. It goes to the view as a
                // number together with the course, and its meaning is left to the view.
                view.onAddCourseResult(course, Integer.parseInt(result));
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                failed(code, msg);
            }
        });
    }

    public void removeCourse(final CourseDetailEntity course) {
        Map<String, Object> params = new HashMap<>();
        params.put("xlh", course.getXlh());
        post("removeCourse", params, new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                // The reply's content is ignored; only the fact of success is reported, with the
                // course.
                view.onRemoveCourseResult(course);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                failed(code, msg);
            }
        });
    }

    /** No connection is a failed load; anything else is the server refusing the action. */
    private void failed(String code, String msg) {
        // NETWORK_ERROR comes from the base class. The constant is the receiver, so a null code
        // goes to onActionFailed instead of throwing.
        if (NETWORK_ERROR.equals(code)) {
            view.onLoadFailed(msg);
        } else {
            view.onActionFailed(msg);
        }
    }
}
