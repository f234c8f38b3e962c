/*
 * Supplies fragments to a tab pager from a list, with optional tab titles read by position from a
 * parallel array.
 */
package com.galrilin.flower.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    String[] titles=null;
    ArrayList<Fragment> fragments=null;

    public TabPagerAdapter(android.support.v4.app.FragmentManager mgr, ArrayList<Fragment> fragments ,String[] titles) {
        super(mgr);
        this.titles=titles;
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles every tab title is null. With titles, the array must be at least as long
        // as the fragment list.
        return titles != null ? titles[position] : null;
    }
}
