/*
 * Wraps the payment endpoints. The two recharge calls post order details and parse a PayResult
 * from JSON, and queryGoodsPage returns a goods page as raw text. parseChooseItems turns a
 * head/body JSON document into PayChooseItem objects. Every method catches all exceptions and
 * returns null instead of throwing.
 */
package com.client.vshow.dao;

import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.PayChooseItem;
import com.client.vshow.vo.PayChooseResult;
import com.client.vshow.vo.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayDao extends BaseDao {

	private static final long serialVersionUID = -7372235008081214821L;

	public static PayResult requestRecharge(String token, String rechargeToken,
			String orderId) {
		// Null is returned when the request or parsing throws; otherwise the parsed result is
		// returned after its result code is logged.
		PayResult result = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			params.put("rechargeToken", rechargeToken);
			params.put("orderId", orderId);
			String retval = HttpClient.httpPost("interface/recharge.php",
					params);
			result = fromJson(retval, PayResult.class);

			Logger.info("mm", result.getResultCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 支付请求
	 * 
	 * @param token
	 *            用户身份签名标识
	 * @param charge
	 *            充值数量
	 * @param rechargeChannel
	 *            充值渠道
	 * @param rechargeType
	 *            充值类型
	 * @param orderId
	 *            订单id
	 * @param distributionChannel
	 *            充值渠道标识
	 * @return PayResult
	 */
	public static PayResult requestForeCharge(String token, String charge,
			String rechargeChannel, String rechargeType, String orderId,String distributionChannel) {
		PayResult result = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			params.put("charge", charge);
			params.put("rechargeChannel", rechargeChannel);
			params.put("rechargeType", rechargeType);
			params.put("orderId", orderId);
			// distributionChannel is sent only when it is not blank, so null, empty or
			// whitespace-only values leave the key out.
			if(!StringUtils.isBlank(distributionChannel)){
				params.put("distributionChannel", distributionChannel);
			}
			Logger.print("订单号："+orderId);
			String retval = HttpClient.httpPost("interface/forecharge.php",
					params);
			Logger.info("xml", retval);
			result = fromJson(retval, PayResult.class);

			Logger.info("mm", result.getResultCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String queryGoodsPage(String clientId, String appId,
			String country, String sign, String channel) {
		// Returns the response text unparsed, or null when the request throws. This call uses
		// httpGetFromBase instead of the post used by the recharge calls.
		String retval = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("clientId", clientId);
			params.put("appId", appId);
			params.put("country", country);
			params.put("sign", sign);
			params.put("channel", channel);
			retval = HttpClient.httpGetFromBase("pay/queryGoods.html", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retval;
	}

	public static List<PayChooseItem> parseChooseItems(String json) {
		// Returns null both when parsing fails and when the head result is not "0". An empty list
		// means a successful reply whose list array is empty.
		List<PayChooseItem> retVal = null;
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject head = new JSONObject(jsonObj.getString("head"));
			String resultCode = head.getString("result");
			PayChooseResult result = new PayChooseResult();
			result.setResultCode(resultCode);
			result.setDesc(head.getString("desc"));
			// Only a result code of exactly "0" leads to reading the body; for example, a head
			// with result "1" leaves retVal null.
			if ("0".equals(resultCode)) {
				JSONObject body = new JSONObject(jsonObj.getString("body"));
				JSONArray array = body.getJSONArray("list");
				retVal = new ArrayList<PayChooseItem>();
				for (int i = 0; i < array.length(); i++) {
					// Every field is read with getString, so a missing key in any one item throws.
					// The catch below then discards the whole list and the method returns null.
					JSONObject chooseObj = array.getJSONObject(i);
					PayChooseItem item = new PayChooseItem();
					item.setAppId(chooseObj.getString("appId"));
					item.setChannel(chooseObj.getString("channel"));
					item.setCode(chooseObj.getString("code"));
					item.setCountry(chooseObj.getString("country"));
					item.setId(chooseObj.getString("id"));
					item.setName(chooseObj.getString("name"));
					item.setPrice(chooseObj.getString("price"));
					item.setStatus(chooseObj.getString("status"));
					item.setType(chooseObj.getString("type"));
					retVal.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

}
