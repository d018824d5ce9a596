/*
 * Builds a full-width bottom popup with two buttons from the pop_album layout, sizes the button
 * area to one fifth of the screen height, and sends both clicks to the listener the caller passes
 * in. Constructing it dims the host activity's window to half opacity. The dismiss override
 * restores full opacity, including when a tap lands above the popup panel.
 */
package com.client.vshow.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.client.vshow.R;

/**
 * 底部弹出窗口及事件
 */
public class BottomButtonPopup extends PopupWindow {
	View contentView;
	private Button buttonOne;
	private Button buttonTwo;
	private LinearLayout buttonContainer;
	private Activity activity;

	public BottomButtonPopup(final Activity context, View.OnClickListener onClickListener) {
		super(context);
		this.activity = context;

		// 获取屏幕大小
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay();
		// Integer arithmetic is used, so a 1920 px tall display gives a 1920 * 1 / 5 = 384 px
		// button container.
		int height = display.getHeight();

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null root, so the container's layout params are set
		// explicitly below.
		contentView = layoutInflater.inflate(R.layout.pop_album, null);
		buttonOne = (Button) contentView.findViewById(R.id.button_one);
		buttonTwo = (Button) contentView.findViewById(R.id.button_two);
		buttonContainer = (LinearLayout) contentView
				.findViewById(R.id.button_container);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height * 1 / 5);
		buttonContainer.setLayoutParams(layoutParams);
		// Both buttons share one listener, so the caller tells them apart by the clicked view.
		buttonTwo.setOnClickListener(onClickListener);
		buttonOne.setOnClickListener(onClickListener);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		// 设置弹窗动画
		setAnimationStyle(R.style.BottomPushAnim);

		// A fully transparent background, so only the inflated layout is visible.
		ColorDrawable colorDrawable = new ColorDrawable(0);
		setBackgroundDrawable(colorDrawable);

		// Only ACTION_UP above the top of id_pop_layout (in contentView coordinates) dismisses.
		// Returning true consumes every touch on the content view.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = contentView.findViewById(R.id.id_pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// The dimming happens at construction, not when the popup is shown, and is undone only in
		// dismiss.
		WindowManager.LayoutParams params = context.getWindow().getAttributes();
		params.alpha = 0.5f;
		context.getWindow().setAttributes(params);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (activity != null) {
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			params.alpha = 1.0f;
			activity.getWindow().setAttributes(params);
		}

	}

}
