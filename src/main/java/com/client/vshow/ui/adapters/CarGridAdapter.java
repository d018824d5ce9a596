/*
 * Shows cars in a grid with sticky section headers. getHeaderId groups rows by each car's section
 * number, getHeaderView labels the header from the car's type, and getView fills in name, charge
 * and image. A car image is decoded from the local file cache when a cached file exists; otherwise
 * it comes from the app image loader. Taps on any cell go through one listener set on the grid,
 * which passes the tapped car to the CarSelectListener if one is registered.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.stickgridheaders.StickyHeaderAdapter;
import com.client.vshow.util.FileCache;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.Car;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarGridAdapter extends BaseAdapter implements StickyHeaderAdapter {

	/**
	 * Never null after construction: setCars swaps a null list for an empty one, so getCount
	 * returns 0 instead of throwing.
	 */
	List<Car> cars = null;

	private Context context;
	private GridView gridView;

	CarSelectListener listener;

	public CarGridAdapter(Context context, List<Car> cars, GridView gridview) {
		this.context = context;
		setCars(cars);
		this.gridView = gridview;
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		ButtonHolder holder = null;
		if (view == null) {
			holder = new ButtonHolder();
			view = View.inflate(context, R.layout.car_header_item, null);
			holder.button = (Button) view
					.findViewById(R.id.car_type_header_item_btn);
			view.setTag(holder);
		} else {
			holder = (ButtonHolder) view.getTag();
		}
		try {
			Car car = cars.get(position);
			// Types "1", "2" and "3" set the car's tag name from the resources car_type_beauty,
			// car_type_hall and car_type_cinema. Any other type keeps whatever tag name the car
			// already had. The name is stored on the Car itself, so it stays after the header view
			// is recycled.
			if (car != null && !StringUtils.isEmpty(car.getCarType())) {
				if ("1".equals(car.getCarType())) {
					car.setTagName(context.getResources().getString(
							R.string.car_type_beauty));
				} else if ("2".equals(car.getCarType())) {
					car.setTagName(context.getResources().getString(
							R.string.car_type_hall));
				} else if ("3".equals(car.getCarType())) {
					car.setTagName(context.getResources().getString(
							R.string.car_type_cinema));
				}
			}
			holder.button.setText(car.getTagName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	public Car getCar(int position) {
		return cars.get(position);
	}

	public void setListener(CarSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged; the caller has to do that
	 * for the grid to redraw.
	 */
	public void setCars(List<Car> cars) {
		if (cars == null) {
			this.cars = new ArrayList<Car>();
		} else {
			this.cars = cars;
		}
	}

	@Override
	public long getHeaderId(int position) {
		// Cars with equal section values get the same header id, so they sit under the same
		// header.
		return (long) cars.get(position).getSection();
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return getCar(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {// 可利用空间
			holder = new ItemViewHolder();// 创建一个视图容器
			convertView = View.inflate(context,
					R.layout.car_gridview_item_with_timelength, null);// 根据自定义的Item布局加载布局
			holder.primaryText = (TextView) convertView
					.findViewById(R.id.gridview_item_time_primary_text); // 车型
			holder.secondaryText = (TextView) convertView
					.findViewById(R.id.gridview_item_car_secondary_text);// 价格
			holder.icon = (ImageView) convertView
					.findViewById(R.id.gridview_item_icon);// 车图标
			convertView.setTag(holder);// 讲视图容器存到缓存中
		} else {// 复用原有视图
			holder = (ItemViewHolder) convertView.getTag();// 各个组件的引用
		}
		try {

			Car car = cars.get(position);
			if (car != null) {
				try {

					// The same string is used as the cache lookup key and as the URL passed to the
					// image loader.
					String imageUrl = "http://id.media.example/" + car.getCarImage();
					holder.primaryText.setText(car.getCarName());
					holder.secondaryText.setText(car.getCarCharge()
							+ context.getResources().getString(R.string.yuan));
					// A cached file is decoded on this thread. Otherwise the image loader fetches
					// the URL, but only when the image name is not blank; a blank one shows the
					// default car.
					File file = FileCache.getCachedFile(imageUrl);
					if (file != null && file.exists()) {
						holder.icon.setImageBitmap(BitmapFactory
								.decodeFile(file.getAbsolutePath()));
					} else {
						if (!StringUtils.isBlank(car.getCarImage())) {
							BaseApplication
									.getInstance()
									.getImageLoader()
									.displayImage(
											imageUrl,
											holder.icon,
											BaseApplication.getInstance()
													.getDefaultDisplayOptions());
						} else {
							holder.icon.setImageResource(R.drawable.ic_default_car);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Set on every bind, replacing the grid's previous listener. The car is looked up by
			// the clicked position at click time, so it reflects the current list rather than the
			// row that installed the listener.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Car car = cars.get(position);
					if(listener != null) {
						listener.onCarSelected(car);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
