/*
 * A ScrollView subclass whose constructors and touch interception only delegate to ScrollView, so
 * it behaves exactly like ScrollView.
 */
package com.client.vshow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class JScrollView extends ScrollView {

	public JScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public JScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public JScrollView(Context context) {
		super(context);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
}
