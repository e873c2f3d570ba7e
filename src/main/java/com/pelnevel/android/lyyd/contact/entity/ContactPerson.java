package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * A person in a department's, a class's or a search's list: id (工号/学号), name, department.
 */
public class ContactPerson implements INotProguard {
    public String GH;
    public String XM;
    public String BMMC;
    public String searchType;
}
