/*
 * Shows a two-level list in which each group is one teacher (a CourseItemEntity, whose toString
 * gives the heading) and each child is one of that teacher's courses. Both levels are read
 * straight from the list passed in. Each child row formats the course's weekday, section span,
 * place and weeks, labels its action button by isAdded, and shows the remove button only for added
 * courses. A tap opens a loading dialog and hands the course to the presenter's addCourse or
 * removeCourse, which report their outcome to the view, not to this adapter.
 */
package com.pelnevel.android.lyyd.timetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;
import com.pelnevel.android.lyyd.timetable.entity.CourseItemEntity;
import com.pelnevel.android.lyyd.timetable.presenter.CourseListPresenter;

import java.util.List;

/**
 * The auditable courses grouped by teacher. Each course shows its time and place and a button
 * that adds it to the user's timetable (the server tells when it is added already), and once
 * added one that removes it.
 */
public class CourseListAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed by the weekday number 1 to 7. Slot 0 is empty so the number can be used directly,
     * without subtracting one.
     */
    private static final String[] WEEKDAYS = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private final Context context;
    private final List<CourseItemEntity> groups;
    private final CourseListPresenter presenter;

    public CourseListAdapter(Context context, List<CourseItemEntity> groups, CourseListPresenter presenter) {
        this.context = context;
        this.groups = groups;
        this.presenter = presenter;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getCourses never returns null, so a teacher without courses counts as zero children.
        return groups.get(groupPosition).getCourses().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public CourseDetailEntity getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getCourses().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false. A child id is unique
        // only within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group layout's root must itself be a TextView, since the recycled or inflated view
        // is cast to one. The heading is the teacher name from CourseItemEntity.toString followed
        // by a suffix.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.add_course_list_group_item, parent, false);
        ((TextView) view).setText(groups.get(groupPosition) + "老师");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous course's text, visibility and listeners, so every
        // field and both listeners below are set again on each bind.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.add_course_list_child_item, parent, false);
        final CourseDetailEntity course = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.add_course_item_tv_name)).setText(course.getKcmc());
        // xqj, djj and skcd must be numeric strings when present. A missing weekday or first
        // section becomes 0, and a missing length becomes 1 section.
        int day = course.getXqj() == null ? 0 : Integer.parseInt(course.getXqj());
        int first = course.getDjj() == null ? 0 : Integer.parseInt(course.getDjj());
        int count = course.getSkcd() == null ? 1 : Integer.parseInt(course.getSkcd());
        // For example, xqj "3", djj "5" and skcd "2" give WEEKDAYS[3] followed by sections 5-6.
        // With skcd missing it would read 5-5, and a weekday outside 1 to 7 leaves the day label
        // empty.
        String time = (day > 0 && day < WEEKDAYS.length ? WEEKDAYS[day] : "") + " 第" + first + "-" + (first + count - 1) + "节";
        ((TextView) view.findViewById(R.id.add_course_item_tv_time)).setText(time + "  " + course.getSkdd() + "  " + course.getZcs() + "周");
        TextView action = view.findViewById(R.id.add_course_item_tv_action);
        action.setText(course.isAdded() ? "已添加" : "添加");
        // The listener captures this bind's course, so a tap acts on the course the row shows now.
        // force is passed as false.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogUtil.show(context, true);
                presenter.addCourse(course, false);
            }
        });
        TextView remove = view.findViewById(R.id.add_course_item_tv_remove);
        // GONE rather than INVISIBLE, so the row leaves no space for the button when the course is
        // not added.
        remove.setVisibility(course.isAdded() ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogUtil.show(context, true);
                presenter.removeCourse(course);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
