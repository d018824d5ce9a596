/*
 * Tracks one usage session across activity resume and pause calls, keeping every field in the
 * agent state SharedPreferences so a session survives a process restart. On resume, isNewSession
 * compares the clock with the last pause: a short gap extends the session, while a long one caches
 * a terminate message with total duration and visited activities, resets, and sends a launch
 * message. On pause, the activity's foreground time is appended to the activities list and added
 * to the duration. saveState follows each change, and reportImei sends a status message and then
 * starts a fresh session.
 */
package com.lorrivex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorrivex.android.help.TraceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Session {

    private final static String TAG = "Session";

    /**
     * Start of the activity now in the foreground, in milliseconds; -1 means none, which makes
     * onActiviyPause ignore the call.
     */
    private long activityStartTime = -1;
    /**
     * Time of the last pause; it is -1 while an activity is resumed or right after a reset, and
     * isNewSession measures the gap from it.
     */
    private long activityEndTime = -1;
    private long duration = -1;
    private String appKey;
    private String sessionId;
    private JSONArray activities;
    private SharedPreferences statePrefer;
    private Context context;
    private boolean openActivityRecordFlag;
    
    private String phoneNumber;

	/**
	 * More than 30 000 ms since the last pause means a new session, e.g. paused at 100 000 and
	 * resumed at 131 000. While activityEndTime is -1 the gap exceeds the current time, so that
	 * case is new too.
	 */
	private boolean isNewSession() {
        // (currentTime - (activity pause time)) > intervalInMilliseconds
        return System.currentTimeMillis() - activityEndTime > 30 * 1000;
    }

    private void loadState() {
    	// With no stored app key, a fresh session is built and written first, so the reads below
    	// find a complete state.
    	if (("").equals(statePrefer.getString("appkey", ""))) {
            resetSession();
            saveState();
        }
        appKey = statePrefer.getString("appkey", "");
        sessionId = statePrefer.getString("session_id", "");
        phoneNumber = statePrefer.getString("isdn", "");
        activityStartTime = statePrefer.getLong("start_millis", -1);
        activityEndTime = statePrefer.getLong("end_millis", -1);
        duration = statePrefer.getLong("duration", 0);
        String activitiesStr = statePrefer.getString("activities", "");
        try {
            // An empty or malformed stored string makes the JSONArray constructor throw, which
            // falls back to an empty list.
            activities = new JSONArray(activitiesStr);
        } catch (JSONException e) {
            activities = new JSONArray();
        }
    }

    private void reportSessionLaunched() {
        if (sessionId == null) {
            Log.e(TAG, "Missing session_id, ignore message");
            return;
        }
        String now = TraceUtil.getNowDateTime();
        // getNowDateTime gives "yyyyMMdd HHmmss", so index 0 is the 8-digit date and index 1 the
        // 6-digit time.
        String date = now.split(" ")[0];
        String time = now.split(" ")[1];
        JSONObject body = new JSONObject();
        try {
            body.put("session_id", sessionId);
            body.put("date", date);
            body.put("time", time);
        } catch (JSONException e) {
            Log.e(TAG, "failed to parse joson", e);
            return;
        }
        RequestMessage message = new RequestMessage(context, body, RequestMessage.MessageType.NOTIFY, "launch");
        MessageManager.getInstance().sendMessage(context, message, null);
        MessageManager.getInstance().cacheMessage(context, message);
    }

    private void reportSessionTerminate() {
        if (sessionId == null) {
            Log.w(TAG, "Missing session_id, ignore message");
            return;
        }

        if (duration <= 0) {
            duration = Long.valueOf(0);
        }
        String now = TraceUtil.getNowDateTime();
        String date = now.split(" ")[0];
        String time = now.split(" ")[1];
        JSONObject body = new JSONObject();
        try {
            body.put("session_id", sessionId);
            body.put("date", date);
            body.put("time", time);
            // Milliseconds become whole seconds by integer division, e.g. 95 500 gives "95".
            body.put("duration", String.valueOf(duration / 1000));
            body.put("activities", activities);
        } catch (JSONException e) {
            Log.e(TAG, "failed to parse json", e);
            return;
        }
        RequestMessage message = new RequestMessage(context, body, RequestMessage.MessageType.NOTIFY, "terminate");
        // Unlike launch, terminate is only cached here and not sent.
        MessageManager.getInstance().cacheMessage(context, message);
    }

    private void resetSession() {
        long curTime = System.currentTimeMillis(); 
        // The id joins the app key and the current millis, e.g. key K at time 1234 gives "K1234".
        sessionId = appKey + String.valueOf(curTime);
        activityStartTime = curTime;
        activityEndTime = -1;
        duration = 0;
        activities = new JSONArray();
    }

    private void saveState() {
        SharedPreferences.Editor editor = statePrefer.edit();
        editor.putString("appkey", appKey);
        editor.putString("session_id", sessionId);
        editor.putString("isdn", phoneNumber);
        editor.putLong("start_millis", activityStartTime);
        editor.putLong("end_millis", activityEndTime);
        editor.putLong("duration", duration);
        editor.putString("activities", activities.toString());
        editor.commit();
    }

    public Session(Context context) {
        this.context = context;
        appKey = TrackAgent.getAppInfo().getAppKey(context);
        statePrefer = TraceUtil.getAgentStatePrefer(context);
        loadState();
    }

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public boolean isOpenActivityRecordFlag() {
		return openActivityRecordFlag;
	}

	public void onActivityResume() {
        if (statePrefer == null)
            return;
        
        if (isNewSession()) {
            // The old session must be reported before resetSession clears its duration and
            // activities, and the new state is saved before its launch is reported.
            reportSessionTerminate();
            resetSession();
            saveState();
            reportSessionLaunched();
            Log.i(TAG, "Start new session: " + sessionId);
        } else {
        	activityStartTime = System.currentTimeMillis();
            activityEndTime = -1;
            saveState();
            Log.i(TAG, "Extend current session: " + sessionId);
        }
    }

	public void onActiviyPause(Context context) {
    	if (this.context == null) {
            Log.e(TAG, "onPause() called without context from corresponding onResume()");
        }
    	if (statePrefer == null) {
    		return;
    	}
    	
    	// -1 means no resume since the last pause; returning here keeps one foreground span from
    	// being counted twice.
    	if (activityStartTime == -1) {
            Log.e(TAG, "onEndSession called before onStartSession");
            return;
        }
        long curTime = System.currentTimeMillis();
        long cur_duration = curTime - activityStartTime;
        
        String nowActivityName = context.getClass().getName();
        
        Log.d(TAG,"nowActivityName:" + nowActivityName);

        try {
            JSONObject activity = new JSONObject();
            activity.put("name", nowActivityName);
            // Per-activity time is in whole seconds, e.g. resumed at 10 000 and paused at 75 500
            // gives 65 500 ms and 65.
            activity.put("duration", cur_duration / 1000);
            activities.put(activity);
        } catch (JSONException e) {
            Log.e(TAG, "failed to put activity");
        }

        // Clearing the start blocks a second pause, and the end time is what the next resume
        // compares against.
        activityStartTime = -1;
        activityEndTime = curTime;
        duration = duration + cur_duration;
        saveState();
    }
    
    public void onServiceBackSend() {
        reportImei("9");
    }
    
    public void reportImei(String number) {
        if (sessionId == null) {
            Log.e(TAG, "Missing session_id, ignore message");
            return;
        }
        String now = TraceUtil.getNowDateTime();
        String date = now.split(" ")[0];
        String time = now.split(" ")[1];
        JSONObject body = new JSONObject();
        try {
            body.put("session_id", sessionId);
            body.put("date", date);
            body.put("time", time);
            body.put("active_status", number);
        } catch (JSONException e) {
            Log.e(TAG, "failed to parse joson", e);
            return;
        }
        // The message is sent but not cached, then a new session id replaces the current one;
        // because the reset leaves activityEndTime at -1, the next resume counts as a new session.
        RequestMessage message = new RequestMessage(context, body, RequestMessage.MessageType.NOTIFY, "launch");
        MessageManager.getInstance().sendMessage(context, message, null);
        resetSession();
        saveState();
    }

	public void setOpenActivityRecordFlag(boolean openActivityRecordFlag) {
		this.openActivityRecordFlag = openActivityRecordFlag;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		// Only the isdn key is written, whereas saveState writes every field.
		SharedPreferences.Editor editor = statePrefer.edit();
        editor.putString("isdn", phoneNumber);
        editor.commit();
	}

}
