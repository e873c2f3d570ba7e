package com.pelnevel.android.lyyd.student_score.view;

import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;

import java.util.List;

/** What the comment board hears from its presenter: a page of comments (null: no more), deletions, no connection. */
public interface CommentListView {
    void onCommentListLoaded(List<CommentInfo> list, int status, int pageSize);

    void onDeleteCommentResult(String result, String xlh);

    void showNetworkErrorToast();
}
