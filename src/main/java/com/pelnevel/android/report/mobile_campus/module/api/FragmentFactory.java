package com.pelnevel.android.report.mobile_campus.module.api;

import androidx.fragment.app.Fragment;

import com.pelnevel.android.report.mobile_campus.module.app.view.AppFragment;
import com.pelnevel.android.report.mobile_campus.module.app.view.EmptyFragment;
import com.pelnevel.android.report.mobile_campus.module.app.view.MarketFragment;
import com.pelnevel.android.report.mobile_campus.module.main.view.callback.AppPageCallback;

/** The work tab's page for a tab title: the apps, the app store, or an empty page. */
public class FragmentFactory {
    public static Fragment create(String title, AppPageCallback callback) {
        if ("应用".equals(title)) return AppFragment.newInstance(callback);
        if ("应用商店".equals(title)) return MarketFragment.newInstance();
        return EmptyFragment.newInstance();
    }
}
