package com.pelnevel.android.lyyd.base.bean;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.util.List;

/** Users found by a search: select is "1" for a checked one, "0" otherwise. */
public class SearchAllUser implements INotProguard {
    public List<UserBean> user;

    public static class UserBean implements INotProguard {
        public String USERID;
        public String USERNAME;
        public String BMMC;
        public String select;
    }
}
