/*
 * Requests the user's apps from the app centre's getAppList endpoint with no body; the
 * ListCallback parses each group as YDAPPInfo. AppFragment uses it to draw its groups, and
 * AppJumper uses it to find an app by id.
 */
package com.pelnevel.android.report.mobile_campus.module.api.model;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/** The signed-in user's apps, by group. */
public class AppListModel extends BaseNetService {
    public void loadAppList(ListCallback<YDAPPInfo> callback) {
        executeRequest(NetRequestBuilder.buildRequest(AppUrls.get("getAppList"), null), callback);
    }
}
