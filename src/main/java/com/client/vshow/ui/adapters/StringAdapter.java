/*
 * Shows a list of strings, one per row. Each getView call inflates the row layout fresh and sets
 * its label text.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.vshow.R;

import java.util.List;

public class StringAdapter extends BaseAdapter{

	private Context context;
	private List<String> items;

	public StringAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		StringViewHolder holder = null;
		
		if(convertView != null && convertView instanceof LinearLayout) {
			holder = (StringViewHolder)convertView.getTag();
		}
		
		// a new row is always inflated; the recycled view is not reused
		holder = new StringViewHolder();
		
		// Inflated with a null parent, so the layout root's own layout params are not applied.
		convertView = View.inflate(context, R.layout.select_marker_message_layout_item, null);
		
		holder.textView = (TextView)convertView.findViewById(R.id.role_carmessage_label);
		
		// A null item throws NullPointerException here.
		holder.textView.setText(items.get(position).toString());
		
		// Tagging the new row means getTag on a later convertView returns a StringViewHolder.
		convertView.setTag(holder);
		
		return convertView;
	}

}
