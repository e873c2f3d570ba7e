package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), which Maven doesn't serve:
 * a row of the pager's page titles; tapping one turns the pager to it (telling the listener), and
 * the chosen title follows the pager, drawn in the indicator colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout titles;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int indicatorColor = 0xFF000000;
    private int currentTab;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        titles = new LinearLayout(context);
        // The titles take the bar's height, centred in it.
        addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        select(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        titles.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(viewPager.getAdapter().getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(24, 8, 24, 8);
            int index = i;
            title.setOnClickListener(v -> {
                if (listener != null) {
                    if (index == currentTab) listener.onTabReselect(index);
                    else listener.onTabSelect(index);
                }
                viewPager.setCurrentItem(index);
            });
            titles.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < titles.getChildCount(); i++) {
            // In this stub the indicator colour tints the chosen title's text; FlycoTabLayout
            // draws the indicator as a bar under the tab and colours titles with a separate
            // selected-text colour.
            getTitleView(i).setTextColor(i == position ? indicatorColor : 0xFF666666);
        }
    }

    public TextView getTitleView(int position) {
        return (TextView) titles.getChildAt(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
