/*
 * Describes one module entry: header fields such as NAME, MODULETYPE, STYLE and appDisplayNum,
 * followed by numbered dataN payload slots. The slot types range from lists of YDAPPInfo.DATABean
 * or its subclasses to single beans such as Data2Bean, Data6Bean, Data16Bean and Data17Bean. The
 * class only stores values: nothing picks a slot from MODULETYPE or checks which slots are set, so
 * readers must null-check each slot they use. Several nested beans extend YDAPPInfo.DATABean and
 * add a few fields, and Data6Bean groups three such beans, each carrying a YYDATA list. Every
 * field is public; only some classes have accessors.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.io.Serializable;
import java.util.List;

public class MainList implements INotProguard {
    /**
     * YYLX is text and isExample is a separate boolean; nothing in this class derives one from the
     * other.
     */
    public String YYLX;//是否是例子：0  否
    public String YYID;
    public String NAME;//应用名称
    public String MODULETYPE;
    public String CONTENT;
    public String URL;
    public String TISHIWENZI;
    public String icon_size;
    /**
     * appDisplayNum and STYLE are ints and read 0 when no value was set.
     */
    public int appDisplayNum;//首页最大展示个数
    public int STYLE;//样式

    public boolean isExample;

    public String WEEK;
    /**
     * data9 holds AppInfoBean entries, each a DATABean plus title and sendTime.
     */
    public List<AppInfoBean> data9;//学校公告

    public List<Data1Bean> data1;//日程安排
    public List<Data3Bean> data3;
    public List<Data4Bean> data4;
    public List<Data5Bean> data5;
    public Data6Bean data6;
    //消息中心
    public List<YDAPPInfo.DATABean> data7;
    /**
     * unreadNum is stored independently of data7 and is not computed from that list.
     */
    public int unreadNum; //未读消息数量

    /**
     * 最近使⽤的课程
     */
    public Data2Bean data2;
    /**
     * data10 and data12 hold the same element type as data7.
     */
    public List<YDAPPInfo.DATABean> data10;

    public List<ComingExamEntity> data14;
    /**
     * data11 accepts any element type, so readers must check each element's runtime type before
     * casting.
     */
    public List<Object> data11;
    /**
     * data15 is a single String, unlike the list-valued slots around it.
     */
    public String data15;
    public List<YDAPPInfo.DATABean> data12;
    /**
     * With the wildcard type, elements can only be read as Object, and nothing but null can be
     * added.
     */
    public List<?> data13;
    /**
     * 工作台
     */
    public Data16Bean data16;
    public Data17Bean data17;

    /**
     * Only data2, MODULETYPE and NAME have accessors here; they return and store the field as it
     * is.
     */
    public Data2Bean getData2() {
        return data2;
    }

    public void setData2(Data2Bean data2) {
        this.data2 = data2;
    }

    public String getMODULETYPE() {
        return MODULETYPE;
    }

    public void setMODULETYPE(String MODULETYPE) {
        this.MODULETYPE = MODULETYPE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public static class Data16Bean implements INotProguard {

        /**
         * todoTypeList : [{"sourceCode":"1","styleId":"StyleId=87b79aca-9c53-4805-b755-af4107930a0d"},{"sourceCode":"296","styleId":"StyleId=87b79aca-9c53-4805-b755-af4107930a0d"},{"sourceCode":"178","styleId":"StyleId=87b79aca-9c53-4805-b755-af4107930a0d"},{"sourceCode":"348","styleId":"StyleId=87b79aca-9c53-4805-b755-af4107930a0d"},{"sourceCode":"10","styleId":"StyleId=ae36f19b-a195-490b-864c-57d2dfe05b36"},{"sourceCode":"26","styleId":"StyleId=9822e03a-cfcc-4ca0-8d64-694532c5916a"},{"sourceCode":"27","styleId":"StyleId=9822e03a-cfcc-4ca0-8d64-694532c5916a"},{"sourceCode":"AKQS","styleId":"StyleId=8e4e029a-d471-43c9-9328-8c7a576ebd37"}]
         * num : 44
         */
        public int num;
        public String urlPrefix;
        public List<SourceCodeBean> todoTypeList;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<SourceCodeBean> getTodoTypeList() {
            return todoTypeList;
        }

        public void setTodoTypeList(List<SourceCodeBean> todoTypeList) {
            this.todoTypeList = todoTypeList;
        }

        public String getUrlPrefix() {
            return urlPrefix;
        }

        public void setUrlPrefix(String urlPrefix) {
            this.urlPrefix = urlPrefix;
        }

        public static class SourceCodeBean implements INotProguard {
            /**
             * sourceCode : 1
             * styleId : StyleId=87b79aca-9c53-4805-b755-af4107930a0d
             */

            public String sourceCode;
            public String styleId;

            /**
             * Takes styleId first, the reverse of the field order, so new SourceCodeBean(a, b)
             * sets styleId to a and sourceCode to b. Declaring this constructor removes the
             * implicit no-argument one.
             */
            public SourceCodeBean(String styleId, String sourceCode) {
                this.styleId = styleId;
                this.sourceCode = sourceCode;
            }

            public String getSourceCode() {
                return sourceCode;
            }

            public void setSourceCode(String sourceCode) {
                this.sourceCode = sourceCode;
            }

            public String getStyleId() {
                return styleId;
            }

            public void setStyleId(String styleId) {
                this.styleId = styleId;
            }
        }
    }

    /**
     * Has the same num and urlPrefix pair as Data16Bean, but holds a list of TabBean tabs instead
     * of source codes.
     */
    public static class Data17Bean implements INotProguard {
        public int num;
        public String urlPrefix;
        public List<TabBean> noticeTabList;

        public static class TabBean implements INotProguard {
            public String tabId;
            public String tabName;

            /**
             * Arguments run tabId then tabName, so new TabBean(a, b) sets tabId to a; no
             * no-argument constructor exists.
             */
            public TabBean(String tabId, String tabName) {
                this.tabId = tabId;
                this.tabName = tabName;
            }

            public String getTabId() {
                return tabId;
            }

            public void setTabId(String tabId) {
                this.tabId = tabId;
            }

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }
        }

        public List<TabBean> getNoticeTabList() {
            return noticeTabList;
        }

        public void setNoticeTabList(List<TabBean> noticeTabList) {
            this.noticeTabList = noticeTabList;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getUrlPrefix() {
            return urlPrefix;
        }

        public void setUrlPrefix(String urlPrefix) {
            this.urlPrefix = urlPrefix;
        }
    }


    /**
     * Extends YDAPPInfo.DATABean, so it carries every DATABean field alongside STYLE, HEIGHT and
     * NEWSLIST. STYLE is a String, so the sample value 2 must be compared as "2", while HEIGHT is
     * an int such as 140.
     */
    public static class Data2Bean extends YDAPPInfo.DATABean implements INotProguard {
        /**
         * STYLE : 2 时间轴样式
         * HEIGHT : 140
         */

        public String STYLE;
        public int HEIGHT;
        public List<NEWSLISTBean> NEWSLIST;

        public String getSTYLE() {
            return STYLE;
        }

        public void setSTYLE(String STYLE) {
            this.STYLE = STYLE;
        }

        public int getHEIGHT() {
            return HEIGHT;
        }

        public void setHEIGHT(int HEIGHT) {
            this.HEIGHT = HEIGHT;
        }

        public List<NEWSLISTBean> getNEWSLIST() {
            return NEWSLIST;
        }

        public void setNEWSLIST(List<NEWSLISTBean> NEWSLIST) {
            this.NEWSLIST = NEWSLIST;
        }

        /**
         * Each news item is itself a DATABean with TIME, PICTURE, SUBTITLE and TITLE, and it has
         * no no-argument constructor.
         */
        public static class NEWSLISTBean extends YDAPPInfo.DATABean implements INotProguard {

            public String TIME;
            public String PICTURE;
            public String SUBTITLE;
            public String TITLE;

            /**
             * Sets TITLE only; TIME, PICTURE and SUBTITLE stay null.
             */
            public NEWSLISTBean(String title) {
                this.TITLE = title;
            }

            /**
             * Arguments run PICTURE, SUBTITLE, then TITLE; TIME stays null.
             */
            public NEWSLISTBean(String PICTURE, String SUBTITLE, String TITLE) {
                this.PICTURE = PICTURE;
                this.SUBTITLE = SUBTITLE;
                this.TITLE = TITLE;
            }
        }
    }

    /**
     * Holds one timetable or schedule entry. Every field is a String except the three meeting ints
     * at the end, so a span such as KSSJ 08:20 to JSSJ 10:15 stays as text and must be parsed
     * before comparing.
     */
    public static class Data1Bean implements INotProguard {
        /**
         * JSSJ : 10:15
         * KCDM :
         * DSZ : 1-4,8-12
         * KCMC : 法理学
         * QSJSZ : 01-02
         * SKDX :
         * DJJ : 1
         * SKDD : 1A201
         * XLH : LY_COURSE_20160901183604162
         * XQJ : 1
         * KSSJ : 08:20
         * SCHEDULE_COLOR : FF00CCFF
         */
        public String JSSJ; // 结束时间

        public String KSSJ; // 开始时间

        public String SCHEDULE_CONTENT; //内容

        public String SKDX; // 老师ID

        public String SKDX1; // 老师

        public String DJJ; // DJJ排序

        public String HYID; //会议ID

        public String SCHEDULE_ID; //计划ID

        public String SCHEDULE_REMIND;//提醒时间

        public String ADDRESS; //地址

        public String TITLE; //名称

        public String LOCATE; //经纬度

        public String TASK_ID;

// common（日程、计划、会议、例程）
        public String SCHEDULE_TYPE; //创建时间 课表为空

        public String TASK_TYPE; // 事务类别 0-日程 1-会议 3-计划 8-例程

        /**
         * With the AARRGGBB layout, the sample FF00CCFF splits into alpha FF, red 00, green CC and
         * blue FF.
         */
        public String SCHEDULE_COLOR; //日程、计划、会议颜色 AARRGGBB

//common（事务、课表）
        public String SKDD; // 上课地点

        /**
         * DSZ and QSJSZ hold ranges as single Strings, such as 1-4,8-12 and 01-02 in the sample;
         * nothing here splits them.
         */
        public String DSZ; //周数

        public String KCMC; //课程名称

        public String QSJSZ; //节数

        public String KCDM; // 课程代码

        public String XLH;

        public String XQJ;

        public String WEEK; // 周

        /**
         * These three ints read 0 when no value was set; for MEETING_TYPE, that is the same as the
         * listed value 0.
         */
        public int IS_JOIN;  //是否加入 （仅会议）

        public int IS_URGENCY; //是否紧急会议（仅会议）

        public int MEETING_TYPE; //会议类型（仅会议）（0:视频会议，1:普通会议）
    }

    /**
     * Adds title and sendTime, both Strings, to the inherited DATABean fields.
     */
    public static class AppInfoBean extends YDAPPInfo.DATABean {
        public String title;
        public String sendTime;

    }

    public static class Data3Bean extends YDAPPInfo.DATABean implements INotProguard {

        public String SUBTITLE;//左边挨着名字
    }

    /**
     * Data4Bean stands alone, with four String fields and no DATABean parent.
     */
    public static class Data4Bean implements INotProguard {
        public String pics;
        public String title;
        public String toUrl;
        public String format;
    }

    public static class Data5Bean extends YDAPPInfo.DATABean implements INotProguard {
        public String CONTENT; // 内容
    }

    public static class Data6Bean implements INotProguard {

        /**
         * notice : {"LX":"11","MESSAGE":"页面查询错误","DJCS":0,"LAST_MODTIME":"","TITLE":"待办","URL":"urlxxx","MODULETYPE":"LX","YYID":"LY_YDAPP_XJGL_WLBY_100001_DBCX","METHOD":"TODOCOUNT","GXSC":1534854403034,"YYLX":"LX","TIME":"","WS":1,"YYMC":"待办","AVALIABLE":false,"CONTENT":"","ITEMID":"LY_YDAPP_XJGL_WLBY_100001_DBCX","TYPENAME":"APP","YYDM":"OA","total":0,"ZT":0,"YYDATA":[]}
         * todo : {"LX":"11","MESSAGE":"页面查询错误","DJCS":0,"LAST_MODTIME":"","TITLE":"待办","URL":"urlxxx","MODULETYPE":"LX","YYID":"LY_YDAPP_XJGL_WLBY_100001_DBCX","METHOD":"TODOCOUNT","GXSC":1534854403034,"YYLX":"LX","TIME":"","WS":1,"YYMC":"待办","AVALIABLE":false,"CONTENT":"","ITEMID":"LY_YDAPP_XJGL_WLBY_100001_DBCX","TYPENAME":"APP","YYDM":"OA","total":0,"ZT":0,"YYDATA":[]}
         */

        public TodoBean todo;
        public DataAnouncemeBean notice;
        //        公文
        public ReceiveBean receive;

        public static class ReceiveBean extends YDAPPInfo.DATABean implements INotProguard {

            public List<YYDATABean> YYDATA;

            /**
             * Implements Serializable, as does the announcement YYDATABean. ISREAD here is an int,
             * while the announcement's ISREADED is a String.
             */
            public static class YYDATABean extends YDAPPInfo.DATABean implements INotProguard, Serializable {
                    /*
            待校收文列表 YYDATA
            LX : LXDM（类型编码）
            ISREAD : SFYD（是否已读，1：已读，0：未读）
            SUBJECT : BT（标题）
            JJCD : JJCDDM（紧急程度编码）
            SWH : JHSWWH（校发文号）
            SWRQ : SWRQ（时间，排序字段，getCatagory2info接口也需要使用）
            WF_ORUNID : WF_ORUNID （待校收文id）*/

                public String WF_ORUNID;
                public String SUBJECT;
                public String SWRQ;
                public String SWH;
                public String JJCD;
                public String LXDM;
                public String RELEASETIME;
                public int RN;
                public int ISREAD;

            }
        }

        public static class DataAnouncemeBean extends YDAPPInfo.DATABean implements INotProguard {

            /**
             * GGZT : 1
             * FJMC : work.gif
             * CJSJ : 2018-07-30 12:52
             * LXDM : 01
             * FJDZ : attachId=df0268ce-3302-4e99-b4a0-dcb6c2ae0f30&informationId=940c60f8-1009-462e-b508-ed54f4f02019
             * ISREADED : 0
             * FBSJ : 2018-07-30 13:05
             * BPMFJ :
             * BT : 公告echo222
             * BMMC : 信息化管理处
             * SFZD : 1
             * ISSTORE : 0
             * FJ : 1
             * BMDM : 1103
             * ZYX : 推荐
             */
            public List<YYDATABean> YYDATA;

            /**
             * GGZT, SFZD and RN are ints and the rest are Strings, so a sample value like ISREADED
             * 0 arrives as text.
             */
            public static class YYDATABean extends YDAPPInfo.DATABean implements INotProguard, Serializable {
//        GGZT 公告状态 1:草稿 2:待发布 3：发布中
//        FJ：是否有附件
//        CJSJ ： 创建时间（安卓本地使用时计较需转日期格式 更加ISSTORE字段对应标识来告知后台）

                public int GGZT;
                public String FJMC;
                public String CJSJ;
                public String LXDM;
                public String FJDZ;
                public String ISREADED;
                public String FBSJ;
                public String BPMFJ;
                public String BT;
                public String BMMC;
                public int SFZD;
                public String ISSTORE;
                public String FJ;
                public String BMDM;
                public String ZYX;
                public int RN;
            }
        }

        public static class TodoBean extends YDAPPInfo.DATABean implements INotProguard {

            public List<DataTodoBean> YYDATA;
        }
    }
}
