/*
 * Turns coded messages into view and state changes on RoomActivity. It reads and writes many of
 * the activity's package-private fields directly, so some codes depend on state left by others.
 * The two connection-failure codes clear roomActive, which keeps the later closed code from
 * opening a second dialog. The song-request and heart codes set pendingAction before calling
 * sendRequest. Some cases queue follow-up codes on uiHandler instead of doing the work inline: the
 * user-list refresh, the song tab, the delayed finish and the top-bar auto-hide. Most cases catch
 * their own exceptions, so a bad payload only skips the rest of that case.
 */
package com.client.vshow.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.client.vshow.Constants;
import com.client.vshow.R;
import com.client.vshow.app.AppConfig;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.vo.ChatMessage;
import com.client.vshow.vo.HostInfomation;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.RewardResult;
import com.client.vshow.vo.Song;
import com.client.vshow.vo.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Main room handler. The code is in msg.what, and the payload comes in obj, arg1 or arg2,
 * depending on the code. View changes run on the looper this handler was built on.
 */
class RoomHandler extends Handler {

    final RoomActivity activity;

    RoomHandler(RoomActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // If a room signature is set, it is shown as a type 7 chat message from the host to
            // the logged-in user, and the chat area is revealed.
            case OperationType.OPR_FMS_CONNECTION_SUCCESS: // 连接成功
                try {
                    Logger.info("--------\u8fde\u63a5\u6210\u529f\uff01");
                    // The chat is marked connected and the loading view dismissed before the
                    // optional signature message is built. A failure while building that message
                    // still leaves the room connected.
                    activity.onChatConnected();
                    activity.dismissLoading();
                    String privateNotice = activity.roomInfo.getRoomsignature();
                    Logger.debug("msgg", "msg1");
                    if (!StringUtils.isEmpty(privateNotice)) {
                        ChatMessage unitem = new ChatMessage();
                        unitem.setMsgType(7);
                        unitem.setTime(System.currentTimeMillis());
                        unitem.setUserID(activity.roomInfo.getUid());
                        unitem.setUserName(activity.roomInfo.getNickName());
                        unitem.setChattingUserID(activity.loginUser.getUserID());
                        unitem.setChattingName(activity.loginUser.getNickName());
                        unitem.setMsgdata(privateNotice);
                        activity.addChatMessage(unitem);
                        activity.chatLayout.setVisibility(View.VISIBLE);
                        Logger.debug("msgg", "msg2");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Marks the room inactive and clears AppConfig before the error dialog opens. A null
            // obj falls back to the generic load-failure text.
            case OperationType.OPR_FMS_CONNECTION_FAILED:
                try {
                    // roomActive is cleared first. A later OPR_FMS_CLOSED then finds it false and
                    // opens no second dialog over this one.
                    activity.roomActive = false;
                    activity.dismissLoading();
                    AppConfig.clear();
                    Object msgstatus = msg.obj;
                    if (msgstatus == null) {
                        msgstatus = activity.getStringRes(R.string.new_failed_loading_string);
                    }
                    Logger.debug("s", "" + msgstatus);
                    activity.showConfirmDialog(msgstatus.toString(), new ErrorCloseListener(this), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1111:
                // 1111 and 1112 only show the empty-chat and too-long toasts. They change no
                // state.
                activity.showToastText(activity.getResources().getString(R.string.str_chat_empty));
                break;
            case 1112:
                activity.showToastText(activity.getResources().getString(R.string.too_long_msg));
                break;
            case 1113:
                // Clears the flag so another request can start.
                activity.requestRunning = false;
                break;
            case 1114:
                // Once leaving is set, this failure shows no dialog.
                if (!activity.leaving) {
                    activity.dismissLoading();
                    activity.showConfirmDialogWithOptions(activity.getStringRes(R.string.new_failed_loading_string),
                            new LoadFailureCloseListener(this), true, false, "");
                }
                break;
            case OperationType.OPR_REQUEST_FAILED:
                // The loading view is dismissed before the toast, so a failed request does not
                // leave the spinner on screen.
                activity.dismissLoading();
                activity.showToastText(activity.getStringRes(R.string.request_failed));
                break;
            case OperationType.OPR_LOGIN_NOTIFICATION:
                // Action dialog kind 1 is the same one that 24628 shows when the user is not
                // logged in.
                activity.showActionDialog(1, null);
                break;
            case OperationType.OPR_NOTIFYCHANGED:
                try {
                    // The adapter shows viewers; extraUsers marks the row whose action panel is open.
                    activity.userAdapter.setUsers(activity.viewers);
                    // The first argument, -1, is passed unchanged. The second is the adapter's
                    // size after setUsers.
                    activity.updateUserCount(-1, activity.userAdapter.getUsers().size());
                    activity.userAdapter.setVisibilityMap(activity.extraUsers);
                    activity.userAdapter.notifyDataSetChanged();
                    // From 200 upward the stored online count is shown. Otherwise it is the list
                    // size.
                    if (activity.audienceCount > 199) {
                        // For example, an audienceCount of 250 shows "(250)". An audienceCount of
                        // 150 shows the current viewers size instead.
                        activity.userCountText.setText("(" + String.valueOf(activity.audienceCount) + ")");
                    } else {
                        activity.userCountText.setText("(" + String.valueOf(activity.viewers.size()) + ")");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case OperationType.OPR_NOT_IN_ROOM:
                activity.showToastText(activity.getResources().getString(R.string.not_in_room));
                break;
            case OperationType.OPR_PLEASE_CHOOSE_PERSON:
                activity.showToastText(activity.getResources().getString(R.string.choose_chatting_to));
                break;
            case OperationType.OPR_ADD_ADMIN: // 添加管理员
                try {
                    Log.i("addAdmin", "true");

                    // obj must hold the user id. A null obj throws, and the catch skips every step
                    // below.
                    String userId = msg.obj.toString();

                    // The tag and the toast apply only to the logged-in user. The flag, sort and
                    // refresh below apply to any user.
                    if (activity.getCurrentUser().getUserID().equals(userId)) {

                        activity.getCurrentUser().setIsadmin("1"); // 更新本地管理员登陆状态

                        // 将此管理员id添加到BaseApplication的指定tag下

                        BaseApplication.getInstance().getTags().add(activity.roomInfo.getUid());

                        // 输出一个提示信息
                        activity.showToastText(activity.getResources().getString(R.string.add_admin));
                    }

                    // 更新用户信息的标志位
                    activity.updateUserAdmin(userId, "1");

                    // 重新对用户信息进行排序
                    activity.viewers = activity.sortUsers(activity.viewers);

                    // 重新刷新用户列表
                    activity.uiHandler.sendEmptyMessage(OperationType.OPR_NOTIFYCHANGED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OperationType.OPR_DEL_ADMIN: // 移除管理员
                try {
                    // Mirror of 8561 that demotes instead of promoting.
                    String userId = msg.obj.toString();

                    if (activity.getCurrentUser().getUserID().equals(userId)) {
                        // 更新当前用户的管理员状态
                        activity.getCurrentUser().setIsadmin("0");
                        // 将此管理员id从BaseApplication的指定tag下移除
                        BaseApplication.getInstance().getTags().remove(activity.roomInfo.getUid());
                        // 输出一个提示信息
                        activity.showToastText(activity.getResources().getString(R.string.remove_admin));
                    }

                    // 更新用户信息的标志位
                    activity.updateUserAdmin(userId, "0");

                    // 重新对用户信息进行排序
                    activity.viewers = activity.sortUsers(activity.viewers);

                    // 重新刷新用户列表
                    activity.uiHandler.sendEmptyMessage(OperationType.OPR_NOTIFYCHANGED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8568:
                try {
                    // Restores the gift panel before switching to the second tab; 8569 switches
                    // without a restore.
                    activity.restoreGiftPanel();
                    activity.showGiftTab(activity.secondTabView, activity.secondGiftAdapter, activity.secondTabGrid,
                            activity.secondTabIndicator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8569:
                try {
                    activity.showGiftTab(activity.giftTabView, activity.giftAdapter, activity.giftTabGrid,
                            activity.giftTabIndicator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 8571 falls through to 24647. Both switch to the first gift tab without restoring the
            // panel first.
            case 8571:
            // Also queued by 8579 when a song list should be shown.
            case 24647:
                activity.showGiftTab(activity.giftTabView, activity.giftAdapter, activity.giftTabGrid,
                        activity.giftTabIndicator);
                break;
            case OperationType.OPR_FMS_TIREN:
                // Closes the activity at once. The connection-fail case below also queues this
                // code with a 2000 ms delay.
                activity.finish();
                break;
            case OperationType.OPR_FMS_JINYAN_FAIL:
                // obj must hold the text to show. A null obj throws here, because this case has no
                // catch.
                activity.showToastText(msg.obj.toString());
                break;
            case OperationType.OPR_FMS_CLOSED:
                try {
                    // While roomActive is false, this code does nothing. Both connection-failure
                    // cases set it false first.
                    if (activity.roomActive) {
                        activity.showConfirmDialogWithOptions(activity.getStringRes(R.string.new_failed_loading_string),
                                new ConnectFailureCloseListener(this), true, false, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OperationType.OPR_FMS_GET_SONG_SWITCH:
                // hostInfo is created on demand so the status is kept. String.valueOf turns a null
                // obj into "null".
                if (activity.hostInfo == null) {
                    activity.hostInfo = new HostInfomation();
                }
                activity.hostInfo.setSongStatus(String.valueOf(msg.obj));
                break;
            case OperationType.OPR_FMS_GET_SONG_LIST: // 显示点歌列表
                Map<String, String> mp = (Map<String, String>) msg.obj;
                // A null obj skips the case. A map whose status is anything other than "1" is left
                // untouched and opens no tab.
                if (mp != null) {
                    try {
                        // Only status "1" opens the song tab. The map is tagged in place, so the
                        // sender's map changes too.
                        if ("1".equals(mp.get("status"))) {
                            mp.put("type", "showRequestSong");
                            mp.put("time", String.valueOf(System.currentTimeMillis()));
                            activity.uiHandler.sendEmptyMessage(24647);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }

                break;
            // Like 1002, but with a plain message dialog. Finishing is queued 2000 ms later
            // through code 8574.
            case OperationType.OPR_FMS_CONNECTION_FAIL:
                try {
                    activity.roomActive = false;
                    activity.dismissLoading();
                    AppConfig.clear();
                    Object msgstatus = msg.obj;
                    if (msgstatus == null) {
                        msgstatus = activity.getStringRes(R.string.new_failed_loading_string);
                    }
                    Logger.debug("s", "" + msgstatus);
                    // showDefaultDialog takes no close listener, so the activity is closed by the
                    // delayed message, not by the dialog.
                    activity.showDefaultDialog(msgstatus.toString(), true, false, "");
                    activity.uiHandler.sendEmptyMessageDelayed(OperationType.OPR_FMS_TIREN, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case OperationType.OPR_FMS_UPDATE_SEAT_DATA:
                // The raw payload is passed on unchanged. The activity's process methods decide
                // how to read it.
                activity.processRoomUpdate(msg.obj);
                break;
            case OperationType.OPR_FMS_UPDATE_PARK_DATA:
                activity.processUserUpdate(msg.obj);
                break;
            case OperationType.OPR_ROOM_TOP_VISIBLE: // 显示隐藏提示按钮
                // Cancels any pending auto-hide so at most one timer is queued.
                activity.uiHandler.removeMessages(OperationType.OPR_ROOM_TOP_VISIBLE);
                // With the bars hidden and content shown, only the panels are hidden, and only
                // when panelsToggle is set.
                if (activity.topBar.getVisibility() == View.GONE
                        && activity.contentPanel.getVisibility() == View.VISIBLE) {
                    if (activity.panelsToggle) {
                        activity.hidePanels();
                        if (activity.sideButtonEnabled) {
                            activity.sideButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (activity.topBar.getVisibility() == View.VISIBLE) {
                    activity.topBar.setVisibility(View.GONE);
                    activity.bottomBar.setVisibility(View.GONE);
                    if (activity.panelsToggle) {
                        activity.hidePanels();
                        if (activity.sideButtonEnabled) {
                            activity.sideButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Showing the bars also shows the panels and hides the side button, so the two
                    // never appear together.
                    activity.topBar.setVisibility(View.VISIBLE);
                    activity.bottomBar.setVisibility(View.VISIBLE);
                    activity.showPanels();
                    if (activity.sideButton.getVisibility() == View.VISIBLE) {
                        activity.sideButton.setVisibility(View.GONE);
                    }
                    // 3.5秒后自动隐藏
                    activity.uiHandler.sendEmptyMessageDelayed(OperationType.OPR_ROOM_TOP_VISIBLE, 3500);
                }
                // panelsToggle lasts for one pass only.
                activity.panelsToggle = false;
                break;
            case 24582: // 刷新礼物数量
                try {

                    if (activity.hostInfo != null) {
                        // Without hostInfo, the heart total keeps its old text. The gift lists
                        // below are still refreshed.
                        activity.heartTotalText.setText(activity.hostInfo.getHeartTotal());
                    }

                    // Both gift adapters get the same gift collection from BaseApplication. Only
                    // their tabs differ.
                    activity.giftAdapter.setData(BaseApplication.getInstance().getGifts());
                    activity.secondGiftAdapter.setData(BaseApplication.getInstance().getGifts());
                    // An empty or null giftDataList keeps the previous giftItems.
                    if (activity.giftList != null && activity.giftList.size() > 0) {
                        activity.giftItems = activity.giftList.get(0).getItems();
                    }
                    // refreshGiftItems runs after giftItems may have been replaced from the first
                    // giftList entry, and before the item adapter receives that list.
                    activity.refreshGiftItems();
                    activity.giftItemAdapter.setGifts(activity.giftItems);
                    activity.giftAdapter.notifyDataSetChanged();
                    activity.secondGiftAdapter.notifyDataSetChanged();
                    activity.giftItemAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Logger.error(e);
                }

                break;
            case 24584:
                try {
                    // A null obj fails at getNickName. The catch then leaves the target text, the
                    // lists and the selection unchanged.
                    User user = (User) msg.obj;
                    String nickName = user.getNickName();
                    activity.chatTargetText.setText(nickName);
                    // Targets are deduplicated by nickname. A name already listed is chosen again.
                    activity.chatTargetId = user.getUserID();
                    if (!activity.chatTargetNames.contains(nickName)) {
                        activity.chatTargetNames.add(nickName);
                        activity.chatTargetIds.add(activity.chatTargetId);
                        activity.chatTargetAdapter.notifyDataSetChanged();
                    }
                    // The selection callback runs after the id and the list are updated, so it
                    // sees the new target.
                    activity.onChatTargetSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 24592:
                // obj must be non-null. "1" turns live state on, and any other text turns it off.
                if ("1".equals(msg.obj.toString())) {
                    activity.setLiveState(true);
                } else {
                    activity.setLiveState(false);
                }
                break;
            case 24593:
                // Reapplies the stored followChecked value as the live state, with no payload.
                activity.setLiveState(activity.followChecked);
                break;
            case 24599:
                try {
                    User user = (User) msg.obj;
                    String nickName = user.getNickName();
                    activity.giftTargetText.setText(nickName);
                    Logger.debug("roomInfo name", " " + activity.roomInfo.getNickName());
                    Logger.debug("roomInfo name", " " + String.valueOf(activity.roomInfo));
                    // The chosen user becomes giftTargetId, even when that name is already listed.
                    activity.giftTargetId = user.getUserID();
                    if (!activity.giftTargetNames.contains(nickName)) {
                        activity.giftTargetNames.add(nickName);
                        activity.giftTargetIds.add(activity.giftTargetId);
                        activity.giftTargetAdapter.notifyDataSetChanged();
                    }
                    // The gift panel opens first. The target display is updated after it, and the
                    // text input is hidden so it does not overlap the panel.
                    activity.showGiftPanel();
                    activity.updateGiftTarget();
                    activity.setInputVisible(false);
                    activity.refreshGiftTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same as 24599, but it opens the quick gift panel.
            case 24600:
                try {
                    User user = (User) msg.obj;
                    String nickName = user.getNickName();
                    activity.giftTargetText.setText(nickName);
                    activity.giftTargetId = user.getUserID();
                    if (!activity.giftTargetNames.contains(nickName)) {
                        activity.giftTargetNames.add(nickName);
                        activity.giftTargetIds.add(activity.giftTargetId);
                        activity.giftTargetAdapter.notifyDataSetChanged();
                    }
                    activity.showQuickGiftPanel();
                    activity.updateGiftTarget();
                    activity.setInputVisible(false);
                    activity.refreshGiftTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OperationType.OPR_ROOM_RECEIVE_GIFT:
                try {
                    // The gift number is set before the view is built from the same arg1.
                    activity.setGiftNumber(msg.arg1);
                    // arg1 is both the gift number and the slot. arg2 is both the icon width and
                    // the height.
                    activity.giftSurfaceView = new GiftSurfaceView(activity.context, activity.giftArea,
                            (Bitmap) msg.obj, msg.arg1, msg.arg2, msg.arg2, 10000, activity.giftCallback);
                    activity.giftContainer.addView(activity.giftSurfaceView);
                    // giftViewCount grows only after addView succeeds. A failure while building
                    // the view leaves the count unchanged.
                    activity.giftViewCount++;
                    Logger.debug("++" + activity.giftViewCount);
                    activity.onGiftViewAdded();
                } catch (Throwable e) {
                    Logger.error(e);
                    if (msg.obj != null) {
                        msg.obj = null;
                    }
                    System.gc();
                }
                break;
            case 24627: // 刷新送礼物弹窗
                activity.refreshGivingInfo();
                break;
            case 24628:

                // Checks run in order: not logged in gives tip 1, then credit of zero or less
                // gives tip 4, then the request is sent.
                if (!activity.isLoggedIn()) { // 如果有没有登录

                    activity.showActionDialog(1, null);
                    break;
                }
                try {
                    // Credit "0" or "-5" gives tip 4 and stops. A credit that does not parse, such
                    // as "abc" or null, is only logged, and the request below still goes ahead.
                    int amount = Integer.parseInt(activity.getCurrentUser().getCredit());

                    if (amount <= 0) {
                        activity.showActionDialog(4, null);
                        // break leaves the whole switch, so no request is sent.
                        break;
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
                try {
                    // A null song is still stored as requestedSong, but then no popup is closed
                    // and no request is sent.
                    activity.requestedSong = (Song) msg.obj;
                    if (activity.requestedSong != null) {
                        activity.dismissPopup(activity.songListPopup);
                        // pendingAction tells sendRequest which request to make.
                        activity.pendingAction = 24628;
                        activity.sendRequest();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

                break;
            case 24643:
                // The loading view is always dismissed. The toast appears only when the posted
                // data string is non-null.
                activity.dismissLoading();
                if (msg.obj != null) {
                    activity.showToastText(msg.obj.toString());
                }
                break;
            case 24644:
                // Confirms a song request with the default dialog. It carries no payload.
                activity.showDefaultDialog(activity.getStringRes(R.string.request_song_successful), true, false, "");
                break;
            case 24645:
                // When the content panel is open, it is collapsed to the side button before the
                // @-input is shown.
                if (activity.contentPanel.getVisibility() == View.VISIBLE) {
                    activity.sideButton.setVisibility(View.VISIBLE);
                    activity.hidePanels();
                }
                if (msg.obj != null) {
                    // obj must be a HashMap with userName and userID. Any other Map type makes the
                    // cast throw.
                    Map<String, String> userMap = (HashMap<String, String>) msg.obj;
                    activity.atUserText.setText(userMap.get("userName"));
                    activity.atUser = activity.createAtUser(userMap.get("userName"), userMap.get("userID"));
                    activity.showAtInput();
                }
                break;
            case 24648:
                // Same tab switch as 8568, without the restoreGiftPanel step.
                activity.showGiftTab(activity.secondTabView, activity.secondGiftAdapter, activity.secondTabGrid,
                        activity.secondTabIndicator);
                break;
            case 24649:
                // The record adapter may not exist yet. In that case songRecordList is left for a
                // later refresh to show.
                if (activity.songRecordAdapter != null) {
                    activity.songRecordAdapter.setSongs(activity.songRecordList);
                    activity.songRecordAdapter.notifyDataSetChanged();
                }
                break;
            case 24688:
                try {
                    // arg1 is stored as the user's heart count. The label shows the stored value
                    // read back from the user.
                    activity.getCurrentUser().setHeartHave(msg.arg1);
                    activity.heartCountText.setText(String.valueOf(activity.getCurrentUser().getHeartHave()));
                    // The heart counter is visible only while the count is above zero.
                    if (msg.arg1 > 0) {
                        if (View.GONE == activity.heartCountText.getVisibility()) {
                            activity.heartCountText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.heartCountText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
                break;
            // A null obj gives the generic toast. A result code other than "0" shows the server's
            // error description.
            case 24692:
                if (msg.obj != null) {
                    activity.rewardResult = (RewardResult) msg.obj;
                    if ("0".equals(activity.rewardResult.getResultCode())) {
                        Logger.debug("RewardMsg:" + activity.rewardResult.getRewardMsg(
                                activity.getStringRes(R.string.days), activity.getStringRes(R.string.and)));
                        if ("1".equals(activity.rewardResult.getIsReward())) {
                            // The rewarded user is saved first, and loginUser is then reloaded
                            // through getCurrentUser. refreshUserInfo and the dialog therefore see
                            // the updated account.
                            activity.saveUser(activity.rewardResult.getUser());
                            activity.loginUser = activity.getCurrentUser();
                            activity.refreshUserInfo();
                            // Dialog kind is 3 for a car and VIP, 2 for a car only, and 1
                            // otherwise, including VIP only.
                            if (activity.rewardResult.getCarName() != null
                                    && activity.rewardResult.getVipName() != null) {
                                activity.showRewardDialog(activity.rewardResult, 3);
                            } else if (activity.rewardResult.getCarName() != null
                                    && activity.rewardResult.getVipName() == null) {
                                activity.showRewardDialog(activity.rewardResult, 2);
                            } else {
                                activity.showRewardDialog(activity.rewardResult, 1);
                            }
                        } else {
                            Logger.error("\u672a\u83b7\u5f97\u5956\u52b1\uff01");
                        }
                    } else {
                        activity.showToast(activity.context, activity.rewardResult.getErrorDescription());
                    }
                } else {
                    activity.showToast(activity.context, activity.getStringRes(R.string.request_failed));
                }
                break;
            case 24695:
                try {
                    if (msg.obj != null) {
                        // Any exception from the cast or from onGiftMessage is dropped without
                        // logging.
                        activity.onGiftMessage((Map) msg.obj);
                    }
                } catch (Exception e) {
                }
                break;
            case 28674:
                // 28674 to 28676 pass obj unchanged to the activity's message, notice and event
                // processors.
                activity.processMessage(msg.obj);
                break;
            case 28675:
                activity.processNotice(msg.obj);
                break;
            case 28676:
                activity.processEvent(msg.obj);
                break;
            // connectRoom is posted even if this block throws, in which case the chat URL stays as
            // it was.
            case 28677:
                try {
                    // The loading view is shown only when showLoading is set, and before the chat
                    // URL is built and the connect task starts.
                    if (activity.showLoading) {
                        activity.loadingHolder.visible = true;
                        activity.loadingHolder.view.setVisibility(View.VISIBLE);
                    }
                    // 有别名时用别名拼接聊天地址
                    String roomId = activity.roomNumber;
                    // The alias wins over the room number. Alias "abc" gives CHAT_BASE_URL +
                    // "rooms_abc/ychat_abc".
                    if (!StringUtils.isEmpty(activity.roomAlias)) {
                        roomId = activity.roomAlias;
                    }
                    String chatUrl = Constants.CHAT_BASE_URL + "rooms_" + roomId + "/ychat_" + roomId;
                    Logger.info(chatUrl);
                    // The URL is stored on BaseApplication before ConnectRoomTask is started
                    // below.
                    BaseApplication.getInstance().setChatUrl(chatUrl);
                } catch (Exception e) {
                    Logger.error(e);
                }
                // The room connection runs through runInBackground, not inside handleMessage.
                activity.runInBackground(new ConnectRoomTask(this));
                break;
            case 28678:
                // Reloads this activity in place with nextRoomInfo.
                activity.loadRoom(activity.nextRoomInfo);
                // enterRoom runs after loadRoom, so it works on the room just loaded from
                // nextRoomInfo.
                activity.enterRoom();
                break;
            case 28679: {
                // Starts a new RoomActivity for nextRoomInfo. This activity is not finished here.
                Intent intent = new Intent(activity.context, RoomActivity.class);
                // nextRoomInfo itself is marked live before it is put in the intent.
                activity.nextRoomInfo.setLivestatus("1");
                intent.putExtra("roomInfo", activity.nextRoomInfo);
                activity.startActivity(intent);
                break;
            }
            case 36866:
                // Advances to the next queued effect. It carries no payload.
                activity.playNextEffect();
                break;
            case 36867: {
                Intent intent = new Intent(activity.context, RoomActivity.class);
                // Opens a new RoomActivity with the current roomInfo.
                intent.putExtra("roomInfo", activity.roomInfo);
                activity.startActivity(intent);
                break;
            }
            // Unrelated to the matching codes in GiftQueueHandler.
            case 36868:
                if (msg.obj != null) {
                    // A null obj is ignored. A non-null obj must be a String for the cast to
                    // succeed.
                    activity.showEntryMessage((String) msg.obj);
                }
                break;
            case 36869:
                if (msg.obj != null) {
                    // A null obj is ignored. A non-null obj must be a User.
                    activity.showUserEntry((User) msg.obj);
                }
                break;
            case OperationType.OPR_ROOM_SEND_HEART_SUCCESS:
                try {
                    // arg1 is the user's heart count and arg2 is the host total.
                    activity.getCurrentUser().setHeartHave(msg.arg1);
                    // The label shows arg1 directly, not the value read back from the user as
                    // 24688 does.
                    activity.heartCountText.setText(String.valueOf(msg.arg1));
                    activity.heartTotalText.setText(String.valueOf(msg.arg2));
                    // hostInfo must already exist here. If it is null, the exception is caught and
                    // the request below is not sent.
                    activity.hostInfo.setHeartTotal(String.valueOf(msg.arg2));

                    if (msg.arg1 > 0) {
                        if (View.GONE == activity.heartCountText.getVisibility()) {
                            activity.heartCountText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.heartCountText.setVisibility(View.GONE);
                    }
                    // After the heart update, a request is sent with pendingAction 8575.
                    activity.pendingAction = 8575;
                    activity.sendRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OperationType.OPR_ROOM_SEND_HEART_FAILED:
                // obj must be non-null here, unlike 24643.
                activity.showToastText(msg.obj.toString());
                break;

        }

    }

}
