package com.pelnevel.android.lyyd.base.bean;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.util.List;

/**
 * One level of the navigation selector: the path to it (way), its departments and users, and the
 * chosen ids that come with it.
 */
public class SelectorInfo implements INotProguard {
    public List<WayBean> way;
    public List<DepartmentBean> department;
    public List<UserBean> user;
    public List<String> selected;

    public static class WayBean implements INotProguard {
        public String BMDM;
        public String BMMC;
    }

    /** A department: select is how many of its users are chosen, total how many it has. */
    public static class DepartmentBean implements INotProguard {
        public String BMDM;
        public String BMMC;
        public int select;
        public int total;
    }

    public static class UserBean implements INotProguard {
        public String USERID;
        public String USERNAME;
        public boolean select;
    }
}
