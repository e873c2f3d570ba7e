package com.pelnevel.android.report.mobile_campus.reading.adapter;

import com.pelnevel.android.report.mobile_campus.reading.entity.SearchMyCollect;

/**
 * The user's collection, with where each book stands in the library.
 */
public class MobileCampusReadingCollectingAdapter extends ReadingListAdapter<SearchMyCollect> {

    @Override
    protected String info(SearchMyCollect item) {
        return "索书号：" + item.SQH + "  馆藏地：" + item.GCD;
    }
}
