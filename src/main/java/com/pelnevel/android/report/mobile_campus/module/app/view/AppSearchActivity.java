/*
 * Filters the app list handed over in the intent by the text typed in the search field, lists the
 * matching names and opens the tapped app. initViews wires the field so every edit calls search,
 * which rebuilds the matched entries and the adapter's names together so a list position points at
 * the same entry in both. search walks apps, which parseIntent has set. The empty hint appears
 * only when a non-blank keyword matches nothing.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;

import java.util.ArrayList;
import java.util.List;

/** App search (route APP_SEARCH): the user's apps ("data") whose names hold the typed words; a tap opens the app. */
public class AppSearchActivity extends BaseActivity {
    /**
     * Matched entries in the same order as the adapter's names; item clicks index this list by
     * position, so the two must always be filled and cleared together.
     */
    private final List<YDAPPInfo.DATABean> found = new ArrayList<>();
    private List<YDAPPInfo.DATABean> apps;
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    @SuppressWarnings("unchecked")
    public boolean parseIntent(Intent intent) {
        apps = (List<YDAPPInfo.DATABean>) intent.getSerializableExtra("data");
        // A missing "data" extra is reported as false; search iterates apps with no null check, so
        // it depends on this list being present.
        return apps != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_search_activity;
    }

    @Override
    public String getPageName() {
        return "搜索应用";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("搜索应用");
    }

    @Override
    public void initViews() {
        emptyView = findView(R.id.tv_search_empty);
        ListView listView = findView(R.id.lv_search_result);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The clicked position indexes found, which lines up with the adapter because search adds
        // to both in the same loop.
        listView.setOnItemClickListener((parent, view, position, id) -> AppJumper.openApp(this, found.get(position)));
        EditText field = findView(R.id.et_search);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input of only spaces count as an empty keyword, which clears the
                // results and hides the empty hint.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        found.clear();
        adapter.clear();
        if (!keyword.isEmpty()) {
            for (YDAPPInfo.DATABean app : apps) {
                // A plain, case-sensitive substring test on the app name; entries with a null name
                // are skipped rather than failing.
                if (app.getYYMC() != null && app.getYYMC().contains(keyword)) {
                    found.add(app);
                    adapter.add(app.getYYMC());
                }
            }
        }
        // Example: keyword "课" with no name containing it shows the hint; an empty keyword hides
        // it even though found is empty.
        emptyView.setVisibility(!keyword.isEmpty() && found.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
