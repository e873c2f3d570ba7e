/*
 * Shows a titled grid of selected people through PersonAdapter and exposes the selection as
 * comma-separated ID and name strings. It inflates the same layout as the department selector and
 * routes every list change through the adapter. addData appends the new people, then resets the
 * adapter with a HashSet copy, so repeated picks collapse but their order is not kept.
 */
package com.pelnevel.android.lyyd.oa.issue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.common.adapter.PersonAdapter;
import com.pelnevel.android.lyyd.oa.todo.widget.GridRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class IssueSelectorView extends FrameLayout {
    private TextView text_name;
    private GridRecyclerView recyclerView;
    private PersonAdapter adapter;

    public IssueSelectorView(Context context) {
        super(context);
        init();
    }

    public IssueSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.mobile_campus_oa_issue_view_person, this, true);
        text_name = findViewById(R.id.text_name);
        recyclerView = findViewById(R.id.recyclerView);
        text_name.setText("列席人员");
        adapter = new PersonAdapter();
        recyclerView.setAdapter(adapter);
    }


    // The adapter always shows one extra "add" item.
    public int getDataCount() {
        return adapter.getItemCount() - 1;
    }

    public void setOnAddClickListener(PersonAdapter.PersonAddListener listener) {
        adapter.setOnAddClickListener(listener);
    }

    public void setData(ArrayList<SubDepartment.ResultDataBean> list) {
        adapter.setData(list);
    }

    /**
     * Appends so the adapter holds old and new people, then replaces them with the de-duplicated
     * copy. For example, A, B plus B, C becomes three people.
     */
    public void addData(ArrayList<SubDepartment.ResultDataBean> list) {
        adapter.appendData(list);
        adapter.setData(removeDupliById(adapter.getData()));
    }

    public void setTextName(String text) {
        text_name.setText(text);
    }

    /**
     * Joins each person's GH in adapter order with commas between. For example, 1001 and 1002 give
     * "1001,1002", and no people gives an empty string.
     */
    public String getUserIDList() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            builder.append(adapter.getData().get(i).GH);
            if (i != adapter.getData().size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Uses the same joining as getUserIDList but over XM, so the two strings line up entry by
     * entry.
     */
    public String getUserNameList() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            builder.append(adapter.getData().get(i).XM);
            if (i != adapter.getData().size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Duplicates are judged by the bean's equals and hashCode, and the list comes back in HashSet
     * iteration order.
     */
    public ArrayList<SubDepartment.ResultDataBean> removeDupliById(ArrayList<SubDepartment.ResultDataBean> mList) {
        Set<SubDepartment.ResultDataBean> h = new HashSet<SubDepartment.ResultDataBean>();
        h.addAll(mList);
        return new ArrayList<>(h);
    }

}
