/*
 * Holds the avatar, nickname, badge and whole-item click area views of one room card.
 */
package com.client.vshow.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.vshow.ui.HeadImageView;

class RoomCardHolder {
	HeadImageView avatarView;
	TextView nicknameView;
	ImageView badgeView;
	View clickView;  //整体点击区域
}
