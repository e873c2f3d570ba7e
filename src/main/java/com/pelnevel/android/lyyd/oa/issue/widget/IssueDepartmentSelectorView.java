/*
 * Shows a titled grid of selected departments followed by one extra "add" cell, and turns the
 * selection into a comma-separated code string. The outer view inflates the shared person layout
 * and sets the default title. It hands every list operation to the nested adapter, whose items
 * list is the single store of selected departments. Tapping the add cell calls the registered
 * DepartmentAddListener, and tapping a department removes it from items at once. addData appends
 * and then rebuilds the list through a HashSet, so merged selections lose duplicates and their
 * previous order.
 */
package com.pelnevel.android.lyyd.oa.issue.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.selector.entity.Department;
import com.pelnevel.android.lyyd.oa.todo.widget.GridRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class IssueDepartmentSelectorView extends FrameLayout {
    private TextView text_name;
    private GridRecyclerView recyclerView;
    private DepartmentAdapter adapter;

    public IssueDepartmentSelectorView(Context context) {
        super(context);
        init();
    }

    public IssueDepartmentSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this first. setData, addData, setTextName and the listener setter all
     * use the adapter and text_name created here.
     */
    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.mobile_campus_oa_issue_view_person, this, true);
        text_name = findViewById(R.id.text_name);
        recyclerView = findViewById(R.id.recyclerView);
        text_name.setText("列席人员");
        adapter = new DepartmentAdapter();
        recyclerView.setAdapter(adapter);
    }



    public void setOnAddClickListener(DepartmentAdapter.DepartmentAddListener listener) {
        adapter.setOnAddClickListener2(listener);
    }

    public void setData(ArrayList<Department.DepartmentListBean> list) {
        adapter.setData2(list);
    }
    /**
     * Appends first so the adapter holds old and new entries, then replaces them with a
     * de-duplicated copy. For example, holding A, B and adding B, C gives A, B, B, C, which is
     * reduced to three entries in set order.
     */
    public void addData(ArrayList<Department.DepartmentListBean> list) {
        adapter.appendData(list);
        // removeDupliById builds its own copy before setData2 clears items. getData returns the
        // live items list, so passing it straight to setData2 would empty it before addAll reads
        // it.
        adapter.setData2(removeDupliById(adapter.getData()));
    }
    public void setTextName(String text) {
        text_name.setText(text);
    }

    /**
     * Joins the BMDM of every adapter item in display order, with commas between and none
     * trailing. For example, codes 10, 20, 30 give "10,20,30", and an empty selection gives an
     * empty string.
     */
    public String geDepartmentIDList() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            builder.append(adapter.getData().get(i).BMDM);
            if (i != adapter.getData().size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
    /**
     * Duplicates are decided by the bean's equals and hashCode, not by comparing BMDM here.
     * Because of HashSet iteration order, the returned list need not keep the input order.
     */
    public ArrayList<Department.DepartmentListBean> removeDupliById(ArrayList<Department.DepartmentListBean> mList){
        HashSet<Department.DepartmentListBean> h  =   new HashSet<Department.DepartmentListBean>(mList);
        return new ArrayList<>(h);
    }
    public static class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder> {

        /**
         * Holds only real departments. The add cell is never stored here; it is only counted in
         * getItemCount.
         */
        private ArrayList<Department.DepartmentListBean> items = new ArrayList<>();
        private DepartmentAddListener addClickListener;
        private OnItemRemoveListener removeListener;
        /**
         * Compared with "1" when the add cell is bound, to show or hide its plus image. The "添加"
         * label is set either way.
         */
        private String addVisibleFlag = "1";

        private Department.DepartmentListBean getItem(int position) {
            return items.get(position);
        }

        /**
         * Returns the live list rather than a copy, so a caller that changes it skips
         * notifyDataSetChanged.
         */
        public ArrayList<Department.DepartmentListBean> getData() {
            return items;
        }


        /**
         * Clears, then copies entries from list, so later changes to the caller's list do not
         * reach the adapter.
         */
        public void setData2(ArrayList<Department.DepartmentListBean> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }


        public void setOnAddClickListener2(DepartmentAddListener listener) {
            addClickListener = listener;
        }

        @Override
        public DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DepartmentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mobile_campus_oa_issue_item_procedure_leader,
                            parent, false));
        }

        @Override
        public void onBindViewHolder(DepartmentViewHolder holder, int position) {
            // The position after the last item is the "add" button.
            if (position == items.size()) {
                holder.chooseNameTv.setVisibility(GONE);
                if (addVisibleFlag.equals("1")) {
                    holder.addChooseImg.setVisibility(VISIBLE);
                } else {
                    holder.addChooseImg.setVisibility(GONE);
                }
                holder.chooseName.setText("添加");
                holder.chooseName.setTextColor(Color.parseColor("#b2bdc9"));

                holder.itemRoot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addClickListener != null) {
                            addClickListener.onAddClick();
                        }
                    }
                });
            } else {
                holder.chooseNameTv.setVisibility(VISIBLE);
                holder.addChooseImg.setVisibility(GONE);
                getItem(position);

                // The badge shows the first character of BMMC, so each department needs a
                // non-empty name for substring(0, 1) to succeed.
                holder.chooseNameTv.setText(getItem(position).BMMC.substring(0, 1));
                holder.chooseName.setText(getItem(position).BMMC);
                holder.chooseName.setTextColor(Color.parseColor("#333333"));

                holder.itemRoot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time, then redraws all cells,
                        // which re-binds every handler with current positions.
                        items.remove(position);
                        notifyDataSetChanged();
                        if (removeListener != null) {
                            removeListener.onItemRemove(position);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One cell more than items, for the add button. Three departments give four cells,
            // with position 3 bound as the add cell; an empty list still shows the add cell alone.
            return items != null ? items.size() + 1 : 1;
        }

        /**
         * Adds without de-duplication; IssueDepartmentSelectorView.addData removes duplicates
         * afterwards.
         */
        public void appendData(List<Department.DepartmentListBean> list) {
            items.addAll(list);
            notifyDataSetChanged();
        }


        public interface DepartmentAddListener {
            void onAddClick();
        }

        public interface OnItemRemoveListener {
            void onItemRemove(int index);
        }

        static class DepartmentViewHolder extends RecyclerView.ViewHolder {
            private View itemRoot;
            private TextView chooseNameTv;
            private ImageView addChooseImg;
            private TextView chooseName;

            public DepartmentViewHolder(View itemView) {
                super(itemView);
                itemRoot =itemView;
                chooseNameTv = itemView.findViewById(R.id.choose_name_tv);
                addChooseImg = itemView.findViewById(R.id.add_choose_img);
                chooseName = itemView.findViewById(R.id.choose_name);
            }
        }
    }

}
