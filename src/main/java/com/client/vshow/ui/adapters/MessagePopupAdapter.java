/*
 * Lists push messages with a read/unread flag and reports user actions to a Handler. A tap on a
 * row sends OPR_UPDATE_STATU_HOT with the row position. A long press remembers the position and
 * shows a popup whose delete control sends OPR_CLEAR_SINGLE_HOT for that remembered position. The
 * popup content view is inflated once and reused by each new PopupWindow, and any earlier window
 * is dismissed before a new one is shown.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.PushMessage;

import java.util.List;

/**
 * 消息长按监听
 */
public class MessagePopupAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<PushMessage> messages;

	/**
	 * Written by the long-click listener and read when the delete control is clicked; it ties the
	 * popup to the row that opened it.
	 */
	int selectedPosition;
	Handler handler;

	private View popupView;
	private TextView deleteButton;

	PopupWindow popupWindow;

	public MessagePopupAdapter(Context context, List<PushMessage> messages,
			Handler handler) {
		this.context = context;
		this.messages = messages;
		this.handler = handler;
		initPopupView(context);
	}

	private void initPopupView(Context context) {
		// Inflated with a null parent, so the layout root's own params are ignored and the
		// PopupWindow's width and height decide its size.
		this.popupView = LayoutInflater.from(context).inflate(
				R.layout.message_long_click_popupwindow_item, null, false);
		this.deleteButton = (TextView) popupView
				.findViewById(R.id.message_popup_dismiss);
		// Delete clicks are routed to this adapter's onClick.
		deleteButton.setOnClickListener(this);
	}

	private void showPopup(View view) {

		try {
			// The earlier window is closed first because the same content view is handed to the
			// new one.
			dismissPopup(popupWindow);
			this.popupWindow = new PopupWindow(this.popupView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.dialog_animation);
			// Together with outside-touchable and focusable, the non-null background lets a touch
			// outside or the back key close the window.
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// Shifts the popup up by half the row height so it starts mid-row. For example, a 120
			// px row gives halfHeight 60, so the popup opens 60 px above the row's bottom edge.
			int halfHeight = view.getHeight() >> 1;
			popupWindow.showAsDropDown(view, 0, -halfHeight);
			popupWindow
					.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							dismissPopup(popupWindow);
						}
					});
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	protected void dismissPopup(PopupWindow popupWindow) {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	public void setMessages(List<PushMessage> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MessageViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.role_message_list_item, null);
			viewHolder.messageView = (TextView) convertView
					.findViewById(R.id.message);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.time);
			viewHolder.descView = (TextView) convertView
					.findViewById(R.id.desc);
			viewHolder.flagIcon = (ImageView) convertView
					.findViewById(R.id.flag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}

		// Rebound on each call so the captured position matches the row's current item; the
		// message also carries the tapped view as obj.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handler.obtainMessage(OperationType.OPR_UPDATE_STATU_HOT, position, 0,
						view).sendToTarget();
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				selectedPosition = position;
				showPopup(view);
				// Returns false, so the long press is not reported as consumed.
				return false;
			}
		});
		PushMessage message = messages.get(position);

		String flag = message.getFlag();
		// Flags other than "1" and "0" leave the icon as the recycled row last had it.
		if ("1".equals(flag)) {
			viewHolder.flagIcon.setImageResource(R.drawable.communication_is_read_state);
		} else if ("0".equals(flag)) {
			viewHolder.flagIcon.setImageResource(R.drawable.communication_non_read_state);
		}
		viewHolder.descView.setText(message.getDesc());
		viewHolder.messageView.setText(message.getMessage());
		return convertView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.message_popup_dismiss:
			dismissPopup(popupWindow);
			handler.obtainMessage(OperationType.OPR_CLEAR_SINGLE_HOT, selectedPosition, 0)
					.sendToTarget();
			break;
		case R.id.role_message_list_item:
			if(messages.size() >= 0) {
				Message msg = handler.obtainMessage();
				msg.what = OperationType.OPR_CLEAR_SINGLE_HOT;
				// Expects an Integer tag on the clicked view; a missing or non-Integer tag throws
				// here.
				msg.arg1 = (Integer) view.getTag();
				handler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
	}
}
