/*
 * Turns incoming calls that carry a Map payload into messages for an Android Handler. Each
 * callback logs its argument and takes the map's jsonObject entry as a String. The data, exp and
 * status callbacks then post that string as the message object under their own OperationType code,
 * so the work runs on the Handler's thread. getAvoidReconnection posts an empty message.
 */
package com.client.vshow.vo;

import android.os.Handler;

import com.client.vshow.util.Logger;

import java.io.Serializable;
import java.util.Map;

public class FmsInfo implements Serializable {

	private static final long serialVersionUID = 3519561854351575472L;

	/**
	 * Set once in the constructor and used by every posting method; it decides which thread
	 * handles the messages.
	 */
	private Handler handler;


	/**
	 * 构造函数
	 *
	 * @param handler
	 */
	public FmsInfo(Handler handler) {
		this.handler = handler;
	}

	// 成员列表
	public void addMember(Object val) {
		Logger.debug("addMember:" + val);

		if (val != null) {
			try {
				val = (String) ((Map<?, ?>) val).get("jsonObject");

			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	// 成员列表
	public void delMember(Object val) {
		Logger.debug("delMember:" + val);

		if (val != null) {
			try {
				val = (String) ((Map<?, ?>) val).get("jsonObject");

			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
	
	public void getAvoidReconnection(){
		Logger.debug("getAvoidReconnection");
		handler.sendEmptyMessage(OperationType.OPR_AVOID_RECONNECTION);
	}

	public void getseverdata(Object val) {
		Logger.debug("getseverdata:" + val);

		if (val != null) {
			try {
				// A payload that is not a Map, or whose jsonObject entry is not a String, throws
				// ClassCastException, which is logged, and no message is posted. A missing entry
				// casts to null, and a message with a null object is still sent.
				val = (String) ((Map<?, ?>) val).get("jsonObject");
				handler.obtainMessage(OperationType.OPR_SERVER_DATA, val)
						.sendToTarget();
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	public void getseverexp(Object val) {
		Logger.debug("getseverexp:" + val);

		if (val != null) {
			try {

				val = (String) ((Map<?, ?>) val).get("jsonObject");
				handler.obtainMessage(OperationType.OPR_SERVER_EXP, val)
						.sendToTarget();
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	public void getstatus(Object val) {
		Logger.debug("getstatus:" + val);

		if (val != null) {
			try {
				val = (String) ((Map<?, ?>) val).get("jsonObject");

				handler.obtainMessage(OperationType.OPR_SERVER_STATUS, val)
						.sendToTarget();
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	// 成员列表
	public void setMember(Object val) {
		Logger.debug("setMember:" + val);

		if (val != null) {
			try {
				val = (String) ((Map<?, ?>) val).get("jsonObject");

			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

}
