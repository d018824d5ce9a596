/*
 * Client calls for gifts and gift cards: querying owned cards and third-party gifts, adding a
 * heart, loading the gift catalogue and activating a card. Each builds a string map of form
 * fields, sends it, and parses the JSON reply with fromJson. Exceptions are caught and logged
 * under a method tag, so failures come back as null.
 */
package com.client.vshow.dao;

import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.ActivateGiftCardResult;
import com.client.vshow.vo.GiftCardResult;
import com.client.vshow.vo.GiftData;
import com.client.vshow.vo.GiftInformation;
import com.client.vshow.vo.SimpleResult;
import com.client.vshow.vo.ThirdGiftResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftDao extends BaseDao {
	private static final long serialVersionUID = -3907810242073829719L;
	public static GiftCardResult queryGiftCards(String token, String useStatus, String cardStatus) {
		GiftCardResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// Each status filter is optional and is put in only when non-blank, so a blank value
		// leaves the field out rather than sending it empty.
		if (!StringUtils.isBlank(useStatus)) {
			params.put("useStatus", useStatus);
		}
		if (!StringUtils.isBlank(cardStatus)) {
			params.put("cardStatus", cardStatus);
		}
		String retStr = HttpClient.httpPost("interface/queryGiftCard.php", params);
		try {
			result = fromJson(retStr, GiftCardResult.class);
		} catch (NullPointerException e) {
			Logger.error("GiftDao|queryGiftCard", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}
	
	/**
	 * Sends only the token and returns the parsed SimpleResult as is.
	 */
	public static SimpleResult addHeart(String token) {
		SimpleResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		String retStr = HttpClient.httpPost("interface/addHeart.php", params);
		try {
			result = fromJson(retStr, SimpleResult.class);
		} catch (NullPointerException e) {
			Logger.error("GiftDao|addHeart", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}

	public static ThirdGiftResult queryThirdPartyGifts(String token, String activityId,
			String cardStatus, String isFilterExpire) {
		ThirdGiftResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// Same rule as queryGiftCards: each of the three optional fields is added only when
		// non-blank, while token is always put in.
		if (!StringUtils.isBlank(activityId)) {
			params.put("activityId", activityId);
		}
		if (!StringUtils.isBlank(cardStatus)) {
			params.put("cardStatus", cardStatus);
		}
		if (!StringUtils.isBlank(isFilterExpire)) {
			params.put("isFilterExpire", isFilterExpire);
		}
		String retStr = HttpClient.httpPost("interface/myThirdGift.php", params);
		try {
			result = fromJson(retStr, ThirdGiftResult.class);
		} catch (NullPointerException e) {
			Logger.error("GiftDao|queryThirdGift", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}
	
	public static List<GiftData> getGiftList() {
		List<GiftData> result = null;
		// Unlike the other methods this uses a parameterless GET, and the reply is parsed as JSON
		// into GiftInformation. A null parse makes getDatas throw, which is caught, so null is
		// returned.
		String retStr = HttpClient.httpGet("xml/gift.php");
		try {
			GiftInformation giftInformation = fromJson(retStr, GiftInformation.class);
			result = giftInformation.getDatas();
		} catch (NullPointerException e) {
			Logger.error("GiftDao|queryGif", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}
	
	public static ActivateGiftCardResult activateGiftCard(String token, 
			String opType, String cardId, String seqId) {
		ActivateGiftCardResult result = null;
		// All four fields are put into the map unconditionally, with no blank check, unlike the
		// query methods above.
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("opType", opType);
		params.put("cardId", cardId);
		params.put("seqId", seqId);
		String retStr = HttpClient.httpPost("interface/activateGiftCard.php", params);
		try {
			result = fromJson(retStr, ActivateGiftCardResult.class);
		} catch (NullPointerException e) {
			Logger.error("GiftDao|activateGiftCard", "NullPointerException");
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}
}
