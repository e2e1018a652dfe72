/*
 * Serves a ViewPager with fragments from a list given at construction: page k is the fragment at
 * index k, and the page count is the list size.
 */
package com.norvetec.elife.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norvetec.elife.base.ElFragment;

import java.util.List;

/**
 * Pages of fixed fragments, one per list entry.
 */
public class ElViewPagerAdapter extends FragmentPagerAdapter {

    private final List<ElFragment> fragments;

    public ElViewPagerAdapter(FragmentManager fm, List<ElFragment> fragments) {
        super(fm);
        // The list is kept by reference, so later changes to it change what getItem and getCount
        // return.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size - 1 makes List.get throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
