/*
 * Applies shared-object change batches to the activity's audience state. The first code-0 batch
 * builds viewers from the whole list and ends that batch. After that, each code-2 change is
 * handled as a join, a leave or an update. Joins and leaves re-sort viewers, post the notify
 * message and call updateViewer, while updates only compare isadmin values to post admin messages.
 * firstSync is shared with the activity and must be true before the first sync for the initial
 * list to be built.
 */
package com.client.vshow.ui.home;

import com.client.vshow.util.Logger;
import com.client.vshow.vo.OperationType;
import com.client.vshow.vo.User;
import com.quanoria.uv.client.ISharedObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Listener for the audience shared object. It keeps viewers, audienceCount and canChat in step
 * with remote changes.
 */
class UserListListener implements ISharedObject.IListener {
    /**
     * Every activity access goes through outer.
     */
    final RoomConnectionListener outer;

    @Override
    public void onAsyncError(ISharedObject sharedObject, String message, Exception exception) {
        // Any asynchronous shared-object error posts 1002.
        outer.activity.handler.sendEmptyMessage(OperationType.OPR_FMS_CONNECTION_FAILED);
    }

    /**
     * Network status events are ignored.
     */
    @Override
    public void onNetStatus(ISharedObject sharedObject, Map<String, Object> info) {
    }

    @Override
    public void onSync(ISharedObject sharedObject, List<ISharedObject.Change> changes) {
        Iterator iterator = changes.iterator();
        // This loop ends only at the hasNext check or at a return inside the switch.
        for (; ; ) {
            if (!iterator.hasNext())
                return;
            ISharedObject.Change change = (ISharedObject.Change) iterator.next();
            // Code 1 is only logged.
            switch (change.code) {
                case 1:
                    Logger.debug("--------clear");
                    break;

                // A code-0 change after the first sync does nothing.
                case 0:
                    Logger.debug("list_connect", "" + changes.toString());
                    Logger.debug("carName", "s" + outer.activity.getCurrentUser().getCarName());
                    // On the first sync the whole batch becomes the viewer list. audienceCount is
                    // raised by its size and the current user is announced.
                    if (outer.activity.firstSync) {
                        // With audienceCount at 0 and a batch of 12 changes, the count becomes 12.
                        // Any earlier value is added to, not replaced.
                        outer.activity.audienceCount += changes.size();
                        outer.activity.viewers = outer.activity.toUserList(changes);
                        outer.activity.handler.sendEmptyMessage(OperationType.OPR_NOTIFYCHANGED);
                        // The current user is also passed to updateViewer as a join, separately
                        // from the list just built.
                        outer.activity.updateViewer(true, outer.activity.getCurrentUser());
                        // Clearing firstSync and returning here means the rest of the batch is not
                        // iterated.
                        outer.activity.canChat = false;
                        outer.activity.firstSync = false;
                        // the first sync ends processing of this batch
                        return;
                    }
                    break;

                case 2:
                    Logger.debug("list_change", "" + changes.toString());
                    // If a code-2 change arrives while firstSync is still set, it only clears the
                    // flag and ends the batch.
                    if (outer.activity.firstSync) {
                        outer.activity.firstSync = false;
                        return;
                    } else if (changes.size() > 0) {
                        // canChat is reset on every handled code-2 change, so the next chat send
                        // must pass checkChatPermission again.
                        outer.activity.canChat = false;
                        // Both conversions run before the kind of change is known, so for a join
                        // or a leave one of them is given a null value.
                        User oldUser = outer.activity.toUser(change.oldValue);
                        User newUser = outer.activity.toUser(change.newValue);
                        // A null old value with a non-null new value is a join.
                        if ((change.oldValue == null) && (change.newValue != null)) {
                            // The contains check relies on User equality as that class defines it.
                            User joinedUser = outer.activity.toUser(change.newValue);
                            // A user is added and counted only when viewers exists and does not
                            // already contain an equal User.
                            if ((outer.activity.viewers != null) && (!outer.activity.viewers.contains(joinedUser))) {
                                outer.activity.audienceCount++;
                                outer.activity.viewers.add(joinedUser);
                            }
                            // Sorting and the notify message happen even when the user was already
                            // present and nothing was added.
                            outer.activity.viewers = outer.activity.sortUsers(outer.activity.viewers);
                            outer.activity.handler.sendEmptyMessage(OperationType.OPR_NOTIFYCHANGED);
                            outer.activity.updateViewer(true, newUser);
                        } else if ((change.oldValue != null) && (change.newValue == null)) {
                            // The count is decremented before the search, so it drops even when no
                            // matching viewer is found.
                            outer.activity.audienceCount--;
                            User leftUser = outer.activity.toUser(change.oldValue);
                            // Viewers are matched by userID. Sorting, the 8555 message and
                            // updateViewer run once j reaches the list size.
                            for (int j = 0; ; j++) {
                                if (j >= outer.activity.viewers.size()) {
                                    outer.activity.viewers = outer.activity.sortUsers(outer.activity.viewers);
                                    outer.activity.handler.sendEmptyMessage(OperationType.OPR_NOTIFYCHANGED);
                                    outer.activity.updateViewer(false, oldUser);
                                    break;
                                }
                                User viewer = outer.activity.viewers.get(j);
                                if ((viewer == null) || (!leftUser.getUserID().equals(viewer.getUserID())))
                                    continue;
                                // j-- steps back after a removal, so the element that moved into
                                // slot j is checked next, and every viewer with that id is
                                // removed. For example, with viewers [A, B, A] and A leaving: j=0
                                // removes A, index 0 then holds B and is rechecked, and the second
                                // A is removed at index 1.
                                outer.activity.viewers.remove(j--);
                            }
                        } else if ((change.oldValue != null) && (change.newValue != null)) {
                            // When both values are present the change is an in-place update, and
                            // only the isadmin pair is inspected.
                            String userId = oldUser.getUserID().toString();
                            // An admin flag going from "0" to "1" posts 8561 with the user id, and
                            // going from "1" to "0" posts 8562.
                            if (("0".equals(oldUser.getIsadmin())) && ("1".equals(newUser.getIsadmin()))) {
                                outer.activity.handler.obtainMessage(OperationType.OPR_ADD_ADMIN, userId).sendToTarget();
                            } else if (("1".equals(oldUser.getIsadmin())) && ("0".equals(String.valueOf(newUser.getIsadmin())))) {
                                outer.activity.handler.obtainMessage(OperationType.OPR_DEL_ADMIN, userId).sendToTarget();
                            }
                        }
                    }
            }
        }
    }

    UserListListener(RoomConnectionListener outer) {
        this.outer = outer;
    }
}
