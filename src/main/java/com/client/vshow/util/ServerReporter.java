package com.client.vshow.util;

import com.client.vshow.app.AppConfig;
import com.client.vshow.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

public class ServerReporter {
	public static void reportException(Object et) {
		postReport("setseverexp", et);
	}

	public static void postReport(String q, Object et) {

		String json = BaseDao.toJson(et);
		Logger.debug(""+json);
		Map m = new HashMap();
		m.put("jsonObject", json);
		Logger.debug(m.toString());
		try {
			AppConfig.sendRequest(q, null, m);
		} catch (Exception e) {
			Logger.error(e);
		}

	}

	public static void reportData(Object chatOrder) {
		postReport("setseverdata", chatOrder);
	}

}
