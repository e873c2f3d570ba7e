/*
 * Connects a TermInfoSource to a TermInfoView: load asks the repository for term info and passes
 * the result to showTermInfo. Failures become a null argument, so the view handles errors and
 * missing data through that one method.
 */
package com.pelnevel.android.lyyd.student_report.term.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.student_report.term.model.TermInfoRepository;
import com.pelnevel.android.lyyd.student_report.term.model.TermInfoSource;
import com.pelnevel.android.lyyd.student_report.studyReport.entity.TermInfo;
import com.pelnevel.android.lyyd.student_report.studyReport.view.contract.TermInfoView;

public class TermInfoPresenter {
    private TermInfoSource repository;
    private TermInfoView view;

    public TermInfoPresenter(TermInfoView view) {
        this.view = view;
        repository = new TermInfoRepository();
    }

    public void load(){
        // TermInfo.class tells the callback which type the response data should be delivered as.
        repository.fetchTermInfo(new NetCallback<TermInfo>(TermInfo.class) {
            @Override
            public void onFinish(Object requestTag) {

            }

            @Override
            public void onFailure(String errCode, String errMsg, String webToken, Object requestTag) {
                // Error code and message are dropped; the view sees only null.
                view.showTermInfo(null);
            }

            @Override
            public void onSuccess(String code, String msg, String token, TermInfo data, Object requestTag) {
                view.showTermInfo(data);
            }
        });
    }
}
