/*
 * Shows one employee's monthly attendance: avatar, name, department, day counts, shift and group
 * tips, a per-day state list and one row per kind of error record. parseIntent takes the employee
 * id from the intent's "id" extra, and initViews reads it for the first load of the current month,
 * so parseIntent has to run before initViews. Choosing another month in the bottom picker relabels
 * the date view and calls loadDetail again with the same employee id. Each loadDetail fills the
 * header, replaces the day list and rebuilds the error rows. The multi-state view then shows
 * content or empty based only on the day list.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceByDayBean;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceDetail;
import com.pelnevel.android.lyyd.attendance.widget.AttendanceDateStateView;
import com.pelnevel.android.lyyd.attendance.widget.AttendanceRecordView;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import feature.attendance.core.app.module.repository.AttendanceRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 个人考勤信息详情
 */
public class AttendancePersonalActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return com.pelnevel.android.lyyd.inspection.R.layout.attendance_activity_personal;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("考勤月历");
    }

    private MultiStateView multiStateView;
    private TextView nameView, departmentView, normalDaysView, monthDaysView, tipsView, dateView;
    private ImageView avatarView;
    private LinearLayout recordContainer;
    private ListView listView;
    private AttendanceDayAdapter adapter;

    private AttendanceRepository repository;
    @Override
    public void initViews() {
        dateView= (TextView) findView(R.id.tvDate);
        listView= (ListView) findView(R.id.listView);
        multiStateView= (MultiStateView) findView(R.id.common_multi_state_view);
        nameView= (TextView) findView(R.id.tvName);
        departmentView= (TextView) findView(R.id.tvDepartment);
        normalDaysView= (TextView) findView(R.id.tvDay1);
        monthDaysView= (TextView) findView(R.id.tvDay2);
        tipsView= (TextView) findView(R.id.tvTips);
        avatarView= (ImageView) findView(R.id.img);
        recordContainer= (LinearLayout) findView(R.id.layoutContainer);

        // The adapter is attached empty; rows appear once loadDetail supplies days.
        adapter=new AttendanceDayAdapter();
        listView.setAdapter(adapter);
        String monthDate=DateUtil.formatCurrent(new SimpleDateFormat("yyyy-MM"));
        dateView.setText(monthDate);
        repository=new AttendanceRepository();

        initDatePicker();
        // employeeId is whatever parseIntent read. If the extra is missing, getStringExtra gives
        // null and null is passed on.
        loadDetail(monthDate,employeeId);
    }

    private com.bigkoo.pickerview.view.TimePickerView pickerView;
    private void initDatePicker(){
        // Year-and-month picker in dialog mode, since setType enables only the first two fields. A
        // selection is formatted to yyyy-MM, relabels the date view and reloads the same employee
        // for that month.
        pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String monthDate = new SimpleDateFormat("yyyy-MM").format(date);
                dateView.setText(monthDate);
                loadDetail(monthDate,employeeId);
            }
        }) .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .build();

        // The cancel button in the built picker is given dark gray text.
        Button btnCancel= (Button) pickerView.findViewById(R.id.btnCancel);
        btnCancel.setTextColor(Color.parseColor("#333333"));

        //修改弹窗位置居底部
        Dialog mDialog = pickerView.getDialog();
        // Only when the picker has a dialog is its container stretched to full width at the
        // bottom. The window is then given a slide animation and bottom gravity.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    private void loadDetail(String date,String employeeId){
        EntityCallback<AttendanceDetail> callback=new EntityCallback<AttendanceDetail>(AttendanceDetail.class) {
            @Override
            public void onSuccess(String reqCode, String resultDesc, String data, AttendanceDetail entity, Object cusObj) {
                //头像
                ImageLoadUtil.displayImage(0,NetConstant.getBaseUrl()+entity.imgUrl,avatarView,ImageLoadUtil.getOptions(true),null);

                nameView.setText(entity.userName);
                departmentView.setText(entity.departmentName);
                // Each count sits between a fixed prefix and a day suffix. For example,
                // dayOfAttendance 20 and days 22 show 20 and 22 in the two labels.
                normalDaysView.setText("正常打卡"+entity.dayOfAttendance+"天");
                monthDaysView.setText("月需打卡"+entity.days+"天");
                // Shift and attendance group share one tips line, separated by four spaces.
                String tips="班次；"+entity.classes+"    考勤组："+entity.attendanceGroup;
                tipsView.setText(tips);

                // The day list replaces the adapter's data by reference and refreshes the
                // ListView.
                adapter.setData(entity.attendanceByDay);

                // Rows from the previous load are cleared first, so picking another month shows
                // only this response's records rather than adding to the old ones.
                recordContainer.removeAllViews();
                // One AttendanceRecordView per error record, labelled with its type and with its
                // count followed by the times suffix.
                for(AttendanceDetail.ErrorRecordBean record:entity.errorRecord){
                    AttendanceRecordView recordView=new AttendanceRecordView(context);
                    recordView.setData(record.errorDetailType,record.errorDetailTimes+"次");
                    recordContainer.addView(recordView);
                }

            }

            @Override
            public void onFinish(Object cusObj) {
                super.onFinish(cusObj);
                // Content versus empty depends only on how many day rows the adapter holds after
                // the request.
                if(adapter.getCount()>0){
                    showContent(multiStateView);
                }else{
                    showEmpty(multiStateView);
                }
            }

            @Override
            public void onFailure(String reqCode, String msg, String errorCode, Object cusObj) {
                // Adds nothing beyond the base class handling.
                super.onFailure(reqCode, msg, errorCode, cusObj);
            }
        };
        // The callback is registered before the request for this month and employee is sent.
        repository.setDetailCallback(callback).requestDetail(date,employeeId);
    }

    private String employeeId;
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Reads the id that AttendanceLeaderFragment puts under "id" when a child row is tapped.
        employeeId=intent.getStringExtra("id");
        return true;
    }

    @Override
    public void initListener() {
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.show(v);
            }
        });
    }

    /**
     * Binds rows the same way as AttendanceListFragment.DayAdapter, but over a List. Null data
     * means zero rows.
     */
    static class AttendanceDayAdapter extends BaseAdapter{

        private List<AttendanceByDayBean> days;

        @Override
        public int getCount() {
            return days==null?0:days.size();
        }

        @Override
        public AttendanceByDayBean getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        public void setData(List<AttendanceByDayBean> days){
            this.days=days;
            notifyDataSetChanged();
        }

        static class DayViewHolder{
            TextView dateView;
            AttendanceDateStateView dateStateView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder holder;
            View view;
            Context context=parent.getContext();
            // A new row inflates and caches its two child views; a recycled row reads the holder
            // back from its tag, skipping the lookups.
            if (convertView == null) {
                holder = new DayViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.attendance_view_date, parent, false);
                holder.dateStateView = view.findViewById(R.id.attendanceDateStateView);
                holder.dateView = view.findViewById(R.id.tvDate);
                view.setTag(holder);
            } else {
                view=convertView;
                holder = (DayViewHolder) convertView.getTag();
            }
            AttendanceByDayBean entity=getItem(position);
            holder.dateView.setText(entity.date);
            holder.dateStateView.setData(entity);
            return view;
        }
    }

}
