/*
 * Asks the server whether a newer client version exists. The reply is parsed as XML with XStream
 * first, and parsed as JSON only when the XML step yields null.
 */
package com.client.vshow.dao;

import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.UpdateInfo;
import com.client.vshow.vo.UpdateResult;

import java.util.HashMap;
import java.util.Map;

public class UpdateDao extends BaseDao {

	private static final long serialVersionUID = 1L;

	/**
	 * 获取客户端版本号信息
	 * 
	 * @param system
	 *            系统
	 * @param versionCode
	 *            当前版本号
	 * @param pkgName
	 *            应用程序包名
	 * @return UpdateResult
	 */
	public static UpdateResult checkClientVersion(String system,
			String versionCode, String pkgName) {
		UpdateResult result = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("system", system);
			params.put("versionCode", versionCode);
			// The distribution channel is a fixed value here, not a parameter.
			params.put("distributeChannel", "id_FYu");
			params.put("pkgName", pkgName);

			Logger.info("UpdateDao|getServiceUpdateInfo request", params
					.toString());
			String retval = HttpClient.httpGetWithParams(
					"interface/checkClientVersion.php", params);
			// A null or empty reply skips both parsers and returns null. Any exception also gives
			// null and is logged as a warning, without the exception itself.
			if (!StringUtils.isEmpty(retval)) {
				// XStream is built for UpdateResult and UpdateInfo. fromJson is tried only when
				// this step returns null, not when it throws; a throw goes to the catch and leaves
				// the result null.
				result = (UpdateResult) fromXmlString(createXStream(
						UpdateResult.class, UpdateInfo.class), retval);
				if (null == result) {
					result = fromJson(retval, UpdateResult.class);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
			Logger.warn("UpdateDao", "get versionCode for service failed!");
		}
		return result;
	}
}
