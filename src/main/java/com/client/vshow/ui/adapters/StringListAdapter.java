/*
 * Shows a list of strings with one TextView row each, and reuses inflated rows through a holder
 * kept in each view's tag.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.vshow.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<String> items = null;

	public StringListAdapter(Context context, List<String> items) {
		inflater = LayoutInflater.from(context);
		setItems(items);
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
	 */
	public String getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so edits to it appear after the list
	 * redraws; null becomes an empty list.
	 */
	public void setItems(List<String> items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<String>();
		}
	}

	@Override
	public int getCount() {
		return items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringListViewHolder holder = null;
		// A new row is inflated and its TextView looked up once; a recycled row gets it back from
		// the tag.
		if (convertView == null) {
			holder = new StringListViewHolder();
			convertView = inflater.inflate(R.layout.view_string_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.string_item_text);
			convertView.setTag(holder);
		} else {
			holder = (StringListViewHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		return convertView;
	}

}
