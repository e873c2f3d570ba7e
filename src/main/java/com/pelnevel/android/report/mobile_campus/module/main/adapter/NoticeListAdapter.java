/*
 * Supplies FeedItemsAdapter with one MainListItemView per announcement and fills it from the bean.
 * The base class decides when rows are made and bound; this class only builds and fills them.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainListItemView;

/** The notice card's rows: each notice's title and publishing time. */
public class NoticeListAdapter extends FeedItemsAdapter<MainList.Data6Bean.DataAnouncemeBean.YYDATABean> {
    @Override
    protected View createView(ViewGroup parent) {
        return new MainListItemView(parent.getContext());
    }

    /**
     * Puts BT as the row's first text and FBSJ as its second. The cast holds because createView is
     * where every row is made.
     */
    @Override
    protected void bind(View view, MainList.Data6Bean.DataAnouncemeBean.YYDATABean item, int position) {
        ((MainListItemView) view).setData(item.BT, item.FBSJ);
    }
}
