package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.util.List;

/**
 * One group of the contacts tab, as the server sends it. The type says which list it carries:
 * "organizationList" (rootOrganization), "topContactList", "classAddressBook", "myTeacher", or
 * "yellowPage" (no list: the group opens the yellow page).
 */
public class InitData implements INotProguard {
    public String type;
    public String name;
    public List<RootOrganizationBean> rootOrganization;
    public List<TopContactListBean> topContactList;
    public List<ClassAddressBookBean> classAddressBook;
    public List<MyTeacherBean> myTeacher;

    /** A department: its code and name. */
    public static class RootOrganizationBean implements INotProguard {
        public String BMDM;
        public String BMMC;
    }

    /** A frequent contact: the person's id (工号/学号), name, department and phone. */
    public static class TopContactListBean implements INotProguard {
        public String SCYHID;
        public String XM;
        public String BMMC;
        public String SJHM;
    }

    /** A class: its id and name. */
    public static class ClassAddressBookBean implements INotProguard {
        public String BJID;
        public String BJMC;
    }

    /** One of the student's teachers: 工号, name, department and phone. */
    public static class MyTeacherBean implements INotProguard {
        public String GH;
        public String XM;
        public String BMMC;
        public String SJHM;
    }
}
