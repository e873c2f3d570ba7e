/*
 * Feeds an expandable list with the contacts tab's groups. Each group is an InitData whose type
 * picks which of its lists supplies the rows; a type with no matching list, such as "yellowPage",
 * has no rows and shows a blank count. Group rows show the name, the row count and an arrow that
 * follows the adapter's own expanded set, which the caller keeps in step through setGroupExpanded.
 * setData and clear reset that set, while addData keeps it. Person rows add a department and
 * message and call buttons that report action 0 or 1, the phone and the person's id to the
 * listener.
 */
package com.pelnevel.android.lyyd.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.OnContactClickListener;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.InitData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The contacts tab's groups and their rows: departments and classes by name; frequent contacts
 * and teachers with their department and message and call buttons.
 */
public class ContactAdapter extends BaseExpandableListAdapter {
    private final List<InitData> groups = new ArrayList<>();
    /**
     * Positions of the groups marked open, read only when drawing the arrow; because they are
     * positions, they stay right only while earlier groups keep their order.
     */
    private final Set<Integer> expanded = new HashSet<>();
    private OnContactClickListener listener;

    /**
     * Replaces every group and forgets which were open, since old positions would now point at
     * other groups; data must not be null, or addAll throws.
     */
    public void setData(List<InitData> data) {
        groups.clear();
        expanded.clear();
        groups.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current groups, so positions already marked open still name the same
     * groups.
     */
    public void addData(List<InitData> data) {
        groups.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        groups.clear();
        expanded.clear();
        notifyDataSetChanged();
    }

    /**
     * Only records the state for the arrow and redraws; it does not open or close the group in the
     * list widget.
     */
    public void setGroupExpanded(int groupPosition, boolean isExpanded) {
        if (isExpanded) expanded.add(groupPosition);
        else expanded.remove(groupPosition);
        notifyDataSetChanged();
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the group's type to its list, e.g. "myTeacher" to myTeacher; an unknown type or a null
     * list gives an empty list, so counts and rows never meet null.
     */
    private static List<?> children(InitData group) {
        List<?> list = null;
        if ("organizationList".equals(group.type)) list = group.rootOrganization;
        else if ("topContactList".equals(group.type)) list = group.topContactList;
        else if ("classAddressBook".equals(group.type)) list = group.classAddressBook;
        else if ("myTeacher".equals(group.type)) list = group.myTeacher;
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Recomputed from the group's list on each call, so it always matches the data now held.
        return children(groups.get(groupPosition)).size();
    }

    @Override
    public InitData getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the index within the group, so two groups' children share ids; hasStableIds is
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_item_group, parent, false);
        InitData group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_group_name)).setText(group.name);
        TextView count = view.findViewById(R.id.tv_group_count);
        // The yellow-page group shows no count; others show their row count, e.g. "3" for a group
        // holding three teachers.
        count.setText("yellowPage".equals(group.type) ? "" : String.valueOf(getChildrenCount(groupPosition)));
        // Turned 90 degrees when the position is in the expanded set; the isExpanded argument is
        // not used.
        view.findViewById(R.id.iv_group_arrow).setRotation(expanded.contains(groupPosition) ? 90 : 0);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_contact_item_child, parent, false);
        TextView name = view.findViewById(R.id.tv_name);
        TextView department = view.findViewById(R.id.tv_department);
        View message = view.findViewById(R.id.iv_message);
        View call = view.findViewById(R.id.iv_call);
        Object child = getChild(groupPosition, childPosition);
        // Stay null for departments and classes, and userId later decides whether the row is shown
        // as a person.
        String phone = null;
        String userId = null;
        if (child instanceof InitData.RootOrganizationBean) {
            name.setText(((InitData.RootOrganizationBean) child).BMMC);
        } else if (child instanceof InitData.ClassAddressBookBean) {
            name.setText(((InitData.ClassAddressBookBean) child).BJMC);
        } else if (child instanceof InitData.TopContactListBean) {
            InitData.TopContactListBean person = (InitData.TopContactListBean) child;
            name.setText(person.XM);
            department.setText(person.BMMC);
            phone = person.SJHM;
            // Frequent contacts carry their id in SCYHID, whereas teachers use GH.
            userId = person.SCYHID;
        } else if (child instanceof InitData.MyTeacherBean) {
            InitData.MyTeacherBean person = (InitData.MyTeacherBean) child;
            name.setText(person.XM);
            department.setText(person.BMMC);
            phone = person.SJHM;
            userId = person.GH;
        }
        // A person row whose id is null is drawn like a department or class row, with its
        // department and buttons hidden.
        boolean isPerson = userId != null;
        // Set on every bind, so a recycled view does not keep the buttons of the row it last
        // showed.
        department.setVisibility(isPerson ? View.VISIBLE : View.GONE);
        message.setVisibility(isPerson ? View.VISIBLE : View.GONE);
        call.setVisibility(isPerson ? View.VISIBLE : View.GONE);
        final String number = phone;
        final String id = userId;
        // Reassigned on every bind so a recycled view reports this row's phone and id; the
        // listener is read at click time, and a click does nothing while it is null.
        message.setOnClickListener(v -> {
            if (listener != null) listener.onContactClick(0, number, id);
        });
        call.setOnClickListener(v -> {
            if (listener != null) listener.onContactClick(1, number, id);
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the list does not deliver child clicks.
        return true;
    }
}
