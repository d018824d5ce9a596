/*
 * Five outcome callbacks for an update check; only hasNewVersion carries data, namely whether the
 * update is forced.
 */
package com.lorrivex.android;

/**
 * Progress of TrackAgent.update, registered with TrackAgent.registerOnUpdateListener.
 */
public interface OnUpdateListener {
	void hasNewVersion(boolean forceUpdate);

	void noNewVersion();

	void onNetError();

	void onDownloadFailed();

	void onDownloadSuccess();
}
