/*
 * Builds a scrolling home screen from four separate network requests (banners, app groups,
 * headline news and articles), stacked as sections of one DelegateAdapter on a
 * VirtualLayoutManager. loadAll resets a shared counter and starts all four requests. Each success
 * callback stores its list in a field, and each onFinish calls onDataLoaded. Once that count
 * reaches four, onDataLoaded clears the adapter and rebuilds every section in a fixed order. Taps
 * on app grid items and news items go through onAppClicked, which drops rapid repeat taps before
 * recording a statistic and opening the app; article taps navigate to a detail route with the
 * article id.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.statistics.StatisticsRecorder;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.ui.click.FastClickChecker;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.BannerAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDXYBannerInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.yibanapi.service.DataService;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AppHeaderAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.widget.OnItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.yiban.adapter.AppGridAdapter;
import com.pelnevel.android.report.mobile_campus.module.yiban.adapter.NewsAdapter;
import com.pelnevel.android.report.mobile_campus.module.yiban.adapter.YiBanArticleAdapter;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanArticle;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanNews;

import java.util.ArrayList;
import java.util.List;

public class YiBanHomeFragment extends BaseFragment {

    private DataService dataService;

    private MultiStateView stateView;

    private PullToRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private DelegateAdapter delegateAdapter;

    /**
     * Number of requests that have finished in the current load cycle; loadAll sets it to 0 and
     * onDataLoaded rebuilds the list when it reaches 4.
     */
    private int pendingCount;

    /**
     * Each list is assigned only when a response has errorCode "0" and is non-empty, so null means
     * no usable data yet; loadAll does not reset these, so a section keeps its previous data when
     * a refresh brings nothing new for it.
     */
    private ArrayList<YDXYBannerInfo> banners;

    private ArrayList<YDAPPInfo> apps;

    private ArrayList<YiBanNews> news;

    private ArrayList<YiBanArticle> articles;

    /**
     * Adds a header plus an app grid for each group; a group with an empty DATA list is skipped
     * whole, so no header appears without items.
     */
    private void addAppSections(ArrayList<YDAPPInfo> apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }

        for (final YDAPPInfo appInfo : apps) {
            if (appInfo.DATA.isEmpty()) {
                continue;
            }

            AppHeaderAdapter headerAdapter = new AppHeaderAdapter();
            headerAdapter.setAppInfo(appInfo);
            delegateAdapter.addAdapter(headerAdapter);

            // The listener captures this group's appInfo, so pos indexes into that group's own
            // DATA list rather than a flattened list of all apps.
            addAppGrid(appInfo.DATA, new AppAdapter.AppItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    onAppClicked(appInfo.DATA.get(pos));
                }
            });
        }
    }

    private void addArticleSection(ArrayList<YiBanArticle> articles) {
        if (articles == null || articles.size() == 0) {
            return;
        }
        AppHeaderAdapter headerAdapter = new AppHeaderAdapter();
        // A bare YDAPPInfo carries only the section title in YYFL, which is all the header adapter
        // is given here.
        YDAPPInfo yiMiaoMiao = new YDAPPInfo();
        yiMiaoMiao.YYFL = "易瞄瞄";
        headerAdapter.setAppInfo(yiMiaoMiao);
        delegateAdapter.addAdapter(headerAdapter);

        YiBanArticleAdapter articleAdapter = new YiBanArticleAdapter(activity);
        articleAdapter.setData(articles);
        articleAdapter.setOnItemClickListener(new OnItemClickListener<YiBanArticle>() {
            @Override
            public void onItemClick(View v, YiBanArticle data, int pos) {
                if (FastClickChecker.isFastClick()) {
                    return;
                }

                // The "newsId" key is the same one YiMiaoMiaoDetailActivity reads in parseIntent.
                Bundle bundle = new Bundle();
                bundle.putString("newsId", data.news_id);

                navigateTo(activity, "/yiban/ymmDetail", bundle);
            }
        });
        delegateAdapter.addAdapter(articleAdapter);
    }

    private void addBannerSection(ArrayList<YDXYBannerInfo> banners) {
        if (banners == null || banners.size() == 0) {
            return;
        }

        BannerAdapter bannerAdapter = new BannerAdapter();
        bannerAdapter.setData(banners);
        delegateAdapter.addAdapter(bannerAdapter);
    }

    private void addNewsSection(ArrayList<YiBanNews> news) {
        if (news == null || news.size() == 0) {
            return;
        }

        // Same header-then-list pattern as the article section, with a fixed headline title.
        final AppHeaderAdapter headerAdapter = new AppHeaderAdapter();
        YDAPPInfo appInfo = new YDAPPInfo();
        appInfo.YYFL = "头条";
        headerAdapter.setAppInfo(appInfo);
        delegateAdapter.addAdapter(headerAdapter);

        NewsAdapter newsAdapter = new NewsAdapter();
        newsAdapter.setData(news);
        newsAdapter.setOnItemClickListener(new OnItemClickListener<YiBanNews>() {
            @Override
            public void onItemClick(View v, YiBanNews data, int pos) {
                YDAPPInfo.DATABean app = new YDAPPInfo.DATABean();
                app.setURL(data.URL);
                // An empty or null LX, or "3", becomes "4"; any other value passes through, e.g.
                // "2" stays "2".
                app.setLX(TextUtils.isEmpty(data.LX) || "3".equals(data.LX) ? "4" : data.LX);
                // Fixed id, so every news tap is recorded by openAppPage under "yibannews".
                app.setYYID("yibannews");

                onAppClicked(app);
            }
        });
        delegateAdapter.addAdapter(newsAdapter);
    }

    /**
     * Failure only shows a toast; apps keeps its previous value and onFinish still counts toward
     * the four.
     */
    private void loadApps() {
        dataService.getAppList(new ApiCallback<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onFinish(Object tag) {
                onDataLoaded();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String dobErrorMsg, Object tag) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String errorCode, String errorMsg, String dobErrorMsg, ArrayList<YDAPPInfo> data, Object tag) {
                if ("0".equals(errorCode) && data != null && data.size() > 0) {
                    apps = data;
                }
            }
        }).execute();
    }

    private void loadBanners() {
        dataService.getBannerList(new ApiCallback<YDXYBannerInfo>(YDXYBannerInfo.class) {
            @Override
            public void onFinish(Object tag) {
                onDataLoaded();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String dobErrorMsg, Object tag) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String errorCode, String errorMsg, String dobErrorMsg, ArrayList<YDXYBannerInfo> data, Object tag) {
                if ("0".equals(errorCode) && data != null && data.size() > 0) {
                    banners = data;
                }
            }
        }).execute();
    }

    /**
     * The counter must be reset before the requests start, or leftover counts from the last cycle
     * would trigger the rebuild early.
     */
    private void loadAll() {
        pendingCount = 0;

        loadBanners();
        loadApps();
        loadNews();
        loadArticles();
    }

    private void loadNews() {
        dataService.getNewsList(new ApiCallback<YiBanNews>(YiBanNews.class) {
            @Override
            public void onFinish(Object tag) {
                onDataLoaded();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String dobErrorMsg, Object tag) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String errorCode, String errorMsg, String dobErrorMsg, ArrayList<YiBanNews> data, Object tag) {
                if ("0".equals(errorCode) && data != null && data.size() > 0) {
                    // Only the first three headlines are shown
                    if (data.size() <= 3) {
                        news = data;
                    } else {
                        ArrayList<YiBanNews> temp = new ArrayList<>();
                        // Copies items 0 to 2 into a new list, e.g. a list of 5 keeps the first
                        // three and drops two.
                        for (int i = 0; i < 3; ++i) {
                            temp.add(data.get(i));
                        }
                        news = temp;
                    }
                }
            }
        }).execute();
    }

    /**
     * Unlike news, the article list is stored whole.
     */
    private void loadArticles() {
        dataService.getArticleList(new ApiCallback<YiBanArticle>(YiBanArticle.class) {
            @Override
            public void onFinish(Object tag) {
                onDataLoaded();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String dobErrorMsg, Object tag) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String errorCode, String errorMsg, String dobErrorMsg, ArrayList<YiBanArticle> data, Object tag) {
                if ("0".equals(errorCode) && data != null && data.size() > 0) {
                    articles = data;
                }
            }
        }).execute("1", "15");
    }

    /**
     * Arguments are an empty Bundle; onCreate reads them but uses nothing from them.
     */
    public static YiBanHomeFragment newInstance() {
        YiBanHomeFragment fragment = new YiBanHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null app is logged and ignored. Otherwise the app is logged as JSON, recorded under
     * category "YY" with its YYID, and handed to AppJumper. The cast requires the host activity to
     * be a BaseActivity.
     */
    private void openAppPage(YDAPPInfo.DATABean app) {
        if (app == null) {
            LogUtil.e(YiBanHomeFragment.class, "method jumpToAppPage()：app = null.");
            return;
        }

        String json = JsonUtils.toJson(app);
        LogUtil.d(YiBanHomeFragment.class, "data:" + json);

        StatisticsRecorder.INSTANCE.record("YY", app.getYYID(), "");
        AppJumper.openApp((BaseActivity) getActivity(), app);
    }

    private void addAppGrid(List<YDAPPInfo.DATABean> apps, AppAdapter.AppItemClickListener listener) {
        AppAdapter appGridAdapter = new AppGridAdapter();
        appGridAdapter.setOnItemClickListener(listener);
        appGridAdapter.setData(apps);
        delegateAdapter.addAdapter(appGridAdapter);
    }

    private void onDataLoaded() {
        // Rebuild the list only after all four requests have finished
        if ((++pendingCount) < 4) {
            return;
        }

        // The empty page shows only when all four lists are null; any one non-null list shows
        // content with just the sections that have data.
        if (banners == null && apps == null && news == null && articles == null) {
            showPage(stateView, CampusPage.EMPTY);
        } else {
            showContent(stateView);
        }

        refreshLayout.setRefreshing(false);
        // Clearing first keeps a refresh from appending duplicate sections after the old ones.
        delegateAdapter.clear();

        // The call order sets the on-screen order: banner, app groups, news, then articles.
        addBannerSection(banners);
        addAppSections(apps);
        addNewsSection(news);
        addArticleSection(articles);

        // Closes the dialog opened in initViews; on later refreshes this runs as well.
        LoadingDialogUtil.dismiss();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_yiban;
    }

    @Override
    public void initViews() {
        dataService = new DataService();

        stateView = findViewByIdTyped(R.id.common_multi_state_view);
        refreshLayout = findViewByIdTyped(R.id.common_refresh_layout);
        recyclerView = findViewByIdTyped(R.id.common_refresh_lv);

        // Only pull-down refresh is used; pull-up loading is off and marked as having no more
        // data.
        refreshLayout.setPullUpToLoadEnable(false);
        refreshLayout.setHasNoMoreData(true);

        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(10, 5);
        delegateAdapter = new DelegateAdapter(manager, false);
        recyclerView.setAdapter(delegateAdapter);

        refreshLayout.setEnabled(true);
        // The dialog stays up until onDataLoaded sees all four requests finish.
        LoadingDialogUtil.show(activity, true);

        loadAll();
    }

    @Override
    public void initListener() {
        // Pull-down starts a full four-request reload; onLoadMore stays empty because pull-up is
        // disabled.
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {

            @Override
            public void onRefresh() {
                loadAll();
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    public boolean isTitleVisible(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHelper titleBar) {
        titleBar.setTitle("易班");
        // Hides the toolbar's toolBarView child and recolors the bar and title text from
        // resources.
        titleBar.getToolbarLayout().findViewById(R.id.toolBarView).setVisibility(View.GONE);
        titleBar.getToolbarLayout().setBackgroundColor(getResources().getColor(R.color.mobile_campus_title_color));
        ((TextView) titleBar.getToolbarLayout().findViewById(R.id.toolBar_title)).setTextColor(getResources().getColor(R.color.mobile_campus_title_text_color));
        // Status bar coloring is applied only on API 23 (M) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(getResources().getColor(R.color.mobile_campus_title_color));
        }
    }

    /**
     * Shared tap handler for app grid and news items; FastClickChecker drops a tap that follows
     * too soon after the last one.
     */
    public void onAppClicked(YDAPPInfo.DATABean appInfo) {

        if (FastClickChecker.isFastClick()) {
            return;
        }

        openAppPage(appInfo);
    }

    /**
     * Same full reload as the pull-to-refresh listener.
     */
    @Override
    public void onRefresh() {
        loadAll();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
