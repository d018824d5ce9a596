/*
 * Queries room lists and the user's follow and history lists over HTTP and parses the JSON
 * replies. getRecommendedRooms, getRooms, getRoomsByFamily and searchRoomsByFilter all call
 * searchRoomList with fixed arguments. The other methods return the whole parsed result object.
 * Only the parsing step sits inside a try block, so an exception from the HTTP call itself reaches
 * the caller.
 */
package com.client.vshow.dao;

import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.FansRankResult;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.RoomResult;
import com.client.vshow.vo.SimpleResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDao extends BaseDao {

	private static final long serialVersionUID = -8870635856074692909L;

	/**
	 * 获取粉丝排行榜列表
	 * @param roomId 房间Id
	 * @param anchorFamily 家族Id
	 * @param childRankType 排行榜类型
	 * @param count 显示数量
	 * @return FansRankResult
	 */
	public static FansRankResult queryFansRanking(String roomId,
			String anchorFamily, String childRankType, String count){
		Map<String, String> params = new HashMap<String, String>();
		// Starts as an empty FansRankResult, so the caller still gets a non-null object if parsing
		// throws. If fromJson returns null, that null is returned instead.
		FansRankResult result = new FansRankResult();
		// Each of the four arguments is sent only when not empty, and anchorFamily goes out under
		// the familyId key. RankDao.fetchFortuneRanking calls the same endpoint.
		if(!StringUtils.isEmpty(roomId)){
			params.put("roomId", roomId);
		}
		if(!StringUtils.isEmpty(anchorFamily)){
			params.put("familyId", anchorFamily);
		}
		if(!StringUtils.isEmpty(childRankType)){
			params.put("childRankType", childRankType);
		}
		if(!StringUtils.isEmpty(count)){
			params.put("count", count);
		}
		String xml = HttpClient
				.httpGetWithParams("interface/fortuneRanking.php", params);
		try {
			result = fromJson(xml, FansRankResult.class);
		} catch (Exception e) {
			Logger.error("RoomDao|queryFansRanking", e.getMessage() + "");
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 搜索房间
	 * 
	 * @param pageSize
	 *            每页数量
	 * @param roomNum
	 *            房间号
	 * @param nickName
	 *            用户昵称
	 * @return RoomResult
	 */
	public static RoomResult searchRooms(int pageSize, String roomNum,
			String nickName) {
		RoomResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		// pageSize is always sent, a non-empty roomNum is sent under the uid key, and nickName is
		// sent only when not empty. No curPage is sent.
		params.put("pageSize", String.valueOf(pageSize));
		if (!StringUtils.isEmpty(roomNum)) {
			params.put("uid", roomNum);
		}
		if (!StringUtils.isEmpty(nickName)) {
			params.put("nickName", nickName);
		}
		String xml = HttpClient.httpGetWithParams("interface/searchRoomList.php", params);
		try {
			result = fromJson(xml, RoomResult.class);
		} catch (Exception e) {
			Logger.error("RoomDao|searchRoomList", e.getMessage() + "");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取推荐房间列表
	 * 
	 * @return List<RoomInfo>
	 */
	public static List<RoomInfo> getRecommendedRooms() {
		// Asks for page 1 with ten rooms and onlyLive true, which adds onlyLive=1 and isCommend=1
		// and no other filters.
		return searchRoomList(1, 10, null, null, null,
				null, null, true, null);
	}
	
	public static List<RoomInfo> getRooms(int curPage,int pageSize){
		// All filters are null, so only the paging values reach the server.
		return searchRoomsByFilter(curPage, pageSize, null, null, null, null, null);
	}

	/**
	 * 查询某个家族的房间
	 * 
	 * @param curPage
	 *            当前页数
	 * @param pageSize
	 *            每页数量
	 * @param familyId
	 *            家族ID
	 * @return List<RoomInfo> 房间列表
	 */
	public static List<RoomInfo> getRoomsByFamily(int curPage, int pageSize,
			String familyId) {
			// Only familyId narrows this search, and onlyLive is false.
			return searchRoomList(curPage, pageSize, null, null, null, null,
					null, false, familyId);
	}

	/**
	 * 查询 房间列表
	 * 
	 * @param curPage
	 *            当前页数
	 * @param pageSize
	 *            每页数量
	 * @param minLevel
	 *            最低等级
	 * @param maxLevel
	 *            最高等级
	 * @param roomType
	 *            房间类型
	 * @param uid
	 *            用户id
	 * @param nickName
	 *            用户昵称
	 * @return List<RoomInfo> 房间列表
	 */
	public static List<RoomInfo> searchRoomsByFilter(int curPage, int pageSize,
			String minLevel, String maxLevel, String roomType, String uid,
			String nickName) {
			return searchRoomList(curPage, pageSize, minLevel, maxLevel,
					roomType, uid, nickName, false, null);
	}

	/**
	 * 查询房间
	 * 
	 * @param curPage
	 *            当前页数
	 * @param pageSize
	 *            每页数量
	 * @param minLevel
	 *            最低等级
	 * @param maxLevel
	 *            最高等级
	 * @param hostType
	 *            房间类型
	 * @param uid
	 *            用户id
	 * @param nickName
	 *            用户昵称
	 * @param onlyLive
	 *            是否只查询直播中的推荐房间
	 * @param anchorFamily
	 *            家族
	 * @return List<RoomInfo> 房间列表
	 */
	public static List<RoomInfo> searchRoomList(int curPage, int pageSize,
			String minLevel, String maxLevel, String hostType, String uid,
			String nickName, boolean onlyLive, String anchorFamily) {
		// Returns null when parsing throws. If parsing yields a null result, getRooms throws a
		// NullPointerException, and the catch turns that into null as well.
		List<RoomInfo> rooms = null;
		Map<String, String> params = new HashMap<String, String>();
		// Paging is always sent. Each string filter is added only when not empty, and anchorFamily
		// is sent as familyId.
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(pageSize));
		if (!StringUtils.isEmpty(minLevel)) {
			params.put("minLevel", minLevel);
		}
		if (!StringUtils.isEmpty(maxLevel)) {
			params.put("maxLevel", maxLevel);
		}
		if (!StringUtils.isEmpty(hostType)) {
			params.put("hostType", hostType);
		}
		if (!StringUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		if (!StringUtils.isEmpty(nickName)) {
			params.put("nickName", nickName);
		}
		if (!StringUtils.isEmpty(anchorFamily)) {
			params.put("familyId", anchorFamily);
		}

		// onlyLive sets both flags together, so live-only and recommended rooms cannot be
		// requested separately through this method.
		if (onlyLive) {
			params.put("onlyLive", "1");
			params.put("isCommend", "1");
		}

		String xml = HttpClient.httpGetWithParams("interface/searchRoomList.php", params);
		try {
			RoomResult result = fromJson(xml, RoomResult.class);
			rooms = result.getRooms();
		} catch (Exception e) {
			Logger.error("RoomDao|searchRoomList", e.getMessage() + "");
			e.printStackTrace();
		}
		return rooms;
	}

	/**
	 * 
	 * @param curPage
	 *            当前页数
	 * @param pageSize
	 *            每页条数
	 * @param clientSNum
	 *            用户身份标识
	 * @return RoomResult房间结果集
	 */
	public static RoomResult fetchFollowRooms(int curPage, int pageSize,
			String clientSNum) {
		RoomResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		// The follow list is requested by post with the user token and both paging values. Null is
		// returned when parsing throws.
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("token", clientSNum);
		String xml = HttpClient.httpPost("interface/followRoomList.php", params);
		try {
			result = fromJson(xml, RoomResult.class);
		} catch (Exception e) {
			Logger.error("RoomDao|followRoomList", e.getMessage() + "");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @param flag
	 *            删除方式
	 * @param vuid
	 *            房间号
	 * @param clientSNum
	 *            用户身份标识
	 * @return boolean true删除成功，false删除失败
	 */
	public static boolean deleteHistoryRoom(int flag, String vuid,
			String clientSNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", clientSNum);
		// flag is sent as its decimal string; for example, 2 becomes "2".
		params.put("flag", flag + "");
		params.put("vuid", vuid);
		String xml = HttpClient.httpPost("interface/delHistory.php", params);
		try {
			SimpleResult result = fromJson(xml, SimpleResult.class);
			// Only result code "0" counts as success. Any other code is logged and gives false, as
			// does any exception, including one caused by a null parse result.
			if ("0".equals(result.getResultCode())) {
				return true;
			} else {
				Logger.info("RoomDao|deleteHistoryRoomList", result.toString()
						+ "");
			}
		} catch (Exception e) {
			Logger.error("RoomDao|deleteHistoryRoomList", e.getMessage() + "");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 
	 * @param curPage
	 *            当前页数
	 * @param pageSize
	 *            每页条数
	 * @param clientSNum
	 *            用户身份标识
	 * @return RoomResult历史记录
	 */
	public static RoomResult fetchHistoryRooms(int curPage, int pageSize,
			String clientSNum) {
		RoomResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("token", clientSNum);
		String xml = HttpClient.httpPost("interface/historyRoomList.php", params);
		// A null reply skips parsing and returns null. A non-null reply is logged at debug level
		// before it is parsed.
		if (null != xml) {
			Logger.debug("Mirel", "historyRoomList:" + xml);
			try {
				result = fromJson(xml, RoomResult.class);
			} catch (Exception e) {
				Logger.error("RoomDao|historyRoomList", e.getMessage() + "");
				e.printStackTrace();
			}
		}
		return result;
	}

	

}
