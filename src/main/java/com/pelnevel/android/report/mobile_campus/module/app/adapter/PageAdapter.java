/*
 * A FragmentPagerAdapter over two lists from the caller, where index i in each describes the same
 * page. getCount follows the fragments, so the titles list must be at least as long. getFragment
 * gives null past the end instead of throwing.
 */
package com.pelnevel.android.report.mobile_campus.module.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The work tab's pages with their tab titles. */
public class PageAdapter extends FragmentPagerAdapter {
    /**
     * Kept as given, not copied, so the caller's later edits to the list show here.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;

    public PageAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public Fragment getFragment(int position) {
        // Only positions at or past the end give null; a negative position still throws from
        // List.get.
        return position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
