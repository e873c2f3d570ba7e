/*
 * Holds the system switch settings as public fields whose names are the JSON keys, filled by Gson
 * in GlobalInfoCache.readSystemSwitch and written back by JsonUtils in saveSystemSwitch. Almost
 * every value, switches included, is a String, so callers compare text rather than booleans.
 * Related settings are grouped into small nested classes, so a group missing from the JSON leaves
 * its field null. Renaming a field changes its key, and existing cached JSON then stops filling
 * it.
 */
package com.pelnevel.android.lyyd.base.globalinfo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.util.List;

/**
 * 系统开关信息
 */
@SuppressWarnings("ALL")
public class SystemSwitch implements INotProguard {

    /**
     * The JSON shape is {"update_time":{"kebiao_update_time":...}}, so read
     * update_time.kebiao_update_time after a null check on update_time.
     */
    public UpdateTime update_time;

    /**
     * The port arrives as a String inside its own object, and whoever needs a number must parse
     * it.
     */
    public MinaPort mina_port;

    /**
     * A wrapper with one field of the same name, so the value sits at nickName.nickName.
     */
    public NickName nickName;
    /**
     * XueXiWang is a non-static inner class, so code outside SystemSwitch needs an enclosing
     * instance to create one.
     */
    public XueXiWang xuexiwang;

    public TouXiang touxiang;
    /**
     * This field and address_book_show_detail are plain strings whose accessors below add nothing
     * over the public fields.
     */
    public String addressbook_query_student;
    public String address_book_show_detail;

    //未读消息一键清除 接口
    public String batch_messages_delete;
    //全部一键已读
    public String all_messages_read;
    public String all_messages_delete;

    //课表
    public String time_table_btn_status;
    //课表
    public String time_table_btn_delete;

    //app启动页 图片接口
    public String app_welcome_page_url;

    /**
     * AddressPage is also non-static, so creating it outside this class takes the form
     * outerInstance.new AddressPage().
     */
    public AddressPage addressPage;
    public MySetup mySetup;

    /**
     * Serialized under the key yellow_page even though the class is named YellowPageBean.
     */
    public YellowPageBean yellow_page;

    //通用样式得扩展url
    public String my_extraUrl;

    //我的页面反馈页面， qq 或 微信的判断开关
    public String qqAndWechat;

    public String app_application_mark;

    /**
     * ApplicationPageBean is the one group whose int member has a fallback when its key is absent.
     */
    public ApplicationPageBean applicationPage;

    public PersonalDetailPageBean personalDetailPage;

    /**
     * When the group or its list is absent, cleanData or cleanData.clean_yyids is null rather than
     * empty.
     */
    public CleanData cleanData;

    //聚合认证开关
    public Juherenzheng juherenzheng;
    //办理和已办 撤回和再次发起的逻辑
    public Oa_switch oa_switch;

    /**
     * Static nested, so it can be created without a SystemSwitch instance, unlike Juherenzheng,
     * AddressPage and XueXiWang.
     */
    public static class Oa_switch implements INotProguard{
        public String oa_circulate;//传阅撤回 展示
        public String oa_done_recall;//已办撤回 显示再次发起
    }


    /**
     * A non-static inner class, so code outside SystemSwitch must create it through an enclosing
     * instance. Its two strings are stored in the same cached JSON as every other group.
     */
    public class Juherenzheng implements INotProguard {
        //AppId（APPID）
        public String juherenzheng_bindApp_appId;
        //Secret（AppSecret）
        public String juherenzheng_bindApp_secret;

        public String getJuherenzheng_bindApp_appId() {
            return juherenzheng_bindApp_appId;
        }

        public void setJuherenzheng_bindApp_appId(String juherenzheng_bindApp_appId) {
            this.juherenzheng_bindApp_appId = juherenzheng_bindApp_appId;
        }

        public String getJuherenzheng_bindApp_secret() {
            return juherenzheng_bindApp_secret;
        }

        public void setJuherenzheng_bindApp_secret(String juherenzheng_bindApp_secret) {
            this.juherenzheng_bindApp_secret = juherenzheng_bindApp_secret;
        }
    }

    /**
     * All three page flags, including isUrgentRemind, are strings and are null when their keys are
     * missing.
     */
    public static class PersonalDetailPageBean implements INotProguard {
        public String isUrgentRemind;

        // 绑定手机开关
        public String bindPhone;

        // 修改密码开关
        public String changePassword;

    }

    public static class YellowPageBean implements INotProguard {

        public String yellow_page_tip;


    }


    /**
     * Holds one field of the same name; the JSON nests it as {"nickName":{"nickName":...}}.
     */
    public static class NickName implements INotProguard {
        public String nickName;
    }

    public static class MinaPort implements INotProguard {
        public String mina_port;//服务器端口
    }

    public static class TouXiang implements INotProguard {
        public String touxiang;//头像地址
    }

    /**
     * 课表信息
     */
    public static class UpdateTime implements INotProguard {
        public String kebiao_update_time;//课表轮询时间
    }

    public class AddressPage implements INotProguard {
        public String isShowAddressTab;//为true是显示头部的通讯录 tab

        public String getIsShowAddressTab() {
            return isShowAddressTab;
        }

        public void setIsShowAddressTab(String isShowAddressTab) {
            this.isShowAddressTab = isShowAddressTab;
        }
    }


    /**
     * Groups the feedback settings with the contact fields; every member has an accessor pair, so
     * code may use either the fields or the getters.
     */
    public static class MySetup implements INotProguard {
        public String feedbackOpen;
        public String feedbackTips;
        public String feedbackTitle;
        public String feedbackUrl;
        public String mywechat;
        public String myemail;
        public String myqq;
        public String myphone;

        public String getFeedbackOpen() {
            return feedbackOpen;
        }

        public void setFeedbackOpen(String feedbackOpen) {
            this.feedbackOpen = feedbackOpen;
        }

        public String getFeedbackTips() {
            return feedbackTips;
        }

        public void setFeedbackTips(String feedbackTips) {
            this.feedbackTips = feedbackTips;
        }

        public String getFeedbackTitle() {
            return feedbackTitle;
        }

        public void setFeedbackTitle(String feedbackTitle) {
            this.feedbackTitle = feedbackTitle;
        }

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        public void setFeedbackUrl(String feedbackUrl) {
            this.feedbackUrl = feedbackUrl;
        }

        public String getMywechat() {
            return mywechat;
        }

        public void setMywechat(String mywechat) {
            this.mywechat = mywechat;
        }

        public String getMyemail() {
            return myemail;
        }

        public void setMyemail(String myemail) {
            this.myemail = myemail;
        }

        public String getMyqq() {
            return myqq;
        }

        public void setMyqq(String myqq) {
            this.myqq = myqq;
        }

        public String getMyphone() {
            return myphone;
        }

        public void setMyphone(String myphone) {
            this.myphone = myphone;
        }
    }

    /**
     * 勤工 学习网配置内容
     */
    public class XueXiWang implements INotProguard{
        public String xuexiwang_checkin_title;
        public String xuexiwang_checkin_yyid;
        public String xuexiwang_guest_title;
        public String xuexiwang_guest_url;

        public String getXuexiwang_checkin_title() {
            return xuexiwang_checkin_title;
        }

        public void setXuexiwang_checkin_title(String xuexiwang_checkin_title) {
            this.xuexiwang_checkin_title = xuexiwang_checkin_title;
        }

        public String getXuexiwang_checkin_yyid() {
            return xuexiwang_checkin_yyid;
        }

        public void setXuexiwang_checkin_yyid(String xuexiwang_checkin_yyid) {
            this.xuexiwang_checkin_yyid = xuexiwang_checkin_yyid;
        }

        public String getXuexiwang_guest_title() {
            return xuexiwang_guest_title;
        }

        public void setXuexiwang_guest_title(String xuexiwang_guest_title) {
            this.xuexiwang_guest_title = xuexiwang_guest_title;
        }

        public String getXuexiwang_guest_url() {
            return xuexiwang_guest_url;
        }

        public void setXuexiwang_guest_url(String xuexiwang_guest_url) {
            this.xuexiwang_guest_url = xuexiwang_guest_url;
        }
    }

    /**
     * Gson builds this static class through its implicit no-arg constructor, so the initializer
     * runs first. JSON {} leaves applicationCacheMaxTime at 24, and {"applicationCacheMaxTime":12}
     * sets it to 12. A non-numeric value makes parsing throw, which readSystemSwitch turns into
     * null.
     */
    public static class ApplicationPageBean implements INotProguard {
        //应用页面接口缓存时间
        public int applicationCacheMaxTime = 24;

        /**
         * Unlike applicationCacheMaxTime, this has no default and stays null when absent.
         */
        public String applicationCache;
    }

    public static class CleanData implements INotProguard {

        /**
         * An absent key leaves this null, not an empty list, so callers iterating it need a null
         * check.
         */
        public List<String> clean_yyids;

    }

    /**
     * Accessors exist only for some top-level fields; the rest, such as update_time or cleanData,
     * are reached directly through the public fields.
     */
    public String getAddress_book_show_detail() {
        return address_book_show_detail;
    }

    public void setAddress_book_show_detail(String address_book_show_detail) {
        this.address_book_show_detail = address_book_show_detail;
    }

    public String getAddressbook_query_student() {
        return addressbook_query_student;
    }

    public void setAddressbook_query_student(String addressbook_query_student) {
        this.addressbook_query_student = addressbook_query_student;
    }

    public String getTime_table_btn_status() {
        return time_table_btn_status;
    }

    public void setTime_table_btn_status(String time_table_btn_status) {
        this.time_table_btn_status = time_table_btn_status;
    }

    public String getTime_table_btn_delete() {
        return time_table_btn_delete;
    }

    public void setTime_table_btn_delete(String time_table_btn_delete) {
        this.time_table_btn_delete = time_table_btn_delete;
    }

    public String getBatch_messages_delete() {
        return batch_messages_delete;
    }

    public void setBatch_messages_delete(String batch_messages_delete) {
        this.batch_messages_delete = batch_messages_delete;
    }

    public String getAll_messages_read() {
        return all_messages_read;
    }

    public void setAll_messages_read(String all_messages_read) {
        this.all_messages_read = all_messages_read;
    }

    public String getAll_messages_delete() {
        return all_messages_delete;
    }

    public void setAll_messages_delete(String all_messages_delete) {
        this.all_messages_delete = all_messages_delete;
    }

    public String getApp_welcome_page_url() {
        return app_welcome_page_url;
    }

    public void setApp_welcome_page_url(String app_welcome_page_url) {
        this.app_welcome_page_url = app_welcome_page_url;
    }

    public String getApp_application_mark() {
        return app_application_mark;
    }

    public void setApp_application_mark(String app_application_mark) {
        this.app_application_mark = app_application_mark;
    }

    /**
     * Returns the nested object itself, so changes made through it also change this SystemSwitch.
     */
    public MySetup getMySetup() {
        return mySetup;
    }

    public void setMySetup(MySetup mySetup) {
        this.mySetup = mySetup;
    }

    public String getMy_extraUrl() {
        return my_extraUrl;
    }

    public void setMy_extraUrl(String my_extraUrl) {
        this.my_extraUrl = my_extraUrl;
    }

    public String getQqAndWechat() {
        return qqAndWechat;
    }

    public void setQqAndWechat(String qqAndWechat) {
        this.qqAndWechat = qqAndWechat;
    }

    public XueXiWang getXuexiwang() {
        return xuexiwang;
    }

    public void setXuexiwang(XueXiWang xuexiwang) {
        this.xuexiwang = xuexiwang;
    }
}
