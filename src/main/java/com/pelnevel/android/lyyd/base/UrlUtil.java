package com.pelnevel.android.lyyd.base;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;

/** Addresses on the campus server. */
public class UrlUtil {

    /**
     * A full address: an http(s) address as it is, a path ("/...") on the current server, and a
     * bare file id (an uploaded avatar's uuid) as that file's image address.
     */
    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) return url;
        if (url.startsWith("/")) return NetConstant.getBaseUrl() + url;
        return getImageUrl(url);
    }

    /** The address of an uploaded image by its uuid. */
    public static String getImageUrl(String uuid) {
        if (TextUtils.isEmpty(uuid)) return uuid;
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/file/image?uuid=" + uuid;
    }

    /** Whether the address is an http(s) address (not a file on the device). */
    public static boolean isNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
