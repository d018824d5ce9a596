/*
 * Lists ranked users, one row each with a position badge, nickname, avatar, group and vgroup
 * icons, and an optional VIP icon. The badge drawable is looked up by name from the row position
 * at bind time, while the three images load asynchronously through the application's shared image
 * loader. Rows reuse a RankViewHolder kept as the view's tag.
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
import com.client.vshow.ui.HeadImageView;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RankAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;

	private List<User> users;

	private DisplayImageOptions imageOptions;

	public RankAdapter(Context context, List<User> users) {
		this.context = context;
		this.users = users;
		// Avatar options: the default avatar stands in while loading, for an empty URI and on
		// failure, cached in memory and on disc at full ARGB_8888 quality.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar_single)
				.showImageForEmptyUri(R.drawable.default_avatar_single).showImageOnFail(R.drawable.default_avatar_single)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		// 如果 convertView为空，则创建一个新的convertView，否者是直接取得convertView
		if (convertView == null) {
			holder = new RankViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_rank, null);
			holder.nickname = (TextView) convertView.findViewById(R.id.list_item_rank_nickname);
			holder.avatar = (HeadImageView) convertView.findViewById(R.id.list_item_rank_headimage);
			holder.groupIcon = (ImageView) convertView.findViewById(R.id.list_item_rank_group_icon);
			holder.vgroupIcon = (ImageView) convertView.findViewById(R.id.list_item_rank_vgroup_icon);
			holder.rankContainer = convertView.findViewById(R.id.list_item_rank_badge);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.list_item_rank_complete_icon);
			holder.rankBadge = (ImageView) convertView.findViewById(R.id.list_item_rank_badge_img);

			convertView.setTag(holder);
		}
		holder = (RankViewHolder) convertView.getTag();

		// Builds the resource name from the 1-based rank, so position 2 resolves "yshow_rank3"
		// among the app's drawables; getIdentifier returns 0 when no such drawable exists.
		int drawableId = context.getResources().getIdentifier(context.getPackageName() + ":" + "drawable" + "/" + "yshow_rank" + (position + 1), null,
				null);
		User user = users.get(position);
		holder.nickname.setText(user.getNickName());
		if (!StringUtils.isBlank(user.getNickName())) {
			holder.nickname.setText(user.getNickName());
		} else {
			holder.nickname.setText(user.getNickName());
		}
		// A 0 id clears the background, so ranks without a matching drawable show no badge.
		holder.rankBadge.setBackgroundResource(drawableId);
		// Group and vgroup icons use options from the application's buildDisplayOptions, each with
		// its own default drawable.
		BaseApplication.getInstance().getImageLoader()
				.displayImage("http://images.example/" + user.getZgroupicon(), holder.groupIcon,
						BaseApplication.getInstance().buildDisplayOptions(R.drawable.default_group_iv, true, false));
		BaseApplication.getInstance().getImageLoader()
				.displayImage("http://images.example/" + user.getVgroupicon(), holder.vgroupIcon,
						BaseApplication.getInstance().buildDisplayOptions(R.drawable.default_vgroup_icon, true, false));

		String avatarUrl = "http://images.example/" + user.getAvatar();
		if (!StringUtils.isEmpty(avatarUrl)) {
			BaseApplication.getInstance().getImageLoader().displayImage(avatarUrl, holder.avatar, imageOptions);
		} else {
			holder.avatar.setImageResource(R.drawable.default_avatar_single);
		}

		final String vipLevel = user.getVipLevel();
		// Made visible first because a recycled row may have been hidden for an earlier user; the
		// chain below hides it again unless the level is "5" or "6".
		holder.vipIcon.setVisibility(View.VISIBLE);

		// Level "5" shows the playing icon and "6" the played icon; a null level falls through to
		// the hidden case.
		if (vipLevel != null && vipLevel.equals("5")) {
			holder.vipIcon.setImageResource(R.drawable.complete_icon_playing);
		} else if (vipLevel != null && vipLevel.equals("6")) {
			holder.vipIcon.setImageResource(R.drawable.complete_icon_played);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		}
	}
}
