/*
 * Drives the comment board for one course. getCommentList fetches a page and reports it to
 * CommentListView with the page number as its status. An empty or refused page comes through as
 * null, so the view can stop paging. Deletion has two entry points: the public one reports to the
 * view, and the package one reports to any DeleteListener, which is how ScoreDetailPresenter
 * shares it.
 */
package com.pelnevel.android.lyyd.student_score.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.view.CommentListView;

import java.util.ArrayList;

/** Pages a course's comment board (an empty page is null: no more) and deletes the user's comments. */
public class CommentListPresenter {
    private final CommentListView view;
    private final StudentScoreRequests requests = new StudentScoreRequests();

    /** Who hears a deletion: "true" with the comment's serial when it is gone. */
    interface DeleteListener {
        void onDeleted(String result, String xlh);
    }

    public CommentListPresenter(CommentListView view) {
        this.view = view;
    }

    public void getCommentList(String xn, String xq, String kcdm, final int page, final int pageSize) {
        requests.post("getCommentList", new ListRequestCallback<CommentInfo>(CommentInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<CommentInfo> result, Object tag) {
                // Null stands for both an empty page and an empty result, so the view treats null
                // as the end of the list.
                view.onCommentListLoaded(result == null || result.isEmpty() ? null : result, page, pageSize);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // On a network error the view only shows its toast and gets no page. Any other
                // refusal shows the server's message and then reports the page as null.
                if (StudentScoreRequests.isNetworkError(code)) {
                    view.showNetworkErrorToast();
                } else {
                    ToastUtil.show(BaselibarayApplication.getApplication(), msg);
                    view.onCommentListLoaded(null, page, pageSize);
                }
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm, "pageNum", page, "pageSize", pageSize);
    }

    public void deleteComment(String xlh) {
        // Routes the result to the view through its onDeleteCommentResult.
        deleteComment(xlh, view::onDeleteCommentResult);
    }

    /**
     * This overload never reads view, so a presenter made with a null view can still delete.
     */
    void deleteComment(final String xlh, final DeleteListener listener) {
        requests.post("deleteComment", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                // The serial sent is echoed back, so the listener can find the row to remove. The
                // result string is passed on as the server gave it.
                listener.onDeleted(result, xlh);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // On a failure only the message is shown. The listener is never called, so the
                // comment stays listed.
                ToastUtil.show(BaselibarayApplication.getApplication(), msg);
            }
        }, "xlh", xlh);
    }
}
