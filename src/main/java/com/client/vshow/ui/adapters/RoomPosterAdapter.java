/*
 * Shows each room as a poster tile with its online count. getView inflates item_room_poster when
 * the widget passes no recycled row, stores a PosterViewHolder in the tag, and fills it from the
 * list; setRooms swaps the list reference. Posters load through the application's image loader as
 * RGB_565 bitmaps cached in memory only, with poster_loading shown while loading, for an empty URI
 * and on failure.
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

import java.util.List;

public class RoomPosterAdapter extends BaseAdapter {
	private Context context;
	private List<RoomInfo> rooms;
	private DisplayImageOptions imageOptions;

	public RoomPosterAdapter(Context context, List<RoomInfo> rooms) {
		this.context = context;
		this.rooms = rooms;

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.poster_loading)
				.showImageForEmptyUri(R.drawable.poster_loading)
				.showImageOnFail(R.drawable.poster_loading)
				.cacheInMemory(true).cacheOnDisc(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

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
		PosterViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new PosterViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_room_poster, null);
			viewHolder.posterView = (ImageView) convertView
					.findViewById(R.id.room_poster_image);
			viewHolder.onlineCountView = (TextView) convertView
					.findViewById(R.id.online_count);
			ViewGroup.LayoutParams params = viewHolder.posterView.getLayoutParams();
			viewHolder.posterView.setLayoutParams(params);
			// FIT_XY stretches the poster to fill the view regardless of aspect ratio. It is set
			// only on inflation because recycled rows keep it.
			viewHolder.posterView.setScaleType(ImageView.ScaleType.FIT_XY);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PosterViewHolder) convertView.getTag();
		}

		viewHolder.onlineCountView.setText(this.rooms.get(position).getOnlienum());
		String url = "http://id.liveroom.example/" + rooms.get(position).getPosterimg();
		// An empty path sets poster_empty directly instead of loading, so the tile shows a
		// no-poster image rather than the loading placeholder and drops any poster left from
		// reuse.
		if(!StringUtils.isEmpty(rooms.get(position).getPosterimg()))
			BaseApplication.getInstance().getImageLoader().displayImage(url, viewHolder.posterView,imageOptions);
		else
			viewHolder.posterView.setImageResource(R.drawable.poster_empty);
		return convertView;
	}

}
