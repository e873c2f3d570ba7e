package com.pelnevel.android.lyyd.report.baseapp.app.image.url;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StringUtils;

/** The address of an uploaded picture from its id (the address's last segment); an address stays as it is. */
public class ImageUrlHelper {
    public static final String IMAGE_PATH = "/mobileapi_ydxy/api/file/image/";

    public static String toUrl(String id) {
        return StringUtils.isRemoteUrl(id) ? id : NetConstant.getBaseUrl() + IMAGE_PATH + id;
    }
}
