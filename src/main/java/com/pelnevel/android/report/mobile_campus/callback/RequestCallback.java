package com.pelnevel.android.report.mobile_campus.callback;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

/** The campus app's request callback: a NetCallback whose data is one object of the given type. */
public abstract class RequestCallback<T> extends NetCallback<T> {

    public RequestCallback(Class<T> type) {
        super(type);
    }
}
