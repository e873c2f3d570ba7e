/*
 * Binds the comment board's rows from a list of CommentInfo. The static bindComment holds the row
 * binding, so the score detail's comment rows look the same as these.
 */
package com.pelnevel.android.lyyd.student_score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.student_score.R;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;

import java.util.List;

/** The comment board's rows: the author, the time and the text. */
public class ScoreCommentListAdapter extends BaseAdapter {
    private final Context context;
    private List<CommentInfo> comments;

    public ScoreCommentListAdapter(Context context, List<CommentInfo> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Swaps the backing list, but the list view shows it only after the caller calls
     * notifyDataSetChanged. The list must not be null, because getCount calls size on it.
     */
    public void setDate(List<CommentInfo> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommentInfo getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, so ids follow the list's order and have no link to a
        // comment's serial.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindComment(context, getItem(position), convertView, parent);
    }

    /** A comment's row (also the score detail's comment rows). */
    static View bindComment(Context context, CommentInfo comment, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates the comment layout only for a new
        // one. Every field is set again each time, so a reused row never keeps an earlier
        // comment's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.student_score_item_comment, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.comment_author)).setText(comment.getXM());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.getSJ());
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getNR());
        return convertView;
    }
}
