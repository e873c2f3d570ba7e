package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.util.List;

public class IOfficeList implements INotProguard {
    public TODOBean TODO;
    public OAXTBean SEEYONCOORDINATION;
    public OATZBean SEEYONNOTICE;
    public MESSAGEBean MESSAGE;
    public TODOBean DAIYUE;
    public TODOBean SWZX;
    public REPAIRBean REPAIR;


    /**
     * OAXTBean and OATZBean add no fields of their own; they carry Data2Bean's STYLE, HEIGHT and
     * NEWSLIST plus every field from YDAPPInfo.DATABean.
     */
    public static class OAXTBean extends MainList.Data2Bean {

    }

    public static class OATZBean extends MainList.Data2Bean {

    }

    public static class TODOBean implements INotProguard {

        public String LX;
        public String YYID;
        public String ZT;
        public String YYTB;
        public String YYMC;
        public String SK;
        public String YYMS;
        public String ZCKHDBB;
        public String PXH;
        public String YYFL;
        public String OPENAPPLICATION;
        public String ZDLX;
        public int TOTAL;
        public long GXSJ;
        public int GPS;
        public String METHOD;
        public int DJCS;
        public String URL;
        public String XXTS;
        public String ZDKHDBB;
        public List<TODODATABean> TODODATA;
        public List<TODODATABean> SWZXDATA;

        public static class TODODATABean extends DataTodoBean {
            public String lx;//待阅代办列表分流字段标识符为1
            public String url;//本条代办，跳转地址
        }

    }

    public static class MESSAGEBean implements INotProguard {
        public String LX;
        public String YYID;
        public String ZT;
        public String YYMC;
        public String PXH;
        public String ZCKHDBB;
        public String YYDM;
        public int TOTAL;
        public List<MESSAGEDATABean> MESSAGEDATA;

        public static class MESSAGEDATABean implements INotProguard {
            public String XLH;
            public String TYPE;
            public String SENDBY;
            public String SUBTITLE;
            public String CONTENT;
            public String URL;
            /**
             * ISREAD is an int, so a message with no value set reads 0.
             */
            public int ISREAD;
            public String SENDTIME;
            public String TITLE;
            public String YYID;
            public String YYMC;
            public String LX;
            public String BODY_UUID;
            public String BEGIN_TIME;
            public String USER_NAME;
            public String channelCode;
            public int isEmc;
            /**
             * EXT is held here as a parsed YDAPPInfo.DATABean object, not as JSON text.
             */
            public YDAPPInfo.DATABean EXT;
        }
    }

    public static class REPAIRBean implements INotProguard {

        public String LX;
        public String YYID;
        public String ZT;
        public String YYTB;
        public String YYMC;
        public String SK;
        public String YYMS;
        public String ZCKHDBB;
        public String PXH;
        public String YYFL;
        public String OPENAPPLICATION;
        public String ZDLX;
        public String PARAMS;
        public int TOTAL;
        public long GXSJ;
        public int GPS;
        public String METHOD;
        public String URL;
        public int DJCS;
        public String ADDREPAIR;
        public List<REPAIRDATABean> REPAIRDATA;

        public static class REPAIRDATABean implements INotProguard {
            public String ID;
            public String PROBLEMDESC;
            public String PLACE;
            public String PHONE;
            public String TYPEID;
            public String TYPE;
            /**
             * Each status appears twice, once as display text and once as an int code. The two are
             * set independently, and nothing here keeps them consistent; an unset code reads 0.
             */
            public String APPLYSTATUS;//报修状态中文
            public String ACCEPTSTATUS;//维修部接单状态中文
            public int APPLYSTATUSCODE;//报修状态code号
            public int ACCEPTSTATUSCODE;//维修部接单状态code号
            public String APPLCANTID;//报修人User_Id
            public String NAME;//人员名称
            public String IMAGESURL;//报修图片
            public String AVATOR;//用户头像URL
            public String URL;//应用跳转地址
            public String LX;//应用编号
            public String CREATETIME;//创建时间
            public String UPDATETIME;//更新时间
            /**
             * ISCANCELED, ISDELEGATED and ISACCEPTED are int flags that read 0 until they are set.
             */
            public int ISCANCELED;//是否取消
            public int ISDELEGATED;//是否转派
            public int ISACCEPTED;//是否已接单
        }
    }

}
