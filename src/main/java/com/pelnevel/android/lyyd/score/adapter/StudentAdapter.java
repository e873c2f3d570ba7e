/*
 * Lists students in one row layout, with the name on the first line and the class name and student
 * number on the second; setData copies the given list and treats null as empty.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;

import java.util.ArrayList;
import java.util.List;

/** Students, a row each: the name, then the class and the student number. */
public class StudentAdapter extends BaseAdapter {
    private final List<StudentEntity> students = new ArrayList<>();

    public void setData(List<StudentEntity> data) {
        students.clear();
        if (data != null) students.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return students.size();
    }

    @Override
    public StudentEntity getItem(int position) {
        return students.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered and inflates only when none is.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_item_student, parent, false);
        }
        StudentEntity student = getItem(position);
        ((TextView) convertView.findViewById(R.id.student_name)).setText(student.xm);
        ((TextView) convertView.findViewById(R.id.student_number)).setText(
                student.bjmc == null ? student.xh : student.bjmc + "  " + student.xh);
        return convertView;
    }
}
