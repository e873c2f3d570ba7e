/*
 * Stores the SystemSwitch settings as JSON in the "mobile_campus_common_global" preferences, under
 * a key prefixed by UserKeyHelper, so each prefix keeps its own copy. Saving serializes with
 * JsonUtils and reading parses with Gson, so both depend on SystemSwitch field names being the
 * JSON keys.
 */
package com.pelnevel.android.lyyd.base.globalinfo.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.BasePreferences;
import com.pelnevel.android.lyyd.report.baseapp.data.local.prefs.base.global.GlobalInfoPreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserKeyHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class GlobalInfoCache extends BasePreferences {
    public static SystemSwitch readSystemSwitch() {
        try {
            String result = getPreferences("mobile_campus_common_global").getString(UserKeyHelper.getKeyPrefix() + "globalInfo", "");
            // A missing or empty entry reads as no cache. Any exception while reading or parsing
            // also yields null, so callers must handle null.
            if (TextUtils.isEmpty(result)) return null;
            return new Gson().fromJson(result, SystemSwitch.class);
        } catch (Exception e) {
            // 读取或解析失败时按无缓存处理
        }
        return null;
    }

    public static void saveSystemSwitch(SystemSwitch result) {
        // A null is logged and dropped, and any earlier stored entry stays in place rather than
        // being cleared.
        if (result == null) {
            LogUtil.e(GlobalInfoPreferences.class, "method updateGlobalInfo()：result  = null.");
            return;
        }
        getEditor("mobile_campus_common_global").putString(UserKeyHelper.getKeyPrefix() + "globalInfo", JsonUtils.toJson(result)).commit();
    }
}
