/*
 * Opens the attendance home screen and asks the server whether the current account is a leader,
 * then fills a ViewPager with one or two pages. A leader gets the personal record page and the
 * department page under a visible tab strip with dividers and wide tab margins. Anyone else, and
 * any failed request, gets only the personal record page with the tabs hidden. The fragment list
 * is filled only inside the callback, so the pager has no adapter until the response arrives.
 * MainPagerAdapter serves pages from that list and takes tab titles from the titles array by
 * position.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceIsBoss;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.indicator.util.DensityUtil;

import feature.attendance.core.app.module.repository.AttendanceRepository;

import java.util.ArrayList;

/**
 * 考勤主页（根据账号判断显示教师页面还是领导页面）
 */
public class AttendanceMainActivity extends BaseActivityEx {

    /**
     * getPageTitle indexes this array by position, so the page count may not exceed its two
     * entries. Index 0 is the personal record tab and index 1 the department statistics tab.
     */
    private static final String[] titles = new String[]{"个人考勤记录", "院系月份统计"};

    @Override
    protected int getLayoutId() {
        return com.pelnevel.android.lyyd.inspection.R.layout.attendance_activity_main;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("考勤月历");
    }

    private AttendanceRepository repository;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    @Override
    public void initViews() {
        tabLayout= (TabLayout) findView(R.id.tabLayout);
        viewPager= (ViewPager) findView(R.id.viewPager);
        repository=new AttendanceRepository();
        // The pager is built only when loadAttendanceType's callback runs.
        loadAttendanceType();
    }

    private ArrayList<Fragment> fragments =new ArrayList<>();
    private void loadAttendanceType(){
        EntityCallback<AttendanceIsBoss> callback=new EntityCallback<AttendanceIsBoss>(AttendanceIsBoss.class) {
            @Override
            public void onSuccess(String reqCode, String resultDesc, String data, AttendanceIsBoss entity, Object cusObj) {
                // Only the exact string "1" selects the two-page leader layout; any other value
                // takes the single-page branch.
                if(entity.isBoss.equals("1")){//领导
                    //第一个页面
                    fragments.add(AttendanceRecordFragment.createInstance());
                    //第二个页面
                    fragments.add(AttendanceLeaderFragment.newInstance());
                    // setupWithViewPager runs before setAdapter. TabLayout listens for the adapter
                    // being set and builds its tabs at that point, so the margin loop below
                    // already sees both tabs.
                    tabLayout.setupWithViewPager(viewPager);
                    // The TabLayout's first child is its tab strip. When it is a LinearLayout, it
                    // gets a 1x1 px gray divider between tabs, with 10 px divider padding.
                    View child = tabLayout.getChildAt(0);
                    if (child instanceof LinearLayout) {
                        LinearLayout ll = (LinearLayout) child;
                        ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(Color.parseColor("#CECECE"));
                        drawable.setSize(1, 1);
                        ll.setDividerPadding(10);
                        ll.setDividerDrawable(drawable);
                    }
                    MainPagerAdapter adapter=new MainPagerAdapter(getSupportFragmentManager());
                    adapter.setFragments(fragments);
                    viewPager.setAdapter(adapter);

                    // Each tab view in the strip gets 48 dp left and right margins. With two tabs
                    // that is 96 dp of horizontal margin per tab, and requestLayout re-measures
                    // the strip.
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        ViewGroup vgTab = (ViewGroup) tabLayout.getChildAt(0);
                        ViewGroup.MarginLayoutParams mlp= (ViewGroup.MarginLayoutParams) vgTab.getChildAt(i).getLayoutParams();
                        mlp.setMargins(DensityUtil.dpToPx(48),0,DensityUtil.dpToPx(48),0);
                        tabLayout.requestLayout();

                    }

                }else{
                    // Non-leader: the tab strip is hidden and only the personal record page is
                    // added.
                    tabLayout.setVisibility(View.GONE);
                    fragments.add(AttendanceRecordFragment.createInstance());
                    //只有第一页
                    MainPagerAdapter adapter=new MainPagerAdapter(getSupportFragmentManager());
                    adapter.setFragments(fragments);
                    viewPager.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String reqCode, String msg, String errorCode, Object cusObj) {
                super.onFailure(reqCode, msg, errorCode, cusObj);
                // A failed request falls back to the same single page as a non-leader.
                tabLayout.setVisibility(View.GONE);
                fragments.add(AttendanceRecordFragment.createInstance());
                //只有第一页
                MainPagerAdapter adapter=new MainPagerAdapter(getSupportFragmentManager());
                adapter.setFragments(fragments);
                viewPager.setAdapter(adapter);
            }
        };
        // The callback is set on the repository before the request goes out.
        repository.setIsBossCallback(callback).requestIsBoss();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initListener() {

    }

    static class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the activity's fragments list by reference, not as a copy.
         */
        ArrayList<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the already-created fragment at that position.
            return fragments.get(position);
        }
        public void setFragments(ArrayList<Fragment> fragments){
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // With no pages there is no title; otherwise the position maps straight into titles.
            if(fragments == null || fragments.isEmpty()){
                return null;
            }
            return titles[position];
        }

    }

}
