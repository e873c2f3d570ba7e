/*
 * Row of DateView cells taken from an inflated layout, bound by index to a list of CalendarItem.
 * Click listeners are attached once, when the view is created, and pass the clicked cell and its
 * current item to the OnDatePickListener. setData binds the cells, and for each item marked as
 * today it passes that cell to onTodayBound.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.CalendarItem;

import java.util.List;

public class DateLinearLayout extends LinearLayout {
    private LinearLayout container;
    /**
     * May be null or set later; the click handlers read it only when a click happens.
     */
    private OnDatePickListener listener;

    public interface OnDatePickListener {
        void onTodayBound(DateView todayView);

        void onDateClick(DateView view, CalendarItem calendarItem);
    }

    public DateLinearLayout(Context context) {
        super(context);
        init();
    }

    public DateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.mobile_campus_meeting_linear_datecontainer, this, true);
        container = (LinearLayout) findViewById(R.id.date_container);
        // Only DateView children get click handlers; other children of the container are skipped.
        int childCount = container.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                final View child = container.getChildAt(i);
                if (child instanceof DateView) {
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // The item is read at click time, so it reflects the most recent
                                // setData.
                                listener.onDateClick((DateView) child, ((DateView) child).getCalendarItem());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * True until the first setData call.
     */
    private  boolean isInit=true;

    /**
     * The first call goes to initView and later calls go to refreshView; both bind the cells the
     * same way.
     */
    public void setData(List<CalendarItem> list) {
        if(isInit){
            isInit=false;
            initView(list);
        }else{
            refreshView(list);
        }
    }

    public void initView(List<CalendarItem> list) {
        // A null list is ignored. The list is read at each child's container index, counting
        // non-DateView children as well, so it needs at least as many entries as the container has
        // children.
        if (list == null) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof DateView) {
                DateView dateView = (DateView) child;
                dateView.setData(list.get(i));
                // onTodayBound fires for every item marked as today, but only if the listener was
                // already set when setData ran.
                if (list.get(i).isToday) {
                    if (listener != null) {
                        listener.onTodayBound(dateView);
                    }
                }
            }
        }
    }
    public void refreshView(List<CalendarItem> list) {
        // Rebinds every cell from the new list with the same index rule and today callback as
        // initView.
        if (list == null) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof DateView) {
                DateView dateView = (DateView) child;
                dateView.setData(list.get(i));
                if (list.get(i).isToday) {
                    if (listener != null) {
                        listener.onTodayBound(dateView);
                    }
                }
            }
        }


    }


    public void selectedView() {
    }

    /**
     * Setting the listener after setData misses the onTodayBound calls for data already bound.
     */
    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }
}
