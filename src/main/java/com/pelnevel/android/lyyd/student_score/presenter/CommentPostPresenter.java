/*
 * Sends a new comment with its course's year, term and code, then tells CommentPostView the
 * outcome. Success passes on the server's result string. A failure closes the loading dialog,
 * toasts the message and passes null.
 */
package com.pelnevel.android.lyyd.student_score.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.student_score.view.CommentPostView;

/** Posts a comment on a course; a refusal is shown as a toast and the form stays. */
public class CommentPostPresenter {
    private final CommentPostView view;
    private final StudentScoreRequests requests = new StudentScoreRequests();

    public CommentPostPresenter(CommentPostView view) {
        this.view = view;
    }

    public void postComment(String xn, String xq, String kcdm, String content) {
        requests.post("postComment", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                view.onPostCommentResult(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // Only the failure path closes the loading dialog. On success the view gets the
                // result and must close it itself.
                LoadingDialogUtil.dismiss();
                ToastUtil.show(BaselibarayApplication.getApplication(), msg);
                // Null tells the form that the post failed, so it can stay open for another try.
                view.onPostCommentResult(null);
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm, "content", content);
    }
}
