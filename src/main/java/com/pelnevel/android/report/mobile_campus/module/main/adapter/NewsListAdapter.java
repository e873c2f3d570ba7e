/*
 * Fills a MainNewsView for each news item, passing the section style set by setStyle along with
 * the picture, title, subtitle and time.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainNewsView;

/** The news card's rows, drawn in the section's style (MainNewsView's show styles). */
public class NewsListAdapter extends FeedItemsAdapter<MainList.Data2Bean.NEWSLISTBean> {
    private String style;

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    protected View createView(ViewGroup parent) {
        return new MainNewsView(parent.getContext());
    }

    @Override
    protected void bind(View view, MainList.Data2Bean.NEWSLISTBean item, int position) {
        // Without a style the first argument falls back to "3", while the second argument stays
        // null.
        String show = style == null ? "3" : style;
        ((MainNewsView) view).setData(show, style, item.PICTURE, item.TITLE, item.SUBTITLE, item.TIME);
    }
}
