package com.pelnevel.android.report.mobile_campus.reading.adapter;

import com.pelnevel.android.report.mobile_campus.reading.entity.ReturnData;

/**
 * The books the user has returned, with the days each was borrowed and returned.
 */
public class MobileCampusReadingHistoryAdapter extends ReadingListAdapter<ReturnData.HistoryBean> {

    @Override
    protected String info(ReturnData.HistoryBean item) {
        return "借阅日期：" + item.JYRQ + "  归还日期：" + item.GHRQ;
    }
}
