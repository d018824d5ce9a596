/*
 * Lists songs, showing singer and name with a play button on each row. Tapping play sends
 * OPR_REQUEST_SONG to the Handler with the Song as obj; the adapter itself only binds text.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲适配器
 */
public class SongAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Never null after setSongs: a null argument becomes an empty list, so getCount returns 0.
	 */
	List<Song> songs = null;
	Handler handler;

	public SongAdapter(Context context, List<Song> songs, Handler handler) {
		this.handler = handler;
		setSongs(songs);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Does not call notifyDataSetChanged itself.
	 */
	public void setSongs(List<Song> songs) {
		if (songs == null) {
			this.songs = new ArrayList<Song>();
		} else {
			this.songs = songs;
		}
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        SongViewHolder holder =null;
        if (convertView == null) {
        	holder = new SongViewHolder();
			convertView = inflater.inflate(R.layout.song_list_item, null);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.singerView = (TextView) convertView
					.findViewById(R.id.song_singer);
			holder.songNameView = (TextView) convertView
					.findViewById(R.id.song_name);
			holder.playButton = (Button) convertView
					.findViewById(R.id.play_button);
            convertView.setTag(holder);
        } else {
			holder = (SongViewHolder) convertView.getTag();
		}
		// bound on every call so recycled rows play their current song
		holder.playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The song is fetched when the button is tapped, so it reflects the list at that
				// moment rather than at bind time.
				handler.obtainMessage(OperationType.OPR_REQUEST_SONG,
						songs.get(position)).sendToTarget();
			}
		});
		
		// Only the first row shows its divider. Other rows hide it explicitly, since a recycled
		// first row would otherwise keep it visible.
		if (position == 0) {
			holder.divider.setVisibility(View.VISIBLE);
		}else {
			holder.divider.setVisibility(View.GONE);
		}
		
		Song song = songs.get(position);
		if(song != null) {
			String singer = song.getSongSinger();
			String songName = song.getSongName();
			// A null singer or name keeps the text the recycled row already showed.
			if(singer != null) {
				holder.singerView.setText(singer);
			}
			if(songName != null) {
				holder.songNameView.setText(songName);
			}
		}

		return convertView;
	}
}
