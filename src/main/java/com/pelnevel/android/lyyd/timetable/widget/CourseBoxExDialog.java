/*
 * Lists the courses of one grid cell in a plain AlertDialog with a ListView, one text row per
 * course. Tapping a row closes the dialog and opens CourseDetailActivityEx for that course, which
 * loads its detail by the xlh extra.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.timetable.view.CourseDetailActivityEx;

import java.util.List;

/**
 * The courses that share one cell of the week grid, one a row ("name  teacher  place"); tapping
 * one opens its detail.
 */
public class CourseBoxExDialog extends AlertDialog {

    public CourseBoxExDialog(final Context context, final List<ScheduleOfTermEntity> courses, int currentIndex, final boolean isCurrentTerm) {
        super(context);
        // The title gives the count, for example 本节共3门课程 for three courses.
        setTitle("本节共" + courses.size() + "门课程");
        final android.widget.ListView list = new android.widget.ListView(context);
        String[] rows = new String[courses.size()];
        for (int i = 0; i < rows.length; i++) {
            ScheduleOfTermEntity course = courses.get(i);
            rows[i] = course.getKcmc() + "  " + course.getJsxm() + "  " + course.getSkdd();
        }
        list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        // Scrolls the list so the row at currentIndex is visible; it does not open it.
        list.setSelection(currentIndex);
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // The dialog is dismissed first so it is gone when the detail page returns.
                dismiss();
                ScheduleOfTermEntity course = courses.get(position);
                // Of these extras the detail page reads only xlh.
                context.startActivity(new Intent(context, CourseDetailActivityEx.class)
                        .putExtra("bean", course).putExtra("term", isCurrentTerm).putExtra("xlh", course.getXlh()));
            }
        });
        setView(list);
        // A null listener still closes the dialog, as AlertDialog buttons dismiss on click.
        setButton(BUTTON_NEGATIVE, "关闭", (DialogInterface.OnClickListener) null);
    }
}
