/*
 * Toggles one message row between collapsed and expanded on tap. The message's open flag is
 * updated together with the view, so that getView restores the same state when the row is rebound.
 * Expanding an unread message (isread "0") also posts OPR_UPDATE_STATU_HOT. That message carries
 * the row position and the clicked view, so the handler can update the read status. Collapsing
 * never posts anything.
 */
package com.client.vshow.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import com.client.vshow.R;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.UserMessage;

class MessageItemClickListener implements View.OnClickListener {
	private final UserMessage message;
	private final LinearLayout itemLayout;
	private final int position;
	final MessageAdapter adapter;
	private final LinearLayout detailLayout;

	public MessageItemClickListener(MessageAdapter adapter, LinearLayout detailLayout,
			UserMessage message, LinearLayout itemLayout, int position) {
		this.adapter = adapter;
		this.detailLayout = detailLayout;
		this.message = message;
		this.itemLayout = itemLayout;
		this.position = position;
	}

	public void onClick(View v) {
		// The current visibility of the detail view, not the message flag, decides which way this
		// click toggles.
		if (detailLayout.getVisibility() == View.VISIBLE) {
			detailLayout.setVisibility(View.GONE);
			message.setOpen(false);
			itemLayout
					.setBackgroundResource(R.drawable.common_single_listitem_bg);
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			message.setOpen(true);

			itemLayout.setBackgroundColor(adapter.context.getResources().getColor(
					R.color.light_white));
			String read = message.getIsread();
			if ("0".equals(read)) {
				adapter.handler.obtainMessage(
						OperationType.OPR_UPDATE_STATU_HOT, position, 0, v)
						.sendToTarget();
			}
		}

	}
}
