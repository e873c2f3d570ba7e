/*
 * Base fragment for screens that open app entries: openApp first records a click for the entry's
 * YYID through AppRecorder, then hands the entry to AppJumper together with the hosting activity.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.record.AppRecorder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;

public abstract class AppEntryFragment extends BaseFragment {
    private OnAppClickListener appClickListener;

    public void setOnAppClickListener(OnAppClickListener appClickListener) {
        this.appClickListener = appClickListener;
    }

    protected void openApp(YDAPPInfo.DATABean bean) {
        AppRecorder.instance.recordClick(bean.getYYID(), "");
        // The cast requires this fragment to be attached to a BaseActivity; any other host fails
        // here, after the click has already been recorded.
        AppJumper.openApp((BaseActivity) getActivity(), bean);
    }

    public interface OnAppClickListener {
    }
}
