/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each view as its own page key;
 * saveState returns null, so no pager state is carried across restores.
 */
package com.client.vshow.ui.adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 广告适配器
 */
public class AdvAdapter extends PagerAdapter {
	List<View> views = null;

	public AdvAdapter(List<View> views) {
		super();
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * Adds views.get(position) at child index 0 and returns that same view, so isViewFromObject
	 * matches it by identity; destroyItem later removes the same list entry.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
