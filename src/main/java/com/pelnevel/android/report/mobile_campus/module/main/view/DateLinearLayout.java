/*
 * Lays out a fixed row of DateView cells, inflated from a layout, and keeps at most one of them
 * selected. setData sends a list of CalendarItem either to initView, which fills the cells and
 * selects today, or to refreshView, which fills them again and reports today's cell without
 * changing the selection. Cell i takes date.get(i), and every child's index counts, DateView or
 * not. The list therefore needs at least as many entries as the container has children. Clicks go
 * to the OnDatePickListener.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.meeting.entity.CalendarItem;
import com.pelnevel.android.lyyd.meeting.widget.DateView;

import java.util.List;

public class DateLinearLayout extends LinearLayout {

    private LinearLayout container;
    private DateView lastSelectedView;
    private OnDatePickListener listener;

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

    /**
     * Listeners are attached once, at inflation, to each DateView child. When no listener is set,
     * a click changes nothing, not even the selection.
     */
    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.mobile_campus_schedule_linear_datecontainer, this, true);
        container = findViewById(R.id.date_container);
        final int childCount = container.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                final View child = container.getChildAt(i);
                // 选择日期
                if (child instanceof DateView) {
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Tapping the cell that is already selected returns early, so the
                                // listener is not told about the same date twice.
                                if (lastSelectedView == v) {
                                    return;
                                }
                                if (lastSelectedView != null) {
                                    lastSelectedView.setSelected(false);
                                }
                                lastSelectedView = (DateView) v;
                                lastSelectedView.setSelected(true);
                                // child and v are the same view here. The CalendarItem passed is
                                // whatever the cell got from its last setData.
                                listener.onDateClick((DateView) child, ((DateView) child).getCalendarItem());
                            }
                        }
                    });
                }
            }
        }
    }

    public void selectedView() {

    }

    /**
     * lastSelectedView is reset first, so if no item is marked today, no cell is tracked as
     * selected afterwards. A null list leaves every cell untouched.
     */
    public void initView(List<CalendarItem> date) {
        if (date == null) {
            return;
        }
        lastSelectedView = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            final View childAt = container.getChildAt(i);
            if (childAt instanceof DateView) {
                DateView dv = (DateView) childAt;
                dv.setData(date.get(i));
                if (date.get(i).isToday) {
                    // 选择今天
                    childAt.setSelected(true);
                    lastSelectedView = dv;
                } else {
                    childAt.setSelected(false);
                }
            }
        }
    }

    /**
     * Selection and lastSelectedView are left as they are. Today's cell is only handed to
     * onTodayRefreshed, and only when a listener is set.
     */
    public void refreshView(List<CalendarItem> date) {
        if (date == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            final View childAt = container.getChildAt(i);
            if (childAt instanceof DateView) {
                DateView dv = (DateView) childAt;
                dv.setData(date.get(i));
                if (date.get(i).isToday) {
                    // 刷新今天
                    if (listener != null) {
                        listener.onTodayRefreshed(dv);
                    }
                }
            }
        }
    }

    /**
     * init=true resets the selection to today, and init=false keeps the user's current pick while
     * the data is updated.
     */
    public void setData(List<CalendarItem> date, boolean init) {
        if (init) {
            initView(date); // 初始化日期数据
        } else {
            refreshView(date); // 刷新日期数据
        }
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public interface OnDatePickListener {
        void onDateClick(DateView dateView, CalendarItem item);

        void onTodayRefreshed(DateView today);
    }

}
