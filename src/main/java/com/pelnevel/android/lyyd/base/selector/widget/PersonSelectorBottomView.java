/*
 * Bottom bar for the person selector, inflated into this FrameLayout. Its parts are a check-all
 * row, a selected-count label, a search-selected entry and a finish button. Callers attach click
 * listeners through the setters and push state in through setIsAllCheck and
 * setSelectedPeopleCount. The finish button's look comes from setSubmitEnable, which changes
 * colors only.
 */
package com.pelnevel.android.lyyd.base.selector.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.listener.click.ThrottleClickListener;

/**
 * 通用底部视图：全选、搜索已选、已选人数、完成按钮等
 */
public class PersonSelectorBottomView extends FrameLayout {
    private CheckBox cb_check_all;
    private LinearLayout ll_check_all_text;
    private TextView tv_finish;
    private TextView tv_selected_text;
    private TextView tv_selected_count;

    public PersonSelectorBottomView(Context context) {
        super(context);
        init();
    }

    public PersonSelectorBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.mobile_campus_base_selector_bottom_view, this, true);

        tv_selected_text = findViewById(R.id.tv_selected_text);
        tv_selected_count = findViewById(R.id.tv_selected_count);
        cb_check_all = findViewById(R.id.cb_check_all);
        ll_check_all_text = findViewById(R.id.ll_check_all_text);
        tv_finish = findViewById(R.id.tv_finish);
        // A new bar starts styled as disabled until a count above zero is set.
        setSubmitEnable(false);
    }

    /**
     * Only clicks on the text row are wired, throttled with an interval of 400, so the listener is
     * never called from setIsAllCheck or from the checkbox itself.
     */
    public void setCheckAllListener(final CompoundButton.OnCheckedChangeListener listener) {
        ll_check_all_text.setOnClickListener(new ThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                // The box is flipped first, so the listener receives the new state, e.g. an
                // unchecked box reports true.
                cb_check_all.setChecked(!cb_check_all.isChecked());
                listener.onCheckedChanged(cb_check_all, cb_check_all.isChecked());
            }
        }.setInterval(400));
    }

    // 外部设置是否全选
    public void setIsAllCheck(boolean isAllCheck) {
        cb_check_all.setChecked(isAllCheck);
    }

    public void setOnSubmitListener(OnClickListener listener) {
        tv_finish.setOnClickListener(listener);
    }

    public void setSearchSelectedListener(OnClickListener listener) {
        tv_selected_text.setOnClickListener(listener);
        tv_selected_count.setOnClickListener(listener);
    }

    /**
     * 设置已选数量
     *
     * @param count 已选数量
     */
    public void setSelectedPeopleCount(int count) {
        // Negative counts are clamped, e.g. -2 shows "0人", and the finish button is then styled as
        // disabled.
        if (count < 0) {
            count = 0;
        }
        tv_selected_count.setText(count + "人");
        setSubmitEnable(count > 0);
    }

    /**
     * 设置完成按钮的状态
     *
     * @param enable 是否可点击
     */
    public void setSubmitEnable(boolean enable) {
        // Only the text and background colors change; the button's enabled flag and its click
        // listener are left as they are.
        tv_finish.setTextColor(enable ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_color_3));
        tv_finish.setBackgroundColor(enable ? Color.parseColor("#1B68B7") : getResources().getColor(R.color.common_color_36));
    }
}
