/*
 * Turns the server's category list into ViewPager pages. Each position gets a new HostListFragment
 * carrying that category's id under HostListFragment.CATEGORY_ID, and the category name is the
 * page title that a tab strip reads.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_TabViewPager.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrora.onlinevideocall.justalk.fragment.HostListFragment;
import com.fenrora.onlinevideocall.justalk.model.category.TabListResponse;

/**
 * One page per host category of the server's tab list: the category's name as the tab title, its
 * hosts as the page.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * The whole reply is kept and indexed on every call, so page positions follow the order of its
     * data list.
     */
    private final TabListResponse tabs;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context, TabListResponse tabs) {
        super(fragmentManager);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Sets the arguments before the fragment is returned, which HostListFragment needs before
        // its view is created.
        args.putString(HostListFragment.CATEGORY_ID, tabs.getData().get(position).getId());
        Fragment fragment = new HostListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Null data gives zero pages, so the pager never asks getItem or getPageTitle for a
        // position and the unguarded lookups there are not reached.
        return tabs.getData() == null ? 0 : tabs.getData().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.getData().get(position).getCategoryName();
    }
}
