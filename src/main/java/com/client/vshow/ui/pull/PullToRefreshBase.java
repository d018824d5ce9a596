/*
 * All touches go through track. On ACTION_DOWN it records the start point and clears pulling. Once
 * a move passes the touch slop in a direction the mode allows, while the wrapped view cannot
 * scroll further that way, it sets pulling. A non-zero pulling makes the intercept claim the
 * gesture, and the release in onTouchEvent then picks which callback to call.
 */
package com.client.vshow.ui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Wraps a scrolling view. Dragging down while it is at its top, or up while it is at its bottom,
 * calls the refresh listener once the finger lifts; onRefreshComplete allows the next pull.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public enum Mode {
		BOTH, PULL_FROM_START, PULL_FROM_END, DISABLED
	}

	private final T refreshableView;
	/**
	 * The distance in pixels a move must pass before it counts as a pull.
	 */
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	/**
	 * The Y position of the last ACTION_DOWN. Moves are measured from it.
	 */
	private float downY;
	/** The direction being pulled: -1 down at the top, 1 up at the bottom, 0 none. */
	private int pulling;
	/**
	 * Set when a listener is called and cleared only by onRefreshComplete. While it is set,
	 * releases call no listener.
	 */
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		// attrs may carry this layout's own android:id. Clearing it keeps the inner view from
		// sharing the wrapper's id.
		refreshableView.setId(View.NO_ID);
		refreshableView.setVisibility(View.VISIBLE);
		// super.addView bypasses addView overrides such as PullToRefreshScrollView's, which would
		// add the view to itself.
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
	}

	/**
	 * Must be called after each refresh the listener handles, or no later pull will start one.
	 */
	public void onRefreshComplete() {
		refreshing = false;
	}

	/** For the list and grid views: shows emptyView in place of an empty list. */
	public void setEmptyView(View emptyView) {
		// The empty view is moved from any old parent into this layout. The wrapped view must be
		// an AdapterView, or the cast below throws.
		if (emptyView.getParent() instanceof ViewGroup) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		super.addView(emptyView, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		((AdapterView<?>) refreshableView).setEmptyView(emptyView);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true once a pull is seen takes the rest of the gesture from the wrapped view,
		// so it stops scrolling.
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && pulling != 0 && !refreshing) {
			refreshing = true;
			if (listener2 != null) {
				if (pulling < 0) {
					listener2.onPullDownToRefresh(this);
				} else {
					listener2.onPullUpToRefresh(this);
				}
			} else if (listener != null) {
				listener.onRefresh(this);
			}
		}
		// Events are consumed in every mode except DISABLED.
		return mode != Mode.DISABLED;
	}

	private boolean track(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is positive for a downward drag. For example, with a slop of 16 px, a drag from y
			// 100 to 120 gives dy 20. In PULL_FROM_START at the top of the view, that sets pulling
			// to -1. Once set, pulling stays until the next ACTION_DOWN, even if the finger moves
			// back.
			float dy = ev.getY() - downY;
			if (dy > touchSlop && (mode == Mode.BOTH || mode == Mode.PULL_FROM_START)
					&& !refreshableView.canScrollVertically(-1)) {
				pulling = -1;
			} else if (dy < -touchSlop && (mode == Mode.BOTH || mode == Mode.PULL_FROM_END)
					&& !refreshableView.canScrollVertically(1)) {
				pulling = 1;
			}
			break;
		default:
			break;
		}
		return pulling != 0;
	}
}
