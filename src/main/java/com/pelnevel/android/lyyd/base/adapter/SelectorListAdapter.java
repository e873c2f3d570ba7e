/*
 * Shows one level of the selector as a single list: departments first, then users. A position past
 * the departments maps to a user by subtracting the department count. setData replaces both lists
 * and returns to the top. A department row shows select/total and is checked when select reaches
 * total; its box and its name report to separate listener methods. A user row binds the boolean
 * select and the user id. On a tap the adapter changes no bean; it only reports the box's new
 * state.
 */
package com.pelnevel.android.lyyd.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.bean.SelectorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the navigation selector: its departments (checked when all their users are chosen;
 * the name opens one), then its users, each with a check box.
 */
public class SelectorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types use different row layouts, chosen in onCreateViewHolder.
     */
    private static final int DEPARTMENT = 0;
    private static final int USER = 1;

    public interface SelectorItemListener {
        void onDepartmentSelected(SelectorInfo.DepartmentBean department, boolean isSelected);

        void onUserSelected(SelectorInfo.UserBean user, boolean isSelected);

        void onDepartmentClick(SelectorInfo.DepartmentBean department);
    }

    private List<SelectorInfo.DepartmentBean> departments = new ArrayList<>();
    private List<SelectorInfo.UserBean> users = new ArrayList<>();
    private SelectorItemListener listener;

    public void setSelectorItemListener(SelectorItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<SelectorInfo.DepartmentBean> departments, List<SelectorInfo.UserBean> users, RecyclerView recyclerView) {
        // A null list becomes empty, so counts and position mapping need no null check.
        this.departments = departments == null ? new ArrayList<>() : departments;
        this.users = users == null ? new ArrayList<>() : users;
        notifyDataSetChanged();
        // Returns to the top after each change of level; this is skipped when the list is empty.
        if (getItemCount() > 0) recyclerView.scrollToPosition(0);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 departments and 3 users, positions 0–1 are departments and 2–4 are
        // users.
        return position < departments.size() ? DEPARTMENT : USER;
    }

    @Override
    public int getItemCount() {
        return departments.size() + users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == DEPARTMENT ? R.layout.mobile_campus_base_item_selector_department : R.layout.mobile_campus_base_item_selector_user;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == DEPARTMENT) {
            final SelectorInfo.DepartmentBean department = departments.get(position);
            final CheckBox check = view.findViewById(R.id.cb_department);
            TextView name = view.findViewById(R.id.tv_name);
            TextView count = view.findViewById(R.id.tv_count);
            // A department with total 0 is never shown checked; for example, 3/3 is checked and
            // 2/3 is not.
            check.setChecked(department.total > 0 && department.select >= department.total);
            name.setText(department.BMMC);
            count.setText(department.select + "/" + department.total);
            check.setOnClickListener(v -> {
                // Reports the box's state after the tap, not the bean's select count.
                if (listener != null) listener.onDepartmentSelected(department, check.isChecked());
            });
            name.setOnClickListener(v -> {
                if (listener != null) listener.onDepartmentClick(department);
            });
        } else {
            // With 2 departments, position 3 is users[1].
            final SelectorInfo.UserBean user = users.get(position - departments.size());
            final CheckBox check = view.findViewById(R.id.cb_user);
            TextView detail = view.findViewById(R.id.tv_department);
            check.setText(user.USERNAME);
            check.setChecked(user.select);
            detail.setText(user.USERID);
            check.setOnClickListener(v -> {
                if (listener != null) listener.onUserSelected(user, check.isChecked());
            });
        }
    }
}
