/*
 * Supplies a ViewPager with pages taken straight from activity.pageViews: instantiateItem adds the
 * view at a position and returns it as the page key, and destroyItem removes the view at that same
 * position. Because every call reads the list again, it must keep its order while pages are shown.
 */
package com.client.vshow.ui.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager adapter over activity.pageViews. Each page object is the View itself.
 */
class RoomPagerAdapter extends PagerAdapter {
    final RoomActivity activity;

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public int getCount() {
        // After pageViews changes, notifyDataSetChanged must be called on this adapter before the
        // pager sees the new size.
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position));
        // Returning the view lets isViewFromObject use a plain identity check.
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    RoomPagerAdapter(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
