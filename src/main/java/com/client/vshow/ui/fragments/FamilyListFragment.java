/*
 * Loads families with runInBackground each time the view is created, then hands them to the
 * adapter through a main-thread Handler message. The families field is shared between the two
 * threads and is also what item clicks index.
 */
package com.client.vshow.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.client.vshow.R;
import com.client.vshow.dao.FamilyDao;
import com.client.vshow.ui.adapters.FamilyAdapter;
import com.client.vshow.ui.family.FamilyHomeActivity;
import com.client.vshow.vo.Family;

import java.util.List;

/**
 * The family list of the menu's family tab; a row opens that family's home.
 */
public class FamilyListFragment extends BaseFragment implements OnItemClickListener {

	/**
	 * Only this code is acted on; other messages are ignored.
	 */
	private static final int FAMILIES_LOADED = 8568;
	List<Family> families;
	FamilyAdapter adapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The adapter is set in onCreateView, so a message before that changes nothing.
			if (msg.what == FAMILIES_LOADED && adapter != null) {
				adapter.setFamilies(families);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_family_list, container, false);
		ListView listView = (ListView) rootView.findViewById(R.id.family_list);
		// Starts with families as they stand, null on first creation, until the load message
		// arrives.
		adapter = new FamilyAdapter(getActivity(), families);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		runInBackground(new Runnable() {
			@Override
			public void run() {
				// Fixed arguments 1 and 100; the result replaces the list wholesale.
				families = FamilyDao.searchFamilies(1, 100);
				handler.sendEmptyMessage(FAMILIES_LOADED);
			}
		});
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), FamilyHomeActivity.class);
		intent.putExtra("familyId", families.get(position).getId());
		startActivity(intent);
	}
}
