/*
 * Fills a list widget with rows that show each room's nickname, group icon and poster. The adapter
 * keeps a reference to the caller's list, and setRooms swaps that reference. getView inflates
 * room_head_item only when the widget passes no recycled row, stores the looked-up views in a
 * HeadViewHolder tag, and then refills them for the current position. Images load through the
 * application's shared image loader.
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
import com.client.vshow.ui.HeadImageView;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.RoomInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RoomHeadAdapter extends BaseAdapter {
	private Context context;
	private List<RoomInfo> rooms;
	/**
	 * Built once in the constructor and reused for every poster load: head_placeholder for the
	 * loading, empty-URI and failed states, cached in memory and on disk.
	 */
	private DisplayImageOptions imageOptions;

	public RoomHeadAdapter(Context context, List<RoomInfo> rooms,int type) {
		this.context = context;
		this.rooms = rooms;
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.head_placeholder)
		.showImageForEmptyUri(R.drawable.head_placeholder)
		.showImageOnFail(R.drawable.head_placeholder).cacheInMemory(true)
		.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	/**
	 * Does not call notifyDataSetChanged itself, so the widget shows the new list only once that
	 * is called.
	 */
	public void setRooms(List<RoomInfo> rooms){
		this.rooms = rooms;
	}
	
	public int getCount() {
		// A null list counts as empty, so the widget asks for no rows.
		return this.rooms == null ? 0 : this.rooms.size();
	}

	public Object getItem(int position) {
		return this.rooms.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HeadViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new HeadViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.room_head_item, null);
			viewHolder.nickView = (TextView) convertView
					.findViewById(R.id.base_list_item_name);
			viewHolder.headView = (HeadImageView) convertView
					.findViewById(R.id.room_head_image);
			viewHolder.groupIconView = (ImageView) convertView.findViewById(R.id.room_head_group_icon);
			viewHolder.rowDivider = convertView.findViewById(R.id.room_head_divider);
			
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries the holder set in the branch above, so no view
			// lookups are repeated.
			viewHolder = (HeadViewHolder) convertView.getTag();
		}
		
		RoomInfo roomInfo = this.rooms.get(position);
		try {
			viewHolder.nickView.setText(roomInfo.getNickName());
			BaseApplication
			.getInstance()
			.getImageLoader()
			.displayImage(
					"http://id.liveroom.example/"
							+ roomInfo.getZgroupicon(),
							viewHolder.groupIconView);
			String url = "http://id.liveroom.example/yshow/" + roomInfo.getPosterimg();
			// An empty poster path skips the network load and sets the placeholder directly, so a
			// reused row never keeps the previous room's poster.
			if(!StringUtils.isEmpty(roomInfo.getPosterimg()))
				BaseApplication.getInstance().getImageLoader().displayImage(url, viewHolder.headView,imageOptions);
			else
				viewHolder.headView.setImageResource(R.drawable.head_placeholder);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
