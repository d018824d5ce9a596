/*
 * Pager listener that copies the selected page into RoomActivity.currentPage and repaints the dot
 * indicators. Scroll progress and scroll state changes are ignored.
 */
package com.client.vshow.ui.home;

import android.support.v4.view.ViewPager;

import com.client.vshow.R;

/**
 * Page listener that records the current page and updates the dot indicators.
 */
class PageDotsListener implements ViewPager.OnPageChangeListener {
    final RoomActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the loop, so currentPage changes even for a position that has no dot.
        activity.currentPage = position;
        // Example: with two dots, selecting page 1 sets dot 0 to normal and dot 1 to selected.
        int i = 0;
        // Exactly one dot is marked selected. A position outside pageDots leaves all dots normal.
        while (i < activity.pageDots.length) {
            if (i == position) {
                activity.pageDots[i].setImageResource(R.drawable.page_point_selected);
            } else {
                activity.pageDots[i].setImageResource(R.drawable.page_point_normal);
            }
            i += 1;
        }
    }

    PageDotsListener(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
