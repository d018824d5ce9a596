/*
 * Carries out one room request chosen by activity.pendingAction, reading its inputs from activity
 * fields and writing results back to them. Chat sends build a map of the current user, the target
 * and the host uid, and pass it to ServerReporter.reportException. Host loading fills hostDetail
 * and the bind fields, checks follow state and then goes on to load gifts. Other cases send a
 * gift, toggle follow or fetch song lists. The caller must set pendingAction and the fields a case
 * reads, such as chatMessage, chattingName, giftCount or followChecked, before this runs, because
 * run takes them as they are at that moment.
 */
package com.client.vshow.ui.home;

import android.text.TextUtils;
import android.util.Log;

import com.client.vshow.R;
import com.client.vshow.dao.GiftDao;
import com.client.vshow.dao.HostDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.util.ServerReporter;
import com.client.vshow.vo.CheckFollowResult;
import com.client.vshow.vo.FollowResult;
import com.client.vshow.vo.GiftItem;
import com.client.vshow.vo.OperationType;

import java.util.HashMap;
import java.util.Map;

/**
 * Runnable that performs the work selected by activity.pendingAction and reports results back as
 * activity.handler messages. Values with no case do nothing.
 */
class RoomRequestTask implements Runnable {
    /**
     * This activity's fields serve as both the input and the output of every case.
     */
    final RoomActivity activity;

    @Override
    public void run() {
        // pendingAction is read once at the start, so changing it during a run does not redirect
        // that run.
        switch (activity.pendingAction) {
            case 0x3eb:
                // One try covers both chat paths. An exception from getResources, getCurrentUser,
                // hostUser or the reporter is printed, and the message is then not reported.
                try {
                    // Public chat is reported with actionType "pubmessage". Every other send takes
                    // the path below and uses "primessage".
                    if (activity.publicChatMode) {
                        // The public and private sends fill the same keys. They differ only in
                        // chattingUserID, chattingName and the actionType suffix.
                        Map map = new HashMap<>();
                        // Both checks run before trimming, so the length limit applies to the
                        // untrimmed text. Empty text posts 1111 and text over maxChatLength posts
                        // 1112.
                        if (TextUtils.isEmpty(activity.chatMessage)) {
                            activity.handler.sendEmptyMessage(1111);
                            // This break leaves the whole switch, so the private path below is
                            // skipped as well.
                            break;
                        }
                        if (activity.chatMessage.length() > activity.maxChatLength) {
                            activity.handler.sendEmptyMessage(1112);
                            break;
                        }
                        // The trimmed text is written back to activity.chatMessage. It stays
                        // trimmed after this run, even if the send is dropped further down.
                        activity.chatMessage = activity.chatMessage.trim();
                        // A target equal to the tar_p string sends to everyone, with empty
                        // chattingUserID and chattingName and no permission check.
                        if (!activity.getResources().getString(R.string.tar_p).equals(activity.chattingName)) {
                            // checkChatPermission is called only while canChat is false. A zero
                            // result drops the message.
                            if (!activity.canChat && activity.checkChatPermission() == 0) {
                                // The message is dropped silently here: no handler message is
                                // posted for a denied permission, unlike for empty or overlong
                                // text.
                                break;
                            }
                            map.put("chattingUserID", activity.chattingUserId);
                            map.put("chattingName", activity.chattingName);
                        } else {
                            // The public target is sent as two empty strings, not as the tar_p
                            // text.
                            map.put("chattingUserID", "");
                            map.put("chattingName", "");
                        }
                        // getCurrentUser is called once for each field. If it returns null, the
                        // first call throws and the catch below ends the case.
                        map.put("sex", activity.getCurrentUser().getSex());
                        map.put("msgdata", activity.chatMessage);
                        map.put("vlevel", activity.getCurrentUser().getVlevel());
                        map.put("vgroupicon", activity.getCurrentUser().getVgroupicon());
                        map.put("complete", activity.getCurrentUser().getComplete());
                        map.put("userName", activity.getCurrentUser().getNickName());
                        map.put("userID", activity.getCurrentUser().getUserID());
                        map.put("hostId", activity.hostUser.getUid());
                        map.put("actionType", "securityCenter|pubmessage");
                        // This call is the only place the chat text leaves the method. Nothing is
                        // posted to the handler on success.
                        ServerReporter.reportException(map);
                        // The private checks below run only when publicChatMode is false.
                        break;
                    }
                    if (TextUtils.isEmpty(activity.chatMessage)) {
                        activity.handler.sendEmptyMessage(1111);
                        break;
                    }
                    // For example, with maxChatLength 20, a text of 20 letters plus two trailing
                    // spaces is 22 characters long and posts 1112, because trimming happens only
                    // after this check.
                    if (activity.chatMessage.length() > activity.maxChatLength) {
                        activity.handler.sendEmptyMessage(1112);
                        break;
                    }
                    activity.chatMessage = activity.chatMessage.trim();
                    // A target equal to the tar_s string is not sent. Message 8560 is posted
                    // instead.
                    if (activity.getResources().getString(R.string.tar_s).equals(activity.chattingName)) {
                        activity.handler.obtainMessage(OperationType.OPR_PLEASE_CHOOSE_PERSON).sendToTarget();
                        break;
                    }
                    // The same permission gate as the public path: canChat, or else a non-zero
                    // checkChatPermission.
                    if (!activity.canChat && activity.checkChatPermission() == 0) {
                        break;
                    }
                    Map map = new HashMap<>();
                    map.put("chattingUserID", activity.chattingUserId);
                    map.put("chattingName", activity.chattingName);
                    map.put("sex", activity.getCurrentUser().getSex());
                    map.put("msgdata", activity.chatMessage);
                    map.put("vlevel", activity.getCurrentUser().getVlevel());
                    map.put("vgroupicon", activity.getCurrentUser().getVgroupicon());
                    map.put("complete", activity.getCurrentUser().getComplete());
                    map.put("userName", activity.getCurrentUser().getNickName());
                    map.put("userID", activity.getCurrentUser().getUserID());
                    map.put("hostId", activity.hostUser.getUid());
                    map.put("actionType", "securityCenter|primessage");
                    ServerReporter.reportException(map);
                } catch (Exception ex) {
                    // Exceptions are only printed. No failure message reaches the handler.
                    ex.printStackTrace();
                }
                break;
            // 0x217c and 0x6010 load the host details and then fall through to the gift loading of
            // 0x6004.
            case 0x217c:
            // pendingAction 0x6010 shares this block with 0x217c, and 0x6010 is also the message
            // code used to post the follow result below.
            case 0x6010: {
                Log.i("getToken", new StringBuilder(String.valueOf(activity.isLoggedIn())).toString());
                // This fetch is not inside any try, so an exception from it ends run before the
                // host fields, the follow check or the gift list are touched.
                activity.hostDetail = HostDao.getHostInfo(activity.getSessionToken(),
                        activity.hostUser.getUid());
                // If hostDetail is null or a getter throws, the fields from that point on keep
                // their previous values.
                try {
                    activity.isBind = activity.hostDetail.getIsBind();
                    activity.bindExpireTime = activity.hostDetail.getBindExpireTime();
                    activity.parentUid = activity.hostDetail.getParentuid();
                    activity.isHd = activity.hostDetail.getIshd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted 100 ms later whether or not the host details loaded.
                activity.handler.sendEmptyMessageDelayed(0x7005, 100);
                // Follow state is checked only for logged-in users. It is posted as 0x6010 only
                // when the result code is "0".
                if (activity.isLoggedIn()) {
                    CheckFollowResult checkResult = HostDao.checkFollow(activity.getSessionToken(),
                            activity.hostUser.getUid());
                    try {
                        // A null checkResult throws here, and the catch prints it, so no follow
                        // message is sent.
                        if ("0".equals(checkResult.getResultCode())) {
                            // The follow value travels as the message object to the handler's
                            // 0x6010 branch.
                            activity.handler.obtainMessage(0x6010, checkResult.getFollow())
                                    .sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs even when the follow check failed or was skipped.
                activity.applyHostInfo(activity.hostDetail);
                // This runs after applyHostInfo has been given the fetched hostDetail, which may
                // be null.
                activity.refreshHostInfo();
            }
            // falls through: the gift list is loaded as well
            case 0x6004: {
                // The application-wide gift cache is used first. GiftDao is asked only when the
                // cache is null or empty, and the result is stored back even if it is empty.
                activity.giftList = BaseApplication.getInstance().getGifts();
                // An empty cached list counts as missing, so a cache holding zero gifts triggers a
                // new fetch on every run.
                if (activity.giftList == null || activity.giftList.size() == 0) {
                    activity.giftList = GiftDao.getGiftList();
                }
                // Whatever GiftDao returned is cached, null included, so the next run fetches
                // again in that case.
                BaseApplication.getInstance().setGifts(activity.giftList);
                activity.refreshGiftList();
                // 0x6006 is posted only after refreshGiftList, so the handler runs once giftList
                // is already in place.
                activity.handler.sendEmptyMessage(0x6006);
                break;
            }
            // Gift sending needs a login (otherwise 5028 is posted) and giftCount > 0. The gift id
            // and price come from giftView's tag, which must be a GiftItem.
            case 0x6007: {
                // The try also covers the GiftItem casts. A null tag or a tag of another type is
                // printed, and no gift is sent.
                try {
                    if (activity.isLoggedIn()) {
                        // A count of zero or less sends nothing and posts no message.
                        if (activity.giftCount > 0) {
                            // giftCount is passed as decimal text, so 3 becomes "3".
                            // selectedOption and the tag's price are passed on unchanged.
                            activity.sendGift(((GiftItem) activity.giftView.getTag()).getId(),
                                    Integer.valueOf(activity.giftCount).toString(),
                                    activity.getSessionToken(), activity.selectedOption,
                                    ((GiftItem) activity.giftView.getTag()).getPrice());
                        }
                    } else {
                        activity.handler.obtainMessage(OperationType.OPR_LOGIN_NOTIFICATION).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared on every path, including not logged in, zero count and exceptions.
                activity.sendingGift = false;
                break;
            }
            // Follow toggle for the current host. A null result posts 0xfa0 and not being logged
            // in posts 0x13a4.
            case 0x6011: {
                if (activity.isLoggedIn()) {
                    try {
                        // followChecked is passed through as the third argument, so the caller
                        // must set it before requesting 0x6011.
                        FollowResult result = HostDao.addOrDelFollow(activity.getSessionToken(),
                                activity.hostUser.getUid(), activity.followChecked);
                        if (result != null) {
                            // A result code other than "0" posts nothing, so the handler gets no
                            // message in that case.
                            if ("0".equals(result.getResultCode())) {
                                // Stores isFollow as true whenever the result code is "0",
                                // whatever followChecked was.
                                PreferenceUtil.putBoolean(activity.context, "user", "isFollow", true);
                                activity.handler.obtainMessage(0x6011).sendToTarget();
                            }
                        } else {
                            activity.handler.sendEmptyMessage(OperationType.OPR_REQUEST_FAILED);
                        }
                    } catch (Exception e) {
                        // Exceptions from the follow call are logged, and no handler message is
                        // posted for them.
                        Logger.error(e);
                    }
                } else {
                    activity.handler.obtainMessage(OperationType.OPR_LOGIN_NOTIFICATION).sendToTarget();
                }
                break;
            }
            case 0x6074: {
                // This case and the delegating ones below leave all work and messaging to the
                // activity method they call.
                activity.showBindError();
                break;
            }
            case 0x60014:

                activity.refreshRoomState();
                break;

            case 0x6033: {
                // Both lists are fetched before 0x6033 is posted, so the handler sees them
                // together.
                activity.songList = HostDao.getSongList(activity.hostUser.getUid());
                // Both lists are fetched with the same host uid. A null from either call is stored
                // as it is.
                activity.songRecordList = HostDao.getSongRecordList(activity.hostUser.getUid());
                activity.handler.sendEmptyMessage(0x6033);
                break;
            }
            case 0x6034: {
                activity.loadSongs();
                break;
            }
            case 0x6041:

                activity.loadSongRecords();
                break;
            case 0x6049:

                // Song records are fetched only if not already loaded. 0x6049 is posted only when
                // a list is available.
                if (activity.songRecordList == null) {
                    activity.songRecordList = HostDao.getSongRecordList(activity.hostUser.getUid());
                }
                if (activity.songRecordList != null) {
                    activity.handler.sendEmptyMessage(0x6049);
                }
                break;
        }
    }

    RoomRequestTask(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
