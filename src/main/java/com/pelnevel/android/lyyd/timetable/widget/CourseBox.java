/*
 * Builds the week grid by hand from child views absolutely placed with margins inside a
 * FrameLayout. setCourses clears the grid, sizes its height to the section count, optionally tints
 * today's column, then groups each day's courses by starting section and adds one coloured
 * TextView per group. Sizes come from the view's current width and from singleBoxHeight, so
 * setSingleBoxHeight must be called before setCourses and the view should already be laid out.
 * Taps go to the listener: a single course to onCourseClick, a shared cell to onCourseGroupClick.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The week grid: seven day columns, a row per section. Each course is a box in its day's column
 * from its first section over its sections, showing its name, place and start time; courses that
 * start in the same cell share one box that shows how many they are. Today's column is tinted.
 */
public class CourseBox extends FrameLayout {

    public interface OnCourseBoxClickListener {
        void onCourseClick(ScheduleOfTermEntity scheduleOfTermEntity);

        void onCourseGroupClick(List<ScheduleOfTermEntity> list, int currentIndex);
    }

    private static final int[] COLORS = {0xFF6FA8DC, 0xFF93C47D, 0xFFF6B26B, 0xFFE06666, 0xFF8E7CC3, 0xFF76A5AF};
    /**
     * Height in pixels of one section row; a box spanning n sections is n times this, minus a
     * 2-pixel gap.
     */
    private int singleBoxHeight = 100;
    private OnCourseBoxClickListener listener;

    public CourseBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleBoxHeight(int height) {
        singleBoxHeight = height;
    }

    public void setOnCourseBoxClickListener(OnCourseBoxClickListener listener) {
        this.listener = listener;
    }

    /**
     * Draws the week. animate fades the boxes in (a week's first showing); todayIndex is today's
     * column (0 = Monday), -1 when today isn't in this week; the term gives the sections' times.
     */
    public void setCourses(List<SingleDayCourseEntity> days, boolean animate, TermParamsEntity term, int todayIndex, int sectionCount) {
        removeAllViews();
        // With a width of 700 each column is 100 pixels; if the view has no width yet this is 0
        // and box falls back to 1-pixel-wide boxes.
        int columnWidth = getWidth() / 7;
        // The grid's height is set from the sections, not measured: 12 sections at 100 pixels give
        // 1200.
        getLayoutParams().height = singleBoxHeight * sectionCount;
        if (todayIndex >= 0 && todayIndex < 7) {
            View today = new View(getContext());
            today.setBackgroundColor(0x141E88E5);
            // Added before any course box, so the tint is drawn underneath them.
            addView(today, box(columnWidth, todayIndex, 0, singleBoxHeight * sectionCount));
        }
        for (SingleDayCourseEntity day : days) {
            // Courses are keyed by their first-section string; LinkedHashMap keeps the order in
            // which cells first appear.
            Map<String, List<ScheduleOfTermEntity>> cells = new LinkedHashMap<>();
            for (ScheduleOfTermEntity course : day.getCourses()) {
                List<ScheduleOfTermEntity> cell = cells.get(course.getDjj());
                if (cell == null) cells.put(course.getDjj(), cell = new ArrayList<>());
                cell.add(course);
            }
            for (final List<ScheduleOfTermEntity> cell : cells.values()) {
                // The cell's first course alone decides its size, colour, label and start time.
                final ScheduleOfTermEntity first = cell.get(0);
                int section = Integer.parseInt(first.getDjj());
                // A missing skcd counts as one section.
                int length = first.getSkcd() == null ? 1 : Integer.parseInt(first.getSkcd());
                TextView text = new TextView(getContext());
                StringBuilder label = new StringBuilder(first.getKcmc()).append("\n@").append(first.getSkdd());
                String start = startTime(term, first.getDjj());
                if (start != null) label.append("\n").append(start);
                if (cell.size() > 1) label.append("\n(共").append(cell.size()).append("门)");
                text.setText(label);
                text.setTextSize(11);
                text.setTextColor(0xFFFFFFFF);
                text.setGravity(Gravity.CENTER);
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(6);
                // The colour depends only on the course name's hash, so the same course keeps its
                // colour across weeks and days.
                background.setColor(COLORS[Math.abs(first.getKcmc().hashCode()) % COLORS.length]);
                text.setBackground(background);
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) return;
                        if (cell.size() > 1) {
                            // The group always opens at index 0.
                            listener.onCourseGroupClick(cell, 0);
                        } else {
                            listener.onCourseClick(first);
                        }
                    }
                });
                if (animate) {
                    text.setAlpha(0f);
                    text.animate().alpha(1f).setDuration(300).start();
                }
                // xqj 1 is Monday's column; section 3 with length 2 and a 100-pixel row gives top
                // 200 and height 198.
                addView(text, box(columnWidth, day.getXqj() - 1, (section - 1) * singleBoxHeight, length * singleBoxHeight - 2));
            }
        }
        // Needed because the layout params' height was changed in place rather than set anew.
        requestLayout();
    }

    private static LayoutParams box(int columnWidth, int column, int top, int height) {
        // Each box is 2 pixels narrower than its column and starts 1 pixel in, leaving a 2-pixel
        // gap between neighbours.
        LayoutParams params = new LayoutParams(Math.max(1, columnWidth - 2), height);
        params.leftMargin = column * columnWidth + 1;
        params.topMargin = top;
        return params;
    }

    private static String startTime(TermParamsEntity term, String djj) {
        // Without a term or its sections no start time is shown.
        if (term == null || term.getSections() == null) return null;
        for (CourseSectionsEntity section : term.getSections()) {
            // Matches the section number as a string against djj; the first match wins.
            if (section.getDjj().equals(djj)) return section.getKssj();
        }
        return null;
    }
}
