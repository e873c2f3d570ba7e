/*
 * Shows the signed-in user's attendance for one month. initViews finds the views, attaches the
 * child list fragment, makes the repository and the year-month picker, then loads the current
 * month. Each load writes the month label and asks the repository for that month's detail. The
 * callback fills the two day counts, one AttendanceRecordView per exception type and the list
 * fragment; on failure it clears all of them and toasts the message. The picker feeds its chosen
 * date back into load, so every change of month takes the same path.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceDetail;
import com.pelnevel.android.lyyd.attendance.widget.AttendanceRecordView;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;

import feature.attendance.core.app.module.repository.AttendanceRepository;

import java.text.SimpleDateFormat;

/**
 * 个人考勤记录: the signed-in user's month (this month first): days with normal punches of the
 * working days, the exceptions by type, and the days in an AttendanceListFragment under the
 * shift and attendance group. The month label opens a year-month picker.
 */
public class AttendanceRecordFragment extends BaseFragment {

    /**
     * Takes no arguments, so the page always opens on the current month.
     */
    public static AttendanceRecordFragment createInstance() {
        return new AttendanceRecordFragment();
    }

    private TextView monthView, normalDaysView, monthDaysView;
    private LinearLayout recordContainer;
    private AttendanceListFragment listFragment;
    private AttendanceRepository repository;
    private TimePickerView pickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_fragment_record;
    }

    @Override
    public void initViews() {
        monthView = findView(R.id.tvMonth);
        normalDaysView = findView(R.id.tvDay1);
        monthDaysView = findView(R.id.tvDay2);
        recordContainer = findView(R.id.layoutContainer);
        // A list restored with the page (its view made again) is kept; else a new one is added.
        listFragment = (AttendanceListFragment) getChildFragmentManager().findFragmentById(R.id.layoutList);
        if (listFragment == null) {
            listFragment = new AttendanceListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.layoutList, listFragment).commitNow();
        }
        repository = new AttendanceRepository();
        // The picker shows only year and month, the first two of its six columns (year, month,
        // day, hour, minute, second). A chosen date is formatted as "yyyy-MM" and reloads the
        // page.
        pickerView = new TimePickerBuilder(getContext(), (date, v) -> load(new SimpleDateFormat("yyyy-MM").format(date)))
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .build();
        // Loads the current month as soon as the views exist, so the first screen needs no tap.
        load(DateUtil.formatCurrent(new SimpleDateFormat("yyyy-MM")));
    }

    @Override
    public void initListener() {
        monthView.setOnClickListener(v -> pickerView.show(v));
    }

    private void load(String month) {
        // The label shows the requested month at once, before the answer arrives.
        monthView.setText(month);
        // Each load sets a new callback on the repository before calling requestDetail, so that
        // request's answer fills this page's views.
        repository.setDetailCallback(new EntityCallback<AttendanceDetail>(AttendanceDetail.class) {
            @Override
            public void onSuccess(String code, String msg, String data, AttendanceDetail entity, Object tag) {
                normalDaysView.setText("正常打卡" + entity.dayOfAttendance + "天");
                monthDaysView.setText("月需打卡" + entity.days + "天");
                // Old exception rows are removed first, so the rows of a previous month don't stay
                // under the new one.
                recordContainer.removeAllViews();
                for (AttendanceDetail.ErrorRecordBean record : entity.errorRecord) {
                    AttendanceRecordView recordView = new AttendanceRecordView(context);
                    recordView.setData(record.errorDetailType, record.errorDetailTimes + "次");
                    recordContainer.addView(recordView);
                }
                // The list gets the shift and attendance group line as its header, with the
                // month's day beans under it.
                listFragment.setAttendanceData("班次；" + entity.classes + "    考勤组：" + entity.attendanceGroup, entity.attendanceByDay);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // A failed load empties the counts, the rows and the list, so no other month's
                // figures stay under the new label.
                normalDaysView.setText(null);
                monthDaysView.setText(null);
                recordContainer.removeAllViews();
                listFragment.setAttendanceData(null, null);
                showToast(msg);
            }
        }).requestDetail(month, null);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
