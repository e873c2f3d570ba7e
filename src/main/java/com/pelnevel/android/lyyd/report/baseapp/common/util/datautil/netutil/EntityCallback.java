package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

/**
 * A NetCallback whose answer's data is one object of the given type.
 */
public abstract class EntityCallback<T> extends NetCallback<T> {

    public EntityCallback(Class<T> type) {
        super(type);
    }
}
