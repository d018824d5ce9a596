/*
 * Turns network-connection callbacks for a room into coded messages for RoomActivity's
 * roomHandler. onNetStatus reads the status "code", records that a status arrived, and picks a
 * message code. On success it also joins the "userList" shared object over AppConfig's connection
 * and attaches a UserListListener. The error callbacks carry the raw data string as the payload
 * where one is given. What each code does on screen depends on the handler that receives it.
 */
package com.client.vshow.ui.home;

import android.util.Log;

import com.client.vshow.R;
import com.client.vshow.app.AppConfig;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.vo.OperationType;
import com.quanoria.uv.client.INetConnection;
import com.quanoria.uv.client.SharedObject;

import java.util.Map;

/**
 * Listener for the room's network connection. Every callback only posts a message to roomHandler,
 * so the UI work happens on that handler's thread.
 */
class RoomConnectionListener implements INetConnection.IListener {
    final RoomActivity activity;

    RoomConnectionListener(final RoomActivity roomActivity) {
        super();
        this.activity = roomActivity;
    }

    public void onAsyncError(final INetConnection iNetConnection, final String data, final Exception ex) {
        Log.i("4hii", "4hii-6");
        // The data string becomes msg.obj, which the failure case shows as the dialog text. A null
        // string makes the handler fall back to its generic text.
        this.activity.roomHandler.obtainMessage(OperationType.OPR_FMS_CONNECTION_FAILED, data).sendToTarget();
    }

    public void onIOError(final INetConnection iNetConnection, final String data) {
        Log.i("4hii", "4hii-5");
        // This code is posted with the data string. It is only shown as a toast when that string
        // is non-null.
        this.activity.roomHandler.obtainMessage(24643, data).sendToTarget();
    }

    /**
     * Dispatches on the "code" entry of the status map. Every branch sets statusReceived, and an
     * unrecognised code is treated like Connect.Failed.
     */
    public void onNetStatus(final INetConnection iNetConnection, final Map<String, Object> map) {
        final Object value = map.get("code");
        Logger.info("" + map);
        if ("NetConnection.Connect.Success".equals(value)) {
            Log.i("4hii", "4hii-1");
            // The activity's isBind flag is copied to the current user before the success message
            // is posted.
            this.activity.getCurrentUser().setIsBind(this.activity.isBind);
            Logger.debug("success", "success");
            this.activity.statusReceived = true;
            this.activity.roomHandler.obtainMessage(OperationType.OPR_FMS_CONNECTION_SUCCESS).sendToTarget();
            (this.activity.userListObject = new SharedObject("userList", false)).connect(AppConfig.getConnection(), "userList");
            this.activity.userListObject.addEventListener(new UserListListener(this));
            return;
        }
        if ("NetConnection.Connect.Rejected".equals(value)) {
            this.activity.statusReceived = true;
            Log.i("4hii", "4hii-2");
            // A rejection prefers the server's "message" from the "application" map. Without one,
            // a string resource is shown.
            final Map application = StringUtils.toMap(map.get("application"));
            String message;
            if (application != null && application.get("message") != null) {
                message = application.get("message").toString();
                Logger.info("msg", application.get("message").toString());
            }
            else {
                message = this.activity.getResources().getString(R.string.prompt_to_setting_page_failed);
            }
            this.activity.roomHandler.obtainMessage(OperationType.OPR_FMS_CONNECTION_FAIL, message).sendToTarget();
            return;
        }
        // Closed only records that a status arrived and posts no handler message.
        if ("NetConnection.Connect.Closed".equals(value)) {
            this.activity.statusReceived = true;
            Log.i("4hii", "4hii-3");
            return;
        }
        if ("NetConnection.Connect.Failed".equals(value)) {
            this.activity.statusReceived = true;
            Log.i("4hii", "4hii-4");
            // A failed connect uses the same closed code as an unknown status. This code shows a
            // dialog only while the activity still counts the room as active.
            this.activity.roomHandler.obtainMessage(OperationType.OPR_FMS_CLOSED).sendToTarget();
            return;
        }
        this.activity.statusReceived = true;
        this.activity.roomHandler.obtainMessage(OperationType.OPR_FMS_CLOSED).sendToTarget();
    }

    public void onSecurityError(final INetConnection iNetConnection, final String s) {
        Logger.error("" + s);
        // sendEmptyMessage leaves obj null, so the failure dialog shows its generic
        // loading-failure text instead of this error string.
        this.activity.roomHandler.sendEmptyMessage(OperationType.OPR_FMS_CONNECTION_FAILED);
    }
}
