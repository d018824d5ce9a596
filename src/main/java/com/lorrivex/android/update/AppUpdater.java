/*
 * Runs the whole update flow. checkUpdate sends a "checkUpdate" request and reads existNewVersion,
 * foreUpdateFlag and lastVersion from the reply. When a newer version exists it shows a dialog;
 * otherwise it reports no new version. update sends an "update" request carrying lastVersion, then
 * uses the AppPackage and DownloadProgressBar created by checkUpdate to download, save and
 * install. setContext must be called before checkUpdate. The updating flag is raised at the start
 * of a check and cleared on each finishing path, and the optional OnUpdateListener is told the
 * outcome.
 */
package com.lorrivex.android.update;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lorrivex.android.MessageListener;
import com.lorrivex.android.MessageManager;
import com.lorrivex.android.OnUpdateListener;
import com.lorrivex.android.RequestMessage;
import com.lorrivex.android.RequestMessage.MessageType;
import com.lorrivex.android.Resource;
import com.lorrivex.android.ResponseMessage;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查应用更新，如果有新版本，开始下载
 * 
 */
public class AppUpdater {
	private static final String TAG = "AppUpdater";

	/**
	 * Used for requests, dialogs, toasts, and to build the progress bar and package, so it must be
	 * set before checkUpdate.
	 */
	Context context;
	DownloadProgressBar downloadProgressBar;
	AppPackage downloadedPkg;

	/**
	 * Taken from the check reply and sent back in the update request body.
	 */
	String lastVersion;
	byte[] pkgBytes;

	/**
	 * True only when the reply's foreUpdateFlag is 1; optInt gives 0 for a missing key, so a
	 * missing flag means the update is not forced.
	 */
	boolean foreUpdateFlag;
	/**
	 * Stays true from checkUpdate until a finishing path clears it, including the whole time the
	 * dialog waits for the user.
	 */
	boolean updating;
	OnUpdateListener updateListener;

	/**
	 * 检查更新
	 */
	public void checkUpdate() {
		setUpdating(true);
		// 创建下载进度框
		downloadProgressBar = new DownloadProgressBar(context);
		// 创建更新包对象
		downloadedPkg = new AppPackage(context);
		// 发送更新检查消息
		RequestMessage reqMsg = new RequestMessage(context, new JSONObject(),
				MessageType.REQUEST, "checkUpdate");
		MessageManager.getInstance().sendMessage(context, reqMsg,
				new MessageListener() {

					@Override
					public void beforeSend(Context context,
							RequestMessage message) {

					}

					@Override
					public void afterSend(Context context,
							RequestMessage message, ResponseMessage response) {
						// 请求成功
						if (response.getResultCode() == 0) {
							JSONObject bodyMsg = response.getBodyMessage();
							try {
								// getBoolean throws JSONException when the key is missing or not a
								// boolean; it is caught and logged, and the flow ends as "no new
								// version".
								boolean existNewVer = bodyMsg
										.getBoolean("existNewVersion");
								int updateFlag = bodyMsg
										.optInt("foreUpdateFlag");
								Log.d(TAG, bodyMsg.toString());
								foreUpdateFlag = (updateFlag == 1) ? true
										: false;
								lastVersion = bodyMsg.optString("lastVersion");
								if (existNewVer) {
									if (updateListener != null) {
										updateListener
												.hasNewVersion(foreUpdateFlag);
									}
									// 弹出框，询问用户
									showAlertDialog(lastVersion, foreUpdateFlag);
									// Returning here leaves updating true and skips noNewVersion;
									// the dialog's buttons carry the flow on.
									return;
								}
							} catch (JSONException e) {
								Log.e(TAG, "failed to read response", e);
							}
						}
						setUpdating(false);
						if (updateListener != null) {
							updateListener.noNewVersion();
						}

					}

					@Override
					public void sendError(Context context,
							RequestMessage message) {
						// On a send failure the listener hears onNetError, not noNewVersion.
						setUpdating(false);
						if (updateListener != null) {
							updateListener.onNetError();
						}
					}
				});
	}

	public OnUpdateListener getUpdateListener() {
		return updateListener;
	}

	public boolean isForeUpdateFlag() {
		return foreUpdateFlag;
	}

	public boolean isUpdating() {
		return updating;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setForeUpdateFlag(boolean foreUpdateFlag) {
		this.foreUpdateFlag = foreUpdateFlag;
	}

	public void setUpdateListener(OnUpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	/**
	 * 弹出提示对话框
	 * 
	 * @param newVersion
	 * @param forceUpdate
	 */
	void showAlertDialog(String newVersion, boolean forceUpdate) {
		String title = Resource.getResource(context, "update_dialog_title");
		// 对话框信息
		String msg = "";
		// Forced updates use a different message key and label the negative button with the exit
		// text instead of the decline text.
		if (forceUpdate) {
			msg = Resource.getResource(context, "update_dialog_message_force")
					+ newVersion;
		} else {
			msg = Resource.getResource(context, "update_dialog_message")
					+ newVersion;
		}
		// 同意按钮
		String agree = Resource.getResource(context,
				"update_dialog_agreeMessage");
		// 不同意按钮
		String nonAgree = forceUpdate ? Resource.getResource(context,
				"update_dialog_exitMessage") : Resource.getResource(context,
				"update_dialog_disgreeMessage");
		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// This updater goes to the agree handler and the force flag goes to the cancel
			// handler, so each button can act on the same flow.
			builder.setTitle(title).setMessage(msg)
					// 点击其他空白处不取消对话框
					.setCancelable(false)
					// 确定按钮处理
					.setPositiveButton(agree,
							new AgreeUpdateOnClickListener(this, context))
					// 取消按钮处理
					.setNegativeButton(nonAgree,
							new CancelUpdateOnClickListener(this, forceUpdate));
			builder.create().show();
		} catch (Exception e) {
			// 显示框出错
			Log.e("AppUpdater", "Fail to create update dialog box.", e);
		}
	}

	/**
	 * 下载更新包
	 */
	void update() {
		JSONObject body = new JSONObject();
		try {
			body.put("lastVersion", lastVersion);
		} catch (JSONException e1) {
			// If the body cannot be built, the flow ends with a toast and a cleared flag but no
			// listener callback.
			setUpdating(false);
			Toast.makeText(
					context,
					Resource.getResource(context,
							"update_failed"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		RequestMessage reqMsg = new RequestMessage(context, body,
				MessageType.REQUEST, "update");
		// 发送消息
		MessageManager.getInstance().sendMessage(context, reqMsg,
				new MessageListener() {

					@Override
					public void beforeSend(Context context,
							RequestMessage message) {
						// do nothing
					}

					@Override
					public void afterSend(Context context,
							RequestMessage message, ResponseMessage response) {
						HttpResponse httpResp = response.getHttpResponse();

						// Any status other than 200 counts as a failed download.
						if (httpResp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
							Toast.makeText(
									context,
									Resource.getResource(context,
											"update_failed"),
									Toast.LENGTH_SHORT).show();
							// 通知下载失败
							setUpdating(false);
							if (updateListener != null) {
								updateListener.onDownloadFailed();
							}
							// This early return skips the setUpdating(false) at the end, since the
							// flag was already cleared just above.
							return;
						} else {
							try {
								// 下载更新包
								byte[] pkgBytes = downloadedPkg.downloadPkg(
										httpResp, downloadProgressBar);
								// Success is reported as soon as the bytes arrive; if saving or
								// installing then throws, the catch also reports onDownloadFailed.
								if (updateListener != null) {
									updateListener.onDownloadSuccess();
								}
								if (pkgBytes != null) {
									// 将更新包保存到本地
									downloadedPkg.writePkg(pkgBytes);
									// 提示安装更新包
									downloadedPkg.installPkg();
								}
							} catch (Exception e) {

								Toast.makeText(
										context,
										Resource.getResource(context,
												"update_failed"),
										Toast.LENGTH_SHORT).show();
								Log.e(TAG, "failed to install", e);
								// 通知下载失败
								if (updateListener != null) {
									updateListener.onDownloadFailed();
								}
							}
						}
						// Reached after a successful install request or a caught failure.
						setUpdating(false);
					}

					@Override
					public void sendError(Context context,
							RequestMessage message) {
						// Cancels progress notification id 0 in case it was shown.
						downloadProgressBar.end();
						setUpdating(false);
						if (updateListener != null) {
							updateListener.onDownloadFailed();
						}
						Toast.makeText(
								context,
								Resource.getResource(context,
										"update_failed"), Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

}
