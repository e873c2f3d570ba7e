/*
 * Builds two requests from a URL alone, with no JSON body: one for the server's today (a
 * CurrentDay) and one for the current term's settings, which arrive as plain text. Each getter
 * only wraps the callback in a small request object. Nothing is sent until request() or send() is
 * called, and both go through this repository's executeRequest.
 */
package com.pelnevel.android.lyyd.meeting.repository;

import com.pelnevel.android.lyyd.meeting.entity.CurrentDay;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;

/**
 * The term as the week plan needs it: the server's today (date and week) and the current term's
 * settings (as JSON text).
 */
public class TermRepository extends BaseNetService {

    /**
     * No request goes out here; the caller must call request() on the returned object.
     */
    public CurrentDayRequest getCurrentDay(EntityCallback<CurrentDay> callback) {
        return new CurrentDayRequest(callback);
    }

    public TermParamsRequest getTermParams(EntityCallback<String> callback) {
        return new TermParamsRequest(callback);
    }

    public class CurrentDayRequest {
        private final EntityCallback<CurrentDay> callback;

        CurrentDayRequest(EntityCallback<CurrentDay> callback) {
            this.callback = callback;
        }

        public void request() {
            executeRequest(NetRequestBuilder.buildUrlRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/meeting/getCurrentDay"), callback);
        }
    }

    public class TermParamsRequest {
        private final EntityCallback<String> callback;

        TermParamsRequest(EntityCallback<String> callback) {
            this.callback = callback;
        }

        /**
         * The callback is typed to String, so the term settings reach the caller as unparsed text
         * rather than an entity.
         */
        public void send() {
            executeRequest(NetRequestBuilder.buildUrlRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/timetable/getTermParams"), callback);
        }
    }
}
