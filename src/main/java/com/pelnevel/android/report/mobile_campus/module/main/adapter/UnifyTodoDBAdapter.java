/*
 * A ListView adapter over a list of unified to-dos, which setDatas replaces and addDatas extends.
 * getView fills an inflated row from the to-do at the position, reusing convertView, and wires a
 * tap to the listener with that position. refreshStatus marks a to-do as read so its dot hides on
 * the redraw. timeOf is the hook subclasses override to choose which time a row shows.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The unified to-dos still to do: each row's title, source, applicant and node, arrival time, and
 * an unread mark (unRead "0").
 */
public class UnifyTodoDBAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty and is never null, because setDatas swaps null for an empty list. getCount,
     * getItem and getView read it directly.
     */
    private List<UnifyTodoBean> datas = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** sourceCodes: the home card's to-do types; each row names its own source. */
    public UnifyTodoDBAdapter(Context context, List<MainList.Data16Bean.SourceCodeBean> sourceCodes) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<UnifyTodoBean> datas) {
        // The given list is kept, not copied, so later addDatas calls also add to the caller's
        // list.
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<UnifyTodoBean> more) {
        // A null argument adds nothing but still triggers a redraw.
        if (more != null) datas.addAll(more);
        notifyDataSetChanged();
    }

    /** The row's to-do has been read. */
    public void refreshStatus(int position) {
        // The position must lie inside the list. The to-do is changed in place, so the caller's
        // list sees the change too.
        datas.get(position).setUnRead("1");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public UnifyTodoBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The time a row shows: when the to-do arrived. */
    protected String timeOf(UnifyTodoBean todo) {
        // Uses the arrival time, falling back to getTime when that is null or empty.
        return TextUtils.isEmpty(todo.getArrivalTime()) ? todo.getTime() : todo.getArrivalTime();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mobile_campus_item_unify_todo, parent, false);
        UnifyTodoBean todo = datas.get(position);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(todo.getTitle());
        ((TextView) row.findViewById(R.id.tvSource)).setText(todo.getSourceName());
        ((TextView) row.findViewById(R.id.tvApplicant)).setText(todo.getApplyPeopleName() + "  " + todo.getNodeName());
        ((TextView) row.findViewById(R.id.tvTime)).setText(timeOf(todo));
        // Each bind sets the dot's visibility both ways, because a reused row may still show the
        // previous to-do's dot.
        row.findViewById(R.id.vUnread).setVisibility("0".equals(todo.getUnRead()) ? View.VISIBLE : View.GONE);
        row.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, position);
        });
        return row;
    }
}
