/*
 * Shows a list of news items passed in the launching intent and opens an item's URL when it is
 * tapped. parseIntent reads a source label and a JSON array of news beans, and initViews uses both
 * to build the adapter, attach the click handler and fill the list, so it depends on parseIntent
 * having set them. The toolbar title is fixed and showContentOrEmpty does nothing.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NewsAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;

import java.util.List;

public class NewsActivity extends BaseActivityEx {

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void showContentOrEmpty() {
    }

    RecyclerView recyclerView;
    NewsAdapter adapter;
    List<ZhyBean.CenterBean.SubModuleListBean.NewsBean> newsList;
    String source;

    @Override
    public void initViews() {

        recyclerView = (RecyclerView) findViewByIdTyped(R.id.mRecyclerView);
        adapter = new NewsAdapter(source);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes newsList, the same list given to the adapter; the
                // link opens with an empty title.
                ZhyBean.CenterBean.SubModuleListBean.NewsBean newsBean = newsList.get(position);
                AppJumper.openUrl((BaseActivity) getContext(), "", newsBean.getUrl());
            }
        });

        adapter.setData(newsList);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        source = intent.getStringExtra("from");
        String json = intent.getStringExtra("jsonStr");
        // The TypeToken keeps the list's element type for Gson; a missing jsonStr extra yields a
        // null list.
        newsList = new Gson().fromJson(json, new TypeToken<List<ZhyBean.CenterBean.SubModuleListBean.NewsBean>>(){}.getType());
        PageLogUtil.logObject("中心详情", newsList);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_news;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("动态");
    }
}
