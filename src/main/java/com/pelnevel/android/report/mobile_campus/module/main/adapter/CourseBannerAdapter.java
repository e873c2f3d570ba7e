/*
 * Turns a credit sub-module into the inherited title and row strings, then refreshes.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;

/** A centre's credit sub-module: its name, then each credit item with its score. */
public class CourseBannerAdapter extends SubModuleRowsAdapter {
    public void setData(ZhyBean.CenterBean.SubModuleListBean module) {
        title = module.getName();
        rows.clear();
        if (module.getCourseBanner() != null) {
            for (ZhyBean.CenterBean.SubModuleListBean.CourseBannerBean item : module.getCourseBanner()) {
                // A null score adds nothing; otherwise two spaces and the score follow, so title
                // Math with score 3 gives "Math  3".
                rows.add(item.getTitle() + (item.getScore() == null ? "" : "  " + item.getScore()));
            }
        }
        notifyDataSetChanged();
    }
}
