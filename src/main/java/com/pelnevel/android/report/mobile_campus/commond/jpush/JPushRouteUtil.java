/*
 * A one-value enum serving as a singleton that opens the page named in a push notification's extra
 * data.
 */
package com.pelnevel.android.report.mobile_campus.commond.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;

/** Opens the page that a tapped push notification names. */
public enum JPushRouteUtil {
    INSTANCE;

    public void route(Context context, JPushExtraBean extra) {
        // Without extra data or a URL nothing opens; the title is passed along as the opened
        // page's title.
        if (extra != null && !TextUtils.isEmpty(extra.URL)) {
            AppJumper.openUrl(context, extra.TITLE, extra.URL);
        }
    }
}
