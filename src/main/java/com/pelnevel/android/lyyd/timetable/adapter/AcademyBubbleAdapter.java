/*
 * Builds each academy's bubble as a TextView in code. The bubble is an oval sized by the name's
 * length and coloured by position from a fixed palette, and the caller asks for one view per
 * position up to getCount.
 */
package com.pelnevel.android.lyyd.timetable.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.timetable.entity.AcademyEntity;

import java.util.List;

/**
 * The academies as round bubbles for VaryingBubbles: a longer name gets a bigger bubble, and the
 * colours take turns.
 */
public class AcademyBubbleAdapter {
    /**
     * The colours cycle by position, so position 5 takes the first colour again.
     */
    private static final int[] COLORS = {0xFF4A90E2, 0xFF50B88E, 0xFFF5A623, 0xFFE86C6C, 0xFF9B7FE0};
    private final Context context;
    private List<AcademyEntity> academies;

    public AcademyBubbleAdapter(Context context, List<AcademyEntity> academies) {
        this.context = context;
        this.academies = academies;
    }

    public void setData(List<AcademyEntity> academies) {
        this.academies = academies;
    }

    public int getCount() {
        // A null list counts as empty. getView still needs a real list and a position below
        // getCount.
        return academies == null ? 0 : academies.size();
    }

    public TextView getView(int position) {
        String name = academies.get(position).getXymc();
        TextView bubble = new TextView(context);
        bubble.setText(name);
        bubble.setTextColor(0xFFFFFFFF);
        bubble.setGravity(Gravity.CENTER);
        // The side is 64 dp plus 6 dp for each character, capped at 8 characters. A 4-character
        // name gives 88 dp, any name of 8 or more gives 112 dp and a null name gives 64 dp.
        int size = DensityUtils.dp2px(context, 64 + 6 * Math.min(name == null ? 0 : name.length(), 8));
        bubble.setWidth(size);
        bubble.setHeight(size);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(COLORS[position % COLORS.length]);
        bubble.setBackground(round);
        return bubble;
    }
}
