/*
 * Builds the news tab from the signed-in home feed. initViews sets a VirtualLayoutManager and a
 * DelegateAdapter on the list, then loads the feed through MainListModel. On success, each news
 * module adds a title adapter and a news list adapter to the DelegateAdapter, in feed order. On
 * failure, the tab shows the server's message as a toast.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.callback.TypedRequestCallback;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainGroupTitleAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NewsListAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.model.MainListModel;

import java.util.ArrayList;

/** The main page's news tab: the news sections of the user's home feed, each under its name; a tap opens the news. */
public class NewsFragment extends AppEntryFragment {

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        // An empty Bundle is set, so getArguments is non-null after creation.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // This is the same layout as ServiceFragment, which is why both tabs find the list as
        // common_refresh_lv.
        return R.layout.mobile_campus_fragment_service;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        RecyclerView list = findView(R.id.common_refresh_lv);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        list.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);
        list.setAdapter(adapter);
        // A new model is made on each initViews, and the answer arrives through the anonymous
        // callback.
        new MainListModel().setCallback(new TypedRequestCallback<MainList>(MainList.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<MainList> modules, Object tag) {
                // The adapters are cleared first, so a repeated answer replaces the sections
                // instead of stacking them.
                adapter.clear();
                for (MainList module : modules) {
                    // Only modules of type "2" that have data2 and a NEWSLIST are shown. A feed of
                    // [type "1", type "2"] yields one title followed by one list.
                    if (!"2".equals(module.MODULETYPE) || module.data2 == null || module.data2.NEWSLIST == null) continue;
                    // The title goes in before its list, so each section's name sits above its
                    // news.
                    adapter.addAdapter(new MainGroupTitleAdapter(module.NAME));
                    NewsListAdapter news = new NewsListAdapter();
                    news.setStyle(module.data2.STYLE);
                    news.setData(module.data2.NEWSLIST);
                    news.setOnItemClickListener((view, item, position) -> {
                        // Before an item opens, the item is stamped with its module's YYID.
                        item.setYYID(module.data2.getYYID());
                        AppJumper.openApp(getActivity(), item);
                    });
                    adapter.addAdapter(news);
                }
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // On failure, the existing sections are left as they were.
                showToast(msg);
            }
        }).load();
    }
}
