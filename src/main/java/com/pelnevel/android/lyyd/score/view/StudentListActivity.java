/*
 * Lists each class's students on tabbed pages, scoped by the "PARAMS" extra, which is sent both
 * with the class-list request and to the search page. parseIntent stores the extra. initViews
 * connects a ClassPagerAdapter to the ViewPager and TabLayout, then loadClasses requests the class
 * list from HistoryRecordManager. On success, showClassTabs turns each class into a
 * StudentListFragment page and gives every tab a custom title view. Tapping the search field opens
 * student search with the same PARAMS.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.ClassPagerAdapter;
import com.pelnevel.android.lyyd.score.entity.ClassAndId;
import com.pelnevel.android.lyyd.score.entity.ScoreFragment;
import com.pelnevel.android.lyyd.score.service.HistoryRecordManager;

import java.util.ArrayList;

public class StudentListActivity extends BaseActivityEx {
    /**
     * Never null after parseIntent: a missing or empty extra becomes "".
     */
    private String queryParam;

    private HistoryRecordManager studentService;
    private ClassPagerAdapter pagerAdapter;

    private TextView searchView;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_activity_student_list;
    }

    @Override
    public void initViews() {
        searchView = (TextView) findView(R.id.student_list_search);
        viewPager = (ViewPager) findView(R.id.student_list_pager);
        tabLayout = (TabLayout) findView(R.id.student_list_tabs);

        pagerAdapter = new ClassPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs are driven by the adapter's page titles. This is why showClassTabs reads the
        // tabs only after it calls setFragments.
        tabLayout.setupWithViewPager(viewPager);

        studentService = new HistoryRecordManager();
        loadClasses();
    }

    private void loadClasses() {
        // Only success is handled; on failure the pager stays empty.
        studentService.setClassListCallback(new ListRequestCallback<ClassAndId>(ClassAndId.class) {
            @Override
            public void onSuccess(String url, String errcode, String msg, ArrayList<ClassAndId> entityList, Object tag) {
                showClassTabs(entityList);
            }
        }).getClassList(queryParam);
    }

    @Override
    public void initToolbar(ToolbarHelper tbHelper) {
        super.initToolbar(tbHelper);
        tbHelper.setTitle("学生成绩单");
    }

    @Override
    public void initListener() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("PARAMS", queryParam);
                // Forwards the same scope string so the search is limited the same way as the
                // class list.
                navigateTo(context, RouteConstants.SCORE_STUDENT_SEARCH, bundle);
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        queryParam = intent.getStringExtra("PARAMS");
        if (TextUtils.isEmpty(queryParam)) {
            queryParam = "";
        }
        return true;
    }

    /**
     * Inflated without a parent, so the layout root's own layout params are not applied. The title
     * goes into a CheckedTextView, whose look follows the selected state.
     */
    public View createTabView(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_score_item_tab_view, null);
        CheckedTextView mTitleText = view.findViewById(R.id.item_tab_title);
        mTitleText.setText(title);
        return view;
    }

    // 展示班级数据
    public void showClassTabs(ArrayList<ClassAndId> classAndIdList) {
        ArrayList<ScoreFragment> fragmentList = new ArrayList<>();
        for (ClassAndId classAndId : classAndIdList) {
            ScoreFragment scoreFragment = new ScoreFragment();
            scoreFragment.className = classAndId.clazz;
            scoreFragment.bjid = classAndId.code;
            scoreFragment.fragment = StudentListFragment.newInstance(scoreFragment.bjid);
            fragmentList.add(scoreFragment);
        }
        pagerAdapter.setFragments(fragmentList);
        //转为自定义view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(pagerAdapter.getPageTitle(i).toString()));
            }
        }
        // The custom views do not pick up the tab's initial selection, so the first tab's view is
        // marked selected by hand.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null && tab.getCustomView() != null) {
            tab.getCustomView().setSelected(true);
        }
    }
}
