/*
 * Adapts a list of semesters to an expandable list. Each group is one StudentMessage titled by its
 * school year and term. Its children are that semester's KC courses, each showing name, credits
 * and score. setData replaces the whole list, and a group's children are looked up by position in
 * its KC list.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;

import java.util.ArrayList;
import java.util.List;

/** A transcript: a group per semester, a child per course with its score and credits. */
public class ScoreExpandAdapter extends BaseExpandableListAdapter {
    private final List<StudentMessage> semesters = new ArrayList<>();

    public void setData(List<StudentMessage> data) {
        semesters.clear();
        // Copies the semesters into the adapter's own list, so later changes to the caller's list
        // do not affect the rows.
        semesters.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return semesters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<StudentMessage.CourseBean> courses = semesters.get(groupPosition).KC;
        // A semester whose KC is null reports no children, so the list asks it for no child.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public StudentMessage getGroup(int groupPosition) {
        return semesters.get(groupPosition);
    }

    @Override
    public StudentMessage.CourseBean getChild(int groupPosition, int childPosition) {
        return semesters.get(groupPosition).KC.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions that are unique only within a group; hasStableIds returns false,
        // so the list does not treat them as lasting across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_item_semester, parent, false);
        }
        StudentMessage semester = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.semester_title)).setText(semester.XN + "学年第" + semester.XQ + "学期");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_score_item_course, parent, false);
        }
        StudentMessage.CourseBean course = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.course_name)).setText(course.KCMC);
        ((TextView) convertView.findViewById(R.id.course_credit)).setText(course.XF + "学分");
        ((TextView) convertView.findViewById(R.id.course_score)).setText(course.CJ);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
