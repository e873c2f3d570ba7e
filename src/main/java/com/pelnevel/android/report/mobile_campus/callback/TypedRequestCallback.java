package com.pelnevel.android.report.mobile_campus.callback;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;

/** The campus app's list callback: a NetCallback whose data is a list of the given type. */
public abstract class TypedRequestCallback<T> extends ApiCallback<T> {

    public TypedRequestCallback(Class<T> type) {
        super(type);
    }
}
