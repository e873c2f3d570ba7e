package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * A person's detail: the name, whether they are among the viewer's frequent contacts (type "1")
 * or not ("0"), whether the viewer shows them their own phone (roleType "2") or not ("1"), and
 * their fields.
 */
public class AddressBookUserInfo implements INotProguard {
    public String name;
    public String type;
    public String roleType;
    public UserInfoBean userInfo;

    public static class UserInfoBean implements INotProguard {
        public String GH;
        public String XH;
        public String userType;
        public String XB;
        public String TX;
        public String BMMC;
        public String SJHM;
        public String BDSJH;
        public String BGDH;
        public String SJDH;
        public String DZYJ;
        public String BGDZ;
        public String RZBD_QQ;
        public String RZBD_WX;
        public String ZW;
        public String GW;
        public String CARDNO;
        public String studentSex;
        public String nativePlace;
        public String teacherName;
        public String teacherPhone;
        public String className;
        public String professionName;
    }
}
