/*
 * Shows one week of class timetable for a chosen class, with a date header and a single
 * WeekFragment. initViews takes the default term and the current week, adds the fragment, then
 * tries a cached class and week from BJCacheStore. If the cache matches the current week, courses
 * load at once. Otherwise a chain runs: term params, terms, classes, week courses, then courses.
 * loadCourses always ends by applying the term (week calendar, section count, max week),
 * refreshing the header and pushing data to every fragment. The fields termParams, week, className
 * and calendar are shared by all of these callbacks, and the selector listener re-enters the chain
 * at loadWeekCourses.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.core.service.schedule.term.util.TermUtil;
import com.pelnevel.android.lyyd.report.baseapp.data.local.cache.timetable.classes.store.BJCacheStore;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.Classes;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.data.RequestCallback;
import com.pelnevel.android.lyyd.timetable.data.TimetableDataSource;
import com.pelnevel.android.lyyd.timetable.entity.BJCache;
import com.pelnevel.android.lyyd.timetable.util.DateLabelUtil;
import com.pelnevel.android.lyyd.timetable.view.weekcourse.CourseFragment;
import com.pelnevel.android.lyyd.timetable.view.weekcourse.WeekFragment;
import com.pelnevel.android.lyyd.timetable.widget.CustomFloatButton;
import com.pelnevel.android.lyyd.timetable.widget.CustomTableSelector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomTimetableActivity extends BaseTimetableBTActivity {

    private CustomTableSelector tableSelector;
    private CustomFloatButton floatButton;
    private TextView monthText;
    private LinearLayout dateLayout;
    private LinearLayout underLineLayout;
    /**
     * The only fragment added. It is also the only entry in fragments, which showCourses feeds.
     */
    private CourseFragment currentFragment;
    private ArrayList<CourseFragment> fragments = new ArrayList<>();

    /**
     * 当前周次
     */
    private int week = 1;
    /**
     * 课节数量
     */
    private int courseCount = 0;
    private ToolbarHelper titleBarController;
    private TermParamsEntity termParams;
    private ArrayList<CourseSectionsEntity> courseSections;
    /**
     * Week-start calendar, set only when applyTermParams succeeds. refreshDateHeader reads it, so
     * it must be set first.
     */
    private Calendar calendar;
    private String className;
    /**
     * Pixel size of the first date label, captured once while still 0f, before any resize below.
     */
    private float textSize = 0f;
    /**
     * Makes alignWeekColumns do its work only once per activity, however often the header
     * refreshes.
     */
    private boolean columnsAligned = false;
    private TimetableDataSource dataSource;

    @Override
    public void initListener() {
        // Stores the chosen class and week in fields before loading, because loadWeekCourses later
        // reads the week field rather than its string argument; returns false on both paths.
        tableSelector.setOnGetScheduleListener(new CustomTableSelector.OnGetScheduleListener() {
            @Override
            public boolean onGetSchedule(String className, int week) {
                CustomTimetableActivity.this.week = week;
                CustomTimetableActivity.this.className = className;
                // The current term held in termParams is used.
                TermParamsEntity term = termParams;
                // Without a term there is no school year or term to query, so the selection is
                // kept but nothing loads.
                if (term == null) {
                    return false;
                }
                loadWeekCourses(term.getXn(), term.getXq(),
                        className, String.valueOf(week));
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_timetable;
    }

    @Override
    public void initViews() {
        tableSelector = (CustomTableSelector) findView(R.id.customTableSelector);
        floatButton = (CustomFloatButton) findView(R.id.customFloatButton);
        monthText = (TextView) findView(R.id.timetable_tv_month);
        dateLayout = (LinearLayout) findView(R.id.ll_date);
        underLineLayout = (LinearLayout) findView(R.id.ll_underLine);
        dataSource = new TimetableDataSource();
        // The default term is built from empty arguments, and the current week is derived from it
        // and today's date.
        termParams = TermUtil.getDefaultTerm("", "");
        week = TermUtil.getCurrentWeek(termParams, new Date(System.currentTimeMillis()));
        addFragments();
        // Runs after addFragments because any course data it loads is pushed into the fragments
        // list.
        loadCachedTimetable();
    }

    private void addFragments() {
        currentFragment = new WeekFragment();

        fragments.add(currentFragment);


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.timetable_content_container, currentFragment);
        transaction.show(currentFragment);
        transaction.commit();
    }

    /**
     * Returns false and changes no state when the term has no calendar for this week; a null
     * sections list keeps the previous courseCount.
     */
    private boolean applyTermParams(TermParamsEntity params, ArrayList<CourseSectionsEntity> sections,
                                    int week) {
        Calendar calendarTemp = TermUtil.getWeekCalendar(params, week);
        if (calendarTemp == null) {
            return false;
        }
        this.termParams = params;
        this.courseSections = sections;
        if (sections != null) {
            this.courseCount = sections.size();
        }
        this.week = week;
        this.calendar = calendarTemp;
        // Bounds the selector's week choices by the term's last week.
        int maxWeek = TermUtil.getMaxWeek(params);
        tableSelector.setMaxWeek(maxWeek);
        return true;
    }

    /**
     * 等宽
     */
    private void alignColumnWidths(final LinearLayout dateLayout, final LinearLayout underLineLayout) {
        int width = underLineLayout.getWidth();
        // Integer division splits the width into seven columns, e.g. 1080 px gives 154 px each
        // with 2 px unused; underLineLayout needs at least as many children as dateLayout.
        int columnWidth = width / 7;
        for (int i = 0; i < dateLayout.getChildCount(); i++) {
            //等宽
            LinearLayout.LayoutParams dateParams = (LinearLayout.LayoutParams)
                    dateLayout.getChildAt(i).getLayoutParams();
            dateParams.width = columnWidth;
            dateLayout.getChildAt(i).setLayoutParams(dateParams);

            LinearLayout.LayoutParams underParams = (LinearLayout.LayoutParams)
                    underLineLayout.getChildAt(i).getLayoutParams();
            underParams.width = columnWidth;
            underLineLayout.getChildAt(i).setLayoutParams(underParams);
        }
    }

    /**
     * Returns today's weekday index for the shown week and redraws the header: month label, column
     * widths, day labels and today's highlight.
     */
    private int refreshDateHeader() {
        Date todayDate = new Date(System.currentTimeMillis());
        int todayPos = TermUtil.getWeekdayIndex(calendar, todayDate);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so March (2) becomes 3 and is shown as "03月".
        month += 1;
        monthText.setText((month < 10 ? "0" : "") + month + "月");

        alignWeekColumns(dateLayout, underLineLayout);

        for (int i = 0; i < dateLayout.getChildCount(); i++) {
            String dateStr = DateLabelUtil.getWeekdayLabel(calendar, i);
            TextView text = (TextView) dateLayout.getChildAt(i);
            text.setText(dateStr);
            if (textSize == 0f) {
                textSize = text.getTextSize();
            }
            // Only today's column is enlarged, coloured and underlined; if no index equals
            // todayPos, every column is drawn plain.
            if (todayPos == i) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                text.setTextColor(getResources().getColor(R.color.common_color_7));
                underLineLayout.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.common_color_7));
            } else {
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                text.setTextColor(getResources().getColor(R.color.common_color_3));
                underLineLayout.getChildAt(i).setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        }

        return todayPos;
    }

    private void alignWeekColumns(LinearLayout dateLayout, LinearLayout underLineLayout) {
        if (columnsAligned) {
            return;
        }
        columnsAligned = true;
        // A zero width means the row has not been laid out yet, so alignment waits for the next
        // global layout pass.
        if (underLineLayout.getWidth() != 0) {
            alignColumnWidths(dateLayout, underLineLayout);
        } else {
            underLineLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the widths are set on one layout pass only, not on every
                    // later one.
                    underLineLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    alignColumnWidths(dateLayout, underLineLayout);
                }
            });
        }
    }

    /**
     * The same weekday index is passed to each fragment so its grid lines up with the header.
     */
    private void showCourses(ArrayList<SingleDayCourseEntity> result) {
        int baseWeekdayIndex = refreshDateHeader();
        for (CourseFragment fragment : fragments) {
            fragment.setCourseData(termParams, week, courseSections, result, baseWeekdayIndex);
        }
    }

    /**
     * The week argument is captured by the callback; applyTermParams stores it into the field on
     * success.
     */
    private void loadCourses(final String year, final String term, int week, String classStudent) {
        dataSource.getCourses(year, term, week, classStudent, new TimetableDataSource.ResultCallback() {
            @Override
            public void onResult(TermParamsEntity params, ArrayList<CourseSectionsEntity> sections, ArrayList<SingleDayCourseEntity> result) {
                // Courses are drawn only when the returned term has a calendar for this week.
                if (applyTermParams(params, sections, week)) {
                    showCourses(result);
                }
            }
        });
    }

    private void loadClasses() {
        dataSource.getClasses(new ListRequestCallback<Classes>(Classes.class) {
            @Override
            public void onSuccess(String s, String s1, String s2, ArrayList<Classes> result, Object requestId) {
                // A null or empty class list leaves the selector untouched and loads nothing.
                if (result != null && !result.isEmpty()) {
                    tableSelector.setClassData(UserInfoHolder.getUser()
                            .getClassName(), result);
                    tableSelector.setWeekData(week);
                    String year = termParams.getXn();
                    String term = termParams.getXq();
                    // Courses load for the class the selector shows: the user's class, else the first.
                    className = tableSelector.getClassName();
                    loadWeekCourses(year, term, className, String.valueOf(week));
                }
            }
        });
    }

    /**
     * Online, getWeekCourses runs first and its success triggers loadCourses, whose result is not
     * read here; offline, loadCourses runs at once. Both paths pass the week field, not the string
     * argument.
     */
    private void loadWeekCourses(final String year, final String term, final String classStudent, String week) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            dataSource.getWeekCourses(year, term, classStudent, week, new ListRequestCallback<ScheduleOfTermEntity>(ScheduleOfTermEntity.class) {
                @Override
                public void onSuccess(String s, String s1, String s2, ArrayList<ScheduleOfTermEntity> result, Object requestId) {
                    loadCourses(year, term, CustomTimetableActivity.this.week, classStudent);
                }
            });
        } else {
            loadCourses(year, term, this.week, classStudent);
        }
    }

    /**
     * When the term list arrives, the default term is rebuilt and the title shows the first listed
     * term. The chain continues to loadClasses only if a default term exists.
     */
    private void loadTerms() {
        dataSource.getTerms(new RequestCallback<String>(String.class) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                termParams = TermUtil.getDefaultTerm("", "");
                List<TermParamsEntity> termParamses = TermUtil.getTermList();
                if (termParamses == null || termParamses.isEmpty()) {
                } else {
                    TermParamsEntity termDefault = termParamses.get(0);
                    titleBarController.setTitle(termDefault.getXn() + "学年" + "第" + termDefault.getXq() + "学期");
                }
                if (termParams != null) {
                    loadClasses();
                }
            }
        });
    }

    /**
     * loadTerms is called before termParams and week are reassigned. The week used by loadClasses
     * is read from the field when its own callback fires.
     */
    private void loadTermAndWeek() {
        dataSource.getTermParams(new RequestCallback<String>(String.class) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                loadTerms();
                termParams = TermUtil.getDefaultTerm("", "");
                week = TermUtil.getCurrentWeek(termParams, new Date(System.currentTimeMillis()));
            }
        });
    }

    /**
     * Reads the cached class name and week as JSON. cacheWeek is parsed with Integer.parseInt, so
     * a non-numeric value throws NumberFormatException.
     */
    private void loadCachedTimetable() {
        Gson gson = new Gson();
        BJCache cache = gson.fromJson(BJCacheStore.getCacheJson(), BJCache.class);
        if (termParams != null && cache != null) {
            String className = cache.cacheBJMC;
            String cacheWeek = cache.cacheWeek;
            // A cache from another week is dropped, e.g. current week 5 with cached "4", and the
            // full network chain runs instead.
            if (week != Integer.parseInt(cacheWeek)) {
                loadTermAndWeek();
                return;
            }
            tableSelector.setWeekData(Integer.parseInt(cacheWeek));
            tableSelector.setCacheClassData(cache);
            // Both calls pass null callbacks, so nothing here reacts to them; the courses below
            // come from the cached class and week.
            dataSource.getTermParams(null);
            dataSource.getTerms(null);
            loadCourses(termParams.getXn(), termParams.getXq(), Integer.parseInt(cacheWeek), className);
        } else {
            loadTermAndWeek();
        }

    }

    @Override
    public String getPageName() {
        return "course";
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initToolbar(ToolbarHelper controller) {
        super.initToolbar(controller);
        titleBarController = controller;
        // The right toolbar icon opens a one-item menu that routes to the widget guide page.
        controller.setRightIcon(R.mipmap.social_more).setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(context, v);
            menu.getMenu().add("添加小组件");
            menu.setOnMenuItemClickListener(item -> {
                navigateTo(context, RouteConstants.TIMETABLE_WIDGET_GUIDE, null);
                return true;
            });
            menu.show();
        });
        // The same title rule as loadTerms, applied with whatever term list TermUtil already holds
        // when the toolbar is built.
        List<TermParamsEntity> termParamses = TermUtil.getTermList();
        if (termParamses == null || termParamses.isEmpty()) {
        } else {
            TermParamsEntity termDefault = termParamses.get(0);
            controller.setTitle(termDefault.getXn() + "学年" + "第" + termDefault.getXq() + "学期");
        }
    }

}
