/*
 * Holds campus data as five public sections: PUSH, SCHEDULE, COURSE, EXAMINATION and dutyPlan,
 * each a nested bean with its own list of entries. Schedule data nests two deep: a list of
 * SCHEDULEDATABean, each carrying rq and a detail list of ScheduleDetail. Duty plans nest three
 * deep, from DutyPlanBean through titled DutyPlanListBean groups down to DataBean name and phone
 * pairs. The classes only store values, and nothing checks that the lists are non-null or that
 * TOTAL matches any list size. DutyPlanBean alone keeps private fields behind getters and setters;
 * the others expose public fields directly.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.examination.entity.FinishExamEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.util.List;

public class ICampusList implements INotProguard {
    /**
     * Each PUSHDATA entry is a full YDAPPInfo.DATABean with an extra title field, so it can be
     * passed anywhere that type is expected.
     */
    public PUSHBean PUSH;
    public SCHEDULEBean SCHEDULE;
    public COURSEBean COURSE;
    /**
     * Its lower-case name differs from the sibling sections, so a mapper that matches by field
     * name needs the key spelled dutyPlan.
     */
    public DutyPlanBean dutyPlan;
    public EXAMINATIONBean EXAMINATION;

    public static class PUSHBean implements INotProguard {
        public List<PUSHDATABean> PUSHDATA;

        public static class PUSHDATABean extends YDAPPInfo.DATABean implements INotProguard {
            public String title;

        }
    }

    public static class DutyPlanBean implements INotProguard {

        /**
         * Application entry attached to the duty plan; it stays null unless it is set.
         */
        private YDAPPInfo.DATABean appBean;
        private String DAY;
        /**
         * Declared int, while the WEEK fields of SCHEDULEBean and COURSEBean are Strings, so the
         * three cannot be compared without conversion.
         */
        private int WEEK;
        private String YYMC;
        private List<DutyPlanListBean> dutyPlanList;

        public YDAPPInfo.DATABean getAppBean() {
            return appBean;
        }

        public void setAppBean(YDAPPInfo.DATABean appBean) {
            this.appBean = appBean;
        }

        public String getDAY() {
            return DAY;
        }

        public void setDAY(String DAY) {
            this.DAY = DAY;
        }

        public int getWEEK() {
            return WEEK;
        }

        public void setWEEK(int WEEK) {
            this.WEEK = WEEK;
        }

        public String getYYMC() {
            return YYMC;
        }

        public void setYYMC(String YYMC) {
            this.YYMC = YYMC;
        }

        public List<DutyPlanListBean> getDutyPlanList() {
            return dutyPlanList;
        }

        public void setDutyPlanList(List<DutyPlanListBean> dutyPlanList) {
            this.dutyPlanList = dutyPlanList;
        }

        /**
         * One titled group of duty entries; title and data both stay null until they are set.
         */
        public static class DutyPlanListBean implements INotProguard {

            private String title;
            private List<DataBean> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean implements INotProguard {

                private String userName;
                private String phone;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }
    }

    public static class SCHEDULEBean implements INotProguard {

        public String LX;
        public String YYID;
        public String YYDM;
        public String YYMC;
        public int TOTAL;
        /**
         * Each SCHEDULEDATA entry pairs an rq value with its own detail list, and TOTAL is held
         * once for the whole section rather than per entry.
         */
        public List<SCHEDULEDATABean> SCHEDULEDATA;
        public String WEEK;

        public static class SCHEDULEDATABean implements INotProguard {

            public String rq;
            public List<ScheduleDetail> detail;
            public static class ScheduleDetail implements INotProguard {

                public String SCHEDULE_COLOR;
                /**
                 * SCHEDULE_TYPE, SCHEDULE_CONTENT and TASK_ID are declared Object, so any value
                 * type is kept as it arrives and callers must check the runtime type before
                 * casting.
                 */
                public Object SCHEDULE_TYPE;
                public Object SCHEDULE_CONTENT;
                public String STATUS;
                public String JSSJ;
                public String SCHEDULE_ID;
                public String LOCATE;
                public String SKDD;
                public String TITLE;
                public String ADDRESS;
                public String KCMC;
                public String KSSJ;
                public String XLH;
                public String TASK_TYPE;
                public Object TASK_ID;
                public String SCHEDULE_REMIND;
                /**
                 * As a primitive int, this field reads 0 whenever no value was set, whereas
                 * IS_CURRENT_USER_PLAN below is a String and can be null.
                 */
                public int IS_JOIN;//0:未加入 1：已加入 为空：与我无关 (非报告字段，添加于会议类日程)
                public String IS_CURRENT_USER_PLAN; // 0:未加入/未签到 1：已加入/已签到 为空：与我无关 （报告字段，添加于计划类日程、指定类日程）

            }
        }
    }

    /**
     * COURSEBean and EXAMINATIONBean declare the same run of fields from LX through DJCS;
     * COURSEBean adds WEEK and COURSEDATA on top of them.
     */
    public static class COURSEBean implements INotProguard {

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
        public String WEEK;
        public List<COURSEDATABean> COURSEDATA;

        /**
         * Carries the same fourteen String field names as MainList.Data1Bean. Its sample shows
         * values such as KSSJ 08:20 and JSSJ 10:15, which stay as text here, so sorting by time
         * needs parsing first.
         */
        public static class COURSEDATABean implements INotProguard {

            public String JSSJ;
            public String KCDM;
            public String DSZ;
            public String KCMC;
            public String QSJSZ;
            public String SKDX;
            public String SKDX1;
            public String DJJ;
            public String SKDD;
            public String XLH;
            public String XQJ;
            public String KSSJ;
            public String TASK_TYPE;
            public String SCHEDULE_COLOR;
        }
    }

    public static class EXAMINATIONBean implements INotProguard {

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
        public List<EXAMDATABean> EXAMDATA;


        /**
         * Adds nothing to FinishExamEntity; it only gives the EXAMDATA items a type nested in this
         * section.
         */
        public static class EXAMDATABean extends FinishExamEntity implements INotProguard {

        }
    }
}
