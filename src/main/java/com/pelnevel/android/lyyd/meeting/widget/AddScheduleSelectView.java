/*
 * Compound field used on a schedule form: a title, a group of radio options built from a list, a
 * date text that opens a date picker, and a read-only text for display mode. setData creates the
 * options, and the caller stores the chosen index as this view's own Integer tag. showEditData and
 * showData switch between editing and display by reading that tag. Index 2 is the option tied to a
 * date, kept in tvTime's tag and read by getTime.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.DatePickerDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AddScheduleSelectView extends FrameLayout {
    private RadioGroup rbGroup;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvShow;
    private OnSelectedListener onSelectedListener;
    /**
     * Holds the list passed to setData, not a copy; showData reads its entries by selection index.
     */
    private List<String> mItems = new ArrayList<>();

    public AddScheduleSelectView(Context context) {
        super(context);
        init();
    }

    public AddScheduleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_meeting_view_add_schedule_select, this, true);
        rbGroup = (RadioGroup) findViewById(R.id.rbGroup);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvShow = (TextView) findViewById(R.id.tvShow);
        tvTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(v.getContext(), tvTime);
            }
        });
    }

    private void showDateDialog(Context context, TextView tvTime) {
        // The picker opens on the date already shown, or on the current time in
        // DateUtil.DEFAULT_FORMAT when the field is empty.
        String currentTime = TextUtils.isEmpty(tvTime.getText().toString()) ?
                DateUtil.getNowString(DateUtil.DEFAULT_FORMAT)
                : tvTime.getText().toString();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(String time, String tag) {
                tvTime.setText(time);
                // The text is what the user sees; the tag is the value getTime returns, and the
                // picker gives both separately.
                tvTime.setTag(tag);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(context, currentTime, listener);
        dialog.show();
    }

    /**
     * Buttons are added in list order, so a child's index in rbGroup equals its item index;
     * setSelect, getSelection and showData depend on this.
     */
    public void setData(String title, List<String> items, int selectionPosition) {
        mItems = items;
        tvTitle.setText(title);
        tvShow.setVisibility(GONE);
        rbGroup.setVisibility(VISIBLE);
        Context context = getContext();
        for (int i = 0; i < items.size(); i++) {
            final String item = items.get(i);
            final int position = i;
            RadioButton button = new RadioButton(context);
            // An empty StateListDrawable removes the default radio circle; the selector drawable
            // on the left shows the checked state instead.
            button.setButtonDrawable(new StateListDrawable());
            button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mobile_campus_meeting_selector_schedule_checked), null, null, null);
            button.setCompoundDrawablePadding(DensityUtils.dp2px(context, 12));
            button.setText(item);
            button.setTextSize(16);
            button.setTextColor(context.getResources().getColorStateList(R.color.mobile_campus_meeting_input_selector));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(item, position);
                    }
                }
            });

            //selectionPosition 为 0 时隐藏第二个选项
            if (i == 1 && selectionPosition == 0) {
                button.setVisibility(GONE);
            }
            rbGroup.addView(button);
        }
    }

    public void showEditData() {
        tvShow.setVisibility(GONE);
        rbGroup.setVisibility(VISIBLE);
        // This view's tag must be an Integer index set by the caller; a null tag throws
        // NullPointerException when it is unboxed.
        int position = (Integer) getTag();
        setSelect(position);
        // The time is read before showTimeView, because showTimeView clears both text and tag; it
        // is restored afterwards.
        String time = (String) tvTime.getTag();
        if ((Integer) getTag() == 2) {
            showTimeView();
            tvTime.setText(time);
            tvTime.setTag(time);
        }
    }

    public void showData() {
        tvShow.setVisibility(VISIBLE);
        rbGroup.setVisibility(GONE);
        // Display mode swaps the radio group for tvShow and shows either the date or the chosen
        // item's text.
        int position = (Integer) getTag();

        if (position == 2) {
            // Shows tvTime's tag (the value from getTime), not its visible text.
            tvShow.setText(getTime());
            tvTime.setVisibility(GONE);
        } else {
            // An index outside mItems throws IndexOutOfBoundsException.
            tvShow.setText(mItems.get(position));
        }
    }

    public boolean isTimeEmpty() {
        // A value of only spaces counts as empty.
        return TextUtils.isEmpty(tvTime.getText().toString().trim());
    }

    public void hideTimeView() {
        tvTime.setVisibility(GONE);
        // Clearing the tag makes getTime return null afterwards.
        tvTime.setTag(null);
    }

    public void setEditeable(boolean editeable) {
        tvTime.setEnabled(editeable);
        for (int i = 0; i < rbGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) rbGroup.getChildAt(i);
            button.setEnabled(editeable);
        }
    }

    public void showTimeView() {
        tvTime.setVisibility(VISIBLE);
        tvTime.setText("");
        tvTime.setTag(null);
    }

    public void setTime(String time) {
        tvTime.setText(time);
        tvTime.setTag(time);
    }

    public void setSelect(int position) {
        // getChildAt returns null for an index with no button, and the next line then throws
        // NullPointerException.
        RadioButton button = (RadioButton) rbGroup.getChildAt(position);
        button.setChecked(true);
    }

    public int getSelection() {
        // Falls back to 0 when no button is checked, so "nothing chosen" looks the same as the
        // first option.
        int selection = 0;
        for (int i = 0; i < rbGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) rbGroup.getChildAt(i);
            if (button.isChecked()) {
                selection = i;
                break;
            }
        }
        return selection;
    }

    /**
     * Returns the tag, which setTime and the date picker set; the visible text may differ.
     */
    public String getTime() {
        return (String) tvTime.getTag();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(String item, int position);
    }

}
