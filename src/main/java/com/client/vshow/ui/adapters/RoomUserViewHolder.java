/*
 * Package-private field bag with no behaviour: identity and badge images, id and nickname texts,
 * and seven action TextViews, with visibilityLayout controlling when the actions show.
 */
package com.client.vshow.ui.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one room-user row, with its action buttons.
 */
class RoomUserViewHolder {

	ImageView roleIcon;
	ImageView groupIcon;
	ImageView vgroupIcon;
	ImageView avatarView;
	ImageView completeIcon;
	ImageView familyLevelIcon;
	ImageView badgeIcon;
	TextView userIdText;
	TextView nicknameText;
	TextView familyBadge;
	TextView profileButton;
	TextView chatButton;
	TextView addFriendButton;
	TextView infoButton;
	TextView forbidButton;
	TextView allowButton;
	TextView kickButton;
	/** Holds the action buttons; shown only for the selected row. */
	LinearLayout visibilityLayout;
}
