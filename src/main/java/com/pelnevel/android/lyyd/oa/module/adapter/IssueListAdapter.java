/*
 * Feeds an ExpandableListView with meeting groups from IssueList: each RowsBean is a group, and
 * each entry of its data list is a child. setData swaps the list and refreshes; until it is called
 * the group count is zero. A child's tappable text passes its group and child positions to the
 * item click listener, which decides what to do.
 */
package com.pelnevel.android.lyyd.oa.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.issue.entity.IssueList;

import java.util.List;

/**
 * The issue meetings by group: a group row shows its title and count, a meeting row its subject,
 * time and place, and a switch that tells the item click listener to open or close the meeting.
 */
public class IssueListAdapter extends BaseExpandableListAdapter {
    private List<IssueList.RowsBean> groups;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View v, int groupPosition, int childPosition);
    }

    public void setData(List<IssueList.RowsBean> groups) {
        // Keeps the caller's list itself rather than a copy, so the caller's later changes show on
        // the next refresh.
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data is null counts as having no meetings, so its header shows a count of
        // 0.
        List<IssueList.RowsBean.DataBean> data = getGroup(groupPosition).data;
        return data == null ? 0 : data.size();
    }

    @Override
    public IssueList.RowsBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public IssueList.RowsBean.DataBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).data.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, not taken from the data, which matches hasStableIds returning
        // false.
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
        // A recycled convertView is reused, and every field is set again below, so no text from an
        // earlier row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_oa_issue_item_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvGroup)).setText(getGroup(groupPosition).NAME);
        ((TextView) convertView.findViewById(R.id.tvCount)).setText(getChildrenCount(groupPosition) + "个会议");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_oa_issue_item_child, parent, false);
        }
        IssueList.RowsBean.DataBean item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(item.SUBJECT);
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(item.HYSJ);
        ((TextView) convertView.findViewById(R.id.tvLocation)).setText(item.HYDD);
        TextView openView = convertView.findViewById(R.id.tvOpen);
        // ISOPEN "1" shows the close action; any other value, null included, shows the open
        // action.
        openView.setText("1".equals(item.ISOPEN) ? "关闭会议" : "开启会议");
        // A new listener is set on each bind, so a recycled row reports its current positions and
        // not those of its earlier row.
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(v, groupPosition, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
