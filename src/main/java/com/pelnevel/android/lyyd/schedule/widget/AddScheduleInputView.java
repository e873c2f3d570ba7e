/*
 * Inflates its layout into itself and keeps the five fields. The start and end fields open a
 * date-time picker, seeded with their own text or the current time. A caller reads the values
 * through the getters once isFill returns "", and can fill the fields from a ScheduleDetail with
 * setData. The reminder time comes in separately through setNotifyTime so isFill can compare it.
 * setEditeable locks both the fields and the pickers for a read-only view.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.DatePickerDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;

/**
 * The schedule form's fields: title, place, start and end (picked, DateUtil.DEFAULT_FORMAT) and
 * the details. isFill names what is missing or wrong, or gives "" when the form can be sent.
 */
public class AddScheduleInputView extends LinearLayout {
    private final View titleRow;
    private final EditText titleView;
    private final EditText locationView;
    private final EditText startView;
    private final EditText endView;
    private final EditText detailView;
    private String notifyTime;
    private boolean editable = true;

    public AddScheduleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.mobile_campus_schedule_view_add_schedule_input, this, true);
        titleRow = findViewById(R.id.llTitle);
        titleView = findViewById(R.id.etTitle);
        locationView = findViewById(R.id.etLocation);
        startView = findViewById(R.id.etStartTime);
        endView = findViewById(R.id.etEndTime);
        detailView = findViewById(R.id.etDetail);
        startView.setOnClickListener(v -> pick(startView));
        endView.setOnClickListener(v -> pick(endView));
    }

    private void pick(EditText field) {
        // The flag guards the picker as well as the disabled fields.
        if (!editable) return;
        String current = TextUtils.isEmpty(field.getText()) ? DateUtil.getNowString(DateUtil.DEFAULT_FORMAT) : field.getText().toString();
        // The picked time replaces the field's text; the picker's tag is not used.
        new DatePickerDialog(getContext(), current, (time, tag) -> field.setText(time)).show();
    }

    /** What the form lacks, as the tip to show; "" when it is complete. */
    public String isFill() {
        // The checks run in order and the first failing one gives the tip. Title and place count
        // as empty when they hold only spaces. The times come from the picker, so they are not
        // trimmed.
        if (TextUtils.isEmpty(getTitle().trim())) return "请输入日程标题";
        if (TextUtils.isEmpty(getLocation().trim())) return "请输入日程地点";
        if (TextUtils.isEmpty(getStartTime())) return "请选择开始时间";
        if (TextUtils.isEmpty(getEndTime())) return "请选择结束时间";
        // Times compare as strings, which matches time order only when both share one zero-padded
        // pattern. An equal start and end pass.
        if (getEndTime().compareTo(getStartTime()) < 0) return "结束时间不能早于开始时间";
        // An empty notifyTime skips this check, and a reminder at the very start passes.
        if (!TextUtils.isEmpty(notifyTime) && notifyTime.compareTo(getStartTime()) > 0) return "提醒时间不能晚于开始时间";
        return "";
    }

    /** The reminder's time, checked against the start by isFill. */
    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public String getLocation() {
        return locationView.getText().toString();
    }

    public String getStartTime() {
        return startView.getText().toString();
    }

    public String getEndTime() {
        return endView.getText().toString();
    }

    public String getDetail() {
        return detailView.getText().toString();
    }

    public void setEditeable(boolean editable) {
        this.editable = editable;
        titleView.setEnabled(editable);
        locationView.setEnabled(editable);
        startView.setEnabled(editable);
        endView.setEnabled(editable);
        detailView.setEnabled(editable);
    }

    public void setEdTitleVisible(int visibility) {
        titleRow.setVisibility(visibility);
    }

    public void setData(ScheduleDetail detail) {
        titleView.setText(detail.TITLE);
        locationView.setText(detail.LOCATE);
        startView.setText(detail.KSRQ);
        endView.setText(detail.END_TIME);
        detailView.setText(detail.SCHEDULE_CONTENT);
    }
}
