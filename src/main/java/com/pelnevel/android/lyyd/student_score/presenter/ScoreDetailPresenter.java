/*
 * Serves the score detail page over StudentScoreRequests. The detail and comment loads report
 * through ScoreDetailView with code 0 on success and a negative code on failure. A like's answer
 * is passed on as a LikeInfo. A deletion goes through an inner CommentListPresenter, so the score
 * page and the board share one delete request.
 */
package com.pelnevel.android.lyyd.student_score.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.entity.LikeInfo;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetail;
import com.pelnevel.android.lyyd.student_score.view.ScoreDetailView;

import java.util.ArrayList;

/** Loads a course's score detail and its first comments, likes a student of the top list, deletes a comment. */
public class ScoreDetailPresenter {
    private final ScoreDetailView view;
    private final StudentScoreRequests requests = new StudentScoreRequests();
    private final CommentListPresenter comments;

    public ScoreDetailPresenter(ScoreDetailView view) {
        this.view = view;
        // Built with a null view, which is fine because only the deleteComment overload that takes
        // a listener is used, and that one never reads the view.
        comments = new CommentListPresenter(null);
    }

    public void getScoreDetail(String xn, String xq, String kcdm) {
        requests.post("getScoreDetail", new NetCallback<ScoreDetail>(ScoreDetail.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ScoreDetail result, Object tag) {
                view.onScoreDetailLoaded(result, 0);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // A network error only triggers the view's toast, with no load callback. Any other
                // refusal reports a null detail with code -1.
                if (StudentScoreRequests.isNetworkError(code)) view.showNetworkErrorToast();
                else view.onScoreDetailLoaded(null, -1);
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm);
    }

    public void getCommentList(String xn, String xq, String kcdm, int page, int pageSize) {
        requests.post("getCommentList", new ListRequestCallback<CommentInfo>(CommentInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<CommentInfo> result, Object tag) {
                // The list is passed on as parsed, not mapped to null when empty as the board's
                // presenter does.
                view.onCommentsLoaded(result, 0);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // Unlike the detail load, both failures reach onCommentsLoaded: -2 for a network
                // error and -1 for any other refusal.
                view.onCommentsLoaded(null, StudentScoreRequests.isNetworkError(code) ? -2 : -1);
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm, "pageNum", page, "pageSize", pageSize);
    }

    /** Likes the student of the top list, or takes the like back. */
    public void like(String xn, String xq, String kcdm, String targetUserId) {
        requests.post("like", new NetCallback<LikeInfo>(LikeInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String data, LikeInfo result, Object tag) {
                view.onLikeResult(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // A like refused by the server is dropped with no callback and no message, so the
                // view keeps its old like state.
                if (StudentScoreRequests.isNetworkError(code)) view.showNetworkErrorToast();
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm, "targetUserId", targetUserId);
    }

    public void deleteComment(String xlh) {
        comments.deleteComment(xlh, view::onDeleteCommentResult);
    }
}
