/*
 * Lists props, each with a name, an icon, a validity and an optional action button. Type "0" icons
 * come from bundled drawables chosen by id, and types "1" to "3" load through the image loader.
 * The validity string is reformatted through DateUtil. When clickable is true, each row's button
 * reports the prop type and position to the PropActionListener; when false, the button is hidden.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.DateUtil;
import com.client.vshow.vo.Prop;

import java.util.List;

public class PropAdapter extends BaseAdapter {

	private Context context;
	private List<Prop> props;
	PropActionListener listener;
	/**
	 * Starts true. setClickable only affects rows bound after the change, so visible rows need a
	 * rebind to show it.
	 */
	private boolean clickable = true;

	public PropAdapter(Context context, List<Prop> props,
			PropActionListener listener) {
		this.context = context;
		this.props = props;
		this.listener = listener;
	}

	/**
	 * Replaces the list without notifying the view; null is allowed and shows zero rows.
	 */
	public void setProps(List<Prop> props) {
		this.props = props;
	}

	public void setClickable(boolean flag) {
		this.clickable = flag;
	}

	@Override
	public int getCount() {
		return props == null ? 0 : props.size();
	}

	@Override
	public Object getItem(int position) {
		return props.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PropViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new PropViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.prop_list_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.prop_name);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.image_avatar);
			viewHolder.validityView = (TextView) convertView
					.findViewById(R.id.prop_validity);
			viewHolder.actionButton = (Button) convertView
					.findViewById(R.id.prop_action_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PropViewHolder) convertView.getTag();
		}

		Prop prop = props.get(position);
		viewHolder.nameView.setText(prop.getName());

		// Captured as final so the click listener reports the type of the prop bound at this
		// moment.
		final String propType = prop.getPropType();
		// Under type "0", only ids "5" and "6" get an icon; other ids and unknown types show none
		// rather than the recycled row's icon.
		viewHolder.iconView.setImageDrawable(null);
		if ("0".equals(prop.getPropType())) {// 默认
			if ("5".equals(prop.getId())) {// 橡皮擦
				viewHolder.iconView.setImageResource(R.drawable.eraser);
			} else if ("6".equals(prop.getId())) {// 抱昵称
				viewHolder.iconView.setImageResource(R.drawable.change_nickname);
			}
		} else if ("1".equals(prop.getPropType())) {// 活动
			// Types "1" to "3" all load from the same URL pattern.
			BaseApplication
					.getInstance()
					.getImageLoader()
					.displayImage(
							"http://media.example/" + prop.getImage(),
							viewHolder.iconView);
		} else if ("2".equals(prop.getPropType())) {// 套餐
			BaseApplication
					.getInstance()
					.getImageLoader()
					.displayImage(
							"http://media.example/" + prop.getImage(),
							viewHolder.iconView);
		} else if ("3".equals(prop.getPropType())) {// 装扮
			BaseApplication
					.getInstance()
					.getImageLoader()
					.displayImage(
							"http://media.example/" + prop.getImage(),
							viewHolder.iconView);
		}

		String formatDate = DateUtil.reformatDate(prop.getValidity(),
				"yyyy-MM-dd HH:mm:ss");
		viewHolder.validityView.setText(formatDate);
		if (clickable) {
			viewHolder.actionButton.setVisibility(View.VISIBLE);
			// A new listener on each bind, so a recycled button reports this row's type and
			// position rather than those it was first bound with.
			viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					listener.onPropAction(propType, position);
				}
			});
		} else {
			// GONE rather than INVISIBLE, so the hidden button takes no space in the row.
			viewHolder.actionButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}
