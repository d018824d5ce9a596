/*
 * Renders up to twelve ranked users, one row each with a badge picked by position, a nickname,
 * group and vgroup icons, a completion icon and an avatar. Rows come from the list_level_user
 * layout, with child views cached in a UserViewHolder stored as the view's tag. Icons and avatars
 * load asynchronously through the application's shared image loader, and the completion icon's
 * visibility and image are set on every bind so a recycled row does not keep the previous user's
 * icon.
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

/**
 * 主播badge列表，显示排名、昵称、头像及各类标签
 */
public class UserAdapter extends BaseAdapter {

    private List<User> users;// 需要使用的数据
    private Context context;

    /**
     * Badge drawables for ranks 1 to 12, indexed by row position 0 to 11, so the list may hold at
     * most 12 users.
     */
    private int[] rankIcons = new int[] { R.drawable.rank_1, R.drawable.rank_2,
            R.drawable.rank_3, R.drawable.rank_4, R.drawable.rank_5,
            R.drawable.rank_6, R.drawable.rank_7, R.drawable.rank_8,
            R.drawable.rank_9, R.drawable.rank_10, R.drawable.rank_11,
            R.drawable.rank_12 };

    private DisplayImageOptions imageOptions;

    /**
     * 构造函数
     * 
     * @param context
     * @param users
     *            需要使用的数据
     */
    public UserAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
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
     * Only swaps the reference; the caller must invoke notifyDataSetChanged for rows to redraw.
     */
    public void setUsers(List<User> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is bound against it.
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
        UserViewHolder holder;
        // 如果 convertView为空，则创建一个新的convertView，否者是直接取得convertView
        if (convertView == null) {
            holder = new UserViewHolder();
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
            convertView.setTag(holder);
        }
        holder = (UserViewHolder) convertView.getTag();
        if (users != null) {// 如果数据源已准备好，则向item中填充数据

            User user = users.get(position);

            // Position 0 shows rank_1 and position 11 shows rank_12.
            holder.rankBadge.setImageResource(rankIcons[position]);
            holder.nickname.setText(user.getNickName());
            // Group icons use buildDisplayOptions from the application, with the default group
            // drawable as fallback.
            BaseApplication
                    .getInstance()
                    .getImageLoader()
                    .displayImage("http://images.example/" + user.getZgroupicon(),
                            holder.groupIcon,
                            BaseApplication.getInstance()
                                    .buildDisplayOptions(
                                            R.drawable.default_group_iv, true,
                                            false));

            // Built here but used only when the avatar field turns out non-empty further down.
            String avatarUrl = "http://images.example/" + user.getAvatar();

            // The completion field picks the icon: "6" shows the played icon, "5" the playing
            // icon, and anything else, including null, hides it.
            String complete = user.getComplete();

            // The literal is compared first, so a null field simply fails both tests.
            if ("6".equals(complete)) {
                holder.completeIcon.setVisibility(View.VISIBLE);
                holder.completeIcon
                        .setImageResource(R.drawable.complete_icon_played);
            } else {
                if ("5".equals(complete)) {
                    holder.completeIcon.setVisibility(View.VISIBLE);
                    holder.completeIcon
                            .setImageResource(R.drawable.complete_icon_playing);
                } else {
                    // Hiding is paired with resetting the image to a transparent color resource,
                    // which clears any icon a recycled row carried.
                    holder.completeIcon.setVisibility(View.GONE);
                    holder.completeIcon
                            .setImageResource(R.color.holo_transparent);
                }
            }

            String groupIconUrl = "http://images.example/" + user.getZgroupicon();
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

            String vgroupIconUrl = "http://images.example/" + user.getVgroupicon();
            // The vgroup icon falls back to its own default drawable through the same options
            // builder.
            BaseApplication
                    .getInstance()
                    .getImageLoader()
                    .displayImage(
                            vgroupIconUrl,
                            holder.vgroupIcon,
                            BaseApplication
                                    .getInstance()
                                    .buildDisplayOptions(
                                            R.drawable.default_vgroup_icon,
                                            true, false));

            // The raw avatar field is checked rather than avatarUrl, which always carries the host
            // prefix; an empty field shows the default avatar without a network request.
            if (!StringUtils.isEmpty(user.getAvatar())) {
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
