/*
 * Shows the score detail for one course: the presenter first loads a ScoreDetail, and only once it
 * arrives requests page 1 of the comments with page size 3. A single ScoreDetailAdapter renders
 * score info, detail, rank entries and comments together, so `scoreDetail` must be set before
 * onCommentsLoaded builds the adapter. Swiping a comment row deletes it, and like results update
 * the matching rank entry. Results from the post screen (8914) and the comment list (8915) refresh
 * the comments and the count held in `scoreDetail`. initListener uses `footView`, created in
 * initViews, so initViews must run first.
 */
package com.pelnevel.android.lyyd.student_score.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialogListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.MenuCreator;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenu;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuItem;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuListView;
import com.pelnevel.android.lyyd.report.baseapp.analytics.event.record.EventRecorder;
import com.pelnevel.android.lyyd.student_score.R;
import com.pelnevel.android.lyyd.student_score.adapter.ScoreDetailAdapter;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.entity.CourseScoreInfo;
import com.pelnevel.android.lyyd.student_score.entity.LikeInfo;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetail;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetailRank;
import com.pelnevel.android.lyyd.student_score.presenter.ScoreDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailActivity extends BaseActivityEx implements ScoreDetailView {
    private MultiStateView multiStateView;
    private SwipeMenuListView listView;
    private View footView;
    private ScoreDetailAdapter adapter;
    private ScoreDetailPresenter presenter;
    /**
     * Refilled in place on each comment load, so the adapter, which holds this same list, sees the
     * new rows after notifyDataSetChanged.
     */
    private List<CommentInfo> comments = new ArrayList<>();

    private CourseScoreInfo scoreInfo;
    /**
     * Null until onScoreDetailLoaded succeeds; onActivityResult, onLikeResult and the swipe menu
     * listener all dereference it.
     */
    private ScoreDetail scoreDetail;
    private String year;
    private String term;

    @Override
    public String getPageName() {
        return " grade_detail";
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.student_score_detail;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        // Blue toolbar with white title and white back icon; applyStyle is called after the
        // colours are set.
        helper.getToolbar().setBackgroundColor(context.getResources().getColor(R.color.ybg_blue));
        helper.setTitle("单科成绩详情").setTextColor(Color.parseColor("#ffffff"));
        helper.getToolbar().setNavigationIcon(R.mipmap.nav_back_btn_white);
        helper.applyStyle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 8914 the count string is incremented locally, for example "5" becomes "6". For 8915
        // it is replaced by the "comment_num" string the list screen returns. In both cases the
        // first three comments are fetched again, and nothing happens unless the result carries
        // "change" true.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8914:
                    if (data != null && data.getBooleanExtra("change", false)) {
                        presenter.getCommentList(year, term, scoreInfo.getKCDM(), 1, 3);
                        scoreDetail.setPLSL((Integer.parseInt(scoreDetail.getPLSL()) + 1) + "");
                    }
                    break;
                case 8915:
                    if (data != null && data.getBooleanExtra("change", false)) {
                        presenter.getCommentList(year, term, scoreInfo.getKCDM(), 1, 3);
                        scoreDetail.setPLSL(data.getStringExtra("comment_num"));
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initListener() {
        // Opens the post screen with request code 8914, so a successful post goes through the
        // first case of onActivityResult.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionLogger.log(context, "grade_detail_click_reply");
                Intent intent = new Intent(context, ScoreCommentPostActivity.class);
                intent.putExtra("xn", year);
                intent.putExtra("xq", term);
                intent.putExtra("kcdm", scoreInfo.getKCDM());
                startActivityForResultWithAnim(intent, 8914);
            }
        });
    }

    @Override
    public void initViews() {
        multiStateView = (MultiStateView) findViewByIdTyped(R.id.common_multi_state_view);
        listView = (SwipeMenuListView) findViewByIdTyped(R.id.common_refresh_lv);

        MenuCreator menuCreator = createMenuCreator();

        listView.setMenuCreator(menuCreator); // set creator
        listView.setOnMenuItemClickListener(new DetailMenuItemClickListener());


        // The presenter and `scoreInfo` must exist before the first request, which reads the
        // course code from `scoreInfo`.
        presenter = new ScoreDetailPresenter(this);
        scoreInfo = (CourseScoreInfo) getIntent().getSerializableExtra("scoreInfo");
        // Year and term are read with getStringExtra here, unlike the casts from Serializable in
        // the comment screens.
        year = getIntent().getStringExtra("xn");
        term = getIntent().getStringExtra("xq");
        showLoading(multiStateView);
        presenter.getScoreDetail(year, term, scoreInfo.getKCDM());

        // The footer is added after the menu creator is set, and it is inflated without a parent.
        footView = LayoutInflater.from(context).inflate(R.layout.student_score_detail_foot, null);
        listView.addFooterView(footView);
    }

    @Override
    public void onScoreDetailLoaded(ScoreDetail entity, int code) {
        if (entity != null) {
            scoreDetail = entity;
            showContent(multiStateView);
            presenter.getCommentList(year, term, scoreInfo.getKCDM(), 1, 3);
        } else if (code == -1) {
            showPage(multiStateView, Page.ERROR.extra(String.valueOf(code)));
        } else {
            showPage(multiStateView, Page.NETWORK_ERROR);
        }
    }

    @Override
    public void onCommentsLoaded(List<CommentInfo> list, int code) {
        if (list != null) {
            try {
                comments.clear();
                comments.addAll(list);
                if (adapter == null) {
                    adapter = new ScoreDetailAdapter(context, scoreInfo, presenter, scoreDetail, comments, year, term);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(7, e.toString());
            }
        } else if (code == -1) {
            showPage(multiStateView, Page.ERROR.extra(String.valueOf(code)));
        } else {
            showPage(multiStateView, Page.ERROR.extra(String.valueOf(code)));
        }
    }

    @Override
    public void onDeleteCommentResult(String result, String xlh) {
        if ("true".equals(result)) {
            showContent(multiStateView);
            presenter.getCommentList(year, term, scoreInfo.getKCDM(), 1, 3);
        }
    }

    @Override
    public void onLikeResult(LikeInfo info) {
        if ("-1".equals(info.getSTATUS())) {
            YBGToastUtil.show(context, "点赞失败");
        } else {
            for (ScoreDetailRank item : scoreDetail.getTOP()) {
                if (item.getXH().equals(info.getTARGETUSERID())) {
                    item.setLIKENUM(info.getLIKENUM());
                    if ("11".equals(info.getSTATUS())) {
                        item.setISLIKE("1");
                    }
                    if ("10".equals(info.getSTATUS())) {
                        item.setISLIKE("1");
                        final ConfirmDialog dialog = new ConfirmDialog(context, "", new ConfirmDialogListener() {

                            // The cancel button is labelled as the positive choice, so onCancel
                            // records the "yes" event and onConfirm records the refusal.
                            @Override
                            public void onCancel() {
                                ActionLogger.log(context, "grade_click_recommand_yes");
                                EventRecorder.recordEvent("grade_click_recommand_yes");
                            }

                            @Override
                            public void onConfirm() {
                                ActionLogger.log(context, "grade_click_recommand_refuse");
                                EventRecorder.recordEvent("grade_click_recommand_refuse");
                            }
                        });

                        RelativeLayout shareLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                                R.layout.student_score_share, null, false);
                        ImageView cancel = (ImageView) shareLayout.findViewById(R.id.score3_share_cancel);

                        dialog.setCancelText("马上安利");
                        dialog.hideTitle();
                        dialog.setCancelTextStyle(R.style.LargeText_White);
                        dialog.setCancelBackground(R.color.ybg_blue);
                        dialog.setConfirmTextStyle(R.style.LargeText_Grey);
                        dialog.setConfirmText("拒绝");
                        dialog.setCustomView(shareLayout);
                        dialog.show();

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                    if ("01".equals(info.getSTATUS())) {
                        item.setISLIKE("0");
                    }
                    if ("00".equals(info.getSTATUS())) {
                        item.setISLIKE("0");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void showNetworkErrorToast() {
        if (NetworkUtil.isNetworkAvailable(BaselibarayApplication.application)) {
            showLoading(multiStateView);
            presenter.getScoreDetail(year, term, scoreInfo.getKCDM());
        } else {
            showPage(multiStateView, Page.NETWORK_ERROR);
        }
    }

    public class DetailMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // comments are the last rows of the list, after the fixed rows, score ranges and top ranks
            int currentPosition = scoreDetail.getCJQJ().size() + 4 + scoreDetail.getTOP().size() + comments.size() - 1;
            presenter.deleteComment(comments.get(comments.size() - (currentPosition - position) - 1).getXLH());
        }
    }

    /**
     * Only rows of view type 4 get the delete item, which keeps swipe deletion to comment rows if
     * the adapter uses that type for them.
     */
    public MenuCreator createMenuCreator() {
        return new MenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                // create "delete" item
                if (swipeMenu.getViewType() == 4) {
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
