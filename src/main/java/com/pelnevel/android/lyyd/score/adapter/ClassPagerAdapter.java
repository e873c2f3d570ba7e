/*
 * Serves one fragment per ScoreFragment in list order and titles each tab with that entry's class
 * name.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelnevel.android.lyyd.score.entity.ScoreFragment;

import java.util.ArrayList;

/** A page per class, titled with the class's name. */
public class ClassPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ScoreFragment> fragments = new ArrayList<>();

    public ClassPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself, not a copy, then tells the pager that the page count may
     * have changed.
     */
    public void setFragments(ArrayList<ScoreFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String name = fragments.get(position).className;
        // A null or empty class name gives an empty tab title instead of null.
        return TextUtils.isEmpty(name) ? "" : name;
    }
}
