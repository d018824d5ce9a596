/*
 * Fetches ranking lists over HTTP GET and unwraps them: fetchAnchorRanking yields rooms and
 * fetchFortuneRanking yields users. Each returns its list only when the reply's result code is
 * "0".
 */
package com.client.vshow.dao;

import android.util.Log;

import com.client.vshow.util.StringUtils;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.FansRankResult;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.RoomResult;
import com.client.vshow.vo.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankDao extends BaseDao {

	private static final long serialVersionUID = -5747751706640614703L;

	/**
	 * 主播排行榜信息
	 * 
	 * @param rangkingType
	 *            排行榜类型
	 * @param childRankType
	 *            子排行榜类型
	 * @param familyId
	 *            家族ID，为空时不传
	 * @param count
	 *            数量
	 * @return List<RoomInfo> 排行榜
	 */
	public static List<RoomInfo> fetchAnchorRanking(String rangkingType,
			String childRankType,String familyId, String count) {
		// Returns null on any exception, on a null parse result, or when the result code is not
		// "0", so null does not tell an empty ranking apart from a failure.
		List<RoomInfo> list = null;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("rangkingType", rangkingType);
			params.put("childRankType", childRankType);
			// familyId is optional and left out when blank, while rangkingType, childRankType and
			// count are always put, even when null.
			if(!StringUtils.isBlank(familyId))
				params.put("familyId", familyId);
			params.put("count", count);
			String retval = HttpClient.httpGetWithParams(
					"interface/anchorRanking.php", params);
			Log.i("rank", "" + retval);
			RoomResult result = fromJson(retval, RoomResult.class);
			if (null != result) {
				if ("0".equals(result.getResultCode())) {
					list = result.getRooms();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	

	/** 获取富豪排行榜 */
	public static List<User> fetchFortuneRanking(String roomId, String family,
			String childRankType, String count) {
		// Follows the same null rule as fetchAnchorRanking.
		List<User> list = null;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// roomId and family are each sent only when not blank, so either, both or neither can
			// narrow the request.
			if(!StringUtils.isBlank(roomId))
				params.put("roomId", roomId);
			if(!StringUtils.isBlank(family))
				params.put("family", family);
			params.put("childRankType", childRankType);
			params.put("count", count);
			String retval = HttpClient.httpGetWithParams(
					"interface/fortuneRanking.php", params);
			FansRankResult result = fromJson(retval, FansRankResult.class);
			if (null != result) {
				if ("0".equals(result.getResultCode())) {
					list = result.getUsers();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
