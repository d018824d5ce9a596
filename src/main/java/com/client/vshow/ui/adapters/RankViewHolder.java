/*
 * Caches one ranking row's child views, found once when the row is inflated and reused through the
 * row's tag on every rebind.
 */
package com.client.vshow.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.ui.HeadImageView;

/**
 * 排行榜活列表item数据holder
 */
class RankViewHolder {
    // 排名标签容器
    View rankContainer;
    ImageView rankBadge;
    HeadImageView avatar;
    // 用户昵称
    TextView nickname;
    // 用户群组标签
    ImageView groupIcon;
    // 用户的VIP标签
    ImageView vgroupIcon;
    // 用户的VIP等级标签
    ImageView vipIcon;

}
