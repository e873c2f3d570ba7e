/*
 * Entry screen for picking an academy or searching courses. The presenter loads the academy list,
 * audit params and a search hint together. Academies appear as bubbles, and tapping one opens
 * ChooseCourseActivity for that academy. Pressing search in the text box puts the typed key into a
 * CourseFilter and opens AddCourseActivity with a blank academy. Audit params and the search hint
 * are saved through AuditCourseSettings, where AddCourseActivity and later visits read them.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.timetable.CourseFilter;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.adapter.AcademyBubbleAdapter;
import com.pelnevel.android.lyyd.timetable.presenter.AcademyPresenter;
import com.pelnevel.android.lyyd.timetable.entity.AcademyEntity;
import com.pelnevel.android.lyyd.timetable.entity.AuditCourseParams;
import com.pelnevel.android.lyyd.timetable.config.AuditCourseSettings;
import com.pelnevel.android.lyyd.timetable.widget.VaryingBubbles;

import java.util.ArrayList;
import java.util.List;

public class ChooseAcademyActivity extends BaseTimetableBTActivity implements AuditCourseView {

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_timetable_activity_chooseacademy;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        helper.setTitle(getString(R.string.audit_course));
    }

    @Override
    public String getPageName() {
        return "course_audit";
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    /**
     * Returns null in place of the grey value from BaseTimetableBTActivity.
     */
    @Override
    public String getBackgroundColor() {
        return null;
    }

    private MultiStateView stateView;
    private VaryingBubbles academyBubbles;
    private EditText searchEdit;
    private CourseFilter courseFilter;

    /**
     * allAcademies holds the last non-empty list from the presenter; shownAcademies is the subset
     * on screen, and bubble positions index it.
     */
    private List<AcademyEntity> allAcademies = new ArrayList<>();
    private List<AcademyEntity> shownAcademies = new ArrayList<>();

    private AcademyBubbleAdapter academyAdapter;
    private AcademyPresenter presenter;

    @Override
    public void showAuditCourse(AuditCourseParams course) {
        // Saved params are read later by AddCourseActivity.initToolbar to decide on the time
        // filter; a null result leaves any earlier saved params in place.
        if (null != course) {
            AuditCourseSettings.saveParams(course);
        }
    }

    @Override
    public void onRetry() {
        showProgress();
        presenter.loadAcademies();
    }

    private void openCourseList(boolean fromSearch) {
        // A blank AcademyEntity is sent, so the course list is not tied to one academy, and the
        // search key travels in courseFilter.
        openActivity(new Intent(context, AddCourseActivity.class)
                .putExtra("academy", new AcademyEntity())
                .putExtra("courseFilter", courseFilter)
                .putExtra("from_search", fromSearch));
    }

    @Override
    public void initViews() {
        // One filter object lives for the whole screen, so each search overwrites its key.
        courseFilter = new CourseFilter();
        stateView = (MultiStateView) findView(R.id.audit_course_choose_academy_multi_state_view_wrap_content);
        academyBubbles = (VaryingBubbles) findView(R.id.audit_course_choose_academy_bubbles);
        searchEdit = (EditText) findView(R.id.search_box_et_input_search_key);
        searchEdit.setHint(R.string.audit_course_search_course_tips);
        academyBubbles.setHorizontalScrollBarEnabled(false);
        presenter = new AcademyPresenter(this);
        // Three requests start together; the academy list drives the state view, while params and
        // hint only update settings and the search box.
        showProgress();
        presenter.loadAcademies();
        presenter.loadAuditParams();
        presenter.loadSearchHint();
    }

    @Override
    public void showAuditResult(String auditResult, String auditContent) {
        // The audit result text becomes the extra of the error page.
        showPage(stateView, Page.ERROR.extra(auditResult));
    }

    @Override
    public void showAcademyList(List<AcademyEntity> academyList) {
        // A null or empty list shows the empty state and leaves both previous lists untouched.
        if (academyList == null || academyList.isEmpty()) {
            showEmpty(stateView);
            return;
        }
        // Replaces the earlier contents of allAcademies.
        allAcademies.clear();
        allAcademies.addAll(academyList);
        shownAcademies.clear();
        shownAcademies.addAll(allAcademies);
        if (academyAdapter == null) {
            academyAdapter = new AcademyBubbleAdapter(context, shownAcademies);
        } else {
            academyAdapter.setData(shownAcademies);
        }
        // The bubbles get their adapter 300 ms later, posted through the view's message queue.
        academyBubbles.postDelayed(new Runnable() {
            @Override
            public void run() {
                academyBubbles.setAdapter(new AcademyBubbleAdapter(context, shownAcademies));
            }
        }, 300);
        showContent(stateView);
    }

    @Override
    public void initListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs only when the box becomes empty, which restores the full list;
                // typed text is acted on only through the search key.
                if (s.length() <= 0) {
                    filterAcademies();
                }
            }
        });
        academyBubbles.setOnBubbleClickListener(new VaryingBubbles.BubbleClickListener() {
            @Override
            public void onBubbleClick(View view, int position) {
                // position indexes shownAcademies, the same list the bubbles were built from.
                AcademyEntity academy = shownAcademies.get(position);
                openActivity(new Intent(context, ChooseCourseActivity.class)
                        .putExtra("academy", academy));
                ActionLogger.log(context, "choose_academy_click_choose_course"
                );
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled, and returning true consumes it; other
                // actions fall through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    courseFilter.setSearchKey(searchEdit.getText().toString());
                    courseFilter.setIsCustomSearchKey(true);
                    openCourseList(true);
                    LoadingDialogUtil.hideSoftInput(context, searchEdit);
                    ActionLogger.log(context, "audit_course_choose_course_click_search");
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showAuditWarning(String warningMsg) {
    }

    @Override
    public void showAuditError(String errorMsg) {
        if (errorMsg != null) {
            // The message is appended to please_input for the hint and saved, so showAuditMessage
            // can reuse it.
            searchEdit.setHint(getString(R.string.please_input) + errorMsg);
            AuditCourseSettings.saveSearchHint(errorMsg);
        }
    }

    @Override
    public void showAuditMessage(String auditMsg) {
        String searchTips = AuditCourseSettings.getSearchHint();
        // Falls back to the default tip when no hint was saved.
        if (TextUtils.isEmpty(searchTips)) {
            searchTips = getString(R.string.audit_course_search_course_tips);
        }
        searchEdit.setHint(searchTips);
    }

    /**
     * Keeps academies whose getXymc contains the key as a case-sensitive substring; for example,
     * key "Sci" keeps "Computer Science" but not "science".
     */
    private void filterAcademies() {
        String key = searchEdit.getText().toString();
        shownAcademies.clear();
        if (TextUtils.isEmpty(key)) {
            shownAcademies.addAll(allAcademies);
        } else {
            for (AcademyEntity academy : allAcademies) {
                if (academy.getXymc().contains(key)) {
                    shownAcademies.add(academy);
                }
            }
            ActionLogger.log(context, "audit_course_choose_academy_click_search");
        }
        // The state view is set from whether anything matched, before the adapter is refreshed.
        if (shownAcademies.size() > 0) {
            showContent(stateView);
        } else {
            showEmpty(stateView);
        }
        if (academyAdapter == null) {
            academyAdapter = new AcademyBubbleAdapter(context, shownAcademies);
        } else {
            academyAdapter.setData(shownAcademies);
        }
        academyBubbles.setAdapter(academyAdapter);
    }
}
