/*
 * Binds room entries to grid cells that show the nickname, the online count, a live badge and a
 * poster image. Cells are recycled through a CarCardHolder stored in the cell's tag. The poster's
 * height is fixed to half the cell size when the cell is first inflated. Posters load
 * asynchronously through the application's shared image loader with one set of display options.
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

public class RoomGridAdapter extends BaseAdapter {
	private Context context;
	private List<RoomInfo> rooms;
	private int cellSize;
	private DisplayImageOptions imageOptions;

	public RoomGridAdapter(Context context, List<RoomInfo> rooms, int cellSize) {
		this.context = context;
		this.rooms = rooms;
		this.cellSize = cellSize;
		// Shows the default background while loading, for an empty URI and on failure. Caches in
		// memory and on disk, and decodes as RGB_565, which uses two bytes per pixel instead of
		// four.
		this.imageOptions = (new DisplayImageOptions.Builder())
				.showImageOnLoading(R.drawable.ic_bg_default)
				.showImageForEmptyUri(R.drawable.ic_bg_default)
				.showImageOnFail(R.drawable.ic_bg_default).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * Does not refresh the grid itself; visible cells change only after notifyDataSetChanged.
	 */
	public void setRooms(List<RoomInfo> rooms){
		this.rooms = rooms;
	}
	
	@Override
	public int getCount() {
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarCardHolder holder;
		if (convertView == null) {
			holder = new CarCardHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_car_card, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.nickname);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			holder.badge = (ImageView)convertView.findViewById(R.id.live_badge);
			
			// Set once per inflation, so a recycled cell keeps its height. For example, a cellSize
			// of 300 gives a poster 150 pixels high, stretched by FIT_XY.
			ViewGroup.LayoutParams carIconParams = holder.icon.getLayoutParams();
			carIconParams.height = cellSize / 2;
			holder.icon.setLayoutParams(carIconParams);
			holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
			
			convertView.setTag(holder);
		} else
			holder = (CarCardHolder) convertView.getTag();

		holder.title.setText(rooms.get(position).getNickName());
		holder.subtitle.setText(rooms.get(position).getOnlienum());
		
		String liveStatus = rooms.get(position).getLivestatus();
		if("1".equals(liveStatus)){
			holder.badge.setVisibility(View.VISIBLE);
		}else{
			holder.badge.setVisibility(View.GONE);
		}

		// The poster path is appended to a fixed base URL; an empty path skips the loader and
		// shows the default car image instead.
		String url = "http://img.example/"
				+ rooms.get(position).getPosterimg();

		if (!StringUtils.isEmpty(rooms.get(position).getPosterimg())) {

			BaseApplication.getInstance().getImageLoader()
					.displayImage(url, holder.icon, imageOptions);
		} else {

			holder.icon.setImageResource(R.drawable.ic_default_car);
		}

		return convertView;
	}
}
