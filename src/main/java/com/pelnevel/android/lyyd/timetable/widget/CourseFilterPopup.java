/*
 * Shows a popup with two scrolling columns, one of grades and one of majors, plus a confirm entry
 * under them. Each column is rebuilt by setGrades or setMajors, always starting with an entry for
 * null meaning no filter. Tapping an entry stores it in grade or major and recolours that column;
 * nothing is reported until 确定, which closes the popup and passes both current values. The
 * selection lives in the popup's fields, so it survives closing and reopening the same instance.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.timetable.entity.GradeEntity;
import com.pelnevel.android.lyyd.timetable.entity.MajorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The grade and major filter under the title bar: two columns (年级, 专业) whose first entry is
 * 全部 (no filter); tapping an entry marks it, 确定 reports the marked grade and major (null for
 * 全部) and closes.
 */
public class CourseFilterPopup extends PopupWindow {

    public interface OnFilterSelectedListener {
        void onFilterSelected(GradeEntity gradeEntity, MajorEntity majorEntity);
    }

    /**
     * Text colour of the selected entry in a column; every other entry uses PLAIN.
     */
    private static final int MARKED = 0xFF1E88E5;
    private static final int PLAIN = 0xFF333333;
    private final Context context;
    private final LinearLayout gradeColumn;
    private final LinearLayout majorColumn;
    private List<GradeEntity> grades = new ArrayList<>();
    private List<MajorEntity> majors = new ArrayList<>();
    /**
     * null stands for 全部, so a new popup starts with 全部年级 and 全部专业 marked.
     */
    private GradeEntity grade;
    private MajorEntity major;

    public CourseFilterPopup(Context context, List<GradeEntity> grades, List<MajorEntity> majors,
                             final OnFilterSelectedListener listener) {
        super(context);
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout columns = new LinearLayout(context);
        gradeColumn = column(columns);
        majorColumn = column(columns);
        // The two columns share a fixed 280dp height and scroll inside it; each takes half the
        // width by weight 1.
        content.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 280)));
        TextView confirm = entry("确定", PLAIN);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before reporting, so the listener can open other UI without this popup
                // still showing.
                dismiss();
                listener.onFilterSelected(grade, major);
            }
        });
        content.addView(confirm);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The translucent black background, together with outside touch and focus, lets a tap
        // outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
        setFocusable(true);
        // Called after the columns exist, since both methods add entries into them.
        setGrades(grades);
        setMajors(majors);
    }

    private LinearLayout column(LinearLayout columns) {
        ScrollView scroll = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        columns.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return column;
    }

    private TextView entry(String text, int color) {
        TextView entry = new TextView(context);
        entry.setText(text);
        entry.setTextColor(color);
        int padding = DensityUtils.dp2px(context, 12);
        entry.setPadding(padding, padding, padding, padding);
        return entry;
    }

    public void setGrades(List<GradeEntity> list) {
        // A null list is treated as empty, leaving just the 全部 entry.
        grades = list == null ? new ArrayList<GradeEntity>() : list;
        gradeColumn.removeAllViews();
        addGrade(null, "全部年级");
        // The column is rebuilt from scratch, so calling this again replaces all previous entries.
        for (GradeEntity g : grades) addGrade(g, g.getNjmc());
    }

    public void setMajors(List<MajorEntity> list) {
        majors = list == null ? new ArrayList<MajorEntity>() : list;
        majorColumn.removeAllViews();
        addMajor(null, "全部专业");
        for (MajorEntity m : majors) addMajor(m, m.getZymc());
    }

    private void addGrade(final GradeEntity value, String name) {
        // The mark is chosen by reference equality with the stored grade, so only the same object
        // is shown as selected after a rebuild.
        final TextView entry = entry(name, value == grade ? MARKED : PLAIN);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = value;
                mark(gradeColumn, entry);
            }
        });
        gradeColumn.addView(entry);
    }

    private void addMajor(final MajorEntity value, String name) {
        final TextView entry = entry(name, value == major ? MARKED : PLAIN);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                major = value;
                mark(majorColumn, entry);
            }
        });
        majorColumn.addView(entry);
    }

    /**
     * Every child of a column is an entry TextView, so the cast holds; the tapped one turns
     * MARKED, the rest PLAIN.
     */
    private static void mark(LinearLayout column, TextView marked) {
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(column.getChildAt(i) == marked ? MARKED : PLAIN);
        }
    }
}
