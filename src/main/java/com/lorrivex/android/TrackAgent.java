/*
 * Static entry point the host app calls to drive tracking: it owns one shared Session and the
 * helpers for app info, device info, errors and updates. Creating the static agent instance during
 * class initialization runs the instance initializer, which starts a background HandlerThread and
 * assigns the static helpers before any method can use them. onResume, onServiceBackSend and
 * setPhoneNumber create the session lazily, reportImei always replaces it, and onPause only uses
 * it.
 */
package com.lorrivex.android;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.lorrivex.android.help.AppInfo;
import com.lorrivex.android.help.DeviceInfo;
import com.lorrivex.android.update.AppUpdater;

import javax.microedition.khronos.opengles.GL10;

public class TrackAgent {

    private static final TrackAgent agent = new TrackAgent();

    private static final String TAG = "TrackAgent";

    static Handler handler;

    private static Session curSession;

    private static AppInfo appInfo;

    private static DeviceInfo deviceInfo;
    
    private static ErrorReporter errorReporter;
    
    private static AppUpdater appUpdater;

    {
        // The static fields set here are declared without initializers, so class initialization
        // does not overwrite them after this block runs.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        appInfo = new AppInfo();
        deviceInfo = new DeviceInfo();
        errorReporter = new ErrorReporter();
        appUpdater = new AppUpdater();
    }

    private TrackAgent() {
    }

    static AppInfo getAppInfo() {
        return appInfo;
    }

    static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    static TrackAgent getInstance() {
        return agent;
    }

    /** 报活 */
    public static void reportImei(Context context, String status) {
        // Each call builds a new Session from the stored state, replacing any current one.
        curSession = new Session(context);
        curSession.reportImei(status);
    }
    
    public static void onError(Context context) {
        errorReporter.report(context);
    }
    
    public static void sendMyException(Context context, Throwable exception) {
        errorReporter.reportMyException(context, exception);
    }
    
    public static void setOpenGLContext(GL10 gl10) {
        deviceInfo.setGl10(gl10);
    }

    public static void onPause(Context context) {
        // Needs a session created earlier by onResume or another creator; this method does not
        // create one.
        curSession.onActiviyPause(context);
    }

    public static void onResume(Context context) {
        if (curSession == null) {
            curSession = new Session(context);
        }

        curSession.onActivityResume();
    }

    public static void onServiceBackSend(Context context) {
        if (curSession == null) {
            curSession = new Session(context);
        }
        
        curSession.onServiceBackSend();
    }

    /**
     * 检测更新
     *
     * @param context
     */
    public static void update(Context context) {
        appUpdater.setContext(context);
        // An update check starts only when none is running, but the context is replaced either
        // way.
        if (!appUpdater.isUpdating()) {
            appUpdater.checkUpdate();
        }
    }
    
    public static void registerOnUpdateListener(OnUpdateListener onUpdateListener) {
        appUpdater.setUpdateListener(onUpdateListener);
    }
    
	public static void setPhoneNumber(Context context, String phoneNumber) {
	      if (curSession == null) {
	            curSession = new Session(context);
	        }
		curSession.setPhoneNumber(phoneNumber);
	}
 
}
