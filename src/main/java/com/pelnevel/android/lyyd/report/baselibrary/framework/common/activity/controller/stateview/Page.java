package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview;

/**
 * A state page that a MultiStateView shows in place of its content: its message, and with
 * extra(...) the detail of why (an error code, a server message).
 */
public class Page {
    public static final Page ERROR = new Page("加载失败");
    public static final Page NETWORK_ERROR = new Page("网络连接失败，请检查网络");
    public static final Page EMPTY_SEARCH_RESULT = new Page("没有搜索到相关内容");
    public static final Page EMPTY_LIBRARY = new Page("暂无借阅记录");
    public static final Page EMPTY_SCORE = new Page("暂无成绩");
    public static final Page ERROR_RECORD_DELETED = new Page("该记录已被删除");

    private final String message;

    protected Page(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** This page with a detail after its message. */
    public Page extra(String extra) {
        return extra == null || extra.isEmpty() ? this : new Page(message + "（" + extra + "）");
    }
}
