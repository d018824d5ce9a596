/*
 * Base fragment with shared UI helpers: one reusable loading dialog, a reusable two-button dialog,
 * toasts that replace the previous one, translationX animations and a runInBackground that starts
 * a plain thread. The dialog field is created on first use and reused, while its content view is
 * rebuilt on every showCustomDialog call. The loading dialog is set to null once dismissed, so the
 * next showLoading creates a new one.
 */
package com.client.vshow.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.giftview.LoadingDialog;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.nineoldandroids.animation.ObjectAnimator;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment {

	protected Dialog dialog;
	private LoadingDialog loadingDialog = null;
	private Toast toast;

	/**
	 * Sets the dialog to four fifths of the display width, e.g. 1080 px gives 864; context must be
	 * an Activity or the cast fails.
	 */
	private void applyDialogWidth(Context context, Dialog dialog) {
		Window window = dialog.getWindow();
		WindowManager manager = ((Activity) context).getWindowManager();
		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = display.getWidth() * 4 / 5;

		window.setAttributes(p);
	}

	protected String getResourceString(int resId) {
		return getAppResources().getString(resId);
	}

	/**
	 * values are translationX keyframes in pixels, run over timeInMillis; any animator error is
	 * only logged.
	 */
	public void animateTranslationX(int timeInMillis,View view,float... values){
		try {
			ObjectAnimator
			.ofFloat(view, "translationX", values)
			.setDuration(timeInMillis)
			.start();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public void dismissConfirmDialog() {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void dismissDialog(Dialog dialog) {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void showLoading(Context context, int id) {
		// A showing dialog is dismissed and dropped, so a new one is created. An existing dialog
		// that is not showing is reused. Either way it shows the given message.
		dismissLoading();
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createDialog(context);
			loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {// 用戶点击后退键
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consumes the first BACK press so the loading dialog cannot be cancelled with
					// the back key; all other keys pass through.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						return true;
					}
					return false;
				}
			});
		}
		// The message is set on each call, so a reused dialog shows the newly requested text.
		loadingDialog.setMessage(getString(id));
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected void showToast(Context context, String string) {
		showToast(context, string, Toast.LENGTH_SHORT);
	}

	protected void showToast(Context context, String string, int duration) {
		// Cancelling the previous toast lets rapid calls replace it instead of queueing behind it.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, string, duration);
		toast.show();
	}

	public void showConfirmDialog(Context context, String message,
			View.OnClickListener listener, boolean isGone) {

		showCustomDialog(context, getResourceString(R.string.tip), message,
				getResourceString(R.string.addstar_ok),
				getResourceString(R.string.addstar_cancel), listener, isGone);
	}

	public void showCustomDialog(Context context, String title, String message,
			String ok, String cancel, final View.OnClickListener listener,
			boolean isGone) {

		if (dialog == null) {
			// Created once with the context of the first call and reused for every later dialog.
			dialog = new Dialog(context, R.style.dialog);
		}
		View dialogView = getActivity().getLayoutInflater().inflate(
				R.layout.custom_dialog, null);
		Button okButton = (Button) dialogView.findViewById(R.id.btnConfirm);
		Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);
		TextView titleView = (TextView) dialogView
				.findViewById(R.id.ButtonRight);
		TextView messageView = (TextView) dialogView.findViewById(R.id.content);

		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);

		applyDialogWidth(context, dialog);

		// Null or empty strings keep the text defined in the custom_dialog layout.
		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		if (!StringUtils.isEmpty(message)) {
			messageView.setText(message);
		}

		if (!StringUtils.isEmpty(ok)) {
			okButton.setText(ok);
		}

		if (!StringUtils.isEmpty(cancel)) {
			cancelButton.setText(cancel);
		}

		// Without a listener, OK only dismisses. A supplied listener replaces that and must
		// dismiss the dialog itself if needed.
		if (listener == null) {
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialog(dialog);
				}
			});
		} else {

			okButton.setOnClickListener(listener);
		}

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog(dialog);
			}
		});

		// isGone hides the cancel button and gives a single-button dialog.
		if (isGone) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setVisibility(View.VISIBLE);
		}
		if (!dialog.isShowing()) {

			dialog.show();
		}
	}

	public void animateViewTranslationX(View view,float... values) {
		animateTranslationX(100, view, values);
	}
	
	protected void runInBackground(Runnable runnable) {
		// Each call starts a new unpooled thread, so the runnable must post any UI work back to
		// the main thread.
		new Thread(runnable).start();
	}

	protected boolean isSelfAction(Context context, String uid,
			String currentUid) {

		// Returns true and shows a toast only when someone is logged in and uid equals currentUid;
		// a null uid always yields false.
		if (BaseApplication.getInstance().isLoggedIn()
				&& uid != null && uid.equals(currentUid)) {
			showToast(
					context,
					getResources()
							.getString(
									R.string.str_msg_remind_self_action_prohibited));
			return true;
		}
		return false;
	}

	/**
	 * The dialog is set to null after dismissal, so showLoading builds a new one next time.
	 */
	public synchronized void dismissLoading() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;

			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	protected Resources getAppResources() {
		return getActivity().getResources();
	}
}
