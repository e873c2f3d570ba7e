package com.pelnevel.android.lyyd.report.baseapp.feature.module.map.location.listener;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity.LocationEntity;

/** Hears one location request's result: the fix, or that none could be had. */
public interface LocationListener2 {
    void onLocationSuccess(LocationEntity location);

    void onLocationFailed();
}
