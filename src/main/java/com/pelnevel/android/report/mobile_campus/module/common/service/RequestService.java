/*
 * Builds two start-up requests as inner objects that keep their callback. requestVersion returns a
 * VersionRequest whose checkVersion posts the platform and installed version name to
 * version/getNewest; requestMapKey returns a KeyRequest whose loadKey posts a key name to
 * config/getKey. Both are inner classes so they send through this service's executeRequest, and
 * each call sends a new request.
 */
package com.pelnevel.android.report.mobile_campus.module.common.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/** The main screen's start-up requests: the newest version of the app, and a key of the school's settings (the map key). */
public class RequestService extends BaseNetService {
    /**
     * Shared path prefix, placed after the base url read at send time.
     */
    private static final String API = "/mobileapi_ydxy/api/";

    public VersionRequest requestVersion(NetCallback<?> callback) {
        return new VersionRequest(callback);
    }

    public KeyRequest requestMapKey(NetCallback<String> callback) {
        return new KeyRequest(callback);
    }

    public class VersionRequest {
        /**
         * Typed with a wildcard, so the answer's type is fixed by whoever builds the callback.
         */
        private final NetCallback<?> callback;

        VersionRequest(NetCallback<?> callback) {
            this.callback = callback;
        }

        /** Sends this app's version; the answer is the newer one, or one without a url. */
        public void checkVersion(Context context) {
            Map<String, String> params = new HashMap<>();
            params.put("platform", "android");
            try {
                // The versionName of this installed package as read from PackageManager.
                params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // On lookup failure an empty version is sent, so the check is still made rather
                // than dropped.
                params.put("version", "");
            }
            executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + API + "version/getNewest", JsonUtils.toJson(params)), callback);
        }
    }

    public class KeyRequest {
        private final NetCallback<String> callback;

        KeyRequest(NetCallback<String> callback) {
            this.callback = callback;
        }

        public void loadKey(String name) {
            Map<String, String> params = new HashMap<>();
            params.put("key", name);
            // Example: loadKey("x") posts the body {"key":"x"} and the answer is given to the
            // callback as a String.
            executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + API + "config/getKey", JsonUtils.toJson(params)), callback);
        }
    }
}
