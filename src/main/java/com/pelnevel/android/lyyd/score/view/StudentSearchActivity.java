/*
 * Searches students by name within the scope of the "PARAMS" extra and opens the chosen student's
 * transcript. The page starts with the saved search history visible. Entering text and pressing
 * search or done saves the text as a history record and requests matching students. Tapping a
 * history entry reruns that name without saving it again. A successful search fills the
 * StudentAdapter and swaps the history view for the result list. Tapping a result routes to the
 * transcript page with the student's xm and xh under studentName and studentId.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.StudentAdapter;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;
import com.pelnevel.android.lyyd.score.service.HistoryRecordManager;
import com.pelnevel.android.lyyd.score.widget.HistoryRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生搜索页面
 */
public class StudentSearchActivity extends BaseActivityEx {
    /**
     * Never null after parseIntent: a missing or empty extra becomes "", and this value is passed
     * with every search.
     */
    private String queryParam;

    private HistoryRecordView historyView;
    private ListView resultList;
    /**
     * The adapter and service are created with the instance, so both exist before initViews and
     * initListener use them.
     */
    private StudentAdapter resultAdapter = new StudentAdapter();
    private HistoryRecordManager studentService = new HistoryRecordManager();

    private EditText searchInput;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_activity_student_search;
    }

    @Override
    public void initViews() {
        resultList = (ListView) findView(R.id.common_lv);
        historyView = (HistoryRecordView) findView(R.id.history_record_view);
        searchInput = (EditText) findView(R.id.navigation_bar_search_et_input_search_key);
        searchInput.setHint("输入学生姓名信息搜索...");
        resultList.setAdapter(resultAdapter);
        // The history view is shown first; only a successful search switches to the result list.
        showHistory();
    }

    @Override
    public void initToolbar(ToolbarHelper tbHelper) {
        super.initToolbar(tbHelper);
        tbHelper.showSearchBar();
        // The search bar's right button closes the page.
        View rightView = tbHelper.getToolbarLayout().findViewById(R.id.navigation_bar_search_tv_right_btn);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        // A null history becomes an empty list, so the view always gets a list. The history is
        // read once, when listeners are set up.
        List<HistoryRecord> histories = HistoryRecordManager.getHistoryRecords();
        historyView.setData(histories == null ? new ArrayList<HistoryRecord>() : histories);
        historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HistoryRecord entity = (HistoryRecord) parent.getAdapter().getItem(position);
                searchStudents(entity.xm, queryParam);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both Search and Done start a search. Any other action returns false, leaving it
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    String text = searchInput.getText().toString().trim();
                    // Empty or whitespace-only input is neither saved nor searched, but the
                    // keyboard is still hidden and the action is consumed.
                    if (!TextUtils.isEmpty(text)) {
                        HistoryRecord entity = new HistoryRecord();
                        entity.xm = text;
                        HistoryRecordManager.saveHistoryRecord(entity);
                        searchStudents(text, queryParam);
                    }

                    // Hiding the keyboard is wrapped in a try, so a failure there is only printed
                    // and the action still returns true.
                    try {
                        LoadingDialogUtil.hideSoftInput(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudentEntity entity = (StudentEntity) parent.getAdapter().getItem(position);
                openStudentScore(entity.xm, entity.xh);
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        queryParam = intent.getStringExtra("PARAMS");
        if (TextUtils.isEmpty(queryParam)) {
            queryParam = "";
        }
        return true;
    }

    /**
     * Each call installs a new callback before sending the request. Only success is handled: it
     * replaces the adapter data and switches to the result list. Nothing in this class switches
     * back to the history view.
     */
    private void searchStudents(String xm, String param) {
        studentService.setStudentSearchCallback(new ListRequestCallback<StudentEntity>(StudentEntity.class) {
            @Override
            public void onSuccess(String url, String errcode, String msg, ArrayList<StudentEntity> entityList, Object tag) {
                resultAdapter.setData(entityList);
                showResults();
            }
        }).searchStudents(xm, param);
    }

    private void showHistory() {
        resultList.setVisibility(View.GONE);
        historyView.setVisibility(View.VISIBLE);
    }

    private void showResults() {
        resultList.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.GONE);
    }

    /**
     * Sends the name and id under the keys studentName and studentId. The transcript page uses the
     * presence of studentId to decide whose scores to show.
     */
    private void openStudentScore(String xm, String xh) {
        Bundle bundle = new Bundle();
        bundle.putString("studentName", xm);
        bundle.putString("studentId", xh);
        navigateTo(context, RouteConstants.SCORE_STUDENT_SCORE, bundle);
    }
}
