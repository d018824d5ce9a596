/*
 * Renders up to twelve RoomInfo entries as ranked rows, each with a rank badge chosen by position,
 * a nickname, a group icon and an avatar. Rows are built from the list_level_user layout, with
 * child views cached in a RoomCardViewHolder kept as the tag. The vgroup icon is hidden when a row
 * is first inflated and is never shown again by this adapter, and avatars fall back to a local
 * default when the room has no avatar path.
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
import com.client.vshow.vo.RoomInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 主播badge列表，显示排名、昵称、头像及群组标签
 */
public class RoomCardAdapter extends BaseAdapter {
    private List<RoomInfo> rooms;
    private Context context;

    /**
     * Badge drawables for ranks 1 to 12, indexed by row position 0 to 11, so the list may hold at
     * most 12 rooms.
     */
    private int[] rankIcons = new int[] { R.drawable.rank_1, R.drawable.rank_2,
            R.drawable.rank_3, R.drawable.rank_4, R.drawable.rank_5,
            R.drawable.rank_6, R.drawable.rank_7, R.drawable.rank_8,
            R.drawable.rank_9, R.drawable.rank_10, R.drawable.rank_11,
            R.drawable.rank_12 };

    private DisplayImageOptions imageOptions;

    public RoomCardAdapter(Context context, List<RoomInfo> rooms) {
        this.context = context;
        this.rooms = rooms;
        // Avatar options: the default avatar covers loading, an empty URI and failure, with memory
        // and disc caching at ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar_single)
                .showImageForEmptyUri(R.drawable.default_avatar_single)
                .showImageOnFail(R.drawable.default_avatar_single)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * Only replaces the reference; rows refresh after the caller invokes notifyDataSetChanged.
     */
    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is bound against it.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomCardViewHolder holder;
        // 如果 convertView为空，则创建一个新的convertView，否者是直接取得convertView
        if (convertView == null) {
            holder = new RoomCardViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_level_user, null);
            holder.rankBadge = (ImageView) convertView
                    .findViewById(R.id.level_rank_image);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.list_item_rank_nickname);
            holder.avatar = (HeadImageView) convertView
                    .findViewById(R.id.list_item_rank_headimage);
            holder.groupIcon = (ImageView) convertView
                    .findViewById(R.id.list_item_rank_group_icon);
            holder.vgroupIcon = (ImageView) convertView
                    .findViewById(R.id.list_item_rank_vgroup_icon);
            holder.completeIcon = (ImageView) convertView
                    .findViewById(R.id.list_item_rank_complete_icon);

            // Done once per inflated row; since no later step makes the icon visible, recycled
            // rows keep it hidden too.
            holder.vgroupIcon.setVisibility(View.GONE);// 隐藏VIP标签

            convertView.setTag(holder);
        }
        holder = (RoomCardViewHolder) convertView.getTag();
        if (rooms != null) {// 如果数据源已准备好，则向item中填充数据

            RoomInfo room = rooms.get(position);

            // Position 0 gets rank_1 and position 11 gets rank_12.
            holder.rankBadge.setImageResource(rankIcons[position]);
            holder.nickname.setText(room.getNickName());
            // The group icon goes through the application's buildDisplayOptions, with the default
            // group drawable as its fallback.
            BaseApplication
                    .getInstance()
                    .getImageLoader()
                    .displayImage("http://images.example/" + room.getZgroupicon(),
                            holder.groupIcon,
                            BaseApplication.getInstance()
                                    .buildDisplayOptions(
                                            R.drawable.default_group_iv, true,
                                            false));
            String groupIconUrl = "http://images.example/" + room.getZgroupicon();
            BaseApplication
                    .getInstance()
                    .getImageLoader()
                    .displayImage(
                            groupIconUrl,
                            holder.groupIcon,
                            BaseApplication
                                    .getInstance()
                                    .buildDisplayOptions(
                                            R.drawable.default_group_iv, true,
                                            false));

            String avatarUrl = "http://images.example/" + room.getAvatar();
            // The raw avatar field is tested rather than avatarUrl, which always carries the host
            // prefix; per StringUtils.isEmpty, an empty field shows the default avatar without a
            // network request.
            if (!StringUtils.isEmpty(room.getAvatar())) {
                BaseApplication
                        .getInstance()
                        .getImageLoader()
                        .displayImage(avatarUrl, holder.avatar, imageOptions);
            } else {
                holder.avatar
                        .setImageResource(R.drawable.default_avatar_single);
            }

        }
        return convertView;
    }

}
