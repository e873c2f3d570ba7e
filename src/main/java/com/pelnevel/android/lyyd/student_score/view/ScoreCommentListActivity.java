/*
 * Shows the paged comment list for one course in one year and term, ten comments per request, lets
 * the user delete a comment by swiping its row, and opens ScoreCommentPostActivity to add one. All
 * loaded pages are merged into the single `comments` list that the adapter displays, and `page`
 * tracks the last page merged. initViews reads the intent extras, binds the views and starts the
 * first load; initListener dereferences `refreshLayout` and `commentButton`, so it relies on
 * initViews having run first. Results come back through the CommentListView callbacks, and finish
 * reports whether anything changed plus the current comment count to the caller.
 */
package com.pelnevel.android.lyyd.student_score.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.MenuCreator;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenu;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuItem;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuListView;
import com.pelnevel.android.lyyd.student_score.R;
import com.pelnevel.android.lyyd.student_score.adapter.ScoreCommentListAdapter;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.presenter.CommentListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScoreCommentListActivity extends BaseActivityEx implements CommentListView {
    /**
     * Course key taken from the "xn", "xq" and "kcdm" extras and passed unchanged to every
     * presenter request and to the post screen.
     */
    private String year;
    private String term;
    private String courseCode;

    private CommentListPresenter presenter;
    private ScoreCommentListAdapter commentAdapter;
    /**
     * Set after a successful delete or a successful post, and returned to the caller as the
     * "change" extra in finish.
     */
    private boolean changed = false;
    /**
     * The one list the adapter displays: cleared when page 1 arrives, appended for later pages;
     * its size becomes "comment_num" in finish.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    /**
     * Number of the last page actually merged; load-more asks for page + 1, and the value only
     * advances when onCommentListLoaded stores the returned status.
     */
    private int page = 1;

    private PullToRefreshLayout refreshLayout;
    private SwipeMenuListView listView;
    private MultiStateView multiStateView;
    private TextView commentButton;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.student_score_comment_list;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        helper.setTitle("留言栏");
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.getCommentList(year, term, courseCode, page, 10);
            }

            @Override
            public void onLoadMore() {
                // Does not increment `page` here, so a failed or empty load-more leaves the
                // counter unchanged and the next pull asks for the same page again.
                presenter.getCommentList(year, term, courseCode, page + 1, 10);
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScoreCommentPostActivity.class);
                intent.putExtra("xn", year);
                intent.putExtra("xq", term);
                intent.putExtra("kcdm", courseCode);
                // Request code 8914 is the one onActivityResult checks to reload after a post.
                startActivityForResultWithAnim(intent, 8914);
            }
        });
    }

    @Override
    public void initViews() {
        // Extras are read as Serializable and cast to String, so an extra of another type would
        // throw ClassCastException here.
        year = (String) getIntent().getSerializableExtra("xn");
        term = (String) getIntent().getSerializableExtra("xq");
        courseCode = (String) getIntent().getSerializableExtra("kcdm");

        refreshLayout = (PullToRefreshLayout) findViewByIdTyped(R.id.common_refresh_layout);
        listView = (SwipeMenuListView) findViewByIdTyped(R.id.common_refresh_lv);
        commentButton = (TextView) findViewByIdTyped(R.id.score3_detail_button);
        multiStateView = (MultiStateView) findViewByIdTyped(R.id.common_multi_state_view);

        // The creator adds a delete item only for view type 0 rows; other row types get no swipe
        // menu.
        MenuCreator menuCreator = createMenuCreator(this);

        listView.setMenuCreator(menuCreator); // set creator
        listView.setOnMenuItemClickListener(new CommentMenuItemClickListener());
        // pull-to-refresh is only allowed while no item is swiped open
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeMove(int position) {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onSwipeStart(int position) {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                refreshLayout.setEnabled(true);
            }
        });

        // Starts the refresh indicator for the first load; onCommentListLoaded turns it off
        // whatever the outcome.
        refreshLayout.setPullUpToLoadEnable(true);
        refreshLayout.setRefreshing(true);

        presenter = new CommentListPresenter(this);
        showLoading(multiStateView);
        // Initial request for page 1 with page size 10, the same size used by refresh and
        // load-more.
        presenter.getCommentList(year, term, courseCode, page, 10);
    }

    @Override
    public void finish() {
        // Every exit, including the back button, returns RESULT_OK; with 12 comments loaded the
        // caller receives "change" plus the string "12".
        Intent intent = new Intent();
        intent.putExtra("change", changed);
        intent.putExtra("comment_num", comments.size() + "");
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onCommentListLoaded(List<CommentInfo> list, int status, int pageSize) {
        if (list != null) {
            page = status;
            if (status == 1) {
                comments.clear();
                // Clears the no-more-data flag on a fresh page 1, so load-more works again after
                // an earlier end of list.
                refreshLayout.setHasNoMoreData(false);
            }
            comments.addAll(list);
            updateAdapter();
            showContent(multiStateView);
        } else {
            if (comments.size() > 0) {
                refreshLayout.setHasNoMoreData(true);
                YBGToastUtil.show(context, getString(R.string.no_more_data));
                showContent(multiStateView);
            } else {
                showEmpty(multiStateView);
            }
        }
        // Both indicators are stopped on every path, so neither spinner stays visible after a null
        // result.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onDeleteCommentResult(final String result, String xlh) {
        if ("true".equals(result)) {
            for (CommentInfo entity : comments) {
                if (entity.getXLH().equals(xlh)) {
                    comments.remove(entity);
                    commentAdapter.notifyDataSetChanged();
                    changed = true;
                    break;
                }
            }
        }
    }

    /**
     * Creates the adapter on the first load only; later loads pass the same list again and notify
     * the adapter so it redraws.
     */
    private void updateAdapter() {
        if (commentAdapter == null) {
            commentAdapter = new ScoreCommentListAdapter(context, comments);
            listView.setAdapter(commentAdapter);
        } else {
            commentAdapter.setDate(comments);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful post reloads from page 1 so the new comment appears, and marks the list as
        // changed for the caller.
        if (resultCode == RESULT_OK && requestCode == 8914) {
            page = 1;
            presenter.getCommentList(year, term, courseCode, page, 10);
            changed = true;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showNetworkErrorToast() {
        // The network error callback retries page 1 and shows the loading state instead of
        // displaying a toast.
        page = 1;
        presenter.getCommentList(year, term, courseCode, page, 10);
        showLoading(multiStateView);
    }

    /**
     * `position` is used directly as an index into `comments`, which assumes list rows map one to
     * one onto comments. The row leaves the list only later, in onDeleteCommentResult.
     */
    public class CommentMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            presenter.deleteComment(comments.get(position).getXLH());
        }
    }

    public MenuCreator createMenuCreator(final Context context) {
        return new MenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                // create "delete" item
                if (swipeMenu.getViewType() == 0) {
                    {
                        SwipeMenuItem openItem = new SwipeMenuItem(context);
                        // set item background
                        openItem.setBackground(R.color.ybg_red);
                        // set item width
                        openItem.setWidth(DensityUtils.dp2px(context, 90f));
                        // set item title
                        openItem.setTitle(context.getString(R.string.delete));
                        // set item title fontsize
                        openItem.setTitleSize(18);
                        // set item title font color
                        openItem.setTitleColor(Color.WHITE);
                        // add to menu
                        swipeMenu.addMenuItem(openItem);
                    }
                }
            }
        };
    }
}
