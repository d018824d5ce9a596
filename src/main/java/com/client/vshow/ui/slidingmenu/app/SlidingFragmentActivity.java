/*
 * onCreate puts a SlidingMenu in as the real content view. setContentView is then redirected to
 * the menu's content frame and setBehindContentView to its left menu, so both only work after
 * super.onCreate.
 */
package com.client.vshow.ui.slidingmenu.app;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.client.vshow.ui.BaseActivity;
import com.client.vshow.ui.slidingmenu.SlidingMenu;

/**
 * An activity whose content lies above a left and a right sliding menu.
 */
public class SlidingFragmentActivity extends BaseActivity {

	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		super.setContentView(slidingMenu);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The menu is passed as parent only to supply layout params. setContent does the
		// attaching.
		slidingMenu.setContent(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showSecondaryMenu() {
		slidingMenu.showSecondaryMenu();
	}
}
