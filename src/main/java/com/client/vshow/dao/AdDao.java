/*
 * Fetches ads with a parameterless GET and returns the AdInfo list parsed from the JSON reply, or
 * null.
 */
package com.client.vshow.dao;

import com.client.vshow.util.Logger;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.AdInfo;
import com.client.vshow.vo.AdResult;

import java.util.List;

public class AdDao extends BaseDao {
	private static final long serialVersionUID = -3340226447442966255L;

	public static List<AdInfo> getAds() {
		List<AdInfo> result = null;
		String retStr = HttpClient.httpGet("interface/adQuery.php");
		try {
			AdResult adRes = fromJson(retStr, AdResult.class);
			// A null parse result makes this dereference throw; the catch logs it and null is
			// returned.
			result = adRes.getAdInfos();
		} catch (NullPointerException e) {
			Logger.error(e);
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}
}
