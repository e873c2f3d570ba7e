package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

public class MainNotificationV2 implements INotProguard {
    public String XLH;//消息序号等同于msgId
    public String CONTENT;// 内容
    public String SENDTIME;// 发送时间
    public String TITLE; // 消息标题
    public String BATCHID; // 消息ID：’公共消息4.0模块’
    public String SENDBY; // 发送人
    public String STATE; // 消息状态 1 2 3 4
    public String channelCode; // 渠道编号 icenter、nettySocket
    public int isEmc;//是否基础通知 1：基础通知  其余非 为普通
    /**
     * Already a typed bean, unlike MainNotification, which parses EXT from a string on each call.
     */
    public YDAPPInfo.DATABean EXT; // ext内容
    public boolean isSelected = false;
}
