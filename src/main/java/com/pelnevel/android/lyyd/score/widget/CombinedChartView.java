/*
 * Shows one ScoreChartFragment per class name in a ViewPager with matching tabs. setData links the
 * TabLayout to the pager, installs a ScorePagerAdapter and then hands it the list of pages. The
 * adapter supplies the fragments, the tab titles and the item ids. Each setData call builds new
 * fragments, and the adapter's id scheme keeps them apart from pages made earlier.
 */
package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.ScoreFragment;
import com.pelnevel.android.lyyd.score.view.ScoreChartFragment;

import java.util.ArrayList;

public class CombinedChartView extends FrameLayout {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public CombinedChartView(Context context) {
        super(context);
        init();
    }

    public CombinedChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_score_view_combined_chart, this, true);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    public void setData(FragmentManager fragmentManager, ArrayList<String> classes) {
        ScorePagerAdapter adapter = new ScorePagerAdapter(fragmentManager);
        // Linking the tabs before the adapter is set lets TabLayout pick up the adapter when it
        // arrives, and rebuild its tabs when setFragments reports a change.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);

        ArrayList<ScoreFragment> fragments = new ArrayList<>();
        for(String className : classes) {
            ScoreFragment scoreFragment = new ScoreFragment();
            scoreFragment.className = className;
            scoreFragment.fragment = ScoreChartFragment.newInstance(className);
            fragments.add(scoreFragment);
        }
        adapter.setFragments(fragments);
    }

    static class ScorePagerAdapter extends FragmentPagerAdapter {
        ArrayList<ScoreFragment> fragments;
        /**
         * This counter is shared by all adapters, so each page list gets ids that no earlier list
         * used. A first list of 3 takes ids 0-2, and a second list of 2 takes 3-4.
         * FragmentPagerAdapter tags fragments by getItemId, so fresh ids stop it from reusing
         * fragments from an old list.
         */
        private static long nextBaseId = 0;
        private long baseId;

        public ScorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).fragment;
        }

        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        public void setFragments(ArrayList<ScoreFragment> fragments) {
            this.fragments = fragments;
            baseId = nextBaseId;
            nextBaseId += fragments.size();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero until setFragments runs, so the pager can hold the adapter before any
            // pages exist.
            return fragments == null? 0: fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String s = fragments.get(position).className;
            // A null or empty class name gives a blank tab title.
            return TextUtils.isEmpty(s)? "": s;
        }
    }
}
