package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

/**
 * A NetCallback whose answer's data is one object of the given type.
 */
public abstract class ObjectApiCallback<T> extends NetCallback<T> {

    public ObjectApiCallback(Class<T> type) {
        super(type);
    }
}
