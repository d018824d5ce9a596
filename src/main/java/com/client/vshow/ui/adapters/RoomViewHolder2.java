/*
 * Caches a room card's poster, nickname, online count and live badge views for reuse across
 * rebinds.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主播列表中每个item(一个主播)的数据holder.
 * <ul>
 * <li>列表中每项的封面(poster)<li/>
 * <li>主播昵称(nickname)</li>
 * </ul>
 */
class RoomViewHolder2 {
    ImageView poster;
    TextView nickname;
    TextView onlineCount;
    ImageView liveBadge;
}
