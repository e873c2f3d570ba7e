package com.pelnevel.android.lyyd.student_report.praise.controller;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivityApi;
import com.pelnevel.android.lyyd.student_report.breakfastReport.view.contract.ReportPageView;
import com.pelnevel.android.lyyd.student_report.term.TermInfoApi;

/**
 * Praise and cancel praise of a breakfast rank entry (praiseId: the student). The page counts the
 * praise itself (conf names its own handler); the screen gets a toast when the server took it,
 * or the server's message.
 */
public class PraiseController {
    private final ReportPageView view;

    public PraiseController(ReportPageView view) {
        this.view = view;
    }

    public void praise(String praiseId, String conf) {
        send(TermInfoApi.praisePath, body("breakfast", praiseId), view, view::showMessage);
    }

    public void cancelPraise(String praiseId, String conf) {
        send(TermInfoApi.cancelPraisePath, body("breakfast", praiseId), view, view::showMessage);
    }

    /** The body of a praise: which report, and the entry (a student's id). */
    public static JsonObject body(String report, String praiseId) {
        JsonObject body = new JsonObject();
        body.addProperty("report", report);
        body.addProperty("praiseId", praiseId);
        return body;
    }

    /** The body of a praise that a page gives as JSON text ({"praiseId": ...}), or null when it isn't JSON. */
    public static JsonObject fromPage(String report, String pageParams) {
        try {
            JsonObject body = JsonParser.parseString(pageParams).getAsJsonObject();
            body.addProperty("report", report);
            return body;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public interface ErrorSink {
        void show(String message);
    }

    /** Posts a praise (praisePath) or its cancelling (cancelPraisePath); tells the screen the result. */
    public static void send(String endUrl, JsonObject body, BaseActivityApi view, ErrorSink errors) {
        if (body == null) {
            errors.show("点赞参数有误");
            return;
        }
        final boolean praise = TermInfoApi.praisePath.equals(endUrl);
        new BaseNetService().executeRequest(NetRequestBuilder.buildRequest(new TermInfoApi().buildUrl(endUrl), body.toString()),
                new NetCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String data, String result, Object tag) {
                        view.showToast(praise ? "点赞成功" : "已取消点赞");
                    }

                    @Override
                    public void onFailure(String code, String msg, String data, Object tag) {
                        errors.show(msg);
                    }
                });
    }
}
