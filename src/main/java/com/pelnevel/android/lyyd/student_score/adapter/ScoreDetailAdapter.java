/*
 * Lays out a course's score detail in one ListView as five row types, worked out from positions
 * alone. The counts of the ranges and the top list fix where each title falls. Rows are bound from
 * the ScoreDetail and the comment list given at construction. A like tap goes to
 * ScoreDetailPresenter.like. The comment title's 查看全部 starts ScoreCommentListActivity for a
 * result, which returns to the hosting activity. Both of the detail's lists must be non-null.
 */
package com.pelnevel.android.lyyd.student_score.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.student_score.R;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.entity.CourseScoreInfo;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetail;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetailRank;
import com.pelnevel.android.lyyd.student_score.presenter.ScoreDetailPresenter;
import com.pelnevel.android.lyyd.student_score.view.ScoreCommentListActivity;

import java.util.List;

/**
 * A course's score detail as rows: the course with the student's score (type 0), the score
 * ranges under their title (1, 2), the top list with likes under its title (1, 3), and the latest
 * comments under the comment title with 查看全部 (1, 4).
 */
public class ScoreDetailAdapter extends BaseAdapter {
    /**
     * The view types. getViewTypeCount returns 5 to match them, which keeps the ListView handing
     * back a recycled row of the same type only.
     */
    private static final int HEADER = 0, TITLE = 1, RANGE = 2, RANK = 3, COMMENT = 4;
    private final Context context;
    private final CourseScoreInfo scoreInfo;
    private final ScoreDetailPresenter presenter;
    private final ScoreDetail detail;
    private final List<CommentInfo> comments;
    private final String year;
    private final String term;

    public ScoreDetailAdapter(Context context, CourseScoreInfo scoreInfo, ScoreDetailPresenter presenter, ScoreDetail detail,
                              List<CommentInfo> comments, String year, String term) {
        this.context = context;
        this.scoreInfo = scoreInfo;
        this.presenter = presenter;
        this.detail = detail;
        this.comments = comments;
        this.year = year;
        this.term = term;
    }

    private int ranges() {
        return detail.getCJQJ().size();
    }

    private int ranks() {
        return detail.getTOP().size();
    }

    @Override
    public int getCount() {
        // There are four fixed rows: the header and the three titles. Example: 3 ranges, 2 ranks
        // and 4 comments give 13 rows.
        return 4 + ranges() + ranks() + comments.size();
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Example with 3 ranges and 2 ranks: 0 is the header, 1 is a title, 2 to 4 are ranges, 5 is a
     * title, 6 and 7 are ranks, 8 is a title and 9 onward are comments. Titles are checked before
     * the range and rank bounds, so the boundary positions count as titles.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return HEADER;
        if (position == 1 || position == 2 + ranges() || position == 3 + ranges() + ranks()) return TITLE;
        if (position < 2 + ranges()) return RANGE;
        if (position < 3 + ranges() + ranks()) return RANK;
        return COMMENT;
    }

    @Override
    public Object getItem(int position) {
        // Each case subtracts the rows above its section. With 3 ranges and 2 ranks, position 6
        // gives TOP index 0 and position 9 gives comment index 0. Header and title rows have no
        // item.
        switch (getItemViewType(position)) {
            case RANGE:
                return detail.getCJQJ().get(position - 2);
            case RANK:
                return detail.getTOP().get(position - 3 - ranges());
            case COMMENT:
                return comments.get(position - 4 - ranges() - ranks());
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is selectable or clickable as a whole. The only taps are the like text's and the
        // 查看全部 listeners set in getView and bindTitle.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Comment rows use the shared comment binding, so they look the same as the full comment
        // board.
        if (type == COMMENT) return ScoreCommentListAdapter.bindComment(context, (CommentInfo) getItem(position), convertView, parent);
        int layout = type == HEADER ? R.layout.student_score_item_header : type == TITLE ? R.layout.student_score_item_title
                : type == RANGE ? R.layout.student_score_item_range : R.layout.student_score_item_rank;
        // A recycled view is safe to bind here because the ListView only passes one of the same
        // view type.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        if (type == HEADER) {
            text(view, R.id.detail_course, scoreInfo.getKCMC());
            text(view, R.id.detail_score, scoreInfo.getCJ());
            text(view, R.id.detail_summary, "平均分 " + detail.getPJF() + "  最高分 " + detail.getZGF()
                    + "  排名 " + detail.getPM() + "/" + detail.getZRS());
        } else if (type == TITLE) {
            bindTitle(view, position);
        } else if (type == RANGE) {
            ScoreDetail.ScoreRange range = (ScoreDetail.ScoreRange) getItem(position);
            text(view, R.id.range_label, range.QJ);
            text(view, R.id.range_count, range.RS + "人");
        } else {
            final ScoreDetailRank rank = (ScoreDetailRank) getItem(position);
            // The place number counts from 1 in the top list. With 3 ranges, the first rank sits
            // at position 6, and 6 - 2 - 3 gives 1.
            text(view, R.id.rank_place, String.valueOf(position - 2 - ranges()));
            text(view, R.id.rank_name, rank.getXM());
            text(view, R.id.rank_score, rank.getCJ());
            TextView like = view.findViewById(R.id.rank_like);
            // "1" in ISLIKE marks a student the user has liked, and the text changes to match. The
            // count shown is the one from the loaded detail.
            like.setText(("1".equals(rank.getISLIKE()) ? "已赞 " : "赞 ") + rank.getLIKENUM());
            // The tap only sends the request. The new like state arrives through
            // ScoreDetailView.onLikeResult, not here.
            like.setOnClickListener(v -> presenter.like(year, term, scoreInfo.getKCDM(), rank.getXH()));
        }
        return view;
    }

    private void bindTitle(View view, int position) {
        TextView more = view.findViewById(R.id.title_more);
        // The three title rows share one layout. Position tells which one this is, and only the
        // comment title shows 查看全部.
        if (position == 1) {
            text(view, R.id.title_text, "成绩分布");
            more.setVisibility(View.GONE);
        } else if (position == 2 + ranges()) {
            text(view, R.id.title_text, "排行榜");
            more.setVisibility(View.GONE);
        } else {
            text(view, R.id.title_text, "留言（" + detail.getPLSL() + "）");
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(v -> {
                // The board gets the course through the xn, xq and kcdm extras. The context must
                // be an Activity, because the cast starts the board for a result.
                Intent intent = new Intent(context, ScoreCommentListActivity.class);
                intent.putExtra("xn", year);
                intent.putExtra("xq", term);
                intent.putExtra("kcdm", scoreInfo.getKCDM());
                ((Activity) context).startActivityForResult(intent, 8915);
            });
        }
    }

    private static void text(View view, int id, CharSequence text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
