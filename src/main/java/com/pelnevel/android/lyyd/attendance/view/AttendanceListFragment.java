/*
 * Shows a list of days with their attendance state and an optional tips line, all supplied from
 * outside through setAttendanceData. initViews binds the views, attaches an empty DayAdapter and
 * starts in the empty state. setAttendanceData then sets or hides the tips and hands the day list
 * to the adapter, switching to content only when there is at least one row. Because
 * setAttendanceData uses fields assigned in initViews, the views must be created first.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.attendance.entity.AttendanceByDayBean;
import com.pelnevel.android.lyyd.attendance.widget.AttendanceDateStateView;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;

public class AttendanceListFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_fragment_list;
    }

    private TextView tipsView;
    private MultiStateView multiStateView;
    private ListView listView;
    private DayAdapter adapter;
    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void initViews() {
        listView= (ListView) findView(R.id.recyclerView);
        multiStateView= (MultiStateView) findView(R.id.common_multi_state_view);
        tipsView= (TextView) findView(R.id.tvTips);
        adapter=new DayAdapter();
        listView.setAdapter(adapter);
        // Stays empty until setAttendanceData supplies rows.
        showEmpty(multiStateView);
    }

    public void setAttendanceData(String tips, ArrayList<AttendanceByDayBean> days){
        // Null and empty tips both hide the line with GONE, so it takes no space instead of
        // showing a blank row.
        if(TextUtils.isEmpty(tips)){
            tipsView.setVisibility(View.GONE);
        }else{
            tipsView.setText(tips);
            tipsView.setVisibility(View.VISIBLE);
        }
        adapter.setItems(days);
        // A null list counts as zero rows through getCount, so it also ends in the empty state.
        if(adapter.getCount()>0){
            showContent(multiStateView);
        }else{
            showEmpty(multiStateView);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    static class DayAdapter extends BaseAdapter {

        /**
         * Held by reference: the adapter shows the caller's list itself, and null means no rows.
         */
        ArrayList<AttendanceByDayBean> items;

        @Override
        public int getCount() {
            return items==null?0:items.size();
        }

        @Override
        public AttendanceByDayBean getItem(int position) {
            // Expects a position within range; getCount bounds it for the ListView.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        static class DayViewHolder {
            TextView dateView;
            AttendanceDateStateView dateStateView;
        }

        public void setItems(ArrayList<AttendanceByDayBean> items){
            this.items=items;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder holder;
            View view;
            Context context=parent.getContext();
            // A new row inflates attendance_view_date and caches its two child views in a holder
            // on the tag. A recycled row reuses that holder, so findViewById runs only once per
            // row view.
            if (convertView == null) {
                holder = new AttendanceListFragment.DayAdapter.DayViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.attendance_view_date, parent, false);
                holder.dateView = view.findViewById(R.id.tvDate);
                holder.dateStateView = view.findViewById(R.id.attendanceDateStateView);
                view.setTag(holder);
            } else {
                view=convertView;
                holder = (AttendanceListFragment.DayAdapter.DayViewHolder) convertView.getTag();
            }

            AttendanceByDayBean entity=getItem(position);
            holder.dateView.setText(entity.date);
            // The state view receives the whole day bean and draws its state from it.
            holder.dateStateView.setData(entity);
            return view;
        }
    }

}
