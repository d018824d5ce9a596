/*
 * Modal progress dialog that can only be made through createDialog; its text is set afterwards
 * with setMessage.
 */
package com.client.vshow.ui.giftview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.client.vshow.R;

/**
 * A small modal dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.loading_dialog);
		setCanceledOnTouchOutside(false);
	}

	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}

	/**
	 * Finds the label by id on each call, so it relies on the content view set in the constructor.
	 */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.loading_message)).setText(message);
	}
}
