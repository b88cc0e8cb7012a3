/*
 * Builds a scrolling row of text tabs from a ViewPager's adapter and keeps the highlight in step
 * with the pager. Tabs are made once in setViewPager from getCount and getPageTitle, so the pager
 * needs its adapter first. Later adapter changes show only if setViewPager is called again. Taps
 * move the pager, the pager's page-change callback calls select, and select recolours every tab.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_TabViewPager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A small own replacement of the SmartTabLayout tab strip (no registry serves it). Tab strip over a
 * ViewPager: one tab per page title; a tap on a tab shows its page, and the tab of
 * the page shown is highlighted.
 */
public class SmartTabLayout extends HorizontalScrollView {
    /**
     * Read by each tab's click listener at tap time, so clicks go to the pager most recently set.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The single child LinearLayout holds the tabs; HorizontalScrollView allows only one
        // direct child, so tabs go into tabStrip, never into this view.
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clears earlier tabs so a repeated call rebuilds the row instead of adding to it.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp in pixels, truncated to int; at density 2.0 this gives 24 px of left and right
        // padding per tab.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // A pager with no adapter leaves the strip empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // A final copy of i for the lambda, so each tab keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Covers page changes by swipe as well as by tab tap, since both end in onPageSelected.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Highlights the current page at once, because onPageSelected fires only on later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            // Exactly one tab is white and selected when position is in range. Any other value,
            // such as -1, leaves every tab light gray.
            tab.setTextColor(i == position ? Color.WHITE : Color.LTGRAY);
            tab.setSelected(i == position);
        }
    }
}
