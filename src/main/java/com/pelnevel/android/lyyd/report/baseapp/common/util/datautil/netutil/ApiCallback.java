package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

/**
 * A NetCallback whose answer's data is one api object of the given type.
 */
public abstract class ApiCallback<T> extends NetCallback<T> {

    public ApiCallback(Class<T> type) {
        super(type);
    }
}
