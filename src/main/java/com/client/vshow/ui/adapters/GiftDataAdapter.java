/*
 * List adapter over GiftData that renders each entry's name in a plain padded TextView; setData
 * swaps the whole list.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.vshow.vo.GiftData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the gift categories by name, one text cell each.
 */
public class GiftDataAdapter extends BaseAdapter {

	private final Context context;
	private List<GiftData> data = new ArrayList<GiftData>();

	public GiftDataAdapter(Context context) {
		this.context = context;
	}

	/** A null list becomes empty. */
	public void setData(List<GiftData> data) {
		// Does not refresh the list; the caller calls notifyDataSetChanged afterwards.
		this.data = data != null ? data : new ArrayList<GiftData>();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; anything else gets a new one.
		// Padding 8 is in pixels.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		text.setPadding(8, 8, 8, 8);
		text.setText(data.get(position).getName());
		return text;
	}
}
