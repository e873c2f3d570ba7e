package com.pelnevel.android.lyyd.timetable.data;

/**
 * What a timetable data request reports: onSuccess with what it got, after the data source has
 * kept it; onFailure with the server's message.
 */
public class RequestCallback<T> {
    private final Class<T> type;

    public RequestCallback(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    public void onSuccess(Object result) {
    }

    public void onFailure(String code, String message) {
    }
}
