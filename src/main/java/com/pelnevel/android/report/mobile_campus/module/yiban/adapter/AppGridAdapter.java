package com.pelnevel.android.report.mobile_campus.module.yiban.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppAdapter;

/** A yiban app group's grid: four to a row, the rows a little apart. */
public class AppGridAdapter extends AppAdapter {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(4);
        helper.setVGap(12);
        helper.setAutoExpand(false);
        return helper;
    }
}
