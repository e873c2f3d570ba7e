package com.pelnevel.android.lyyd.student_score.view;

import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.entity.LikeInfo;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetail;

import java.util.List;

/** What the score detail page hears from its presenter; a null entity or list comes with the failure's code (-1: refused by the server). */
public interface ScoreDetailView {
    void onScoreDetailLoaded(ScoreDetail entity, int code);

    void onCommentsLoaded(List<CommentInfo> list, int code);

    void onDeleteCommentResult(String result, String xlh);

    void onLikeResult(LikeInfo info);

    /** No connection to the server. */
    void showNetworkErrorToast();
}
