package com.pelnevel.android.report.mobile_campus.module.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.report.mobile_campus.module.api.model.AppListModel;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.util.ArrayList;

/**
 * Opens an app of the app centre: a web app (type LX "2") in the web container with the app's
 * name as its title (one handed over without its address as the school's app list gives its id);
 * a native module by its launch activity (OPENAPPLICATION: an activity's class name, or a route
 * "/a/B").
 */
public class AppJumper {
    public static final String TYPE_WEB = "2";

    public static void openApp(Context context, AppInfo app) {
        if (TYPE_WEB.equals(app.getLX())) {
            if (TextUtils.isEmpty(app.getURL())) {
                openListed(context, app);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("appInfo", app);
            bundle.putBoolean("h5", true);
            IntentUtil.startActivity(context, RouteConstants.H5_APP, bundle);
            return;
        }
        Intent launch = launchIntent(context, app.getOPENAPPLICATION());
        if (launch == null) {
            ToastUtil.show(context, "该应用暂未开放");
            return;
        }
        launch.putExtra("appInfo", app);
        if (!(context instanceof android.app.Activity)) launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }

    /** Opens the app that the school's app list gives for this id: a web app at its address, or a native module. */
    private static void openListed(Context context, AppInfo app) {
        new AppListModel().loadAppList(new ListCallback<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<YDAPPInfo> groups, Object tag) {
                for (YDAPPInfo group : groups) {
                    if (group.DATA == null) continue;
                    for (AppInfo listed : group.DATA) {
                        if (TextUtils.equals(listed.getYYID(), app.getYYID())
                                && !(TYPE_WEB.equals(listed.getLX()) && TextUtils.isEmpty(listed.getURL()))) {
                            openApp(context, listed);
                            return;
                        }
                    }
                }
                ToastUtil.show(context, "应用地址为空");
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                ToastUtil.show(context, msg);
            }
        });
    }

    /** A web page (not an app) in the web view screen, under the title. */
    public static void openUrl(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("navigationBarTitle", title);
        bundle.putString("url", url);
        IntentUtil.startActivity(context, RouteConstants.WEB_VIEW, bundle);
    }

    /** The launch activity that a native app names, if this build has it. */
    private static Intent launchIntent(Context context, String target) {
        if (TextUtils.isEmpty(target)) return null;
        Intent intent = target.startsWith("/")
                ? new Intent("route" + target.replace('/', '.')).setPackage(context.getPackageName())
                : new Intent().setClassName(context, target);
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null ? null : intent;
    }
}
