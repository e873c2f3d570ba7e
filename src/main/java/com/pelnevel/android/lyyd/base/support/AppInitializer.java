package com.pelnevel.android.lyyd.base.support;

import com.pelnevel.android.lyyd.base.globalinfo.cache.GlobalInfoCache;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.globalinfo.loader.GlobalInfoLoader;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.EventBusUtil;

/**
 * The start-up work once the main screen is open: loads the school's global switches, keeps them
 * in GlobalInfoCache and tells the open screens (event 5) that they are there.
 */
public class AppInitializer {
    public static final int SWITCHES_LOADED = 5;

    public static void init() {
        new GlobalInfoLoader().withCallback(new NetCallback<SystemSwitch>(SystemSwitch.class) {
            @Override
            public void onSuccess(String code, String msg, String data, SystemSwitch result, Object tag) {
                GlobalInfoCache.saveSystemSwitch(result);
                EventBusUtil.post(SWITCHES_LOADED, result);
            }
        }).load();
    }
}
