/*
 * Fetches the community configuration through SocialNetService and copies its friendAction value
 * into the static FriendActionConfig.friendActionEnabled.
 */
package com.pelnevel.android.report.mobile_campus.module.social;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.support.config.social.FriendActionConfig;
import com.pelnevel.android.lyyd.social.base.SocialNetService;

/** Loads the school community's settings: whether users may follow each other (FriendActionConfig). */
public class SocialPresenter {

    public static void load() {
        new SocialNetService().post("config", new NetCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onSuccess(String code, String msg, String data, JsonObject result, Object tag) {
                // A null result or a missing key leaves the flag as it was. Only the string "1"
                // enables it; any other value, such as "0", disables it.
                if (result != null && result.has("friendAction")) {
                    FriendActionConfig.friendActionEnabled = "1".equals(result.get("friendAction").getAsString());
                }
            }
        });
    }
}
