/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which Maven doesn't
 * serve. A bar (取消 btnCancel, 确定 btnSubmit) over one column for each field that the type shows
 * (年 月 日 时 分 秒), starting on now. A column lists the values around its chosen one; tapping a
 * value chooses it and centres the column on it, as turning the wheel would. 确定 hands the chosen
 * date to the listener with the view that show() was given and closes the picker; 取消 or a tap
 * beside the picker closes it. As a dialog it stands in a Dialog, else over the activity's content.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    /** The values a column shows at once. */
    private static final int ROWS = 12;

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar chosen = Calendar.getInstance();
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final LinearLayout[] columns = new LinearLayout[FIELDS.length];
    private Dialog dialog;
    private View clickView;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean isDialog) {
        this.context = context;
        this.listener = listener;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        params.leftMargin = params.rightMargin = isDialog ? 30 : 0;
        rootView.addView(contentContainer, params);
        rootView.setOnClickListener(v -> dismiss());

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button("取消", "btnCancel");
        cancel.setOnClickListener(v -> dismiss());
        Button submit = button("确定", "btnSubmit");
        submit.setOnClickListener(v -> {
            dismiss();
            listener.onTimeSelect(chosen.getTime(), clickView);
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        contentContainer.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) continue;
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentContainer.addView(wheels);
        refresh();

        if (isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
        }
    }

    private Button button(String text, String idName) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(0xFF057DFF);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setId(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
        return button;
    }

    /** Shows each column's values around its chosen one. */
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] == null) continue;
            columns[i].removeAllViews();
            int field = FIELDS[i];
            int min = chosen.getActualMinimum(field);
            int max = field == Calendar.YEAR ? 2100 : chosen.getActualMaximum(field);
            if (field == Calendar.YEAR) min = 1900;
            int value = chosen.get(field);
            int first = Math.max(min, Math.min(value - ROWS / 2, max - ROWS + 1));
            for (int v = first; v <= max && v < first + ROWS; v++) {
                TextView item = new TextView(context);
                item.setText((field == Calendar.MONTH ? v + 1 : v) + LABELS[i]);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setTextColor(v == value ? 0xFF2A2A2A : 0xFFA8A8A8);
                item.setTypeface(v == value ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
                final int picked = v;
                item.setOnClickListener(view -> choose(field, picked));
                columns[i].addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }
    }

    /** Sets the field, keeping the day within the month it now stands in. */
    private void choose(int field, int value) {
        int day = chosen.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        chosen.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(rootView);
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
