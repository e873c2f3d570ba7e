/*
 * Breadcrumb bar for the selector's department drill-down. pushDepartment appends a level and
 * scrolls to it, popTo cuts the trail back to a tapped level, and clearPath empties it. Each crumb
 * shows the department's BMMC, with an arrow after every crumb but the last. Tapping a name
 * reports the department and its current position to the listener, which decides whether to pop.
 */
package com.pelnevel.android.lyyd.base.selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;

import java.util.ArrayList;
import java.util.List;

/** The path bar of the selector: the departments from the root down to the one listed. */
public class DepartmentPathAdapter extends RecyclerView.Adapter<DepartmentPathAdapter.Holder> {

    public interface OnDepartmentClickListener {
        void onDepartmentClick(View view, SelectorDepartment department, int position);
    }

    private final Context context;
    private final RecyclerView recyclerView;
    private final List<SelectorDepartment> path = new ArrayList<>();
    private OnDepartmentClickListener listener;

    public DepartmentPathAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setOnDepartmentClickListener(OnDepartmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null department is ignored. After appending, the bar scrolls to the new last index so the
     * deepest level stays in view.
     */
    public void pushDepartment(SelectorDepartment department) {
        if (department == null) return;
        path.add(department);
        notifyDataSetChanged();
        recyclerView.scrollToPosition(path.size() - 1);
    }

    public void clearPath() {
        path.clear();
        notifyDataSetChanged();
    }

    /** Drops the departments after the one at the position. */
    public void popTo(int position) {
        while (path.size() > position + 1) path.remove(path.size() - 1);
        // A full refresh is needed because the new last crumb must lose its arrow. For example,
        // with four crumbs popTo(1) keeps indices 0 and 1. A position at or past the last index
        // removes nothing, and -1 empties the trail.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.mobile_campus_base_item_selector_path, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SelectorDepartment department = path.get(position);
        holder.name.setText(department.BMMC);
        holder.arrow.setVisibility(position < path.size() - 1 ? View.VISIBLE : View.GONE);
        holder.name.setOnClickListener(v -> {
            if (listener != null) listener.onDepartmentClick(v, department, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return path.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView arrow;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_path);
            arrow = itemView.findViewById(R.id.tv_arrow);
        }
    }
}
