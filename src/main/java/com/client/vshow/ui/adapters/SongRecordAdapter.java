/*
 * Lists song requests, showing each song's name, request time, requester nickname and a colored
 * status label. setSongs keeps the list non-null, so getCount and getItem read it directly.
 * getView reuses the SongRecordViewHolder of a recycled row and maps the record's status string to
 * one of three label-and-color pairs.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.vo.SongRecord;

import java.util.ArrayList;
import java.util.List;

public class SongRecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;
	private List<SongRecord> songs = null;

	public SongRecordAdapter(Context context, List<SongRecord> songs) {
		this.context = context;
		// From here on songs is non-null, even when the caller passes null.
		setSongs(songs);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Null becomes a fresh empty list; a non-null list is kept by reference, not copied here.
	 */
	public void setSongs(List<SongRecord> songs) {
		if (songs != null) {
			this.songs = songs;
		} else {
			this.songs = new ArrayList<SongRecord>();
		}

	}

	public int getCount() {
		return this.songs.size();
	}

	public Object getItem(int position) {
		return this.songs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup group) {
		SongRecordViewHolder holder = null;
		if (convertView == null) {
			holder = new SongRecordViewHolder();
			convertView = inflater.inflate(R.layout.song_record_list_item, null);
			holder.songNameView = (TextView) convertView
					.findViewById(R.id.song_record_name);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.song_record_status);
			holder.requestTimeView = (TextView) convertView
					.findViewById(R.id.song_record_time);
			holder.nickView = (TextView) convertView
					.findViewById(R.id.song_record_nick);

			convertView.setTag(holder);
		} else {
			holder = (SongRecordViewHolder) convertView.getTag();
		}
		SongRecord song = songs.get(position);
		// A null entry skips binding and returns the row as it is.
		if (song != null) {
			String songName = song.getSongName();
			if (songName != null)
				holder.songNameView.setText(songName);
			holder.requestTimeView.setText(song.getRequestTime());
			holder.nickView.setText(song.getNick());

			// Status "1" shows accepted, "2" and "-1" both show reject, and anything else,
			// including null, shows on hold; for example, "0" gets on_hold with song_status_0.
			// Calling equals on the literal keeps a null status from throwing.
			if ("1".equals(song.getStatus())) {
				holder.statusView.setTextColor(context.getResources().getColor(
						R.color.song_status_1));
				holder.statusView.setText(context.getResources().getString(
						R.string.accepted));
			} else if ("2".equals(song.getStatus())
					|| "-1".equals(song.getStatus())) {
				holder.statusView.setTextColor(context.getResources().getColor(
						R.color.song_status_2));
				holder.statusView.setText(context.getResources().getString(
						R.string.reject));
			} else {
				// Every branch sets both the text and the color, so a recycled row never keeps the
				// previous record's status.
				holder.statusView.setText(context.getResources().getString(
						R.string.on_hold));
				holder.statusView.setTextColor(context.getResources().getColor(
						R.color.song_status_0));
			}
		}
		return convertView;
	}

}
