/*
 * Row view for a to-do entry: it inflates its layout, looks up its child views and fills them from
 * a DataTodoBean, with the subject as title and the docCreated string split into a date and a
 * time. Both parts are parsed with the pattern yyyy-MM-dd HH:mm, and the location field is always
 * hidden.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseItemView;
import com.pelnevel.android.report.mobile_campus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：
 *  待办item ：废弃
 */
@Deprecated
public class TodoItemView extends BaseItemView {
    private TextView titleView,dateView,timeView,locationView;
    private View dividerView;

    public TodoItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Parses with the full pattern and reformats only hours and minutes, so an input whose time
     * part is 09:30 yields "09:30"; if parsing fails the stack trace is printed and an empty
     * string is returned.
     */
    private String formatTime(String time) {
        String dateRegex = "HH:mm";
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateRegex);
        String rule = "yyyy-MM-dd HH:mm";
        SimpleDateFormat dailyFormat = new SimpleDateFormat(rule);
        String hm = "";
        try {
            Date date = dailyFormat.parse(time);
            hm = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hm;
    }

    /**
     * Same parse as formatTime but keeps only the yyyy-MM-dd part; unlike formatTime it returns
     * the input unchanged when parsing fails, so the date field still shows the raw text.
     */
    private String formatDate(String time) {
        String dateRegex = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateRegex);
        String rule = "yyyy-MM-dd HH:mm";
        SimpleDateFormat dailyFormat = new SimpleDateFormat(rule);
        String hm = "";
        try {
            Date date = dailyFormat.parse(time);
            hm = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        return hm;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.mobile_campus_view_item_todo,parent,false);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        dateView = (TextView)  view.findViewById(R.id.tvDate);
        timeView = (TextView)  view.findViewById(R.id.tvTime);
        locationView = (TextView)  view.findViewById(R.id.tvLocation);
        dividerView = view.findViewById(R.id.todo_divider);
    }

    /**
     * bindViews must have run first so that dividerView is set.
     */
    public void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    public void bind(DataTodoBean itemData) {
        titleView.setText(itemData.subject);
        dateView.setText(formatDate(itemData.docCreated));
        timeView.setText(formatTime(itemData.docCreated));
        // INVISIBLE rather than GONE keeps the location field's space in the row layout.
        locationView.setVisibility(View.INVISIBLE);
    }
}
