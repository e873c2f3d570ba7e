package com.pelnevel.android.report.mobile_campus.module.app.adapter;

import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AppCellsAdapter;

/** The feed's small app grid: four apps a row, with their unread counts. */
public class AppGridAdapter extends AppCellsAdapter<YDAPPInfo.DATABean> {
    public AppGridAdapter() {
        super(4);
    }
}
