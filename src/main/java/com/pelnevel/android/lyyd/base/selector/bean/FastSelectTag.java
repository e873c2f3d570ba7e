package com.pelnevel.android.lyyd.base.selector.bean;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * A quick tag of the selector: its name, its code (department codes joined by commas,
 * "role_teacher", "role_student", or "last_select") and the user ids it picks, if it names them.
 */
public class FastSelectTag implements INotProguard {
    public String code;
    public String name;
    public String idSet;
}
