/*
 * Shows the picked people plus one add cell after them. getItemCount reports one more than the
 * list, and onBindViewHolder binds the position equal to the list size as that add cell. setData
 * replaces the list, appendData adds to its end, and both refresh every cell. getData returns the
 * live list, so a caller reading it later also sees people removed by taps.
 */
package com.pelnevel.android.lyyd.oa.common.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen people, each a cell with the first character of the name over the name, then one
 * "添加" cell that tells the add listener. Tapping a person takes them off.
 */
public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {
    /**
     * Holds only people; the add cell is not stored here and sits at the index just past the last
     * person.
     */
    private final ArrayList<SubDepartment.ResultDataBean> items = new ArrayList<>();
    private PersonAddListener addClickListener;

    public interface PersonAddListener {
        void onAddClick();
    }

    public ArrayList<SubDepartment.ResultDataBean> getData() {
        return items;
    }

    public void setData(List<SubDepartment.ResultDataBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds without checking for duplicates, so the same person picked twice is listed twice.
     */
    public void appendData(List<SubDepartment.ResultDataBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnAddClickListener(PersonAddListener listener) {
        addClickListener = listener;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mobile_campus_oa_issue_item_procedure_leader, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, final int position) {
        // With 3 people, positions 0 to 2 are people and position 3 is the add cell; the early
        // return keeps the person binding below off that cell.
        if (position == items.size()) {
            holder.chooseNameTv.setVisibility(View.GONE);
            holder.addChooseImg.setVisibility(View.VISIBLE);
            holder.chooseName.setText("添加");
            holder.chooseName.setTextColor(Color.parseColor("#b2bdc9"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickListener != null) addClickListener.onAddClick();
                }
            });
            return;
        }
        // A null XM shows as an empty name; the small text shows the name's first character, and
        // an empty name shows nothing there.
        String name = items.get(position).XM == null ? "" : items.get(position).XM;
        holder.chooseNameTv.setVisibility(View.VISIBLE);
        holder.addChooseImg.setVisibility(View.GONE);
        holder.chooseNameTv.setText(name.isEmpty() ? "" : name.substring(0, 1));
        holder.chooseName.setText(name);
        holder.chooseName.setTextColor(Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every cell, so each remaining person gets a new
                // listener that holds its new position.
                items.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra one is the add cell, so an empty list still shows a single cell.
        return items.size() + 1;
    }

    static class PersonViewHolder extends RecyclerView.ViewHolder {
        private final TextView chooseNameTv;
        private final ImageView addChooseImg;
        private final TextView chooseName;

        PersonViewHolder(View itemView) {
            super(itemView);
            chooseNameTv = itemView.findViewById(R.id.choose_name_tv);
            addChooseImg = itemView.findViewById(R.id.add_choose_img);
            chooseName = itemView.findViewById(R.id.choose_name);
        }
    }
}
