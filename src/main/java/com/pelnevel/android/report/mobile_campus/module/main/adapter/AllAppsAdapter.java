package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;

/** A centre's "all apps" sub-module: its name, then its apps by name. */
public class AllAppsAdapter extends SubModuleRowsAdapter {
    public void setData(ZhyBean.CenterBean.SubModuleListBean module) {
        title = module.getName();
        rows.clear();
        if (module.getAllApps() != null) {
            for (ZhyBean.CenterBean.SubModuleListBean.AllAppsBean app : module.getAllApps()) rows.add(app.getName());
        }
        notifyDataSetChanged();
    }
}
