/*
 * Supplies the server address pieces that the inherited base class combines into request URLs,
 * plus the relative paths of the student report pages. buildSchoolUrl passes one of these paths,
 * such as classRankPath, with ServerType.SCHOOL to the inherited buildUrl, and the activities hand
 * the result to ReportWebHelper.loadReport.
 */
package com.pelnevel.android.lyyd.student_report;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrlConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public final class ReportUrls extends BaseUrlConstant {
    @Override
    public String getApiPath() {
        return "api";
    }

    @Override
    public String getBaseUrl() {
        return ServerConfig.baseUrl;
    }

    @Override
    public String getExtraPath() {
        return null;
    }

    /**
     * Takes one of the relative paths below, not a full URL, and resolves it against the school
     * server through the base class.
     */
    public String buildSchoolUrl(String pathUrl) {
        return buildUrl(ServerType.SCHOOL, pathUrl);
    }

    //成绩排行url地址
    public static String gradeReportPath = "rank/gradeReport";

    //图书馆排行url地址
    public static String libraryReportPath = "rank/libraryReport";

    //成绩单url地址
    public static String gradeReportIndexPath = "gradeReport/index";

    //一卡通url地址
    public static String onecardReportPath = "rank/onecardReport";

    //早餐排行班级url地址
    public static String classRankPath =  "rank/breakfast/getClassRank";

    //我的首页url地址
    public static String personalRankPath = "rank/breakfast/getPersonal";

    //总排行url地址
    public static String totalRankPath =  "rank/breakfast/getTotalRank";
}
