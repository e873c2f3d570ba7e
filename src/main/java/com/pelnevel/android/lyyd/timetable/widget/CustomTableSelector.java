/*
 * Shows the class timetable's choice of class and week in one horizontal bar. Each tap, whether a
 * class picked from the dialog or the previous or next week, goes through choose, which updates
 * both labels, saves the pair through BJCacheStore as JSON and calls the listener. setClassData
 * must run before the class can be changed, as the dialog only lists the classes it was given.
 * Weeks are kept between 1 and maxWeek by the buttons.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.data.local.cache.timetable.classes.store.BJCacheStore;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.Classes;
import com.pelnevel.android.lyyd.timetable.entity.BJCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The class timetable's chooser bar: the class (tap for the list of classes), then 上一周,
 * "第N周" and 下一周. Each choice is kept (BJCacheStore) and reported to the listener.
 */
public class CustomTableSelector extends LinearLayout {

    public interface OnGetScheduleListener {
        /**
         * The returned boolean is not used by this bar.
         */
        boolean onGetSchedule(String className, int week);
    }

    private final TextView classText;
    private final TextView weekText;
    private final List<Classes> classes = new ArrayList<>();
    private OnGetScheduleListener listener;
    private String className;
    private int week = 1;
    /**
     * Upper bound for 下一周, 20 until setMaxWeek changes it.
     */
    private int maxWeek = 20;

    public CustomTableSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The class label takes weight 2, twice the width of each of the three week controls.
        classText = text("选择班级", 2);
        TextView previous = text("上一周", 1);
        weekText = text("第1周", 1);
        TextView next = text("下一周", 1);
        classText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseClass();
            }
        });
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At week 1 the tap does nothing; otherwise the same class is kept and the week
                // drops by one.
                if (week > 1) choose(className, week - 1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (week < maxWeek) choose(className, week + 1);
            }
        });
    }

    private TextView text(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 24, 8, 24);
        view.setTextColor(0xFF333333);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setOnGetScheduleListener(OnGetScheduleListener listener) {
        this.listener = listener;
    }

    public void setMaxWeek(int maxWeek) {
        this.maxWeek = maxWeek;
    }

    /** The classes to choose from; the user's own class is shown first when it is among them. */
    public void setClassData(String userClassName, List<Classes> list) {
        classes.clear();
        classes.addAll(list);
        // The list must not be empty; get(0) throws otherwise. The first class is the default,
        // replaced when one matches the user's class name.
        className = list.get(0).bjmc;
        for (Classes c : list) {
            if (c.bjmc != null && c.bjmc.equals(userClassName)) className = c.bjmc;
        }
        classText.setText(className);
        // Saving here records the default class with the current week before any user choice.
        save();
    }

    public String getClassName() {
        return className;
    }

    public void setWeekData(int week) {
        this.week = week;
        weekText.setText("第" + week + "周");
        // Each week change is saved, whether set from outside or through choose.
        save();
    }

    /** Shows the class and week of the last visit. */
    public void setCacheClassData(BJCache cache) {
        // Only the class is restored here; the week label stays until setWeekData is called, and
        // nothing is saved.
        className = cache.cacheBJMC;
        classText.setText(className);
    }

    private void chooseClass() {
        // Before setClassData there are no classes, so the label tap is ignored.
        if (classes.isEmpty()) return;
        final String[] names = new String[classes.size()];
        for (int i = 0; i < names.length; i++) names[i] = classes.get(i).bjmc;
        new AlertDialog.Builder(getContext()).setTitle("选择班级").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Changing class keeps the current week.
                choose(names[which], week);
            }
        }).show();
    }

    private void choose(String className, int week) {
        this.className = className;
        classText.setText(className);
        // Goes through setWeekData so the new class and week are saved before the listener is
        // called.
        setWeekData(week);
        if (listener != null) listener.onGetSchedule(className, week);
    }

    private void save() {
        // Nothing is saved until a class is known.
        if (className == null) return;
        BJCache cache = new BJCache();
        cache.cacheBJMC = className;
        cache.cacheWeek = String.valueOf(week);
        BJCacheStore.saveCacheJson(new Gson().toJson(cache));
    }
}
