/*
 * Fixed empty-data and network-error state pages for the campus screens, each built with the
 * message it shows. The private constructor keeps these five constants the only instances.
 */
package com.pelnevel.android.lyyd.base.base.statecontroller;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;

/**
 * The campus screens' state pages.
 */
public class CampusPage extends Page {
    public static final CampusPage EMPTY = new CampusPage("暂无数据");
    public static final CampusPage EMPTY_MEETING = new CampusPage("暂无会议");
    public static final CampusPage EMPTY_NOTICE = new CampusPage("暂无通知");
    public static final CampusPage EMPTY_READING = new CampusPage("暂无图书");
    public static final CampusPage ERROR_NETWORK = new CampusPage("网络连接失败，请检查网络");

    private CampusPage(String message) {
        super(message);
    }
}
