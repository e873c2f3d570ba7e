/*
 * Fetches term info over the network: builds the URL for TermInfoApi.termInfoPath, wraps it in a
 * URL request and runs it through the inherited executeRequest, which reports the outcome to the
 * caller's NetCallback.
 */
package com.pelnevel.android.lyyd.student_report.term.model;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.student_report.term.TermInfoApi;
import com.pelnevel.android.lyyd.student_report.studyReport.entity.TermInfo;

public class TermInfoRepository extends BaseNetService implements TermInfoSource {
    private TermInfoApi api = new TermInfoApi();

    @Override
    public void fetchTermInfo(NetCallback<TermInfo> callback) {
        executeRequest(NetRequestBuilder.buildUrlRequest(api.buildUrl(TermInfoApi.termInfoPath)),callback);
    }
}
