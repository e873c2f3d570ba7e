/*
 * Shows the people of one department or one class. parseIntent picks the endpoint and request
 * fields from the extras, and initToolbar shows the title it read. initViews loads the list once,
 * moving the state view through loading, then empty or content, or error. parseIntent must
 * therefore run before initViews, because end and params are read there. onDestroy releases the
 * repository's requests.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.adapter.ContactPersonAdapter;
import com.pelnevel.android.lyyd.contact.entity.ContactPerson;
import com.pelnevel.android.lyyd.contact.repository.ContactInitRepository;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The people of a department (route DEPARTMENT_CONTACTS: bmdm, bmmc, and which tab: 0 teachers,
 * 1 students) or of a class (route CLASS_CONTACTS: bjid, title); a person opens their detail.
 */
public class ContactListActivity extends BaseActivityEx {
    private final ContactInitRepository repository = new ContactInitRepository();
    private final ContactPersonAdapter adapter = new ContactPersonAdapter();
    /**
     * Request body fields filled by parseIntent and sent unchanged by loadPeople.
     */
    private final Map<String, String> params = new HashMap<>();
    private MultiStateView stateView;
    private String title;
    private String end;

    @Override
    public boolean parseIntent(Intent intent) {
        // Only the presence of bmdm selects a department; any other intent is treated as a class,
        // even one without bjid, which then puts a null value.
        if (intent.getStringExtra("bmdm") != null) {
            end = "getDepartmentUsers";
            params.put("bmdm", intent.getStringExtra("bmdm"));
            // The tab is sent as text; a missing extra becomes "0", the teachers.
            params.put("which", String.valueOf(intent.getIntExtra("which", 0)));
            title = intent.getStringExtra("bmmc");
        } else {
            end = "getClassUsers";
            params.put("bjid", intent.getStringExtra("bjid"));
            title = intent.getStringExtra("title");
        }
        // Always accepts the intent, so a malformed one still opens the screen.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_activity_list;
    }

    @Override
    public String getPageName() {
        return "contact_list";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(title);
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        ListView listView = findView(R.id.lv_people);
        listView.setAdapter(adapter);
        // Passes only GH, with no search type, so the detail screen asks for the person without
        // one.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle data = new Bundle();
            data.putString("gh", adapter.getItem(position).GH);
            navigateTo(context, RouteConstants.CONTACT_DETAIL, data);
        });
        // Started in initViews, so the load runs once per screen creation; onStart shows the
        // loading state before the answer.
        repository.loadPeople(end, params, new ListRequestCallback<ContactPerson>(ContactPerson.class) {
            @Override
            public void onStart(Object tag) {
                showLoading(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<ContactPerson> result, Object tag) {
                // The adapter treats a null result as empty, so a null answer ends in the empty
                // state.
                adapter.setData(result);
                if (adapter.getCount() == 0) showEmpty(stateView);
                else showContent(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // Shows the server's message and then the error state; this screen does not retry
                // on its own.
                showToast(msg);
                showErrorState(stateView);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the repository's requests before the screen goes, so late answers are not
        // handled here.
        repository.release();
        super.onDestroy();
    }
}
