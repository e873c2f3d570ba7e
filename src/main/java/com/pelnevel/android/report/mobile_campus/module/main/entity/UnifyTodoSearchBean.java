package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

public class UnifyTodoSearchBean implements INotProguard {
        /**
         * refreshPage is an int that starts at 0, and the setter accepts any value, negatives
         * included.
         */
        private int refreshPage;
        private String searchStr;
        private UnifyTodoSortBean sortBean;

    public int getRefreshPage() {
        return refreshPage;
    }

    public void setRefreshPage(int refreshPage) {
        this.refreshPage = refreshPage;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public UnifyTodoSortBean getSortBean() {
        return sortBean;
    }

    public void setSortBean(UnifyTodoSortBean sortBean) {
        this.sortBean = sortBean;
    }
}
