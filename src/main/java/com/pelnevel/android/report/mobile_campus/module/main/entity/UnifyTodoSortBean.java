package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** A source that the unified to-dos can be sorted by: its name and code ("" for all sources). */
public class UnifyTodoSortBean implements INotProguard {
    private String sourceName;
    private String sourceCode;

    public UnifyTodoSortBean(String sourceName, String sourceCode) {
        this.sourceName = sourceName;
        this.sourceCode = sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceCode() {
        return sourceCode;
    }
}
