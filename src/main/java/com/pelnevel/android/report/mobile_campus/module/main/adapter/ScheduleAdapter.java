/*
 * Fills FeedItemsAdapter's MainListItemView rows for schedule items by choosing each row's title
 * and building its time span.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainListItemView;

/** The schedule card's rows: the item's title (a course's name for courses) and its time. */
public class ScheduleAdapter extends FeedItemsAdapter<MainList.Data1Bean> {
    @Override
    protected View createView(ViewGroup parent) {
        return new MainListItemView(parent.getContext());
    }

    @Override
    protected void bind(View view, MainList.Data1Bean item, int position) {
        // A null or empty TITLE falls back to KCMC.
        String title = TextUtils.isEmpty(item.TITLE) ? item.KCMC : item.TITLE;
        // Example: KSSJ 08:00 with JSSJ 09:40 gives 08:00-09:40. A missing JSSJ gives just 08:00,
        // and a missing KSSJ gives an empty time even when JSSJ is set.
        String time = TextUtils.isEmpty(item.KSSJ) ? "" : item.KSSJ + (TextUtils.isEmpty(item.JSSJ) ? "" : "-" + item.JSSJ);
        ((MainListItemView) view).setData(title, time);
    }
}
