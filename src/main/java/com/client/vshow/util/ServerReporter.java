/*
 * Serializes a report object to JSON with BaseDao.toJson, wraps it under the "jsonObject" argument
 * and sends it through AppConfig.sendRequest under the method name chosen by reportException or
 * reportData. Any failure is only logged.
 */
package com.client.vshow.util;

import com.client.vshow.app.AppConfig;
import com.client.vshow.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

public class ServerReporter {
	public static void reportException(Object report) {
		postReport("setseverexp", report);
	}

	public static void postReport(String method, Object report) {

		String json = BaseDao.toJson(report);
		Logger.debug(""+json);
		Map args = new HashMap();
		args.put("jsonObject", json);
		Logger.debug(args.toString());
		try {
			AppConfig.sendRequest(method, null, args);
		} catch (Exception e) {
			Logger.error(e);
		}

	}

	public static void reportData(Object report) {
		postReport("setseverdata", report);
	}

}
