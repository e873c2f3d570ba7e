/*
 * initViews makes the ReadingApi and calls loadHome, whose first successful answer builds the
 * three tabs around the current borrowings. The borrowedFragment field stays null until then, so
 * it also marks whether the tabs exist. Each later answer is asked for from onActivityResult after
 * a started screen returns, and it goes only into the first tab through updateData. The pager
 * adapter may get back a fragment the FragmentManager restored instead of the one built here, so
 * it repoints the field and refreshes reach the tab on screen.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.api.ReadingApi;
import com.pelnevel.android.report.mobile_campus.reading.entity.HomePageData;

import java.util.ArrayList;

/**
 * The library (RouteConstants.READING_MAIN): the user's current borrowings, collection and borrow
 * history in three tabs, and the search. A screen opened from here that returns reloads the tabs.
 */
public class MobileCampusReadingMainActivity extends BaseReadingBTActivity {
    private static final String[] TAB_TITLES = {"当前借阅", "我的收藏", "历史借阅"};
    /**
     * Request code for the search screen; onActivityResult doesn't look at it, so any returning
     * screen triggers the same reload.
     */
    private static final int REQUEST_SEARCH = 120;

    private MultiStateView stateView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ReadingApi api;
    /**
     * Null before the first successful load; while it is null, loadHome shows the loading and
     * error pages and onActivityResult ignores results.
     */
    private BorrowedBooksFragment borrowedFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_reading_activity_main;
    }

    @Override
    public String getPageName() {
        return "图书馆";
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("图书馆");
        helper.setRightText("搜索").setOnClickListener(v ->
                startActivityForResult(new Intent(context, MobileCampusReadingSearchActivity.class), REQUEST_SEARCH));
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        tabLayout = findView(R.id.tabLayout);
        viewPager = findView(R.id.viewPager);
        api = new ReadingApi();
        loadHome();
    }

    /** Loads the current borrowings; the first answer builds the tabs, later ones refresh the first tab. */
    private void loadHome() {
        api.getHomePageData(new EntityCallback<HomePageData>(HomePageData.class) {
            @Override
            public void onStart(Object tag) {
                // A refresh keeps the tabs on screen instead of covering them with the loading
                // page.
                if (borrowedFragment == null) showLoading(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // Only the first load swaps in the error page, with the code; a failed refresh
                // leaves the old list and just shows the toast.
                if (borrowedFragment == null) showPage(stateView, Page.NETWORK_ERROR.extra(code));
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String data, HomePageData home, Object tag) {
                if (borrowedFragment == null) {
                    showTabs(home.currentBorrow);
                } else if (borrowedFragment.getView() != null) {
                    borrowedFragment.updateData(home.currentBorrow);
                }
                showContent(stateView);
            }
        });
    }

    private void showTabs(ArrayList<HomePageData.CurrentBorrowBean> borrowed) {
        borrowedFragment = BorrowedBooksFragment.newInstance(borrowed);
        Fragment[] fragments = {borrowedFragment, CollectingFragment.newInstance(), HistoryFragment.newInstance()};
        // A limit of 2 keeps all three pages alive, so the first tab keeps its view for refreshes
        // and each fragment is there when results are forwarded.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // After the activity is recreated, the FragmentManager returns its restored
                // fragment for position 0 and getItem isn't asked. The field is repointed to that
                // fragment, which is given this load's list if its view exists.
                if (position == 0 && item != borrowedFragment) {
                    borrowedFragment = (BorrowedBooksFragment) item;
                    if (borrowedFragment.getView() != null) borrowedFragment.updateData(borrowed);
                }
                return item;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    /** The detail and search screens start from here; whatever they changed, the tabs reload. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (borrowedFragment == null) return;
        // Every fragment the manager holds gets every result, whatever the request code, before
        // the first tab reloads.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        loadHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the api's requests when the screen is destroyed.
        api.cancel();
    }
}
