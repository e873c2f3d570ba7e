/*
 * Searches people by keyword. The search button sends the trimmed text; empty text only prompts
 * the user, and otherwise a "search" request replaces the list with its results, or shows the
 * empty state when none come back. A row click passes GH and the row's searchType to the detail
 * route. onDestroy releases the repository's requests.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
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
import java.util.Collections;

/**
 * Searches the directory by name or number (route CONTACT_SEARCH); a person found opens their
 * detail.
 */
public class ContactSearchActivity extends BaseActivityEx {
    private final ContactInitRepository repository = new ContactInitRepository();
    private final ContactPersonAdapter adapter = new ContactPersonAdapter();
    private MultiStateView stateView;
    private EditText keywordView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_activity_search;
    }

    @Override
    public String getPageName() {
        return "contact_search";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("搜索");
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        keywordView = findView(R.id.et_keyword);
        ListView listView = findView(R.id.lv_people);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle data = new Bundle();
            data.putString("gh", adapter.getItem(position).GH);
            // Passes the person's searchType, teacher or student, so the detail screen can ask for
            // that kind of person.
            data.putString("contactSearchType", adapter.getItem(position).searchType);
            navigateTo(context, RouteConstants.CONTACT_DETAIL, data);
        });
        // Trimming makes a keyword of only spaces count as empty.
        findView(R.id.tv_search).setOnClickListener(v -> search(keywordView.getText().toString().trim()));
    }

    private void search(String keyword) {
        // TextUtils.isEmpty is true for "", so nothing is sent and the user is asked for a name or
        // number.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入姓名或工号");
            return;
        }
        // Each tap sends a new request, and no loading state is shown, so the old rows stay until
        // the answer comes; the one-entry map is only serialized to JSON.
        repository.loadPeople("search", Collections.singletonMap("keyword", keyword), new ListRequestCallback<ContactPerson>(ContactPerson.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<ContactPerson> result, Object tag) {
                adapter.setData(result);
                if (adapter.getCount() == 0) showEmpty(stateView);
                else showContent(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // A failure only shows the message; the previous list and state remain on screen.
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels pending searches before the screen is destroyed.
        repository.release();
        super.onDestroy();
    }
}
