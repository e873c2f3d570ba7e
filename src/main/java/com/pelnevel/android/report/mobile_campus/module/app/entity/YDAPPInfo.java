/*
 * Holds one category of apps for an expandable, multi-type list. The outer object is a top-level
 * group (level 0, item type 0) whose DATA list carries DATABean entries of item type 1. DATABean
 * builds on AppInfo and adds display flags, an unread count and tip, and an optional
 * AppIndependentBean with per-platform launch and download data. Every level implements
 * Serializable, so a whole group with its entries and nested beans can go through Java
 * serialization.
 */
package com.pelnevel.android.report.mobile_campus.module.app.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：校园应用信息
 */
public class YDAPPInfo extends AbstractExpandableItem<YDAPPInfo.DATABean> implements MultiItemEntity, INotProguard, Serializable {

    public String YYFL;//应用分类

    public String TYPE;

    /**
     * Entries of this group; each one reports item type 1 from getItemType.
     */
    public List<DATABean> DATA;

    /**
     * Marks a footer entry rather than a real category; set through the boolean constructor or
     * setFooter.
     */
    private boolean isFooter;

    public YDAPPInfo() {
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    public YDAPPInfo(boolean isFooter) {
        this.isFooter = isFooter;
    }

    @Override
    public int getItemType() {
        // Every group, footer entries included, reports item type 0, which separates groups from
        // DATABean children.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 places every group at the top of the expandable hierarchy.
        return 0;
    }

    public static class DATABean extends AppInfo implements MultiItemEntity, INotProguard, Serializable {

        public AppIndependentBean appIndependent;

        private String YYFL;//应用分类

        private int type_round;

        private String unReadStr;

        boolean isCommonApp;
        boolean isNull;
        public String unReadTip;             //未读消息提示内容
        public int unReadNum;                //未读消息数量提示内容

        public DATABean() {
        }

        public int getType_round() {
            return type_round;
        }

        public String getUnReadStr() {
            return unReadStr;
        }

        public String getYYFL() {
            return YYFL;
        }

        public boolean isCommonApp() {
            return isCommonApp;
        }

        public boolean isNull() {
            return isNull;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        public void setCommonApp(boolean commonApp) {
            isCommonApp = commonApp;
        }

        public void setNull(boolean aNull) {
            isNull = aNull;
        }

        public void setType_round(int type_round) {
            this.type_round = type_round;
        }

        public void setUnReadStr(String unReadStr) {
            this.unReadStr = unReadStr;
        }

        public void setYYFL(String YYFL) {
            this.YYFL = YYFL;
        }

        /**
         * Builds a placeholder entry with only isNull set; all other fields keep their defaults.
         */
        public DATABean(boolean isNull) {
            this.isNull = isNull;
        }


        /**
         * Sets only the inherited YYTB value through AppInfo's setter; nothing else is filled.
         */
        public DATABean(String YYTB) {
            setYYTB(YYTB);
        }

        /**
         * Optional per-platform data for one app, held in public fields with no logic: Android
         * download file, package name and scheme settings, plus the iPhone address and key.
         */
        public static class AppIndependentBean implements INotProguard, Serializable {

            public String androidFile;//android下载文件地址

            public String supporttAndroid;

            public String supporttIPhone;

            public String iPhoneUrl;//iPhone跳转地址

            public String iPhoneAppkey;//ios跳转时的签名key

            public String yyid;

            public String packageName;//应用包名

            public String androidScheme;

            public int androidSchemeType;

            public AndroidSchemeJson androidSchemeJson;

            /**
             * Nested value object that is also Serializable, so it is written along with its
             * parent bean.
             */
            public static class AndroidSchemeJson implements INotProguard, Serializable{

                public String server;

                public String secrect;

            }

            public String zdlx;
        }
    }


}
