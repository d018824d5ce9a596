/*
 * Builds ranked room rows with a rank icon chosen by position, an avatar, a group icon, a
 * nickname, and fixed badge and level images. setRooms turns null into an empty list, so the count
 * and item lookups can read the list without null checks. getView reuses a row's RoomViewHolder
 * when the widget passes back a recycled view. Avatars use the default-avatar options built in the
 * constructor; group icons use options from the application built with zgroup_default.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.RoomInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class RoomListAdapter extends BaseAdapter {

	// Ranking icons, indexed by list position
	private int[] iconIds = new int[] { R.drawable.yshow_rank1,
			R.drawable.yshow_rank2, R.drawable.yshow_rank3,
			R.drawable.yshow_rank4, R.drawable.yshow_rank5,
			R.drawable.yshow_rank6, R.drawable.yshow_rank7,
			R.drawable.yshow_rank8, R.drawable.yshow_rank9,
			R.drawable.yshow_rank10, R.drawable.yshow_rank11,
			R.drawable.yshow_rank12, R.drawable.yshow_rank13,
			R.drawable.yshow_rank14, R.drawable.yshow_rank15,
			R.drawable.yshow_rank16, R.drawable.yshow_rank17,
			R.drawable.yshow_rank18, R.drawable.yshow_rank19,
			R.drawable.yshow_rank20 };
	
	private LayoutInflater inflater;
	private List<RoomInfo> rooms = null;
	private DisplayImageOptions imageOptions;

	public RoomListAdapter(Context context, List<RoomInfo> rooms) {
		inflater = LayoutInflater.from(context);
		// setRooms runs first, so rooms is non-null before anything reads it.
		setRooms(rooms);

		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.rank_avatar_default)
		.showImageForEmptyUri(R.drawable.rank_avatar_default)
		.showImageOnFail(R.drawable.rank_avatar_default).cacheInMemory(true)
		.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	public RoomInfo getRoom(int position) {
		return rooms.get(position);
	}
	
	public void setRooms(List<RoomInfo> rooms) {
		if (rooms != null) {
			this.rooms = rooms;	
		} else {
			this.rooms = new ArrayList<RoomInfo>();
		}
	}

	public int getCount() {
		// Equals the list size, which is 0 for an empty list.
		return this.rooms.size() > 0 ? this.rooms.size() : 0; 
	}

	public Object getItem(int position) {
		return getRoom(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * This is a field rather than a local, so each getView call overwrites it with the room being
	 * drawn.
	 */
	private RoomInfo currentRoom = null;
	public View getView(final int position, View convertView, ViewGroup parent) {
		RoomViewHolder roomViewHolder = null;
		if (convertView == null) {
			roomViewHolder = new RoomViewHolder();
			convertView = this.inflater.inflate(R.layout.list_item_rank_room, null);
			roomViewHolder.rankIcon = ((ImageView) convertView
					.findViewById(R.id.rank_room_icon));
			roomViewHolder.nickName = ((TextView) convertView
					.findViewById(R.id.rank_room_nickname));
			roomViewHolder.avatar = ((ImageView) convertView
					.findViewById(R.id.rank_room_avatar));
			roomViewHolder.badge = ((ImageView) convertView
					.findViewById(R.id.rank_room_badge));
			roomViewHolder.groupIcon = ((ImageView) convertView
					.findViewById(R.id.rank_room_group_icon));
			roomViewHolder.levelIcon = ((ImageView) convertView
					.findViewById(R.id.rank_room_level_icon));
			roomViewHolder.statusIcon = ((ImageView) convertView
					.findViewById(R.id.rank_room_status_icon));
			convertView.setTag(roomViewHolder);
		} else {
			roomViewHolder = (RoomViewHolder) convertView.getTag();
		}
		
		try {
			currentRoom = this.rooms.get(position);
			// A null entry skips all binding for this row.
			if (currentRoom != null) {
				// Paths that StringUtils.isBlank rejects get the default avatar set directly, so a
				// reused row does not keep another room's avatar.
				if (!StringUtils.isBlank(currentRoom.getAvatar())) {
					String url = "http://id.liveroom.example/" + currentRoom.getAvatar();
					BaseApplication.getInstance().getImageLoader().displayImage(url, roomViewHolder.avatar, imageOptions);
				} else {
					roomViewHolder.avatar.setImageResource(R.drawable.rank_avatar_default);
				}

				BaseApplication.getInstance().getImageLoader()
						.displayImage(
								"http://id.liveroom.example/"
										+ currentRoom.getZgroupicon(),
								roomViewHolder.groupIcon,
								BaseApplication.getInstance()
										.buildDisplayOptions(R.drawable.zgroup_default, true, false));

				// iconIds has 20 entries, so rows are expected only at positions 0 to 19: position
				// 0 shows rank1 and position 19 shows rank20.
				roomViewHolder.rankIcon.setImageResource(iconIds[position]);
				roomViewHolder.nickName.setText(currentRoom.getNickName());
				// The badge and level images are the same for every row and are set again on each
				// bind.
				roomViewHolder.badge.setImageResource(R.drawable.rank_row_badge);
				roomViewHolder.levelIcon.setImageResource(R.drawable.rank_row_level);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
