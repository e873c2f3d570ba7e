package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

public class UnifyTodoBean implements INotProguard {

    /**
     * nodeName : 分管副校长
     * sourceCode : 10
     * sourceName : 网上办事
     * state : 已阅
     * time : 14:47
     * title : 测试统一代办
     * todoId : 10158366
     * unRead : 0
     * uodoDay : 0830
     * url : http：//www.baidu.com
     */

    private String applyPeopleName;//申请人姓名
    private String nodeName;//申请节点
    /**
     * sourceCode and sourceName are stored separately, and nothing keeps them paired.
     */
    private String sourceCode;//代办来源编码
    private String sourceName;//代办来源
    private String state;//代办状态
    private String time;//代办时间
    private String title;//代办标题
    private String todoId;//代办ID
    /**
     * unRead is a String, so its codes compare as text, for example "1".equals(getUnRead()) for
     * read; a null value matches none of the three codes.
     */
    private String unRead;//代办是否已读 ： 0 未读  1 已读 2 已办
    /**
     * The field, getter and setter all use the spelling uodoDay, as in getUodoDay and setUodoDay.
     */
    private String uodoDay;//代办申请日期
    private String url;//代办应用跳转地址
    private String arrivalTime;//代办到达时间
    private String doneTime  ;//代办处理时间

    public String getApplyPeopleName() {
        return applyPeopleName;
    }

    public void setApplyPeopleName(String applyPeopleName) {
        this.applyPeopleName = applyPeopleName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * No format is checked on time or the other time fields; the sample shows an hour:minute
     * value.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getUnRead() {
        return unRead;
    }

    public void setUnRead(String unRead) {
        this.unRead = unRead;
    }

    public String getUodoDay() {
        return uodoDay;
    }

    public void setUodoDay(String uodoDay) {
        this.uodoDay = uodoDay;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
    }

    /**
     * Builds a single-line text of the fields from applyPeopleName through url, each wrapped in
     * single quotes; a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "UnifyTodoBean{" +
                "applyPeopleName='" + applyPeopleName + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", sourceCode='" + sourceCode + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", state='" + state + '\'' +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", todoId='" + todoId + '\'' +
                ", unRead='" + unRead + '\'' +
                ", uodoDay='" + uodoDay + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
