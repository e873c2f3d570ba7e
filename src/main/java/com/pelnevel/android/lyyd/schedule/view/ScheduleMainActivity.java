/*
 * Shows a month calendar with a week pager and, below it, a list fragment with the schedules of
 * the selected day. initViews creates the repository, binds views, attaches the list fragment and
 * requests the current month. Results go through onScheduleLoaded, which rebuilds scheduleMap
 * keyed by each item's date, marks those days on the calendar and pushes the selected day's
 * entries to the fragment. Calendar listeners keep currentYear and currentMonth and the header
 * text in step, and a month change reloads that month. The toolbar add icon opens a popup menu
 * that starts add screens with request code 3417, and returning results call reloadSchedules. A
 * guide is shown over the week pager at most once per instance, after its first layout.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.WeekViewPager;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.platform.service.statistics.StatReporter;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView.GuideViewBuilder;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView.GuideViewController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.guide.ScheduleGuideHelper;
import com.pelnevel.android.lyyd.schedule.data.ScheduleRepository;
import com.pelnevel.android.lyyd.schedule.util.ScheduleUtils;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;
import com.pelnevel.android.lyyd.schedule.widget.ScheduleGuideWidget;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ScheduleMainActivity extends BaseActivityEx implements ScheduleListFragment.ScheduleListCallback {
    private TextView dateTextView;
    private TextView todayTextView;
    private TextView weekTextView;

    /**
     * Starts at today's year and 1-based month, because java.util.Calendar.MONTH counts from 0.
     * The month and year listeners update both fields, and the header and reloadSchedules read
     * them.
     */
    private int currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    private int currentMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;

    CalendarLayout calendarLayout;
    private CalendarView calendarView;
    private WeekViewPager weekViewPager;
    private ScheduleListFragment scheduleListFragment;

    //按日期保存的日程列表
    private HashMap<String,List<ScheduleItem.DetailBean>> scheduleMap = new HashMap<>();

    /**
     * Created in initViews before the first loadSchedules call, and released in onDestroy.
     */
    private ScheduleRepository scheduleRepository;

    /**
     * Set from the intent in parseIntent, true by default; it only toggles the meeting entry of
     * the add menu.
     */
    private boolean canCreateMeeting;

    /**
     * Flipped before the guide is built, so a second delayed layout callback cannot show the guide
     * again.
     */
    private boolean guideShown = false;

    /**
     * 取得日程
     */
    private void loadSchedules(String date) {
        // Requests one month's schedules. On failure only the server message is toasted, so
        // scheduleMap and the calendar marks keep their previous contents.
        scheduleRepository.requestSchedules(new ApiCallback<ScheduleItem>(ScheduleItem.class) {
            @Override
            public void onFinish(Object tag) {
                //关闭加载提示框
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                //显示加载提示框
                LoadingDialogUtil.show(context, false);
            }


            @Override
            public void onFailure(String code, String msg, String msgEx, Object tag) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String msgEx, ArrayList<ScheduleItem> resultObj, Object tag) {
                LogUtil.d(ScheduleMainActivity.class, "");
                onScheduleLoaded(resultObj);
            }
        }).execute(date);
    }

    /**
     * Assumes each rq splits on '-' into year, month and day numbers; for example "2024-03-05"
     * gives 2024, 3 and 5. Items whose detail is null or empty get no map entry and no mark, so
     * later lookups for that day return null.
     */
    protected void onScheduleLoaded(ArrayList<ScheduleItem> scheduleList) {

        LinkedHashMap<String, Calendar> map = new LinkedHashMap<>();
        // Cleared before refilling, so days missing from the new result lose their entries.
        scheduleMap.clear();
        for (ScheduleItem item :
                scheduleList) {
            if(item.detail!=null&&item.detail.size()>0) {
                scheduleMap.put(item.rq, item.detail);
                String[] ymd = item.rq.split("-");
                int year = Integer.parseInt(ymd[0]);
                int month = Integer.parseInt(ymd[1]);
                int day = Integer.parseInt(ymd[2]);
                // Keyed by the Calendar's string form, so a date repeated in the result overwrites
                // the same key and is marked once.
                map.put(createCalendar(year, month, day).toString(),
                        createCalendar(year, month, day));
            }
        }

        // Replaces the calendar's marks with exactly the days collected above.
        calendarView.setSchemeDate(map);

        //刷新完毕后，绑定的日程表有，选中的日程也应该联动
        Calendar selectedCalendar = calendarView.getSelectedCalendar();
        // The unpadded date, for example "2024-3-5", is run through DateUtil.dateFormat so it can
        // match the rq keys. A day without entries passes null to the fragment.
        String selectedDateStr = String.valueOf(selectedCalendar.getYear())
                +"-"+String.valueOf(selectedCalendar.getMonth())
                +"-"+String.valueOf(selectedCalendar.getDay());

        try {
            String selectedDate = DateUtil.dateFormat.format(DateUtil.dateFormat.parse(selectedDateStr));
            List<ScheduleItem.DetailBean> scheduleItemList = scheduleMap.get(selectedDate);
            scheduleListFragment.showSchedules(scheduleItemList);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成Calendar对象
     */
    private Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(Color.RED);//如果单独标记颜色、则会使用这个颜色
        return calendar;
    }

    /**
     * 显示指引
     * @param targetView
     */
    private void showGuide(View targetView) {
        // Later calls do nothing once guideShown is true, even if the helper still asks for the
        // guide.
        if(!guideShown) {
            guideShown = true;
            GuideViewBuilder guideViewBuilder = new GuideViewBuilder();
            guideViewBuilder.setTargetView(targetView).setPadding(0).setDuration(125).setRadius(0).setCancelable(false).setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out)
                    .setOutsideTouchable(false);
            guideViewBuilder.setDismissListener(new GuideViewBuilder.OnGuideDismissListener() {
                @Override
                public void onDismiss() {
                    // Only dismissal clears the stored flag. onSkip leaves it as it is, so the
                    // guide would be offered again on a later launch.
                    ScheduleGuideHelper.setShouldShowGuide(false);
                }

                @Override
                public void onSkip() {

                }
            });
            guideViewBuilder.addWidget(new ScheduleGuideWidget());
            GuideViewController controller = guideViewBuilder.build();
            // Cancelability is disabled on both the builder and the controller.
            controller.setCancelable(false);
            controller.showIn(this);
        }

    }

    private void initFragment() {
        // A new fragment is created and swapped into schedule_container each time this runs.
        scheduleListFragment = new ScheduleListFragment();
        //fragment替换
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.schedule_container, scheduleListFragment)
                .commit();
    }


    /**
     * 显示"添加日程"弹出菜单
     * @param view
     */
    @SuppressLint("RestrictedApi")
    private void showAddMenu(View view) {
        PopupMenu popupMenu=new PopupMenu(context,view);
        popupMenu.getMenuInflater().inflate(R.menu.mobile_campus_schedule_menu,  popupMenu.getMenu());

        MenuItem meetingItem = popupMenu.getMenu().findItem(R.id.meeting);
        MenuItem courseItem = popupMenu.getMenu().findItem(R.id.course);
        //HJJGC 不显示添加课程
        if ("HJJGC".equals(EnvironmentSwitcher.getInstance().getSchoolId())) {
            courseItem.setVisible(false);
        }
        // The meeting entry's visibility follows canCreateMeeting, which comes from the intent.
        if (canCreateMeeting) {
            meetingItem.setVisible(true);
        } else {
            meetingItem.setVisible(false);
        }

        //通过反射让菜单显示图标
        try {
            // Reads the popup's private mPopup field to force icons. If the field is missing or
            // inaccessible, the error is only logged and the menu opens without icons.
            Field mFieldPopup=popupMenu.getClass().getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(popupMenu);
            mPopup.setForceShowIcon(true);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // All three entries use request code 3417, which onActivityResult checks. Course
                // and event also log and report an action, while meeting does not.
                int itemId = item.getItemId();
                if (itemId == R.id.course) {
                    ActionLogger.log(context, "add_course");
                    StatReporter.report("add_course");
                    startActivityForResultByName(ScheduleMainActivity.this, RouteConstants.ADD_COURSE, null, 3417);
                } else if (itemId == R.id.event) {
                    ActionLogger.log(context, "add_schedule");
                    StatReporter.report("add_schedule");
                    startActivityForResultByName(ScheduleMainActivity.this, RouteConstants.ADD_SCHEDULE, null, 3417);
                } else if (itemId == R.id.meeting) {
                    startActivityForResultByName(ScheduleMainActivity.this, RouteConstants.ADD_MEETING, null, 3417);
                }

                // Returning true marks every click as handled, including unknown item ids.
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
    }

    private void bindViews() {
        dateTextView = (TextView) findViewById(R.id.schedule_date_tv);
        todayTextView = (TextView) findViewById(R.id.schedule_today_tv);
        weekTextView = (TextView) findViewById(R.id.schedule_week_tv);

        calendarView = (CalendarView) findViewById(R.id.calendarView);
        calendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);

        // The week pager is looked up inside calendarView by its vp_week id.
        weekViewPager = (WeekViewPager) calendarView.findViewById(R.id.vp_week);
        // Waits for the first layout so the guide target has a size. The listener removes itself
        // so it runs once, then checks ScheduleGuideHelper after 300 ms.
        weekViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                weekViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                weekViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(ScheduleGuideHelper.shouldShowGuide()) {
                            showGuide(weekViewPager);
                        }
                    }
                },300);

            }
        });
        //SDGY 的周从周一开始
        boolean equals = "SDGY".equals(EnvironmentSwitcher.getInstance().getSchoolId());
        if(equals) {
            calendarView.setWeekStarWithMon();
        }
    }

    /**
     * 设置监听
     */
    @Override
    public void initListener() {
        //周视图翻页监听,修改时间
        weekViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // The header shows the stored year and month, not the month of the newly shown week,
            // and the weekday text is cleared.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                dateTextView.setText(currentYear + "年" + currentMonth + "月");
                todayTextView.setText("");
            }
        });
        //日历月份切换监听
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Stores the new month and reloads it, so the calendar marks always follow the
                // visible month.
                currentYear = year;
                currentMonth = month;
                dateTextView.setText(year + "年" + month + "月");
                todayTextView.setText("");
                // Sends an unpadded month, e.g. "2024-3". initViews and reloadSchedules send
                // "2024-03".
                loadSchedules(String.valueOf(currentYear)+ "-" + String.valueOf(currentMonth));
            }
        });
        //日历年份修改监听
        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
                // Only the year changes here; currentMonth is kept and nothing is reloaded.
                currentYear = year;
                dateTextView.setText(year + "年");
                todayTextView.setText("");
            }
        });

        //日历卡片选中监听
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only the year is stored on selection; currentMonth keeps the value from the last
                // month change.
                currentYear = calendar.getYear();
                todayTextView.setVisibility(View.VISIBLE);
                weekTextView.setVisibility(View.VISIBLE);
                dateTextView.setText(currentYear + "年" + calendar.getMonth() + "月" + calendar.getDay()+"日");

                todayTextView.setText("星期"+ ScheduleUtils.getWeekName(calendar.getWeek()));
                //读取日程表
                String selectedDateStr = String.valueOf(calendar.getYear())
                        +"-"+String.valueOf(calendar.getMonth())
                        +"-"+String.valueOf(calendar.getDay());
                try {
                    // Uses the same normalization as onScheduleLoaded, so the lookup key matches
                    // rq.
                    String selectedDate = DateUtil.dateFormat.format(DateUtil.dateFormat.parse(selectedDateStr));

                    List<ScheduleItem.DetailBean> scheduleItemList = scheduleMap.get(selectedDate);
                    scheduleListFragment.showSchedules(scheduleItemList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the calendar is collapsed, the year selector opens and the header and
                // labels stay unchanged.
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(currentYear);
                    return;
                }
                calendarView.showYearSelectLayout(currentYear);
                dateTextView.setText(currentYear + "年" );
                todayTextView.setVisibility(View.GONE);
                weekTextView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initViews() {
        // The order matters: the repository and views must exist, and the fragment object must be
        // created, before the first request's callbacks arrive.
        scheduleRepository = new ScheduleRepository();

        bindViews();
        initFragment();

        // Gives a zero-padded month, for example "2024-03".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        String month = DateUtil.formatCurrent(dateFormat);
        loadSchedules(month);

    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The extra is missing when the caller does not restrict meetings, so the default is true.
        canCreateMeeting = intent.getBooleanExtra("canCreateMeeting", true);
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void reloadSchedules() {
        // For example, 2024 and 3 give "2024-3", normalized to "2024-03".
        String month = String.valueOf(currentYear)+ "-" +  String.valueOf(currentMonth);
        SimpleDateFormat dateFormat;
        try {
            dateFormat = new SimpleDateFormat("yyyy-MM");
            // Parses and formats with the same pattern to pad the month. A ParseException is only
            // logged and nothing is reloaded.
            String loadMonth = dateFormat.format(dateFormat.parse(month));
            loadSchedules(loadMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_schedule_activity_schedule;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches reload and set RESULT_OK. Any result arriving while the list fragment is
        // attached, not only 3417 with OK, refreshes the month and reports OK to this activity's
        // caller.
        if (requestCode == 3417 && resultCode == RESULT_OK) {
            reloadSchedules();
            setResult(Activity.RESULT_OK);
        } else if (scheduleListFragment != null && scheduleListFragment.isAdded()) {
            reloadSchedules();
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before initViews ran.
        if (scheduleRepository != null) {
            // Releases the repository created in initViews.
            scheduleRepository.release();
        }
        super.onDestroy();
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("今日日程");
        // The add icon on the right of the toolbar opens the add menu anchored to itself.
        helper.setRightIcon(R.mipmap.mobile_campus_schedule_add_schedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMenu(v);
            }
        });
    }
}
