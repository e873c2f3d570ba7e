/*
 * Shows the meeting plans for one week of the term in a list under a swipeable week calendar.
 * initViews builds the calendar and list and then starts a chain of requests: loadCurrentDay
 * fetches the server's current day, then loadTermParams fetches the term parameters, computes the
 * current week and loads that week's plans with offset 0. Swiping the calendar to another page
 * turns the page into a 1-based week number and an offset from serverWeek, then reloads the list.
 * Tapping a row opens the meeting detail route, and onDestroyView releases the plan repository.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.adapter.MeetingWeekPlanAdapter;
import com.pelnevel.android.lyyd.meeting.entity.CurrentDay;
import com.pelnevel.android.lyyd.meeting.entity.WeekPlan;
import com.pelnevel.android.lyyd.meeting.repository.MeetingDataRepository;
import com.pelnevel.android.lyyd.meeting.repository.TermRepository;
import com.pelnevel.android.lyyd.meeting.util.MeetingDateUtils;
import com.pelnevel.android.lyyd.meeting.widget.WeekCalendarWidget;
import com.pelnevel.android.lyyd.report.baseapp.common.mvp.model.timetable.term.TermWeekCalculator;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 会议模块：会议周计划
 */
public class MeetingWeekPlanFragment extends BaseFragment {
    private FrameLayout weekViewContainer;
    private WeekCalendarWidget calendarWidget;
    private MultiStateView stateView;
    private ListView listView;
    private MeetingWeekPlanAdapter adapter;
    private MeetingDataRepository weekPlanPresenter;
    private TermRepository termPresenter;

    /**
     * 1-based, while calendar pages are 0-based, so page index = currentWeek - 1.
     */
    private int currentWeek = 1;//表示被选择的周次，也是消息列表的周次
    /**
     * The server expects a week relative to serverWeek, not an absolute week; e.g. serverWeek 5
     * and page index 6 give currentWeek 7 and offset 2, sent as "2".
     */
    private int weekOffset = 0;//处理当前周次与服务端比较后获得的间隔，作为参数传入到数据加载的方法中
    /**
     * Set first from the server's CurrentDay.week and then replaced by the week computed from the
     * term parameters; every later offset is measured from it.
     */
    private int serverWeek = 0;
    /**
     * Stays "" if the server returns no current day; passed on to the calendar together with the
     * term parameters.
     */
    private String currentDate = "";

    public static MeetingWeekPlanFragment newInstance() {
        MeetingWeekPlanFragment fragment = new MeetingWeekPlanFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public boolean shouldRetainState(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_fragment_week_plan;
    }

    @Override
    public void initViews() {
        String currentSelectDate = MeetingDateUtils.formatDate(new Date(), "");
        weekViewContainer = (FrameLayout) findView(R.id.weekView);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        listView = (ListView) findView(R.id.common_rl_lv);
        calendarWidget = new WeekCalendarWidget(activity, weekViewContainer);
        // The device date is shown until loadCurrentDay replaces it with the server's date.
        calendarWidget.setCurrentDate(currentSelectDate);
        adapter = new MeetingWeekPlanAdapter();
        listView.setAdapter(adapter);
        weekPlanPresenter = new MeetingDataRepository();
        termPresenter = new TermRepository();
        // Must run after calendarWidget and termPresenter are assigned, because the callbacks in
        // the chain use both.
        loadCurrentDay();
    }

    /**
     * 获取当前天的信息
     */
    private void loadCurrentDay() {
        termPresenter.getCurrentDay(new EntityCallback<CurrentDay>(CurrentDay.class) {

            @Override
            public void onSuccess(String flag, String msg, String allMsg, CurrentDay currentDay, Object organizData) {
                if(currentDay != null) {
                    MeetingWeekPlanFragment.this.currentDay = currentDay;
                    serverWeek = MeetingWeekPlanFragment.this.currentDay.week;
                    currentDate = MeetingWeekPlanFragment.this.currentDay.date;
                    calendarWidget.setCurrentDate(currentDate);
                    calendarWidget.setCurrentWeek(serverWeek);
                }
                // Runs whether or not a current day came back, so a null day still leads to the
                // term parameters and a list load.
                loadTermParams();
            }
        }).request();
    }

    /**
     * Only written here; it holds the last day the server returned.
     */
    private CurrentDay currentDay;

    /**
     * 调用接口
     */
    private void loadTermParams() {
        termPresenter.getTermParams(new EntityCallback<String>(String.class) {
            @Override
            public void onSuccess(String flag, String msg, String allMsg, String termparamsStr, Object organizData) {
                TermParamsEntity termParams = null;
                // A parse failure, or an exception from setTermParams, leaves termParams null and
                // ends here. No week plan is loaded and the state view shows the error state.
                try {
                    termParams = JsonUtils.fromJson(termparamsStr, TermParamsEntity.class);
                    calendarWidget.setTermParams(termParams,currentDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    termParams = null;
                }
                if (termParams == null) {
                    MeetingWeekPlanFragment.this.showErrorState(stateView);
                    return;
                }
                // The week is computed from the device clock and overrides the week the server
                // reported in loadCurrentDay.
                currentWeek = TermWeekCalculator.getCurrentWeek(termParams, new java.util.Date());
                Log.e("计算出来的当前周",currentWeek+"");
                serverWeek = currentWeek;
                weekOffset = 0;
                calendarWidget.setCurrentWeek(serverWeek);
                // Offset 0 asks for the plans of the current week.
                loadWeekPlans(String.valueOf(weekOffset));
                // Moving the pager here may call onPageSelected, but currentWeek already equals
                // position + 1, so no second load starts.
                calendarWidget.setCurrentItem(currentWeek-1);
            }
        }).send();
    }

    /**
     * 数据加载。如果没有数据、断网等情况，会显示相应的占位视图
     */
    private void loadWeekPlans(String week) {
        // onSuccess fills the adapter, then onFinish picks content or the empty page from the
        // adapter count. onFailure only shows a toast and leaves the state view as it was.
        ListRequestCallback<WeekPlan> callback = new ListRequestCallback<WeekPlan>(WeekPlan.class) {

            @Override
            public void onFinish(Object organizData) {
                if (adapter.getCount() > 0) {
                    MeetingWeekPlanFragment.this.showContent(stateView);
                } else {
                    MeetingWeekPlanFragment.this.showPage(stateView, CampusPage.EMPTY_MEETING);
                }
            }

            // A request error replaces the list area with the error page.
            public void onError(Object organizData) {
                MeetingWeekPlanFragment.this.showErrorState(stateView);
            }

            @Override
            public void onFailure(String flag, String msg, String allMsg, Object organizData) {
                MeetingWeekPlanFragment.this.showToast(msg);
            }

            @Override
            public void onSuccess(String flag, String msg, String allMsg, ArrayList<WeekPlan> listData, Object organizData) {
                // The adapter's list is replaced, not appended to, so a swipe shows only the
                // selected week.
                adapter.setData(listData);
            }
        };
        // The argument is the week offset as a string, not the week number.
        weekPlanPresenter.getWeekPlans(callback).load(week);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The detail route receives the row's XLH value under the key "xlh".
                bundle.putString("xlh", adapter.getItem(position).XLH);
                MeetingWeekPlanFragment.this.navigateTo(MeetingWeekPlanFragment.this.activity, RouteConstants.MEETING_DETAIL, bundle);
            }
        });
        calendarWidget.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //页面切换时，当前周与选择的周相等，不需要再切换
                if (currentWeek != position + 1) {
                    // E.g. a swipe to page 2 with serverWeek 4 gives currentWeek 3 and offset -1,
                    // meaning the previous week.
                    currentWeek=position+1;
                    weekOffset = currentWeek - serverWeek;
                    loadWeekPlans(String.valueOf(weekOffset));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the plan repository together with the views its callbacks update.
        weekPlanPresenter.release();
    }
}
