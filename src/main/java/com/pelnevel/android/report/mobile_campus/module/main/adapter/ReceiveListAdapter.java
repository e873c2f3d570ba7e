/*
 * Gives FeedItemsAdapter one MainListItemView per received document and fills it with SUBJECT as
 * the first text and SWRQ as the second.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainListItemView;

/** The received-documents card's rows: each document's subject and date. */
public class ReceiveListAdapter extends FeedItemsAdapter<MainList.Data6Bean.ReceiveBean.YYDATABean> {
    @Override
    protected View createView(ViewGroup parent) {
        return new MainListItemView(parent.getContext());
    }

    /**
     * The cast relies on createView being the only place these rows are made.
     */
    @Override
    protected void bind(View view, MainList.Data6Bean.ReceiveBean.YYDATABean item, int position) {
        ((MainListItemView) view).setData(item.SUBJECT, item.SWRQ);
    }
}
