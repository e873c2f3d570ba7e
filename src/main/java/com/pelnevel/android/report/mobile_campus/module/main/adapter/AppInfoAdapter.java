package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/** The feed's large app grid: two apps a row. */
public class AppInfoAdapter extends AppCellsAdapter<YDAPPInfo.DATABean> {
    public AppInfoAdapter() {
        super(2);
    }
}
