/*
 * Flattened list of one selector level, built from a SelectorDepartment. The first positions cover
 * its CHILD sub-departments and the rest its STAFF users, and both kinds of row route taps to one
 * listener. A department row shows a selected/total count and a box that is ticked only when the
 * department has users and isAllCheck holds. Ticking that box or a user's box reports the new
 * state, while tapping a department's name asks to open that level. The adapter reads the
 * department's lists live and keeps no check state, so callers change the beans and then call
 * setDepartment or notify to redraw.
 */
package com.pelnevel.android.lyyd.base.selector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;

/**
 * The list of one department: its sub-departments (checked when all their users are; the name
 * opens one), then its own users, each with a check box.
 */
public class SelectorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int DEPARTMENT = 0;
    private static final int USER = 1;

    public interface OnUserCheckListener {
        void onUserChecked(SelectorUser user, boolean checked);

        void onDepartmentSelected(SelectorDepartment department);

        void onDepartmentChecked(SelectorDepartment department, boolean checked);
    }

    private final RecyclerView recyclerView;
    private SelectorDepartment department;
    private OnUserCheckListener listener;

    public SelectorListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnUserCheckListener(OnUserCheckListener listener) {
        this.listener = listener;
    }

    public void setDepartment(SelectorDepartment department) {
        this.department = department;
        notifyDataSetChanged();
    }

    public SelectorDepartment getDepartment() {
        return department;
    }

    /**
     * A null department or a null CHILD counts as no sub-departments, so the list starts directly
     * with users.
     */
    private int departmentCount() {
        return department == null || department.CHILD == null ? 0 : department.CHILD.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < departmentCount() ? DEPARTMENT : USER;
    }

    /**
     * Example: three sub-departments and five staff give eight rows, and position 4 maps to STAFF
     * index 1 in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        if (department == null) return 0;
        return departmentCount() + (department.STAFF == null ? 0 : department.STAFF.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == DEPARTMENT ? R.layout.mobile_campus_base_item_selector_department : R.layout.mobile_campus_base_item_selector_user;
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        // Views are looked up on each bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == DEPARTMENT) {
            final SelectorDepartment child = department.CHILD.get(position);
            final CheckBox check = view.findViewById(R.id.cb_department);
            TextView name = view.findViewById(R.id.tv_name);
            TextView count = view.findViewById(R.id.tv_count);
            int total = child.getTotalUserCount();
            // Requiring total > 0 keeps a department with no users unchecked. The count reads, for
            // example, 2/5 when two of five users are chosen.
            check.setChecked(total > 0 && child.isAllCheck());
            name.setText(child.BMMC);
            count.setText(child.getSelectedCount() + "/" + total);
            check.setOnClickListener(v -> {
                if (listener != null) listener.onDepartmentChecked(child, check.isChecked());
            });
            name.setOnClickListener(v -> {
                if (listener != null) listener.onDepartmentSelected(child);
            });
        } else {
            final SelectorUser user = department.STAFF.get(position - departmentCount());
            final CheckBox check = view.findViewById(R.id.cb_user);
            TextView detail = view.findViewById(R.id.tv_department);
            check.setText(user.USERNAME);
            check.setChecked(user.isCheck());
            detail.setText(user.USERID);
            check.setOnClickListener(v -> {
                if (listener != null) listener.onUserChecked(user, check.isChecked());
            });
        }
    }
}
