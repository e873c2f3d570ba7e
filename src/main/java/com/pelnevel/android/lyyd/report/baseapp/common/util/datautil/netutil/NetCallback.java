package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import java.lang.reflect.Type;

/**
 * What a request reports, on the main thread: onStart, then onSuccess with the answer's data
 * parsed into the callback's type, or onFailure with the error code and message, then onFinish.
 * The strings are the answer's code, its message and its data as JSON text; a refusal's third
 * string is its message again, the text that some screens show.
 */
public abstract class NetCallback<T> {
    private final Type type;

    public NetCallback(Class<T> type) {
        this.type = type;
    }

    protected NetCallback(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void onStart(Object tag) {
    }

    public void onSuccess(String code, String msg, String data, T result, Object tag) {
    }

    public void onFailure(String code, String msg, String data, Object tag) {
    }

    public void onFinish(Object tag) {
    }
}
