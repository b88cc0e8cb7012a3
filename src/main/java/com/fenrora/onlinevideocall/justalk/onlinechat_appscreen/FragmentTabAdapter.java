/*
 * Supplies a ViewPager with fragment pages and their tab titles, taken from two parallel lists
 * that addFragment fills.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        }

    /**
     * Appends to both lists together so the fragment and the title at each position stay paired;
     * getCount, getItem and getPageTitle all index these lists, so a position past the last added
     * page throws.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        }

    @Override
    public int getCount() {
        return fragments.size();
        }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
        }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
        }
    }
