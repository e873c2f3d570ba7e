package com.pelnevel.android.lyyd.student_report.term.model;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.student_report.studyReport.entity.TermInfo;

/** Where the signed-in user's current term comes from. */
public interface TermInfoSource {
    void fetchTermInfo(NetCallback<TermInfo> callback);
}
