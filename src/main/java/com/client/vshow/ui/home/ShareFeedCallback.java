/*
 * Completes a Facebook request by reading the graph object's "id" and then hiding the loading
 * indicator. On success it sets request 0x6074, calls sendRequest and shows a success toast.
 * Otherwise it shows a failure toast.
 */
package com.client.vshow.ui.home;

import com.client.vshow.R;
import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;

/**
 * Facebook request callback. The login counts as successful only when the response carries a
 * non-empty "id".
 */
class ShareFeedCallback implements Request.Callback {
    final RoomActivity activity;


    @Override
    public void onCompleted(Response response) {
        Logger.info("response:" + response);
        // Stays null unless the whole call chain succeeds, and a null id selects the failure
        // branch.
        String idStr = null;
        // A missing graph object or "id" lands in one of the catches and leaves idStr null.
        try {
            // A null response or graph object throws a NullPointerException here, which the
            // general catch logs.
            idStr = response.getGraphObject().getInnerJSONObject().getString("id");
        } catch (JSONException e) {
            Logger.info("JSON error " + e.getMessage());
        } catch (Exception e) {
            Logger.error(e);
        }
        // The loading indicator is dismissed on both outcomes.
        activity.dismissLoading();
        // StringUtils.isEmpty treats a null id like an empty one, so both give the failure toast.
        if (!StringUtils.isEmpty(idStr)) {
            // pendingAction is set to 0x6074 before sendRequest runs.
            activity.pendingAction = 0x6074;
            activity.sendRequest();
            activity.showToast(activity.context, activity.getStringRes(R.string.login_success));
        } else {
            activity.showToast(activity.context, activity.getStringRes(R.string.login_failure));
        }
    }

    ShareFeedCallback(RoomActivity roomActivity) {
        activity = roomActivity;
    }
}
