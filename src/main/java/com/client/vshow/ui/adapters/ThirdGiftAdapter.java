/*
 * Binds ThirdGift items to rows with a name, an avatar and a group icon. Images are fetched
 * through the application's Universal Image Loader. Each bind attaches a GiftClickListener to the
 * row button, which posts the row position to the handler. For a gift whose activity id equals the
 * fixed string checked in getView, the current user's avatar, nickname, vlevel and group icon are
 * first copied into that gift object, so the list item itself is changed. The image path is
 * appended to a fixed host prefix to build each URL.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.HeadImageView;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.ThirdGift;
import com.client.vshow.vo.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ThirdGiftAdapter extends BaseAdapter {

	private List<ThirdGift> gifts;
	private Context context;
	private DisplayImageOptions imageOptions;
	/**
	 * Receives the button-click messages posted by GiftClickListener.
	 */
	Handler handler;
	
	public ThirdGiftAdapter(Context context, List<ThirdGift> gifts, Handler handler){
		this.context = context;
		this.gifts = gifts;
		this.handler = handler;
		
		// The default avatar is shown while loading, for an empty URI and on failure; results are
		// cached in memory and on disk as ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}
	
	public void bindClickListener(View button, int pos) {
		button.setOnClickListener(new GiftClickListener(this, pos));
	}
	
	public void setGifts(List<ThirdGift> gifts) {
		this.gifts = gifts;
	}

	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	public Object getItem(int position) {
		return gifts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder = null;
		
		if (convertView == null) {
			holder = new GiftViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gift_item_view, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.gift_user_name);
			holder.avatarView = (HeadImageView) convertView.findViewById(R.id.gift_avatar);
			holder.vgroupIcon = (ImageView)convertView.findViewById(R.id.vgiftgroup_vip_icon);
			holder.actionButton = (Button) convertView.findViewById(R.id.gift_btn);
			convertView.setTag(holder);
		}else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		// rebind on every call so recycled rows report their current position
		bindClickListener(holder.actionButton, position);

		if (gifts != null) {
			ThirdGift gift = gifts.get(position);
			// The copy is wrapped in a try block, so a failure to read the current user is only
			// logged and the gift keeps its own fields.
			if("100000".equals(gift.getActivityId())){
				try {
					User user = BaseApplication.getInstance().getCurrentUser();
					
					gift.setAvatar(user.getAvatar());
					gift.setUsername(user.getNickName());
					gift.setVlevel(user.getVlevel());
					gift.setVgroupicon(user.getVgroupicon());
				
				} catch (Exception e) {
					Logger.error(e);
				}
			}
			
			// A null username leaves whatever name the recycled row already showed.
			if (gift.getUsername() != null) {
				holder.nameView.setText(gift.getUsername());
			}
			
			String host = "http://id.app-host.example/";
			
			DisplayImageOptions options = BaseApplication.getInstance().buildDisplayOptions(R.drawable.vgroup_star, true, false);
			// The group icon is requested even when getVgroupicon is empty, and the vgroup_star
			// drawable comes from the application's option builder.
			BaseApplication.getInstance().getImageLoader().displayImage(host+gift.getVgroupicon(), holder.vgroupIcon, options);
			
			String iconUrl = host+gift.getAvatar();
			// An empty avatar path skips the network request and shows the default drawable
			// directly.
			if (!StringUtils.isEmpty(gift.getAvatar())) {
				BaseApplication.getInstance().getImageLoader().displayImage(iconUrl, holder.avatarView, imageOptions);
			} else {
				holder.avatarView.setImageResource(R.drawable.default_avatar);
			}
		}

		return convertView;
	}

}
