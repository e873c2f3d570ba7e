/*
 * Holds one app entry as a serializable set of strings plus one int click count. Values are only
 * stored and returned: no getter or setter checks, trims or converts anything. Implementing
 * INotProguard and Serializable lets an instance be handled or serialized as a whole.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes earlier serialized forms unreadable; every field must stay serializable,
 * which holds while they are Strings and an int.
 */
public class AppInfo implements INotProguard, Serializable {
    private String YYID;// 应用ID
    private String YYMC;// 应用名称
    private String YYFLNAME;
    private String OPENAPPLICATION;
    /**
     * ClickTime is the only primitive field, so an unset instance reads 0 here while every String
     * field reads null.
     */
    private int ClickTime;// 点击次数
    private String URL;// 应用访问地址
    private String YYTB;
    private String LX;
    private String DJCS;
    private String GPS;
    private String PXH;// 排序号
    private String XLH;// 序列号
    private String MS;//应用描述
    //本地存储决定了应用条目高度的文本
    private String decideHeightText;

    public int getClickTime() {
        return ClickTime;
    }

    public String getDJCS() {
        return DJCS;
    }

    public String getDecideHeightText() {
        return decideHeightText;
    }

    public String getGPS() {
        return GPS;
    }

    public String getLX() {
        return LX;
    }

    public String getMS() {
        return MS;
    }

    public String getOPENAPPLICATION() {
        return OPENAPPLICATION;
    }

    public String getPXH() {
        return PXH;
    }

    public String getURL() {
        return URL;
    }

    public String getXLH() {
        return XLH;
    }

    public String getYYFLNAME() {
        return YYFLNAME;
    }

    public String getYYID() {
        return YYID;
    }

    public String getYYMC() {
        return YYMC;
    }

    public String getYYTB() {
        return YYTB;
    }

    /**
     * The field names start with a capital and differ from the lower-case parameter names, so the
     * setters assign without this.
     */
    public void setClickTime(int clickTime) {
        ClickTime = clickTime;
    }

    public void setDJCS(String djcs) {
        DJCS = djcs;
    }

    public void setDecideHeightText(String decideHeightText) {
        this.decideHeightText = decideHeightText;
    }

    public void setGPS(String gps) {
        GPS = gps;
    }

    public void setLX(String lx) {
        LX = lx;
    }

    public void setMS(String ms) {
        MS = ms;
    }

    public void setOPENAPPLICATION(String openApplication) {
        OPENAPPLICATION = openApplication;
    }

    public void setPXH(String pxh) {
        PXH = pxh;
    }

    public void setURL(String url) {
        URL = url;
    }

    public void setXLH(String xlh) {
        XLH = xlh;
    }

    public void setYYFLNAME(String yyflName) {
        YYFLNAME = yyflName;
    }

    public void setYYID(String yyid) {
        YYID = yyid;
    }

    public void setYYMC(String yymc) {
        YYMC = yymc;
    }

    public void setYYTB(String yytb) {
        YYTB = yytb;
    }
}
