/*
 * Shows a list of UserMessage items as rows that expand on tap and offer a delete popup on long
 * press. getView binds each row and attaches a fresh MessageItemClickListener and
 * MessageItemLongClickListener. These listeners share state with the adapter through its
 * package-visible fields. The long-press listener must set selectedPosition before it opens the
 * popup, because the popup's delete button reads that field when it posts OPR_CLEAR_SINGLE_HOT to
 * the handler. A single inflated popupView and its delete button are reused by every PopupWindow
 * the adapter creates.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.util.DateUtil;
import com.client.vshow.util.Logger;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.UserMessage;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter implements View.OnClickListener {

	private List<UserMessage> messages;
	Context context;
	Handler handler;
	PopupWindow popupWindow;
	private View popupView;
	private TextView deleteButton;
	/**
	 * Row index of the last long-pressed item, written by MessageItemLongClickListener and read by
	 * the delete button.
	 */
	int selectedPosition;

	public MessageAdapter(Context context, List<UserMessage> messages, Handler handler) {
		this.context = context;
		this.messages = messages;
		this.handler = handler;

		// The popup content is inflated once here, so every later showPopup only wraps this same
		// view in a new window.
		initPopupView(context);

	}

	private void initPopupView(Context context) {
		popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_view, null, false);
		deleteButton = (TextView) popupView.findViewById(R.id.dynamic_choose_img);
		deleteButton.setOnClickListener(this);
	}

	private void showPopup(View view) {
		try {
			// Any popup still showing is closed first, so at most one is on screen.
			dismissPopup(popupWindow);
			popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.AnimBottom);
			// A background drawable lets outside touches and the back key dismiss the popup.
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// Half the anchor's height, e.g. a 120px row gives 60. The negative offset lifts the
			// drop-down so it starts at the row's vertical middle instead of below it.
			int yoff = view.getHeight() >> 1;
			popupWindow.showAsDropDown(view, 0, -yoff);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	protected void dismissPopup(PopupWindow popup) {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setMessages(List<UserMessage> messages) {
		this.messages = messages;
	}

	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UserMessageViewHolder holder = null;

		// A new row is inflated and its views cached in the tag; a recycled row reuses that cached
		// holder.
		if (convertView == null) {
			holder = new UserMessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_message_list, null);
			holder.bodyView = (TextView) convertView.findViewById(R.id.item_user_message_body);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_user_message_time);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_user_message_title);
			holder.readIcon = (ImageView) convertView.findViewById(R.id.item_user_message_read_img);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_message_item);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.item_user_message_detail_layout);

			convertView.setTag(holder);
		} else {
			holder = (UserMessageViewHolder) convertView.getTag();
		}

		UserMessage message = messages.get(position);
		// Expanded state is read from the message rather than the view, because recycled views may
		// still carry another message's state.
		if (message.isOpen()) {
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.light_white));
		} else {
			holder.detailLayout.setVisibility(View.GONE);
			holder.itemLayout.setBackgroundResource(R.drawable.common_single_listitem_bg);
		}

		String isread = message.getIsread();
		// "1" shows the read icon and "0" the unread one; any other value leaves the icon the
		// recycled view already had.
		if ("1".equals(isread)) {
			holder.readIcon.setImageResource(R.drawable.user_message_readed);
		} else if ("0".equals(isread)) {
			holder.readIcon.setImageResource(R.drawable.user_message_unreaded);
		}

		holder.titleView.setText(message.getTitle());
		holder.bodyView.setText(message.getMessage());

		String date = DateUtil.reformatDate(message.getNotifyTime(), "yyyy-MM-dd HH:mm:ss");
		String time = DateUtil.friendlyTime(date, context);
		holder.timeView.setText(time);

		// Listeners are created again on every bind so they carry this row's current message and
		// position.
		holder.itemLayout.setOnClickListener(new MessageItemClickListener(this, holder.detailLayout, message, holder.itemLayout, position));

		holder.itemLayout.setOnLongClickListener(new MessageItemLongClickListener(this, position));

		return convertView;
	}

	protected void showPopupForLongClick(View mainView) {
		showPopup(mainView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_choose_img:
			dismissPopup(popupWindow);
			// The dismissal happens before the message is posted, and the message carries the
			// position saved at long press.
			handler.obtainMessage(OperationType.OPR_CLEAR_SINGLE_HOT, selectedPosition, 0).sendToTarget();
			break;
		// 删除
		case R.id.resetImageButton:
			if (messages.size() >= 0) {
				Message msg = handler.obtainMessage();
				msg.what = OperationType.OPR_CLEAR_SINGLE_HOT;
				// The clicked view's tag must hold an Integer row index, or this cast throws.
				msg.arg1 = (Integer) v.getTag();
				handler.sendMessage(msg);
			}
			break;

		default:
			break;
		}

	}

}
