/*
 * Client calls for family data: details, joining, a paged family list and two per-family rankings.
 * Each method puts its arguments into a string map, sends it with GET or POST, parses the JSON
 * reply with fromJson and unwraps the payload. A null parse makes the unwrapping throw
 * NullPointerException, which is caught and logged under a method tag, so these methods return
 * null instead of throwing.
 */
package com.client.vshow.dao;

import com.client.vshow.util.Logger;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.Family;
import com.client.vshow.vo.FamilyDetail;
import com.client.vshow.vo.FamilyDetailResult;
import com.client.vshow.vo.FamilyResult;
import com.client.vshow.vo.FansRichRankResult;
import com.client.vshow.vo.RoomInfo;
import com.client.vshow.vo.RoomResult;
import com.client.vshow.vo.SimpleResult;
import com.client.vshow.vo.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyDao extends BaseDao {
	private static final long serialVersionUID = 143662026206803757L;
	/**
	 * Returns only the FamilyDetail carried inside the parsed result, not the wrapper.
	 */
	public static FamilyDetail getFamilyDetail(String familyId) {
		FamilyDetail familyDetail = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("familyId", familyId);
		String retStr = HttpClient.httpGetWithParams("interface/familyDetail.php", params);
		try {
			FamilyDetailResult familyDetailResult = fromJson(retStr, FamilyDetailResult.class);
			familyDetail = familyDetailResult.getFamilyDetail();
		} catch (NullPointerException e) {
			Logger.error("FamilyDao|getFamilyDetail", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return familyDetail;
	}
	
	/**
	 * Returns the whole SimpleResult rather than unwrapping a payload, so null here means the
	 * parse itself produced nothing.
	 */
	public static SimpleResult joinFamily(String token, String familyId) {
		SimpleResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("familyId", familyId);
		String retStr = HttpClient.httpPost("interface/joinFamily.php", params);
		try {
			result = fromJson(retStr, SimpleResult.class);
		} catch (NullPointerException e) {
			Logger.error("FamilyDao|joinFamily", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}
	
	/**
	 * Both paging values are sent as decimal strings, so curPage 2 and pageSize 20 become "2" and
	 * "20"; no slicing happens on this side.
	 */
	public static List<Family> searchFamilies(int curPage, int pageSize) {
		List<Family> familys = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(pageSize));
		String retStr = HttpClient.httpGetWithParams("interface/searchFamilyList.php", params);
		try {
			FamilyResult familyResult = fromJson(retStr, FamilyResult.class);
			familys = familyResult.getFamilys();
		} catch (NullPointerException e) {
			Logger.error("FamilyDao|getFamilyList", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return familys;
	}
	
	public static List<RoomInfo> getFamilyStarRank(String timeRangeType,
			String familyId, int rankCount) {
		List<RoomInfo> rooms = null;
		// The ranking kind is fixed to "0" for this call. timeRangeType goes under childRankType
		// and rankCount under count, so 10 becomes "10".
		String rangkingType = "0";
		Map<String, String> params = new HashMap<String, String>();
		params.put("rangkingType", rangkingType);
		params.put("childRankType", timeRangeType);
		params.put("familyId", familyId);
		params.put("count", String.valueOf(rankCount));
		String retStr = HttpClient.httpGetWithParams("interface/anchorRanking.php", params);
		try {
			RoomResult result = fromJson(retStr, RoomResult.class);
			rooms = result.getRooms();
		} catch (NullPointerException e) {
			Logger.error("FamilyDao|familyStarRank", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return rooms;
	}
	
	/**
	 * Same request shape as getFamilyStarRank without the fixed rangkingType, sent to the fortune
	 * ranking endpoint and unwrapped as a user list.
	 */
	public static List<User> getFamilyRichRank(String timeRangeType,
			String familyId, int rankCount) {
		List<User> users = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("childRankType", timeRangeType);
		params.put("familyId", familyId);
		params.put("count", String.valueOf(rankCount));
		String retStr = HttpClient.httpGetWithParams("interface/fortuneRanking.php", params);
		try {
			FansRichRankResult result = fromJson(retStr, FansRichRankResult.class);
			users = result.getUsers();
		} catch (NullPointerException e) {
			Logger.error("FamilyDao|familyRichRank", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return users;		
	}
}
