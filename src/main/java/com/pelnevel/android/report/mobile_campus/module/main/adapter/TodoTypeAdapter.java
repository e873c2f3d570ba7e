package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.view.View;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoBean;

import java.util.ArrayList;
import java.util.List;

/** The unified to-do card: its source types, then the to-dos (unread ones marked ●), 刷新 and 更多. */
public class TodoTypeAdapter extends CardListAdapter {
    public interface TodoTypeListener {
        void onItemClick(View view, int position);

        void onRefreshClick(View view);

        void onMoreClick(View view);
    }

    private List<UnifyTodoBean> todos;
    private TodoTypeListener listener;

    /**
     * The list is kept as given and must not be null, because rows() and markRead read it directly
     * until setData replaces it.
     */
    public TodoTypeAdapter(List<UnifyTodoBean> todos) {
        this.todos = todos;
    }

    public void setTypes(List<MainList.Data16Bean.SourceCodeBean> types) {
        tabs = new ArrayList<>();
        // The tab labels are the raw source codes, and they replace any earlier tabs rather than
        // adding to them.
        for (MainList.Data16Bean.SourceCodeBean type : types) tabs.add(type.getSourceCode());
    }

    public void setTodoTypeListener(TodoTypeListener listener) {
        this.listener = listener;
    }

    public void setData(boolean failed, List<UnifyTodoBean> todos) {
        this.failed = failed;
        // A null list becomes an empty one so that rows() and markRead stay usable.
        this.todos = todos == null ? new ArrayList<>() : todos;
        notifyDataSetChanged();
    }

    /** The to-do at the position is read now. */
    public void markRead(int position) {
        // An out-of-range position changes nothing but still triggers a redraw.
        if (position >= 0 && position < todos.size()) todos.get(position).setUnRead("1");
        notifyDataSetChanged();
    }

    @Override
    protected List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Only an unRead of exactly "0" counts as unread. Example: unRead "0" with the title 请假
        // gives "● 请假", while any other value, or null, gives just the title.
        for (UnifyTodoBean todo : todos) rows.add(("0".equals(todo.getUnRead()) ? "● " : "") + todo.getTitle());
        return rows;
    }

    @Override
    protected void onRowClick(View view, int position) {
        if (listener != null) listener.onItemClick(view, position);
    }

    @Override
    protected View.OnClickListener refreshAction() {
        return v -> {
            if (listener != null) listener.onRefreshClick(v);
        };
    }

    @Override
    protected View.OnClickListener moreAction() {
        return v -> {
            if (listener != null) listener.onMoreClick(v);
        };
    }
}
