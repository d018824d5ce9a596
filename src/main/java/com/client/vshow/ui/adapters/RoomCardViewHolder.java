/*
 * Caches the child views of one ranked host row, so a recycled row is rebound without repeated
 * findViewById lookups.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.ui.HeadImageView;

/**
 * 主播badge列表item数据holder
 */
class RoomCardViewHolder {
    // 排名标签底牌image
    ImageView rankBadge;
    HeadImageView avatar;
    // 用户昵称
    TextView nickname;
    // 用户群组标签
    ImageView groupIcon;
    // 用户的VIP标签
    ImageView vgroupIcon;
    // 用户的complete标签（Complete，Played）
    ImageView completeIcon;
}
