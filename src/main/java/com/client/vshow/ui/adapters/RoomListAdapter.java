package com.client.vshow.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.RoomInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds ranked room rows; each recycled row keeps its looked-up views in a RoomViewHolder stored
 * as the row's tag.
 */
public class RoomListAdapter extends BaseAdapter {

	// Ranking icons, indexed by list position
	private int[] iconIds = new int[] { 2130838136,
			2130838147, 2130838149,
			2130838150, 2130838151,
			2130838152, 2130838153,
			2130838154, 2130838155,
			2130838137, 2130838138,
			2130838139, 2130838140,
			2130838141, 2130838142,
			2130838143, 2130838144,
			2130838145, 2130838146,
			2130838148 };
	
	private LayoutInflater inflater;
	private List<RoomInfo> rooms = null;
	private DisplayImageOptions imageOptions;

	public RoomListAdapter(Context context, List<RoomInfo> rooms) {
		inflater = LayoutInflater.from(context);
		setRooms(rooms);

		// The same resource covers loading, empty URI and failure. Images are cached in memory and
		// on disc at full ARGB_8888 quality.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(2130837677)
		.showImageForEmptyUri(2130837677)
		.showImageOnFail(2130837677).cacheInMemory(true)
		.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	public RoomInfo getRoom(int position) {
		return rooms.get(position);
	}
	
	/**
	 * A null list becomes an empty one, so getCount and getView never see null. A non-null list is
	 * kept by reference, not copied.
	 */
	public void setRooms(List<RoomInfo> rooms) {
		if (rooms != null) {
			this.rooms = rooms;	
		} else {
			this.rooms = new ArrayList<RoomInfo>();
		}
	}

	public int getCount() {
		return this.rooms.size() > 0 ? this.rooms.size() : 0; 
	}

	public Object getItem(int position) {
		return getRoom(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * This is shared across getView calls and holds the last room bound.
	 */
	private RoomInfo currentRoom = null;
	public View getView(final int position, View convertView, ViewGroup parent) {
		RoomViewHolder roomViewHolder = null;
		if (convertView == null) {
			roomViewHolder = new RoomViewHolder();
			convertView = this.inflater.inflate(2130903173, null);
			roomViewHolder.rankIcon = ((ImageView) convertView
					.findViewById(2131034635));
			roomViewHolder.nickName = ((TextView) convertView
					.findViewById(2131034637));
			roomViewHolder.avatar = ((ImageView) convertView
					.findViewById(2131034636));
			roomViewHolder.badge = ((ImageView) convertView
					.findViewById(2131034639));
			roomViewHolder.groupIcon = ((ImageView) convertView
					.findViewById(2131034638));
			roomViewHolder.levelIcon = ((ImageView) convertView
					.findViewById(2131034640));
			roomViewHolder.statusIcon = ((ImageView) convertView
					.findViewById(2131034223));
			convertView.setTag(roomViewHolder);
		} else {
			roomViewHolder = (RoomViewHolder) convertView.getTag();
		}
		
		try {
			currentRoom = this.rooms.get(position);
			if (currentRoom != null) {
				// A blank avatar sets the placeholder directly, so a recycled row does not keep
				// the previous room's avatar.
				if (!StringUtils.isBlank(currentRoom.getAvatar())) {
					String url = "http://id.liveroom.example/" + currentRoom.getAvatar();
					BaseApplication.getInstance().getImageLoader().displayImage(url, roomViewHolder.avatar, imageOptions);
				} else {
					roomViewHolder.avatar.setImageResource(2130837677);
				}

				// The group icon is requested even when getZgroupicon is empty, and uses its own
				// display options.
				BaseApplication.getInstance().getImageLoader()
						.displayImage(
								"http://id.liveroom.example/"
										+ currentRoom.getZgroupicon(),
								roomViewHolder.groupIcon,
								BaseApplication.getInstance()
										.buildDisplayOptions(2130838156, true, false));

				// Throws for position 20 or more; the catch below handles only
				// NullPointerException.
				roomViewHolder.rankIcon.setImageResource(iconIds[position]);
				roomViewHolder.nickName.setText(currentRoom.getNickName());
				roomViewHolder.badge.setImageResource(2130837990);
				roomViewHolder.levelIcon.setImageResource(2130837988);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
