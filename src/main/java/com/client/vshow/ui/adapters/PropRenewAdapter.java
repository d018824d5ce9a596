/*
 * Binds Prop entries into view_base_list_item rows, keeping the views in a PropRenewViewHolder
 * tag. Each bind sets the name, an icon chosen by prop type and the validity reformatted to a full
 * date-time. While renewable is set, it also puts a fresh click listener on the renew button. The
 * adapter does no renewing itself: taps go to the PropRenewListener with the row's type and
 * position, and the owner does the rest.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.DateUtil;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.Prop;

import java.util.List;

/**
 * Lists props with an icon, a name, a validity time and a renew button that reports to the
 * listener.
 */
public class PropRenewAdapter extends BaseAdapter {

	private Context context;
	private List<Prop> props;
	private boolean renewable = true;
	/**
	 * Package-private and set once in the constructor; it must be non-null before a renew tap.
	 */
	PropRenewListener listener;

	/**
	 * The list is kept as passed and may be null, in which case getCount reports zero.
	 */
	public PropRenewAdapter(Context context, List<Prop> props,PropRenewListener listener) {
		this.context = context;
		this.props = props;
		this.listener=listener;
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
		PropRenewViewHolder holder;
		if (convertView == null) {
			holder = new PropRenewViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_base_list_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.base_list_item_name);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.base_list_item_icon);
			holder.validityText = (TextView) convertView
					.findViewById(R.id.prop_validity);
			// The renew button uses the prop_delete id from the shared row layout.
			holder.renewButton = (Button) convertView
					.findViewById(R.id.prop_delete);
			convertView.setTag(holder);
		} else {
			holder = (PropRenewViewHolder) convertView.getTag();
		}
		
		Prop prop = props.get(position);
		holder.nameText.setText(prop.getName());
		
		final String propType = prop.getPropType();
		// Type "1" and every unknown type use bundled icons. Type "2" loads its image from the
		// server only when the image name is non-blank.
		if("1".equals(prop.getPropType())){
			holder.iconView.setImageResource(R.drawable.upgrade_user_rank);
		}else if("2".equals(prop.getPropType())){
			// With a blank image the icon is not reset, so a recycled row keeps whatever icon it
			// showed last.
			if(!StringUtils.isBlank(prop.getImage())){
				BaseApplication.getInstance().getImageLoader().displayImage("http://id.app-server.example/"+prop.getImage(), holder.iconView);
			}
		}else {
			holder.iconView.setImageResource(R.drawable.enter_lucky_enter);
		}
		
		
		// Reformats the validity string to the yyyy-MM-dd HH:mm:ss pattern before it is shown.
		String valiDate = DateUtil.reformatDate(prop.getValidity(), "yyyy-MM-dd HH:mm:ss");
		holder.validityText.setText(valiDate);
		
		if (renewable) {
			holder.renewButton.setVisibility(View.VISIBLE);
			// The listener is set again on every bind, so the captured position and type match the
			// row now shown, even in a recycled view.
			holder.renewButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onPropAction(propType,position);
				}
			});
		} else {
			// Hidden with GONE, so the row layout closes the space the button took.
			holder.renewButton.setVisibility(View.GONE);
		}

		return convertView;
	}

}
