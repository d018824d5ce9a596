/*
 * Three full-size frames are stacked in child order: left menu, right menu, then content on top.
 * show makes one menu frame visible and shifts the content with translationX. showing keeps the
 * current side so the shift can be redone when the size changes. While a menu is out, touches
 * landing on the content are taken by this view instead of its children.
 */
package com.client.vshow.ui.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A content view above a left and a right menu. Showing a menu slides the content aside and
 * leaves the behind offset of it visible; a tap on that visible part shows the content again.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;

	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private final FrameLayout content;
	private int mode = LEFT;
	/**
	 * The width in pixels of content left in view while a menu is out. It is also the margin
	 * keeping each menu clear of that strip.
	 */
	private int behindOffset;
	/** 0 content, -1 left menu, 1 right menu. */
	private int showing;

	public SlidingMenu(Context context) {
		super(context);
		menu = addFrame(context);
		secondaryMenu = addFrame(context);
		content = addFrame(context);
		showContent();
	}

	private FrameLayout addFrame(Context context) {
		FrameLayout frame = new FrameLayout(context);
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return frame;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = behindOffset;
		requestLayout();
	}

	public void setFadeDegree(float degree) {
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public void setMenu(View view) {
		menu.removeAllViews();
		menu.addView(view);
	}

	public void setSecondaryMenu(int layoutResId) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, secondaryMenu);
	}

	public void showMenu() {
		// In RIGHT mode the left menu never opens. LEFT and LEFT_RIGHT allow it.
		if (mode != RIGHT) {
			show(-1);
		}
	}

	public void showSecondaryMenu() {
		// In LEFT mode the right menu never opens.
		if (mode != LEFT) {
			show(1);
		}
	}

	public void showContent() {
		show(0);
	}

	private void show(int side) {
		showing = side;
		menu.setVisibility(side == -1 ? VISIBLE : GONE);
		secondaryMenu.setVisibility(side == 1 ? VISIBLE : GONE);
		// For example, width 1080 and offset 200 give translationX 880 for side -1 and -880 for
		// side 1. Before layout the width is 0, and max keeps the shift at 0.
		content.setTranslationX(-side * Math.max(0, getWidth() - behindOffset));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The shift was computed from the old width, so it is redone for the new one.
		show(showing);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (showing != 0 && ev.getAction() == MotionEvent.ACTION_DOWN) {
			// x is the touch in the content's own coordinates. A value from 0 to the width means
			// the finger is on the content strip, not on the menu.
			float x = ev.getX() - content.getTranslationX();
			if (x >= 0 && x <= getWidth()) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a menu is out, every event that reaches here is consumed, and the lift brings the
		// content back.
		if (showing != 0) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				showContent();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
