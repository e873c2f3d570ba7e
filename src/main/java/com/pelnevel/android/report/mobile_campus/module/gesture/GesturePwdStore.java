package com.pelnevel.android.report.mobile_campus.module.gesture;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.report.mobile_campus.module.my.entity.GesturePwdBean;

import java.util.List;

/** Each user's gesture password, kept on the device (the "gesture_pwd" preferences). */
public class GesturePwdStore {

    public static void saveGesturePwd(String userId, List<Integer> pattern) {
        BaselibarayApplication.getApplication().getSharedPreferences("gesture_pwd", 0).edit()
                .putString(userId, new Gson().toJson(new GesturePwdBean(userId, pattern))).commit();
    }

    /** The user's gesture password, or null when none is set. */
    public static GesturePwdBean getGesturePwd(String userId) {
        String json = BaselibarayApplication.getApplication().getSharedPreferences("gesture_pwd", 0).getString(userId, null);
        return json == null ? null : new Gson().fromJson(json, GesturePwdBean.class);
    }
}
