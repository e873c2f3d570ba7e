package com.pelnevel.android.lyyd.base.globalinfo.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/** The user's phone binding as the server tells it. */
public class PhoneStatus implements INotProguard {
    /** The school's bind-phone rule ("0" no binding, "1" optional, "2" required). */
    public String bindPhone;
    /** Whether binding needs an SMS code. */
    public boolean message;
    /** Whether the user has a bound phone. */
    public boolean hasPhone;
    /** Whether the user has a phone bound for the school community. */
    public boolean hasSchoolCirclePhone;
}
