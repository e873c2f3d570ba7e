package com.pelnevel.android.report.mobile_campus.reading.adapter;

import com.pelnevel.android.report.mobile_campus.reading.entity.HomePageData;

/**
 * The books the user has borrowed now, with the day each is due.
 */
public class MobileCampusReadingHomeAdapter extends ReadingListAdapter<HomePageData.CurrentBorrowBean> {

    @Override
    protected String info(HomePageData.CurrentBorrowBean item) {
        return "借阅日期：" + item.JYRQ + "  应还日期：" + item.YHRQ;
    }
}
