/*
 * Loads the last and current semesters from ScoreService and shows one ScoreMainFragment per
 * usable semester under a TabLayout. initViews creates the lists and the service, styles the tabs
 * and calls loadSemesters. The success callback fills semesterTitles and semesterFragments in
 * matching order, builds the tabs, and shows the first fragment. showSemesterFragment hides every
 * fragment the manager holds, then shows or adds the requested one by tag, so fragments survive
 * tab switches. Each fragment's select listener opens the student list with the collected semester
 * keys.
 */
package com.pelnevel.android.lyyd.score.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.ScoreTabEntity;
import com.pelnevel.android.lyyd.score.service.ScoreService;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩报表
 */
public class ScoreMainActivity extends BaseActivityEx {
    private TabLayout tabLayout;
    private ScoreService scoreService;

    //两个学期的Fragment
    private List<ScoreMainFragment> semesterFragments;
    //两个学期的标题
    private List<String> semesterTitles;

    private MultiStateView stateView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_activity_score_main;
    }

    @Override
    public void initViews() {
        semesterFragments = new ArrayList<>();
        semesterTitles = new ArrayList<>();

        scoreService = new ScoreService();
        tabLayout = (TabLayout) findView(R.id.mTabLayout);
        stateView = findViewById(R.id.file_manager_app_state);

        int titleNormalColor = getResources().getColor(R.color.common_color_1);
        // Normal and selected text share one color, so only the indicator marks the selected tab.
        tabLayout.setTabTextColors(titleNormalColor, titleNormalColor);

        int titleSelectedColor = getResources().getColor(R.color.mobile_campus_main_item_bg_blue);
        tabLayout.setSelectedTabIndicatorColor(titleSelectedColor);

        loadSemesters();
    }

    //加载学期信息
    private void loadSemesters() {
        LoadingDialogUtil.show(context, false);
        scoreService.setSemesterCallback(new NetCallback<ScoreTabEntity>(ScoreTabEntity.class) {
            @Override
            public void onFinish(Object tag) {
                // Closes the loading dialog that loadSemesters opened before sending the request.
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(String url, String errcode, String msg, Object tag) {
                showEmpty(stateView);
            }

            @Override
            public void onSuccess(String url, String errcode, String msg, ScoreTabEntity scoreTabEntity, Object tag) {
                if (scoreTabEntity == null) {
                    showEmpty(stateView);
                    return;
                }

                // Collects "XN_XQ" pairs joined by a comma. For example, last semester a/1 and
                // current semester b/2 give "a_1,b_2".
                StringBuilder semesterKeys = new StringBuilder();
                ScoreTabEntity.LastSemesterBean lastSemester = scoreTabEntity.lastSemester;
                // A semester is used only when both XN and XQ are non-empty. Otherwise no title,
                // fragment or key is added, which keeps the two lists aligned.
                if (lastSemester != null && !TextUtils.isEmpty(lastSemester.XN) && !TextUtils.isEmpty(lastSemester.XQ)) {
                    semesterTitles.add("上学期");
                    semesterFragments.add(ScoreMainFragment.newInstance(lastSemester.XN, lastSemester.XQ));

                    semesterKeys.append(scoreTabEntity.lastSemester.XN);
                    semesterKeys.append("_");
                    semesterKeys.append(scoreTabEntity.lastSemester.XQ);
                }

                ScoreTabEntity.NowSemesterBean nowSemester = scoreTabEntity.nowSemester;
                if (nowSemester != null && !TextUtils.isEmpty(nowSemester.XN) && !TextUtils.isEmpty(nowSemester.XQ)) {
                    semesterTitles.add("本学期");
                    semesterFragments.add(ScoreMainFragment.newInstance(nowSemester.XN, nowSemester.XQ));

                    semesterKeys.append(",");
                    semesterKeys.append(scoreTabEntity.nowSemester.XN);
                    semesterKeys.append("_");
                    semesterKeys.append(scoreTabEntity.nowSemester.XQ);
                }

                // Tabs are created before the selection listener exists, so the initial selection
                // of tab 0 triggers no callback.
                setupTabs();
                if (semesterFragments.size() > 0) {
                    for (ScoreMainFragment fragment : semesterFragments) {
                        // Every fragment gets the same keys string, so a selection in either
                        // semester opens the student list with both semesters. The StringBuilder
                        // is read at click time, after it has been fully built.
                        fragment.setSelectListener(new ScoreMainFragment.ScoreSelectListener() {
                            @Override
                            public void onSelect() {
                                Bundle bundle = new Bundle();
                                bundle.putString("PARAMS", semesterKeys.toString());
                                navigateTo(context, RouteConstants.SCORE_STUDENT_LIST, bundle);
                            }
                        });
                    }
                    // The first fragment must be shown here explicitly, because the tab listener
                    // missed the initial selection.
                    showSemesterFragment(semesterFragments.get(0), semesterFragments.get(0).getFragmentKey());
                }

                // With one tab or none there is nothing to switch between, so the indicator is
                // hidden.
                if (semesterTitles.size() <= 1) {
                    tabLayout.setSelectedTabIndicatorHeight(0);
                }

                if (semesterTitles.size() == 0) {
                    showEmpty(stateView);
                } else {
                    showContent(stateView);
                }
            }
        }).getSemesters();
    }

    /**
     * Each call appends tabs and registers another listener. It relies on loadSemesters running
     * once, from initViews.
     */
    private void setupTabs() {
        //添加Tab
        for (String title : semesterTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        //添加切换
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Handles only positions 0 and 1, matching the at most two semesters the callback
                // can add.
                if (tab.getPosition() == 0) {
                    showSemesterFragment(semesterFragments.get(0), semesterFragments.get(0).getFragmentKey());
                } else if (tab.getPosition() == 1) {
                    showSemesterFragment(semesterFragments.get(1), semesterFragments.get(1).getFragmentKey());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //显示指定的学期Fragment
    private void showSemesterFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        //先隐藏所有的
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment item : fragments) {
                ft.hide(item);
            }
        }
        //再显示当前对应的Fragment
        Fragment target = fragmentManager.findFragmentByTag(tag);
        if (target != null) {
            ft.show(target);
        } else {
            ft.add(R.id.fl_container, fragment, tag);
            ft.show(fragment);
        }
        // The hides and the show are committed together in one transaction, so the switch happens
        // as one step.
        ft.commit();
    }

    @Override
    public void initToolbar(ToolbarHelper tbHelper) {
        super.initToolbar(tbHelper);
        tbHelper.setTitle("成绩报表");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }
}
