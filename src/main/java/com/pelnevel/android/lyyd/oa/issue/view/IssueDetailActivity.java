/*
 * Shows one issue's detail, fetched by the id from the launching intent, and lets the user switch
 * its report and display flags. initViews builds the views and the pager, then loadIssueDetail
 * fetches the detail. On success, renderDetail fills the header view, creates or refreshes the
 * single pager fragment, and sets both check boxes from the returned status codes. The check boxes
 * stay disabled until a detail has loaded; their click handlers send the new flag and roll the box
 * back if the request fails. Returning from the apply screen with an OK result reloads the detail.
 */
package com.pelnevel.android.lyyd.oa.issue.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.module.data.IssueApi;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueDetail;
import com.pelnevel.android.lyyd.oa.issue.widget.IssueDetailView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.stickynavlayout.StickyNavLayout;

import java.util.ArrayList;

public class IssueDetailActivity extends BaseActivityEx {
    private StickyNavLayout stickyNavLayout;
    private IssueDetailView issueDetailView;
    private ViewPager viewPager;
    private IssueDetailPagerAdapter pagerAdapter;
    private CheckBox previewCheckBox;
    private CheckBox updateCheckBox;
    private TextView pushTextView;
    private IssueApi detailRepository;
    private MultiStateView multiStateView;
    /**
     * Read from the "id" extra in parseIntent and passed unchanged to loadDetail; getStringExtra
     * gives null when the extra is absent.
     */
    private String issueId;
    private IssueDetailFragment detailFragment;
    /**
     * Last detail from a successful load, null until then; the preview, update and push handlers
     * do nothing while it is null.
     */
    private IssueDetail issueDetail;
    /**
     * Shared by reference with the pager adapter through setFragments, and holds at most the one
     * detail fragment that renderDetail creates.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * True when opened by a child click in the main issue list and false when opened from the
     * notification list; forwarded to the detail fragment.
     */
    private boolean fromClick = false;
    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_issue_activity_detail;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        // The click has already toggled the box when this runs, so isChecked is the new state.
        // Checked sends act "0" and unchecked sends "1". The label changes at once, and the
        // request's failure handler restores it.
        previewCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (issueDetail != null) {
                    if (previewCheckBox.isChecked()) {
                        previewCheckBox.setText("关闭填报");
                        updateReportStatus("0", previewCheckBox);
                    } else {
                        previewCheckBox.setText("开启填报");
                        updateReportStatus("1", previewCheckBox);
                    }
                }
            }
        });
        // Same pattern for the display flag: checked sends "0" and unchecked sends "1", keyed by
        // the loaded issue's WF_ORUNID.
        updateCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (issueDetail != null) {
                    if (updateCheckBox.isChecked()) {
                        updateCheckBox.setText("关闭显示");
                        updateDisplayStatus(issueDetail.WF_ORUNID,"0", updateCheckBox);
                    } else {
                        updateCheckBox.setText("开启显示");
                        updateDisplayStatus(issueDetail.WF_ORUNID,"1", updateCheckBox);
                    }
                }
            }
        });
        pushTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(issueDetail != null) {
                    navigateTo(context, RouteConstants.ISSUE_PUSH, null);
                }
            }
        });
        // Opens the apply screen for this issue with request code 5347, which onActivityResult
        // matches before reloading.
        issueDetailView.setAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("processid", issueDetail.WF_ORUNID);
                bundle.putString("title","议题申报");
                navigateForResult((Activity) context, RouteConstants.ISSUE_APPLY, bundle, 5347);
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("议题会议");
    }

    @Override
    public void initViews() {
        multiStateView = (MultiStateView) findViewById(R.id.common_multi_state_view);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.id_stick);
        issueDetailView = (IssueDetailView)findViewById(R.id.issueDetailView);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        previewCheckBox = (CheckBox) findViewById(R.id.cbPreview);
        updateCheckBox = (CheckBox) findViewById(R.id.cbUpdate);
        pushTextView = (TextView) findViewById(R.id.cbPush);

        // Kept disabled until a non-null detail arrives, so a flag cannot be toggled before its
        // current status is shown.
        previewCheckBox.setEnabled(false);
        updateCheckBox.setEnabled(false);

        // The adapter starts with no fragment list and a count of zero; renderDetail supplies the
        // list after the first load.
        pagerAdapter = new IssueDetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        stickyNavLayout.setStickOffset(0);
        stickyNavLayout.setShowStickNavAndScrollToNav();

        detailRepository = new IssueApi();
        // Runs last so the views and the adapter that its callback touches already exist.
        loadIssueDetail();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        issueId = intent.getStringExtra("id");
        fromClick = intent.getBooleanExtra("isClick", false);
        return true;
    }

    /**
     * Called from initViews and again after a successful apply. It shows the loading state, then
     * shows content with the detail rendered, or the empty state on failure or a null body. A
     * failed reload keeps the previously stored detail in the field.
     */
    public void loadIssueDetail() {
        EntityCallback<IssueDetail> callback = new EntityCallback<IssueDetail>(IssueDetail.class) {
            @Override
            public void onStart(Object o) {
                super.onStart(o);
                showLoading(multiStateView);
            }
            @Override
            public void onFailure(String code, String msg, String level, Object o) {
                super.onFailure(code, msg, level, o);
                showToast(msg);
                showEmpty(multiStateView);
            }
            @Override
            public void onSuccess(String code, String msg, String data, IssueDetail issueDetail, Object o) {
                if(issueDetail != null) {
                    // Stored before rendering so the click handlers and the status requests use
                    // this detail's WF_ORUNID.
                    IssueDetailActivity.this.issueDetail = issueDetail;
                    renderDetail(issueDetail);
                    previewCheckBox.setEnabled(true);
                    updateCheckBox.setEnabled(true);
                    showContent(multiStateView);
                } else {
                    showEmpty(multiStateView);
                }
            }
        };
        detailRepository.setCallback(callback).loadDetail(issueId);
    }

    /**
     * The first call creates the detail fragment and hands the shared list to the adapter. Later
     * calls push the new data into that same fragment and ask the pager to refresh.
     */
    private void renderDetail(IssueDetail issueDetail) {
        issueDetailView.setData(issueDetail);
        if(detailFragment == null){
            detailFragment = IssueDetailFragment.newInstance(fromClick, issueDetail.data);
            fragments.add(detailFragment);
            pagerAdapter.setFragments(fragments);
        } else {
            detailFragment.setData(fromClick, issueDetail.data);
            pagerAdapter.notifyDataSetChanged();
        }

        // Status "1" shows the box checked and "0" shows it unchecked; an empty or other value
        // leaves the box and its label as they were.
        if (!TextUtils.isEmpty(issueDetail.REPORT_STATUS)) {
            switch (issueDetail.REPORT_STATUS) {
                case "0":
                    previewCheckBox.setText("开启填报");
                    previewCheckBox.setChecked(false);
                    break;
                case "1":
                    previewCheckBox.setText("关闭填报");
                    previewCheckBox.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        if (!TextUtils.isEmpty(issueDetail.STATUS)) {
            switch (issueDetail.STATUS) {
                case "0":
                    updateCheckBox.setText("开启显示");
                    updateCheckBox.setChecked(false);
                    break;
                case "1":
                    updateCheckBox.setText("关闭显示");
                    updateCheckBox.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Success does nothing, since the box already shows the new state. On failure the box is
     * flipped back and its label is recomputed from the flipped state, e.g. a box just checked
     * becomes unchecked and gets the unchecked label again.
     */
    private void updateReportStatus(final String act, final CheckBox checkBox) {
        EntityCallback<String> callback = new EntityCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String msg, String level, Object o) {
                super.onFailure(code, msg, level, o);
                showToast(msg);
                // Revert the toggle when the request fails
                checkBox.setChecked(!checkBox.isChecked());
                checkBox.setText(checkBox.isChecked() ? "关闭填报" : "开启填报");
            }
            @Override
            public void onSuccess(String code, String msg, String data, String s, Object o) {
            }
        };
        detailRepository.setCallback(callback).updateReportStatus(issueDetail.WF_ORUNID, act);
    }

    /**
     * Same as updateReportStatus but for the display flag, with the issue id supplied by the
     * caller.
     */
    private void updateDisplayStatus(final String wfOrunId, final String act, final CheckBox checkBox) {
        EntityCallback<String> callback = new EntityCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String msg, String level, Object o) {
                super.onFailure(code, msg, level, o);
                showToast(msg);
                // Revert the toggle when the request fails
                checkBox.setChecked(!checkBox.isChecked());
                checkBox.setText(checkBox.isChecked() ? "关闭显示" : "开启显示");
            }
            @Override
            public void onSuccess(String code, String msg, String data, String s, Object o) {
            }
        };
        detailRepository.setCallback(callback).updateDisplayStatus(wfOrunId, act);
    }

    /** An issue applied on the apply screen (request 5347) shows once the detail reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5347 && resultCode == RESULT_OK) loadIssueDetail();
    }

    /**
     * Pages over the list given to setFragments; until then getCount reports zero, so the pager
     * has no page to request.
     */
    static class IssueDetailPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        public IssueDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        /**
         * Keeps the caller's list object itself, so later changes to that list show after another
         * notifyDataSetChanged.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }
    }
}
