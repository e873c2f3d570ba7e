package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A NetCallback whose answer's data is a list of api objects of the given type: onSuccess gets an
 * ArrayList of them.
 */
public abstract class ApiCallback<T> extends NetCallback<ArrayList<T>> {

    public ApiCallback(Class<T> type) {
        super(TypeToken.getParameterized(ArrayList.class, type).getType());
    }
}
