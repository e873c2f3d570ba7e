/*
 * Holds one school's settings as a serializable bean with plain getters and setters. The exception
 * is getMainColor, which parses the colour string and falls back to a fixed blue. mapKey has both
 * accessors, but mainColor, campusHead and newHome have only getters. Code in this class therefore
 * never assigns them, and they keep their defaults (null or 0) unless something writes the fields
 * directly.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.io.Serializable;

public class SchoolEntity implements INotProguard, Serializable {

    private boolean isHideContactTab;
    private String loginUrl;
    private boolean isOpenTouristBtn;
    private String privacyPolicy;
    private String schoolId;
    private String schoolName;
    private String schoolUrl;
    private String servicePolicy;
    /**
     * An unset status reads 0.
     */
    private int status;
    private String vpnAddress;
    /** The school's key of the map service. */
    private String mapKey;
    /** The school's colour, "#RRGGBB". */
    private String mainColor;
    /** The picture at the top of the home page. */
    private String campusHead;
    /** 1 when the school uses the new home page (its logo keeps its own colours). */
    private int newHome;

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolUrl() {
        return schoolUrl;
    }

    public String getServicePolicy() {
        return servicePolicy;
    }

    public int getStatus() {
        return status;
    }

    public String getVpnAddress() {
        return vpnAddress;
    }

    public boolean isHideContactTab() {
        return isHideContactTab;
    }

    public boolean isOpenTouristBtn() {
        return isOpenTouristBtn;
    }

    public void setHideContactTab(boolean hide_contact_tab) {
        isHideContactTab = hide_contact_tab;
    }

    public void setLoginUrl(String login_url) {
        loginUrl = login_url;
    }

    public void setOpenTouristBtn(boolean open_tourist_btn) {
        isOpenTouristBtn = open_tourist_btn;
    }

    public void setPrivacyPolicy(String privacy_policy) {
        privacyPolicy = privacy_policy;
    }

    public void setSchoolId(String school_id) {
        schoolId = school_id;
    }

    public void setSchoolName(String school_name) {
        schoolName = school_name;
    }

    public void setSchoolUrl(String school_url) {
        schoolUrl = school_url;
    }

    public void setServicePolicy(String service_policy) {
        servicePolicy = service_policy;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVpnAddress(String vpn_address) {
        vpnAddress = vpn_address;
    }

    /** The school's colour; the app's blue when the school has none. */
    public int getMainColor() {
        // Any unchecked exception from the parse, whatever the input, gives the fallback instead
        // of reaching the caller. For example, "#FF0000" returns 0xFFFF0000, an opaque red, while
        // "#12" fails and returns the blue below.
        try {
            return android.graphics.Color.parseColor(mainColor);
        } catch (RuntimeException e) {
            // The top byte FF makes the fallback fully opaque, and the low three bytes are the RGB
            // value 1E88E5.
            return 0xFF1E88E5;
        }
    }

    public String getCampusHead() {
        return campusHead;
    }

    /**
     * Only the value 1 has the meaning noted on the field.
     */
    public int getNewHome() {
        return newHome;
    }

    public String getMapKey() {
        return mapKey;
    }

    public void setMapKey(String mapKey) {
        this.mapKey = mapKey;
    }
}
