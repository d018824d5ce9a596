/*
 * Binds RoomInfo entries into item_room_card3 cards, caching the child views in a RoomCardHolder
 * stored as each card's tag. The nickname comes straight from the room; badge and avatar are
 * fetched by the application's image loader from paths joined to one image host. The adapter is
 * its own click listener: the tapped card's position travels to the owner's handler as an
 * OPR_CLEAR_SINGLE_HISTORY message, and the owner acts on it.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.HeadImageView;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.RoomInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Shows room cards with nickname, avatar and badge. A tap on a card sends its position to the
 * supplied handler.
 */
public class HistoryRoomAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private List<RoomInfo> rooms;
	private DisplayImageOptions imageOptions;
	/**
	 * Receives the tap messages; it must be non-null before any card is tapped.
	 */
	private Handler handler;
	
	/**
	 * cellSize is accepted but not stored. The image options show the loading thumbnail while
	 * loading, for an empty URI and on failure, and cache both in memory and on disc.
	 */
	public HistoryRoomAdapter(Context context, List<RoomInfo> rooms, int cellSize, Handler handler) {
		this.context = context;
		this.rooms = rooms;
		this.imageOptions = (new DisplayImageOptions.Builder())
				.showImageOnLoading(R.drawable.loading_thumbnail)
				.showImageForEmptyUri(R.drawable.loading_thumbnail)
				.showImageOnFail(R.drawable.loading_thumbnail).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		this.handler = handler;
	}
	
	public void setRooms(List<RoomInfo> rooms){
		// Replaces the list without notifying; the caller triggers the redraw.
		this.rooms = rooms;
	}
	
	@Override
	public int getCount() {
		// A null room list counts as zero rows. getItem and getView still index the list directly.
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public Object getItem(int position) {
		// Like getView, this indexes rooms directly; the list only asks for positions below
		// getCount.
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across setRooms.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomCardHolder holder;
		if (convertView == null) {
			holder = new RoomCardHolder();
			// Inflated without a parent, so the card root's layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_room_card3, null);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.avatarView = (HeadImageView) convertView
					.findViewById(R.id.avatar);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.badge);
			// linearOuter is the tap target; onClick matches on this id.
			holder.clickView = convertView.findViewById(R.id.linearOuter);
			convertView.setTag(holder);
		} else {
			holder = (RoomCardHolder) convertView.getTag();
		}
		
		// The listener is set on every bind, while the position tag below is refreshed per row. A
		// recycled view therefore always reports its current position.
		holder.clickView.setOnClickListener(this);
		
		RoomInfo room = rooms.get(position);
				
		// Boxed as an Integer; onClick casts it back.
		holder.clickView.setTag(position);
		holder.nicknameView.setText(room.getNickName());
		
		// The badge is requested on every bind, so a recycled view's old badge gets replaced.
		String badgeUrl = "http://img.example/" + room.getZgroupicon();
		BaseApplication.getInstance().getImageLoader()
				.displayImage(badgeUrl, holder.badgeView,
						BaseApplication.getInstance().buildDisplayOptions(
								R.drawable.public_head_default, true, false));

		// Built for every row, but used only when the avatar is non-empty.
		String url = "http://img.example/"
				+ room.getAvatar();

		// The avatar is loaded only when the room has one. Otherwise the row shows the loading
		// thumbnail.
		if (!StringUtils.isEmpty(room.getAvatar())) {

			BaseApplication.getInstance().getImageLoader()
					.displayImage(url, holder.avatarView, imageOptions);
		} else {

			holder.avatarView.setImageResource(R.drawable.loading_thumbnail);
		}

		return convertView;
	}


	@Override
	public void onClick(View v) {
		
		// Taken from the handler's pool up front; for an id other than linearOuter it is never
		// sent.
		Message msg = handler.obtainMessage();
		
		switch (v.getId()) {
		case R.id.linearOuter:
            if (rooms.size() >= 0) {
            	// tell the handler which room was tapped
				msg.what = OperationType.OPR_CLEAR_SINGLE_HISTORY;
            	// The tag is the Integer set in getView. It becomes arg1 so the handler knows
            	// which room was tapped.
            	msg.arg1 = (Integer)v.getTag();
            	// Delivered later on the handler's own thread, not inside this click.
            	handler.sendMessage(msg);
            }
			break;

		default:
			break;
		}
		
	}
}
