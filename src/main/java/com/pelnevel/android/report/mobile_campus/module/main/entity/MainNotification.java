/*
 * Holds one notification whose EXT field is kept as raw JSON text; getEXT parses that text into a
 * YDAPPInfo.DATABean on request.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MainNotification implements INotProguard {
    public String XLH;//消息序号等同于msgId
    public String CONTENT;
    public String EXT;
    public String SENDTIME;
    public String TITLE;
    public String channelCode;
    public int isEmc;//是否是应急通知 1：应急通知  其余非应急通知
    public boolean isSelected = false;


    /**
     * Parses EXT, takes EXT_PARAMS and then its DATA object, and maps DATA with Gson. For example,
     * {"EXT_PARAMS":{"DATA":{...}}} yields a bean, while an empty EXT or a missing level yields
     * null. Each call parses again and returns a new object.
     */
    public YDAPPInfo.DATABean getEXT() {
        YDAPPInfo.DATABean info = null;
        try {
            if (!TextUtils.isEmpty(EXT)) {
                JSONObject object = new JSONObject(EXT)
                        .optJSONObject("EXT_PARAMS");
                if (object != null) {
                    object = object.optJSONObject("DATA");
                }
                if (object != null) {
                    info = new Gson().fromJson(object.toString(), YDAPPInfo.DATABean.class);
                }
            }
        } catch (JSONException e) {
            // Malformed EXT text lands here, and null is returned.
            e.printStackTrace();
        }
        return info;
    }
}
