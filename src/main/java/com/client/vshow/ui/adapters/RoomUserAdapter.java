/*
 * Backs a room's user list, where each row shows a user's nickname, ID, family badge, level icon,
 * role icon and two group icons, plus an action strip whose visibility comes from a
 * position-to-flag map. The action buttons don't act on the row they sit in. Each click reads the
 * user at the adapter's selected position and stores it in selectedUser. It then posts a Handler
 * message, opens PersonalActivity, or runs a permission check and sends a room command through
 * ServerReporter. Callers set the selected position before a click and supply the visibility map
 * to open a strip, while the logged-in user and session token are read once when the adapter is
 * built.
 */
package com.client.vshow.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.PersonalActivity;
import com.client.vshow.util.Logger;
import com.client.vshow.util.ServerReporter;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.BandKick;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.User;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomUserAdapter extends BaseAdapter {

	/**
	 * Private copy made by setUsers, never the caller's list; it is never null after construction.
	 */
	List<User> users;
	/**
	 * Maps a row position to 1 when that row's action strip should show; any other value, a
	 * missing key or a null map hides it.
	 */
	private Map<Integer, Integer> visibilityMap;
	Context context;
	Handler handler;
	/**
	 * Index into users that every action button acts on; it defaults to 0 until
	 * setSelectedPosition is called, so clicks before that target the first user.
	 */
	private int selectedPosition;
	private String roomId;
	private String roomOwnerId;
	/**
	 * Last toast shown, kept so showToast can cancel it before showing the next one.
	 */
	private Toast toast = null;
	/**
	 * These two field initializers run once at construction, so if the login or session changes
	 * later this adapter keeps the old user and token.
	 */
	User loginUser = BaseApplication.getInstance().getCurrentUser(); // 登录用户
	String token = BaseApplication.getInstance().getSessionToken();
	/**
	 * Set by each button click just before use; kickOut, forbidSpeaking and allowSpeaking read it,
	 * so they depend on a click having set it first.
	 */
	User selectedUser = null;
	BandKick bandKick = null;

	public RoomUserAdapter(Context context, List<User> users, String roomId,
			String roomOwnerId, Handler handler) {
		this.context = context;
		setUsers(users);
		this.roomId = roomId;
		this.roomOwnerId = roomOwnerId;
		this.handler = handler;
	}
	
	/**
	 * Cancels the previous toast first, so rapid taps replace the message instead of queueing
	 * several.
	 */
	final void showToast(int textId) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, textId, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Sends the kick command for selectedUser in this room with the session token; a null
	 * selectedUser or a reporting failure throws inside the try and is only printed.
	 */
	final void kickOut() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("actionType", "roomProcessor|kickOut");
			params.put("selectUserID", selectedUser.getUserID());
			params.put("token", token);
			params.put("roomid", roomId);
			ServerReporter.reportData(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same request shape as kickOut with a different actionType; the permission checks live in the
	 * forbid button's listener, not here.
	 */
	final void forbidSpeaking() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("actionType", "roomProcessor|forbidSpeaking");
			params.put("selectUserID", selectedUser.getUserID());
			params.put("token", token);
			params.put("roomid", roomId);
			ServerReporter.reportData(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Mirror of forbidSpeaking with the allow actionType; it is called only from the allow
	 * button's listener after its checks pass.
	 */
	final void allowSpeaking() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("actionType", "roomProcessor|allowSpeaking");
			params.put("selectUserID", selectedUser.getUserID());
			params.put("token", token);
			params.put("roomid", roomId);
			ServerReporter.reportData(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Copies the given list, so later changes to the caller's list don't show until setUsers is
	 * called again; null becomes an empty list so getCount never throws.
	 */
	public void setUsers(List<User> users) {
		if (users != null) {
			this.users = new ArrayList<User>(users);
		} else {
			this.users = new ArrayList<User>();
		}
	}

	public void setVisibilityMap(Map<Integer, Integer> visibilityMap) {
		this.visibilityMap = visibilityMap;
	}

	/**
	 * Returns the internal copy itself, so changes made through it are seen by getView when the
	 * list next redraws.
	 */
	public List<User> getUsers() {
		return users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an ID follows the row, not the user, when the list
		// changes.
		return position;
	}

	/**
	 * Builds or recycles a row, then binds the action-strip visibility and the user at this
	 * position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final so the image-loading callback further down can reach this row's views.
		final RoomUserViewHolder holder;
		// Only a newly inflated row gets its views looked up and its listeners attached; a
		// recycled row reuses the holder from its tag and keeps the listeners set here.
		if (convertView == null) {
			holder = new RoomUserViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_room_user, null);
			holder.roleIcon = (ImageView) convertView
					.findViewById(R.id.user_room_role_icon);
			holder.groupIcon = (ImageView) convertView
					.findViewById(R.id.user_style_icon);
			holder.vgroupIcon = (ImageView) convertView
					.findViewById(R.id.user_zhubo_icon);
			holder.userIdText = (TextView) convertView
					.findViewById(R.id.user_id);
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.user_nickname);
			holder.familyBadge = (TextView) convertView
					.findViewById(R.id.badge1);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.user_image);
			holder.completeIcon = (ImageView) convertView
					.findViewById(R.id.complete);
			holder.familyLevelIcon = (ImageView) convertView
					.findViewById(R.id.badge_image);
			holder.badgeIcon = (ImageView) convertView
					.findViewById(R.id.fBox);
			holder.visibilityLayout = (LinearLayout) convertView
					.findViewById(R.id.user_visibility);
			holder.profileButton = (TextView) convertView
					.findViewById(R.id.see_profile);
			holder.chatButton = (TextView) convertView
					.findViewById(R.id.chat_private);
			holder.addFriendButton = (TextView) convertView
					.findViewById(R.id.add_to_friends);
			holder.infoButton = (TextView) convertView
					.findViewById(R.id.conversation_info);
			holder.forbidButton = (TextView) convertView
					.findViewById(R.id.forbid_words);
			holder.allowButton = (TextView) convertView
					.findViewById(R.id.allow_words);
			holder.kickButton = (TextView) convertView
					.findViewById(R.id.kick_out);

			// Opens PersonalActivity for the selected user unless their complete value is "8", in
			// which case only a toast shows; icon and avatar paths are joined to a fixed server
			// prefix.
			holder.profileButton.setOnClickListener(new OnClickListener() {
				String url;
				String url1;

				@Override
				public void onClick(View v) {
					try {
						selectedUser = users.get(getSelectedPosition());
						if ("8".equals(selectedUser.getComplete())) {
							// 隐身用户
							showToast(R.string.user_stealthed);
						} else {
							url = "http://id.app-server.example/"
									+ selectedUser.getZgroupicon();
							url1 = "http://id.app-server.example/"
									+ selectedUser.getVgroupicon();
							Intent intent = new Intent(context,
									PersonalActivity.class);
							intent.putExtra("wealth", selectedUser.getCredit());
							intent.putExtra("nickName",
									selectedUser.getNickName());
							intent.putExtra("uid", selectedUser.getUserID());
							intent.putExtra("family",
									selectedUser.getFamilyName());
							intent.putExtra("url", url);
							intent.putExtra("sign", selectedUser.getSign());
							intent.putExtra("url1", url1);
							if (String.valueOf(selectedUser.getComplete()) != null) {
								intent.putExtra("vipLevel",
										String.valueOf(selectedUser
												.getComplete()));
							}
							// A userType of "1" gets a null avatar extra; every other user gets
							// the prefixed avatar path.
							if ("1".equals(selectedUser.getUserType())) {
								intent.putExtra("avatar", (String) null);
							} else {
								intent.putExtra("avatar",
										"http://id.app-server.example/"
												+ selectedUser.getAvatar());

							}
							context.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// When logged in, posts the selected user to the handler with code 24599; otherwise it
			// posts OPR_LOGIN_NOTIFICATION without a user.
			holder.chatButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						selectedUser = users.get(getSelectedPosition());
						Logger.debug("p2", "" + selectedPosition);
						if (BaseApplication.getInstance().isLoggedIn()) {
							handler.obtainMessage(24599,
									selectedUser).sendToTarget();
						} else {
							// not logged in: let the handler deal with it
							handler.obtainMessage(OperationType.OPR_LOGIN_NOTIFICATION)
									.sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Same flow as the chat button, using message code 24600.
			holder.addFriendButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						selectedUser = users.get(getSelectedPosition());
						Logger.debug("p2", "" + selectedPosition);
						if (BaseApplication.getInstance().isLoggedIn()) {
							handler.obtainMessage(24600,
									selectedUser).sendToTarget();
						} else {
							handler.obtainMessage(OperationType.OPR_LOGIN_NOTIFICATION)
									.sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Logged-in users post code 24584 with the selected user, except when that user's
			// complete value is "8", which shows a toast and posts nothing.
			holder.infoButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						selectedUser = users.get(getSelectedPosition());
						Logger.debug("p2", "" + selectedPosition);
						Logger.debug("map", "" + selectedUser);
						Logger.debug("complete", "" + selectedUser.getComplete());
						if (BaseApplication.getInstance().isLoggedIn()) {
							if ("8".equals(selectedUser.getComplete())) {
								// 隐身用户查看资料
								showToast(R.string.get_stealthed_user_info);
								return;
							}
							handler.obtainMessage(24584,
									selectedUser).sendToTarget();
						} else {
							handler.obtainMessage(OperationType.OPR_LOGIN_NOTIFICATION)
									.sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Checks run in order: a target with userType "1" is refused, a null isBind means the
			// status is unknown, and only isBind "0" goes on. Then a login userType of "2" may
			// always act, and a target who is admin or has userType "2" is refused. A login with
			// isadmin "0" is ranked by complete, a login with isadmin "1" may act, and any other
			// isadmin shows a toast.
			holder.forbidButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						selectedUser = users.get(getSelectedPosition());
						Logger.debug("p2", "" + selectedPosition);
						Logger.debug("map", "" + selectedUser);

						Logger.debug("ishostress", ""
								+ selectedUser.getUserType());
						String ishostress = selectedUser.getUserType();
						Logger.debug("isJinyanFlag", ""
								+ selectedUser.getIsBind());
						if (BaseApplication.getInstance().isLoggedIn()) {
							if ("1".equals(ishostress)) {
								showToast(R.string.host_can_not_be_controlled);
								return;
							}

							if (selectedUser.getIsBind() == null) {
								showToast(R.string.get_user_status_fail);
								return;
							}

							if ("0".equals(selectedUser.getIsBind())) {

								if ("2".equals(loginUser.getUserType())) {
									forbidSpeaking();
								} else if ("1".equals(selectedUser
										.getIsadmin())
										|| "2".equals(selectedUser
												.getUserType())) {

									showToast(R.string.admin_or_host_can_not_be_operated);
								} else if ("0".equals(loginUser.getIsadmin())) {
									Log.i("complete", loginUser.getComplete()
											+ "+" + selectedUser.getVlevel()
											+ "+" + selectedUser.getComplete());
									// Example: login complete 6 with target vlevel 3 and complete
									// 7 passes; with vlevel 4 it fails and the complete 5 rule
									// needs the login's complete to be 5, so the toast shows. A
									// non-numeric complete or vlevel throws NumberFormatException,
									// caught below, so nothing is sent and no toast appears.
									if (Integer.parseInt(loginUser
											.getComplete()) == 6
											&& Integer.parseInt(selectedUser
													.getVlevel()) < 4
											&& Integer.parseInt(selectedUser
													.getComplete()) > 6) {
										forbidSpeaking();
									} else if (Integer.parseInt(loginUser
											.getComplete()) == 5
											&& Integer.parseInt(selectedUser
													.getVlevel()) < 11
											&& Integer.parseInt(selectedUser
													.getComplete()) > 6) {
										forbidSpeaking();
									} else {
										showToast(R.string.user_inspection_insufficient1);
									}
								} else if ("1".equals(loginUser.getIsadmin())) {
									forbidSpeaking();
								} else {
									showToast(R.string.administrator_is_sleeping);
								}
							} else {
								// Any isBind other than "0" ends here with the forbid_permission
								// toast.
								showToast(R.string.forbid_permission);
							}
						} else {
							handler.obtainMessage(OperationType.OPR_LOGIN_NOTIFICATION)
									.sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Same ladder as the forbid button, except the target must have isBind "1"; any other
			// value shows the allow_permission toast.
			holder.allowButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						selectedUser = users.get(getSelectedPosition());
						Logger.debug("p2", "" + selectedPosition);
						Logger.debug("map", "" + selectedUser);
						Logger.debug("ishostress", ""
								+ selectedUser.getUserType());
						String ishostress = selectedUser.getUserType();
						Logger.debug("isJinyanFlag", ""
								+ selectedUser.getIsBind());
						if (BaseApplication.getInstance().isLoggedIn()) {
							if ("1".equals(ishostress)) {
								showToast(R.string.host_can_not_be_controlled);
								return;
							}
							if (selectedUser.getIsBind() == null) {
								showToast(R.string.get_user_status_fail);
								return;
							}

							if ("1".equals(selectedUser.getIsBind())) {

								if ("2".equals(loginUser.getUserType())) {
									allowSpeaking();
								} else if ("1".equals(selectedUser
										.getIsadmin())
										|| "2".equals(selectedUser
												.getUserType())) {
									showToast(R.string.admin_or_host_can_not_be_operated);
								} else if ("0".equals(loginUser.getIsadmin())) {

									// Same tiers as forbid: login complete 6 needs target vlevel
									// below 4, login complete 5 needs vlevel below 11, and both
									// need target complete above 6.
									if (Integer.parseInt(loginUser
											.getComplete()) == 6
											&& Integer.parseInt(selectedUser
													.getVlevel()) < 4
											&& Integer.parseInt(selectedUser
													.getComplete()) > 6) {
										allowSpeaking();
									} else if (Integer.parseInt(loginUser
											.getComplete()) == 5
											&& Integer.parseInt(selectedUser
													.getVlevel()) < 11
											&& Integer.parseInt(selectedUser
													.getComplete()) > 6) {
										allowSpeaking();
									} else {
										showToast(R.string.user_inspection_insufficient1);
									}

								} else if ("1".equals(loginUser.getIsadmin())) {
									allowSpeaking();
								} else {
									showToast(R.string.administrator_is_sleeping);
								}

							} else {
								showToast(R.string.allow_permission);
							}
						} else {
							handler.obtainMessage(OperationType.OPR_LOGIN_NOTIFICATION)
									.sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Same ladder as forbid and allow, but isBind is only checked for null, so a target
			// can be kicked whatever its isBind value.
			holder.kickButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						selectedUser = users.get(getSelectedPosition());
						Logger.debug("p2", "" + selectedPosition);
						Logger.debug("map", "" + selectedUser);
						Logger.debug("ishostress", ""
								+ selectedUser.getUserType());
						String ishostress = selectedUser.getUserType();
						if (BaseApplication.getInstance().isLoggedIn()) {
							if ("1".equals(ishostress)) {
								showToast(R.string.host_can_not_be_controlled);
								return;
							}
							if (selectedUser.getIsBind() == null) {
								showToast(R.string.get_user_status_fail);
								return;
							}

							if ("2".equals(loginUser.getUserType())) {
								kickOut();
							} else if ("1".equals(selectedUser.getIsadmin())
									|| "2".equals(selectedUser.getUserType())) {
								showToast(R.string.admin_or_host_can_not_be_operated);
							} else if ("0".equals(loginUser.getIsadmin())) {

								// Example: login complete 5, target vlevel 10 and complete 7
								// reaches kickOut; with target complete 6 both tiers fail and the
								// toast shows.
								if (Integer.parseInt(loginUser.getComplete()) == 6
										&& Integer.parseInt(selectedUser
												.getVlevel()) < 4
										&& Integer.parseInt(selectedUser
												.getComplete()) > 6) {
									kickOut();
								} else if (Integer.parseInt(loginUser
										.getComplete()) == 5
										&& Integer.parseInt(selectedUser
												.getVlevel()) < 11
										&& Integer.parseInt(selectedUser
												.getComplete()) > 6) {
									kickOut();
								} else {
									showToast(R.string.user_inspection_insufficient1);
								}

							} else if ("1".equals(loginUser.getIsadmin())) {
								kickOut();
							} else {
								showToast(R.string.administrator_is_sleeping);
							}
						} else {
							handler.obtainMessage(OperationType.OPR_LOGIN_NOTIFICATION)
									.sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// Stores the holder so a recycled view can skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (RoomUserViewHolder) convertView.getTag();
		}

		try {
			// visibilityMap.get returns an Integer; a null map or missing key throws while
			// unboxing, and the catch hides the strip.
			if ((visibilityMap.get(position)) == 1) {
				holder.visibilityLayout.setVisibility(View.VISIBLE);
			} else {
				holder.visibilityLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.visibilityLayout.setVisibility(View.GONE);
		}

		// Binds user data only for a position inside the list and only for a non-null entry.
		if (users != null && position < users.size()) {

			User user = users.get(position);

			if (user != null) {
				// 用户昵称
				holder.nicknameText.setText(user.getNickName());

				// 用户UserID
				holder.userIdText.setText("(" + user.getUserID() + ")");

				// The badge shows only for a non-blank family logo; when a non-blank level
				// background URL also exists, that image loads asynchronously.
				if (user.getFamilyLogo() != null
						&& !StringUtils.isBlank(String.valueOf(user
								.getFamilyLogo()))) {
					if (user.getFamilyLevelBackground() != null
							&& !StringUtils.isBlank(String.valueOf(user
									.getFamilyLevelBackground()))) {
						String url = user.getFamilyLevelBackground();

						Log.i("url", url + "");
						Log.i("pos", position + "");

						if (!StringUtils.isBlank(url)) {
							// The loader fills familyLevelIcon, and the listener also sets the
							// loaded bitmap as the family badge's background; start, failure and
							// cancel do nothing.
							BaseApplication.getInstance().getImageLoader()
									.displayImage(url, holder.familyLevelIcon,
											new ImageLoadingListener() {

												@Override
												public void onLoadingStarted(
														String imageUri, View view) {
												}

												@Override
												public void onLoadingFailed(
														String imageUri,
														View view,
														FailReason failReason) {
												}

												@Override
												public void onLoadingComplete(
														String imageUri,
														View view, Bitmap loadedImage) {

													Log.i("pos3", loadedImage + "");
													@SuppressWarnings("deprecation")
													BitmapDrawable bd = new BitmapDrawable(
															loadedImage);
													holder.familyBadge
															.setBackgroundDrawable(bd);

												}

												@Override
												public void onLoadingCancelled(
														String imageUri, View view) {
												}
											});
						}

					}
					holder.familyBadge.setText(user.getFamilyLogo());
					holder.familyBadge.setVisibility(View.VISIBLE);
				} else {
					holder.familyBadge.setVisibility(View.GONE);
				}

				// Complete values "5" and "6" each get their own icon; any other value hides it,
				// which also clears an icon left on a recycled row.
				if ("5".equals(user.getComplete())) {
					holder.completeIcon.setVisibility(View.VISIBLE);
					holder.completeIcon
							.setImageResource(R.drawable.mighty_peaks_user);
				} else if ("6".equals(user.getComplete())) {
					holder.completeIcon.setVisibility(View.VISIBLE);
					holder.completeIcon
							.setImageResource(R.drawable.all_dignitaries_user);
				} else {
					holder.completeIcon.setVisibility(View.GONE);
				}

				// 用户在房间中的角色
				if ("1".equals(user.getUserType())
						&& user.getUserID().equals(roomOwnerId)) {
					// 房主
					holder.roleIcon.setImageResource(R.drawable.room_owner);
				} else if ("1".equals(user.getIsadmin())) {
					// 管理员
					holder.roleIcon.setImageResource(R.drawable.room_admin);
				} else if ("2".equals(user.getUserType())) {
					// 主播
					holder.roleIcon.setImageResource(R.drawable.room_host);
				} else {
					// 普通用户
					holder.roleIcon.setImageResource(R.drawable.room_normal);
				}

				// Each group icon loads only when its path is non-blank, with its own placeholder;
				// a loader error is printed and the row stays otherwise bound.
				try {
					String groupIcon1Url = "http://id.app-server.example/"
							+ user.getZgroupicon();
					if (!StringUtils.isBlank(user.getZgroupicon())) {
						BaseApplication.getInstance().getImageLoader()
								.displayImage(groupIcon1Url, holder.groupIcon,
										BaseApplication.getInstance()
												.getDisplayOptions(
														R.drawable.defult_image));
					}
					String groupIcon2Url = "http://id.app-server.example/"
							+ user.getVgroupicon();
					if (!StringUtils.isBlank(user.getVgroupicon())) {
						BaseApplication.getInstance().getImageLoader()
								.displayImage(groupIcon2Url, holder.vgroupIcon,
										BaseApplication.getInstance()
												.getDisplayOptions(
														R.drawable.vgroup_unvison));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return convertView;
	}

	/**
	 * Logs the count first; a logging failure is caught so the superclass notification always
	 * runs.
	 */
	@Override
	public void notifyDataSetChanged() {
		try {
			Logger.debug("Count:" + getCount());
		} catch (Exception e) {
			Logger.error(e);
		}
		super.notifyDataSetChanged();
	}
}
