/*
 * A RecyclerView list of sort sources in which one position counts as selected. onBindViewHolder
 * colours that row's name blue and shows its check mark, and shows every other row grey without
 * one. The adapter only reports the tapped position; the caller chooses what to select, calls
 * setSelectedPosition, and then refreshes the list.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoSortBean;

import java.util.ArrayList;
import java.util.List;

/** The to-do sources to sort by, one a row; the selected one is marked. */
public class UnifyTodoSortAdapter extends RecyclerView.Adapter<UnifyTodoSortAdapter.SortViewHolder> {
    private final Context context;
    private List<UnifyTodoSortBean> data = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is marked until another is set. The value is not checked
     * against the list's size.
     */
    private int selectedPosition;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public UnifyTodoSortAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UnifyTodoSortBean> data) {
        // Stored as given. A null list is allowed, and getItemCount then reports no rows.
        this.data = data;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Does not redraw the rows; the caller refreshes the adapter. */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.mobile_campus_item_unify_todo_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {
        boolean selected = position == selectedPosition;
        holder.nameText.setText(data.get(position).getSourceName());
        holder.nameText.setTextColor(Color.parseColor(selected ? "#1B68B7" : "#555555"));
        // INVISIBLE, unlike GONE, keeps the check mark's space in the row while it is hidden.
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time, so the position stays correct after rows
            // move without a rebind. It can be NO_POSITION (-1) while the list is changing.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class SortViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final View checkView;

        SortViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            checkView = itemView.findViewById(R.id.ivCheck);
        }
    }
}
