/*
 * Shows a list of route plans as rows of title, distance and time, and reports taps to one
 * listener by position. The caller hands over a list with setData and then calls refresh to
 * redraw. Each bind copies the three strings into the row's views, which the Holder finds once per
 * row, and a tap reports where that row sits at the moment of the tap.
 */
package com.pelnevel.android.lyyd.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.entity.PlanIndex;

import java.util.ArrayList;
import java.util.List;

/** The planned routes side by side: title, distance and time; tapping one tells its position. */
public class RoutePlanListAdapter extends RecyclerView.Adapter<RoutePlanListAdapter.Holder> {

    public interface OnPlanClickListener {
        void onPlanClick(int pos);
    }

    /**
     * Starts empty, so getItemCount is 0 before setData. setData replaces it with the caller's own
     * list, so later changes to that list show after refresh.
     */
    private List<PlanIndex> data = new ArrayList<>();
    private OnPlanClickListener listener;

    public RoutePlanListAdapter(Context context) {
    }

    public void setData(List<PlanIndex> data) {
        this.data = data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnPlanClickListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_school_item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        PlanIndex plan = data.get(position);
        holder.title.setText(plan.title);
        holder.distance.setText(plan.distance);
        holder.time.setText(plan.time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the tap happens, not when the row was bound, so
                // a row that has since moved reports where it is now. While no listener is set,
                // the tap is dropped.
                if (listener != null) listener.onPlanClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, distance, time;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_plan_title);
            distance = view.findViewById(R.id.tv_plan_distance);
            time = view.findViewById(R.id.tv_plan_time);
        }
    }
}
