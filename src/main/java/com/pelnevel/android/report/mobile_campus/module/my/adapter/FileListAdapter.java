/*
 * Feeds a RecyclerView of file entries, each row showing name and creation time plus a checkbox
 * that appears only in edit mode. Checked state lives in a SparseArray keyed by row position,
 * which the caller passes in and shares. The caller's listener receives the row's CheckBox on
 * click and long click and records checks there, and the adapter reads them back on bind.
 * setEditMode redraws all rows to show or hide the checkboxes, and setItems empties the checked
 * states because they index the old list.
 */
package com.pelnevel.android.report.mobile_campus.module.my.adapter;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.entity.FileEntity;

import java.util.ArrayList;

public class FileListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @SuppressLint("UseSparseArrays")
    public FileListAdapter(SparseArray<Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    private boolean editMode;

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    private FileItemListener listener;

    public void setListener(FileItemListener listener) {
        this.listener = listener;
    }


    public interface FileItemListener {
        void onItemLongClick(int position, CheckBox v);
        void onItemClick(int position, CheckBox v);
    }

    private ArrayList<FileEntity> items;
    private SparseArray<Boolean> checkedStates;

    public void setItems(ArrayList<FileEntity> items) {
        this.items = items;
        // Empties the shared map instead of replacing it, so the caller's reference stays the one
        // in use; no notify call is made here.
        this.checkedStates.clear();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Entries with isFile get type 0 and all others 1; onCreateViewHolder inflates the same layout
     * for both, so every row binds through FileViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isFile){
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FileViewHolder){
            FileViewHolder viewHolder = (FileViewHolder)holder;
            viewHolder.nameView.setText(items.get(position).fileName);
            viewHolder.timeView.setText(items.get(position).createTime);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // Hands back the position captured at bind time together with this row's
                        // CheckBox.
                        listener.onItemClick(position, viewHolder.checkBox);
                    }
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null){
                        listener.onItemLongClick(position, viewHolder.checkBox);
                    }
                    // Returning true consumes the long press, so a click is not also delivered.
                    return true;
                }
            });
            if (editMode){
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // A position with no entry in the map counts as unchecked.
                viewHolder.checkBox.setChecked(checkedStates.get(position) != null ? checkedStates.get(position) : false);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_file_manager_item_file,parent, false));
        }
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_file_manager_item_file,parent, false));
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, timeView;
        CheckBox checkBox;
        FileViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_file_name);
            timeView = itemView.findViewById(R.id.tv_create_time);
            checkBox = itemView.findViewById(R.id.rb_select);
        }
    }
}
