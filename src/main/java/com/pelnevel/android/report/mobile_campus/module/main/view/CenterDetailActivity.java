/*
 * Builds a scrolling detail page for one center that arrives as JSON in the "jsonStr" intent
 * extra. parseIntent turns that JSON into centerBean with Gson, and both initToolbar and initViews
 * read centerBean, so it has to be set before they run. initViews attaches a VirtualLayoutManager
 * and a DelegateAdapter to the RecyclerView. applyCenterData then paints the background from the
 * center's first colour and asks dispatchModule for one sub-adapter per sub-module, in list order,
 * with a spacer at the end. Each sub-adapter's click listener reads the clicked entry from the
 * same module list and opens a web page, a news list or an app.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AllAppsAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.CourseBannerAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NewsAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.SpacerAdapter2;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.StyleBannerAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;

import java.util.List;

public class CenterDetailActivity extends BaseActivityEx {

    RecyclerView recyclerView;
    VirtualLayoutManager layoutManager;
    /**
     * Holds the sections of the page. Each addAdapter call appends a section below the earlier
     * ones, so what appears on screen follows the order of the calls made from applyCenterData.
     */
    private DelegateAdapter adapter;
    /**
     * Set only in parseIntent. It is null when Gson gets no JSON, and initViews and initToolbar
     * then skip their work.
     */
    ZhyBean.CenterBean centerBean;

    /**
     * Called once, after all sub-modules are added, so the spacer is always the last section.
     */
    private void addSpacerAdapter() {
        SpacerAdapter2 spacerAdapter = new SpacerAdapter2();
        adapter.addAdapter(spacerAdapter);
    }

    /**
     * Chooses a builder by the type string: "1" is all apps, "2" is a colour banner, "3" is a
     * credit banner and "4" is news. Any other type adds nothing, so unknown modules are skipped
     * without an error. A null type would throw NullPointerException, because a Java switch on a
     * null String does that.
     */
    private void dispatchModule(ZhyBean.CenterBean centerBean, ZhyBean.CenterBean.SubModuleListBean subModule) {
        switch (subModule.getType()) {
            case "1":// 全部应用
                addAllAppsModule(subModule);
                break;
            case "2":// 多彩banner
                addStyleBanner(subModule);
                break;
            case "3":// 学分
                addCourseBanner(subModule);
                break;
            case "4":// 通知公告
                addNewsModule(centerBean, subModule);
                break;
        }
    }

    /**
     * A click index is looked up in module.getCourseBanner(), so the adapter's positions must
     * match that list. The click builds an H5 AppInfo with LX "2", the fixed id
     * "h5_credit_clever", the module name as title and the item URL, then routes to
     * RouteConstants.WEB with that AppInfo and h5=true.
     */
    private void addCourseBanner(final ZhyBean.CenterBean.SubModuleListBean module) {
        CourseBannerAdapter courseBannerAdapter = new CourseBannerAdapter();
        courseBannerAdapter.setData(module);
        courseBannerAdapter.setOnItemClickListener(new CourseBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ZhyBean.CenterBean.SubModuleListBean.CourseBannerBean item = module.getCourseBanner().get(position);
                AppInfo h5App = new YDAPPInfo.DATABean();
                h5App.setLX("2");
                h5App.setYYID("h5_credit_clever");
                h5App.setYYMC(module.getName());
                h5App.setURL(item.getUrl());
                Bundle args = new Bundle();
                args.putSerializable("appInfo", h5App);
                args.putBoolean("h5", true);
                IntentUtil.startActivity(getContext(), RouteConstants.WEB, args);
            }
        });
        adapter.addAdapter(courseBannerAdapter);
        courseBannerAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter gets the center's raw colour string as well as the module, so news rows can use
     * the same palette as the background.
     */
    private void addNewsModule(final ZhyBean.CenterBean centerBean, final ZhyBean.CenterBean.SubModuleListBean module) {
        NewsAdapter newsAdapter = new NewsAdapter();
        newsAdapter.setColors(centerBean.getColors());
        newsAdapter.setData(module);
        newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // -1：进入新闻列表
                if (position == -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("jsonStr", new Gson().toJson(module.getNews()));
                    bundle.putString("from", centerBean.getName());
                    navigateTo(getContext(), "/main/NewsActivity", bundle);
                } else {
                    ZhyBean.CenterBean.SubModuleListBean.NewsBean item = module.getNews().get(position);
                    // Any other position indexes module.getNews() and opens the item URL with an
                    // empty title. The cast needs the context to be a BaseActivity.
                    AppJumper.openUrl((BaseActivity) getContext(), "", item.getUrl());
                }
            }
        });
        adapter.addAdapter(newsAdapter);
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the banners, the AppInfo built here has no URL. It carries only LX "2", the item name
     * and the item id, and AppJumper.openApp decides what to open from these.
     */
    private void addAllAppsModule(final ZhyBean.CenterBean.SubModuleListBean module) {
        AllAppsAdapter allAppsAdapter = new AllAppsAdapter();
        allAppsAdapter.setData(module);
        allAppsAdapter.setOnItemClickListener(new AllAppsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ZhyBean.CenterBean.SubModuleListBean.AllAppsBean item = module.getAllApps().get(position);
                AppInfo appInfo = new YDAPPInfo.DATABean();
                appInfo.setLX("2");
                appInfo.setYYMC(item.getName());
                appInfo.setYYID(item.getId());
                AppJumper.openApp(getContext(), appInfo);
            }
        });
        adapter.addAdapter(allAppsAdapter);
        allAppsAdapter.notifyDataSetChanged();
    }

    /**
     * Works like addCourseBanner except that no YYID is set, so the web page gets only the module
     * name and the banner's URL.
     */
    private void addStyleBanner(final ZhyBean.CenterBean.SubModuleListBean module) {
        StyleBannerAdapter styleBannerAdapter = new StyleBannerAdapter();
        styleBannerAdapter.setData(module);
        styleBannerAdapter.setOnItemClickListener(new StyleBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ZhyBean.CenterBean.SubModuleListBean.StyleBannerBean bean = module.getStyleBanner().get(position);
                AppInfo h5App = new YDAPPInfo.DATABean();
                h5App.setLX("2");
                h5App.setYYMC(module.getName());
                h5App.setURL(bean.getUrl());
                Bundle args = new Bundle();
                args.putSerializable("appInfo", h5App);
                args.putBoolean("h5", true);
                IntentUtil.startActivity(getContext(), RouteConstants.WEB, args);
            }
        });
        adapter.addAdapter(styleBannerAdapter);
        styleBannerAdapter.notifyDataSetChanged();
    }

    /**
     * colors is a comma-separated list, and only its first entry is used here. For example,
     * "#FFFFFF,#333333" paints the list white. Color.parseColor throws IllegalArgumentException if
     * that entry can't be parsed.
     */
    private void applyCenterData(ZhyBean.CenterBean centerBean) {
        String colors = centerBean.getColors();
        if (!TextUtils.isEmpty(colors)) {
            String[] split = colors.split(",");
            // split never returns null, but it returns an empty array for "," alone, which this
            // length check guards.
            if (split != null && split.length > 0) {
                String bgColor = split[0];
                recyclerView.setBackgroundColor(Color.parseColor(bgColor));
            }
        }
        final List<ZhyBean.CenterBean.SubModuleListBean> subModuleList = centerBean.getSubModuleList();
        // The spacer is only added when at least one sub-module exists, so a center with no
        // modules leaves the list empty.
        if (subModuleList != null && subModuleList.size() > 0) {
            for (ZhyBean.CenterBean.SubModuleListBean module : subModuleList) {
                dispatchModule(centerBean, module);
            }
            addSpacerAdapter();
        }
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewByIdTyped(R.id.mRecyclerView);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps at most five recycled views of view type 15 in this pool, which belongs to this
        // list alone.
        viewPool.setMaxRecycledViews(15, 5);
        adapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(adapter);
        if (centerBean != null) {
            // Clearing first makes sure the sections built below are the only ones in the adapter.
            adapter.clear();
            applyCenterData(centerBean);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Always returns true, even when the extra is missing and centerBean ends up null. The parsed
     * bean is also logged under a page label.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        String jsonStr = intent.getStringExtra("jsonStr");
        centerBean = new Gson().fromJson(jsonStr, ZhyBean.CenterBean.class);
        PageLogUtil.log("中心详情", centerBean);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_student_center;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        if (centerBean != null) {
            // The title stays at the toolbar default when no center was parsed.
            toolbarHelper.setTitle(centerBean.getName());
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
