/*
 * Shows the school overview page: a banner image and up to six module entries, each of which opens
 * a web page. initViews collects six fixed module containers in order and starts one index request
 * through SituationPresenter. On success the banner is loaded, and the server's module list is
 * bound position by position, so module i fills the i-th container. Each bound container is made
 * visible, and its click opens the web view route with the module's name and URL.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.image.option.ImageOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.entity.Index;
import com.pelnevel.android.lyyd.school.presenter.SituationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * title：校园概况
 */
public class SchoolSituationActivity extends BaseActivityEx {
    private ImageView bannerView;
    private SituationPresenter presenter;

    private ViewGroup introductionView;
    private ViewGroup songView;
    private ViewGroup mottoView;
    private ViewGroup collegeView;
    private ViewGroup logoView;
    private ViewGroup historyView;

    /**
     * Its order is set by the adds in initViews. It decides which container shows which server
     * module.
     */
    private List<ViewGroup> moduleViews = new ArrayList<>();
    private List<Index.ModuleBean> modules;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_school_activity_situation;
    }

    @Override
    public void initViews() {
        presenter = new SituationPresenter();

        bannerView = findViewById(R.id.school_image_view);

        introductionView = findViewById(R.id.school_introdection);
        songView = findViewById(R.id.school_song);
        mottoView = findViewById(R.id.school_motto);
        collegeView = findViewById(R.id.school_college);
        logoView = findViewById(R.id.school_logo);
        historyView = findViewById(R.id.school_history);

        // The order of these adds is the display order. The first module from the server goes into
        // the introduction container, the second into the song container, and so on.
        moduleViews.add(introductionView);
        moduleViews.add(songView);
        moduleViews.add(mottoView);
        moduleViews.add(collegeView);
        moduleViews.add(logoView);
        moduleViews.add(historyView);

        // 数据拉取
        loadIndex();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter once the activity is destroyed.
        presenter.release();
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);

        helper.setTitle("校园概况");
    }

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

    private void loadIndex() {
        // Only the success path is handled here; a failed request leaves the page as laid out.
        presenter.withIndexCallback(new EntityCallback<Index>(Index.class) {
            @Override
            public void onSuccess(String statusCode, String message, String status, Index data, Object tag) {
                // ic_empty is used for all three drawable arguments of the options.
                ImageOptions options = ImageLoadUtil.buildOptions(0, R.mipmap.ic_empty, R.mipmap.ic_empty, R.mipmap.ic_empty, true);
                ImageLoadUtil.displayImage(0, UrlUtil.getFullUrl(data.banner), bannerView, options);

                // Kept in a field because the click listeners read the list again when tapped.
                modules = data.module;
                showModules();
            }
        }).loadIndex();
    }

    private void showModules() {
        // An empty or missing list returns early, so no container is made visible or bound.
        if (modules == null || modules.size() == 0) return;

        for (int i = 0; i < modules.size(); i++) {
            bindModule(i);
        }
    }

    /**
     * Each container must hold a group as its first child, with an ImageView at index 0 and a
     * TextView at index 1. A different layout makes these casts fail.
     */
    private void bindModule(final int position) {
        ViewGroup parent = moduleViews.get(position);
        parent.setVisibility(View.VISIBLE);
        ViewGroup contentView = (ViewGroup) parent.getChildAt(0);
        ImageView iconView = (ImageView) contentView.getChildAt(0);
        TextView titleView = (TextView) contentView.getChildAt(1);

        Index.ModuleBean module = modules.get(position);
        titleView.setText(module.NAME);

        // When the icon is empty the icon view is hidden, so only the title shows.
        if (!TextUtils.isEmpty(module.ICON)) {
            iconView.setVisibility(View.VISIBLE);

            ImageOptions options = ImageLoadUtil.buildOptions(0, R.mipmap.ic_empty, R.mipmap.ic_empty, R.mipmap.ic_empty, true);
            ImageLoadUtil.displayImage(0, UrlUtil.getFullUrl(module.ICON), iconView, options);
        } else {
            iconView.setVisibility(View.GONE);
        }

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The module is read again at click time, so a replaced list sends the tap to
                // whatever entry now sits at the same position.
                Index.ModuleBean module = modules.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("navigationBarTitle", module.NAME);
                // The module URL is appended straight after the base URL, with no separator added
                // between them.
                bundle.putString("url", NetConstant.getBaseUrl() + module.URL);
                navigateTo(context, RouteConstants.WEB_VIEW, bundle);
            }
        });
    }
}
