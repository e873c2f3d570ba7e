/*
 * setData swaps the department list and calls notifyDataSetChanged, and the list then asks again
 * for groups from that list and for children from each department's userList. A null department
 * list or a null userList counts as empty. Ids are plain positions, and rows reuse convertView
 * with every text rewritten on each bind.
 */
package feature.attendance.core.app.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.attendance.entity.AttendanceBossIndex.DepartmentBean;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceBossIndex.PersonBean;
import com.pelnevel.android.lyyd.inspection.R;

import java.util.List;

/**
 * A leader's month statistics: a group for each department (its name and head count), under it
 * a row for each person (name, days with normal punches, exceptions).
 */
public class LeaderExpandableAdapter extends BaseExpandableListAdapter {
    private List<DepartmentBean> departments;

    public void setData(List<DepartmentBean> departments) {
        this.departments = departments;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Zero groups before setData, so the list can be attached before the data arrives.
        return departments == null ? 0 : departments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PersonBean> people = getGroup(groupPosition).userList;
        // A department with a null userList gets no rows, and its header reads 0人.
        return people == null ? 0 : people.size();
    }

    @Override
    public DepartmentBean getGroup(int groupPosition) {
        return departments.get(groupPosition);
    }

    @Override
    public PersonBean getChild(int groupPosition, int childPosition) {
        // There is no null check on userList; it relies on the list asking only for children below
        // getChildrenCount, which is 0 when userList is null.
        return getGroup(groupPosition).userList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // These are position ids and hasStableIds is false, so an id can point to a different
        // department after setData.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_item_leader_group, parent, false);
        // The head count comes from getChildrenCount, so a department of 3 people shows 3人.
        DepartmentBean department = getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.tvName)).setText(department.departmentName);
        ((TextView) view.findViewById(R.id.tvCount)).setText(getChildrenCount(groupPosition) + "人");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_item_leader_child, parent, false);
        // A person with dayOfAttendance 17 and errorTimes 4 shows 正常17天  异常4次.
        PersonBean person = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tvName)).setText(person.userName);
        ((TextView) view.findViewById(R.id.tvFigures)).setText("正常" + person.dayOfAttendance + "天  异常" + person.errorTimes + "次");
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
