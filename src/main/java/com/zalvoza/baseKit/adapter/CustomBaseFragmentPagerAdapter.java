/*
 * Feeds a FragmentPagerAdapter from two caller-supplied lists that are matched by index:
 * fragmentList gives the pages and their count, and titleList gives the tab title at the same
 * position. Both lists are kept by reference and not copied, so edits made to them later are what
 * the pager sees after notifyDataSetChanged.
 */
package com.zalvoza.baseKit.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CustomBaseFragmentPagerAdapter extends FragmentPagerAdapter {
    protected String TAG = getClass().getSimpleName();
    /**
     * getClass() is the runtime subclass, so a subclass named Foo in package a.b gets TAG "Foo"
     * and the full path "a.b.Foo".
     */
    protected String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleList;

    // 建構子
    public CustomBaseFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        // Only fragmentList sets the count, so a shorter titleList makes getPageTitle throw
        // IndexOutOfBoundsException for the last pages.
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    // 每次 notifyDataSetChanged 都視為頁面已變動，讓頁面重新建立
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @NonNull
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Defers to the superclass, which reuses a fragment already attached under this position's
        // tag rather than calling getItem again.
        return super.instantiateItem(container, position);
    }
}
