package com.pelnevel.android.report.mobile_campus.module.app.util;

import android.os.Bundle;

import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;

/** Opens what an app or a link leads to. */
public class AppJumper {

    /** Opens a web address in the app's web page, under the title. */
    public static void openUrl(BaseActivity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("navigationBarTitle", title);
        bundle.putString("url", url);
        activity.navigateTo(activity, RouteConstants.WEB_VIEW, bundle);
    }
}
