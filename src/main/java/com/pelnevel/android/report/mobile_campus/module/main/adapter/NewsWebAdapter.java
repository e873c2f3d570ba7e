/*
 * Hosts a single MainNewsScrollWebView in the feed. Its height is fixed when the holder is
 * created, and its URL is loaded when a bind finds a different one. The most recently bound web
 * view is kept so that a tap on the title's icon can step back through its history. The
 * scroll-start listener is passed on at each bind.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainNewsScrollWebView;

/**
 * A news section shown as a web page (styles 5 and 6): the page at its URL, the given height in
 * dp, under its title; the title's back icon goes back in the page.
 */
public class NewsWebAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final MainGroupTitleAdapter title;
    private String url;
    private int height;
    private MainNewsScrollWebView.OnScrollStartListener scrollStartListener;
    /**
     * The last view bound; it is null until the first bind, and until then the icon tap does
     * nothing.
     */
    private MainNewsScrollWebView web;

    public NewsWebAdapter(MainGroupTitleAdapter title) {
        this.title = title;
        // Replaces any icon click listener the title adapter already had.
        title.setOnIconClickListener(v -> {
            if (web != null && web.canGoBack()) web.goBack();
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOnScrollStartListener(MainNewsScrollWebView.OnScrollStartListener scrollStartListener) {
        this.scrollStartListener = scrollStartListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainNewsScrollWebView web = new MainNewsScrollWebView(parent.getContext());
        web.getSettings().setJavaScriptEnabled(true);
        // height is read only here, and 0 or less falls back to 300 dp; changing it later does not
        // resize a view that already exists.
        int px = DensityUtils.dp2px(parent.getContext(), height > 0 ? height : 300);
        web.setLayoutParams(new RecyclerView.LayoutParams(-1, px));
        return new RecyclerView.ViewHolder(web) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        web = (MainNewsScrollWebView) holder.itemView;
        web.setOnScrollStartListener(scrollStartListener);
        // Loading only when the URL differs keeps a rebind from reloading the page and losing its
        // scroll position.
        if (url != null && !url.equals(web.getUrl())) {
            web.setUrl(url);
            web.loadUrl(url);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
