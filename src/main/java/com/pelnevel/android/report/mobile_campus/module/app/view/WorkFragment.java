/*
 * Builds the work tab: a TabLayout bound to a ViewPager whose pages come from FragmentFactory,
 * with a back button and a search button in the title bar. initViews finds the views and styles
 * the status bar, back arrow and tab text. It then puts the work title into titles and calls
 * setupPages, which creates the page, the PageAdapter and the tab binding. Tab and page changes
 * toggle the two buttons, and tab events are also passed to any listener set through
 * setOnTabSelectedListener. currentPage is shared by the tab listener, the search button and the
 * loaded-data callback, so setupPages must set it before any of them runs.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserRoleHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.api.FragmentFactory;
import com.pelnevel.android.report.mobile_campus.module.api.model.AppListModel;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.PageAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.view.callback.AppPageCallback;
import com.pelnevel.android.report.mobile_campus.module.main.view.callback.MainAppPageCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作页
 */
public class WorkFragment extends BaseFragment {
    private MultiStateView stateView;
    private String title;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;
    private ImageView searchButton;
    /**
     * Outside listener set through setOnTabSelectedListener. Each tab event is passed on to it
     * when it is not null.
     */
    private TabLayout.OnTabSelectedListener tabListener;

    /**
     * Set only through newInstance, and handed to each page that FragmentFactory creates in
     * setupPages.
     */
    private AppPageCallback parentCallback;
    private MarketFragment marketFragment;
    private PageAdapter pagerAdapter;
    /**
     * Tab titles and their pages, given together to PageAdapter. initViews adds the work title
     * before setupPages runs.
     */
    private List<String> titles = new ArrayList();
    private List<Fragment> fragments = new ArrayList<>();
    private AppListModel listModel;
    /**
     * The page whose app list drives the search button. setupPages sets it to the last page it
     * creates.
     */
    private AppFragment currentPage;

    private int selectedIndex = 1;


    /**
     * 初始化页面数据
     */
    private void setupPages() {
        // initViews has already added one title, so the usual path is the single-title branch,
        // which makes one page from titles.get(0). The empty branch adds the title itself. With
        // several titles, pages are made only for titles equal to 应用.
        if (titles.isEmpty()) {
            titles.add(title);
            currentPage = (AppFragment) FragmentFactory.create(title, parentCallback);
            fragments.add(currentPage);
        } else if (1 == titles.size()) {
            currentPage = (AppFragment) FragmentFactory.create(titles.get(0), parentCallback);
            fragments.add(currentPage);
        } else {
            for (String apptitle : titles) {
                if (apptitle.equals("应用")) {
                    currentPage = (AppFragment) FragmentFactory.create(apptitle, parentCallback);
                    fragments.add(currentPage);
                }
            }
        }
        // Pages live in the child fragment manager. setupWithViewPager then makes one tab per
        // adapter page, and tab 0 is selected so the first page shows first.
        pagerAdapter = new PageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
        // When the page has loaded its apps, it reports whether the search button should be shown.
        currentPage.setListener(new AppFragment.OnAppListLoadedListener() {
            @Override
            public void onDataLoaded(boolean shouldShowManagerBtn) {
                if (shouldShowManagerBtn) {
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                }
            }
        });
        // When UserRoleHelper returns false, the selection underline is hidden by giving it zero
        // height.
        if (UserRoleHelper.shouldShowTabIndicator()) {
            showTabIndicator();
        } else {
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
    }

    private void showTabIndicator() {
    }

    public static WorkFragment newInstance(MainAppPageCallback callback) {
        WorkFragment frgment = new WorkFragment();
        //实例化传参进来的Bundle
        Bundle args = new Bundle();

        frgment.setArguments(args);
        frgment.parentCallback = callback;
        return frgment;
    }

    /**
     * 注册事件
     */
    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tabListener != null) {
                    tabListener.onTabReselected(tab);
                }
            }

            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Tab 0 hides the back button and shows search only if the current page has many
                // apps. Any other tab shows back and hides search. The pager is then moved to the
                // tab before the outside listener hears of the change.
                if (tab.getPosition() == 0) {
                    backButton.setVisibility(View.GONE);
                    if (currentPage.hasManyApps()) {
                        searchButton.setVisibility(View.VISIBLE);
                    } else {
                        searchButton.setVisibility(View.GONE);
                    }
                } else {
                    backButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                }
                viewPager.setCurrentItem(tab.getPosition());
                if (tabListener != null) {
                    tabListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tabListener != null) {
                    tabListener.onTabUnselected(tab);
                }
            }
        });

        // Keeps the back button in step with the page shown: hidden on page 0 and visible on any
        // other page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    backButton.setVisibility(View.GONE);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            /**
             * 游览器界面返回
             */
            @Override
            public void onClick(View v) {
                if (null != marketFragment) {
                    marketFragment.goBackIfPossible();
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the APP_SEARCH route with the current page's app list passed as a
                // Serializable under the key "data".
                Bundle args = new Bundle();
                args.putSerializable("data", currentPage.getAppInfoList());
                navigateTo(activity, RouteConstants.APP_SEARCH, args);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_work;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        // The status bar colour is changed only on API 23 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                activity.getWindow().setStatusBarColor(getResources().getColor(R.color.mobile_campus_title_color));
            }
        }
        stateView = (MultiStateView) findView(R.id.work_multi_state_view);
        tabLayout = (TabLayout) findView(R.id.title_tablayout);
        backButton = (ImageView) findView(R.id.img);
        searchButton = (ImageView) findView(R.id.imgSearch);
        Drawable backDrawable = ContextCompat.getDrawable(activity, R.mipmap.arrow_left_blue_desk_widget);
        // The back arrow is tinted with the indicator colour before it is set on the button.
        DrawableCompat.setTint(backDrawable, ContextCompat.getColor(activity, R.color.mobile_campus_indicator_color));
        backButton.setImageDrawable(backDrawable);
        int textColor = getResources().getColor(R.color.mobile_campus_title_text_color);
        // Normal and selected tab text get the same colour, so a tab's label does not change
        // colour when it is selected.
        tabLayout.setTabTextColors(textColor, textColor);
        listModel = new AppListModel();
        title = getResources().getString(R.string.mobile_campus_work);
        viewPager = (ViewPager) findView(R.id.fragments);
        titles.add(title);
        setupPages();
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is passed to every page the adapter holds, skipping null entries, so each
        // page must check requestCode itself. Nothing happens before setupPages has created the
        // adapter.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getFragment(i) != null) {
                    pagerAdapter.getFragment(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean shouldInitOnCreate(Bundle savedInstanceState) {
        return true;
    }


}
