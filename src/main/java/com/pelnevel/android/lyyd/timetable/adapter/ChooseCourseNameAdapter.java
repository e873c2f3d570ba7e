/*
 * Shows one course name per row of the caller's layout, read from each CourseDetailEntity's
 * getKcmc. The list is held by reference, so changes to it show once the caller calls
 * notifyDataSetChanged.
 */
package com.pelnevel.android.lyyd.timetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;

import java.util.List;

/**
 * The course names of an academy, one a row.
 */
public class ChooseCourseNameAdapter extends BaseAdapter {
    private final Context context;
    private final List<CourseDetailEntity> courses;
    /**
     * The layout must contain audit_course_item_tv_name, or the binding in getView fails.
     */
    private final int layoutId;

    public ChooseCourseNameAdapter(Context context, List<CourseDetailEntity> courses, int layoutId) {
        this.context = context;
        this.courses = courses;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and it can be changed only by the code that passed it in.
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it stands, and its name is overwritten below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        ((TextView) view.findViewById(R.id.audit_course_item_tv_name)).setText(courses.get(position).getKcmc());
        return view;
    }
}
