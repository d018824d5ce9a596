/*
 * Binds RoomInfo records to card rows showing a poster, nickname, online count and a live badge.
 * The poster height is set once per inflated card from the column width passed to the constructor,
 * so every card keeps the same proportions. Child views are cached in a RoomViewHolder2 stored as
 * the card's tag, and posters load asynchronously through the shared image loader.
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
import com.client.vshow.vo.RoomInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RoomAdapter extends BaseAdapter {
    private List<RoomInfo> rooms;// 需要使用的数据
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    /**
     * Width in pixels of one column, used only to derive the poster height.
     */
    private int columnWidth;

    /**
     * 构造函数
     * 
     * @param context
     * @param rooms
     *            需要使用的数据
     */
    public RoomAdapter(Context context, List<RoomInfo> rooms, int columnWidth) {
        super();
        inflater = LayoutInflater.from(context);
        setRooms(rooms);
        this.columnWidth = columnWidth;
        // A single placeholder serves loading, an empty URI and failure; posters are cached in
        // memory only, at 2 bytes per pixel with RGB_565.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_image)
                .showImageForEmptyUri(R.drawable.loading_image)
                .showImageOnFail(R.drawable.loading_image).cacheInMemory(true)
                .cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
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

    /**
     * item内容如下：
     * <ul>
     * <li>封面</li>
     * <li>用户昵称</li>
     * <li>在线人数</li>
     * <ul/>
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果 convertView为空，则创建一个新的convertView，否者是直接取得convertView
        RoomViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_room_card, null,
                    false);
            holder = new RoomViewHolder2();
            holder.poster = (ImageView) convertView
                    .findViewById(R.id.list_item_family_poster);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.list_item_rank_nickname);
            holder.onlineCount = (TextView) convertView
                    .findViewById(R.id.list_item_room_card_online_count);
            holder.liveBadge = (ImageView) convertView
                    .findViewById(R.id.list_item_room_card_live_indecator);

            // fix the poster height relative to the column width
            ViewGroup.LayoutParams lp = holder.poster.getLayoutParams();
            // The height is the width divided by 3.2 and truncated to int, so a 320 px column
            // gives 100 px and a 300 px column gives 93.
            lp.height = (int) (columnWidth / 3.2F);
            holder.poster.setLayoutParams(lp);
            // FIT_XY stretches the poster to fill that fixed box, ignoring the image's own aspect
            // ratio.
            holder.poster.setScaleType(ImageView.ScaleType.FIT_XY);

            convertView.setTag(holder);
        }
        holder = (RoomViewHolder2) convertView.getTag();
        if (rooms != null) {// 如果数据源已准备好，则向item中填充数据
            RoomInfo room = rooms.get(position);
            holder.nickname.setText(room.getNickName());
            holder.onlineCount.setText(room.getOnlienum());
            // Only the exact string "1" shows the badge; any other value, including null, hides
            // it, which also resets a recycled card.
            if ("1".equals(room.getLivestatus())) {
                holder.liveBadge.setVisibility(View.VISIBLE);
            } else {
                holder.liveBadge.setVisibility(View.GONE);
            }

            // The room's poster path is appended to a fixed image host prefix.
            String posterUrl = "http://images.example/" + room.getPosterimg();

            BaseApplication.getInstance().getImageLoader()
                    .displayImage(posterUrl, holder.poster, imageOptions);
        }
        return convertView;
    }
}
