package com.pelnevel.android.lyyd.student_score.view;

/** What the comment form hears from its presenter: the posted comment's serial, or null when it failed. */
public interface CommentPostView {
    void onPostCommentResult(String commentData);
}
