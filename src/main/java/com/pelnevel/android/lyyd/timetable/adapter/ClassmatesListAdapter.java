/*
 * Lists a course's people in the caller's row layout. The adapter keeps its own copy of the list,
 * filled by notifyDataSetChanged(List), and each row shows the name plus a detail line built from
 * the class and the source.
 */
package com.pelnevel.android.lyyd.timetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.entity.ClassmateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of a course, one a row: name, and class with how they take the course.
 */
public class ClassmatesListAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * A private copy, so later changes to the caller's list do not alter the rows until it is
     * passed in again.
     */
    private final List<ClassmateEntity> people = new ArrayList<>();

    public ClassmatesListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** Shows these people in place of the ones shown. */
    public void notifyDataSetChanged(List<ClassmateEntity> list) {
        // Clearing before adding replaces the rows rather than appending. A null list throws here.
        people.clear();
        people.addAll(list);
        // The inherited no-argument call is what makes the ListView read the new rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        ClassmateEntity person = people.get(position);
        ((TextView) view.findViewById(R.id.base_user_info_tv_name)).setText(person.getUserName());
        // A missing class becomes an empty string, so no "null" text appears.
        String detail = person.getBjmc() == null ? "" : person.getBjmc();
        // The source follows after two spaces. For example, class "A1" with source "S" shows "A1
        // S", and no class with source "S" shows "  S".
        if (person.getSource() != null) detail += "  " + person.getSource();
        ((TextView) view.findViewById(R.id.base_user_info_tv_detail)).setText(detail);
        return view;
    }
}
