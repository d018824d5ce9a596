/*
 * Wraps two car endpoints, buying a car with a POST and listing cars with a GET, each returning
 * the parsed JSON result or null on failure.
 */
package com.client.vshow.dao;

import com.client.vshow.util.StringUtils;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.vo.BuyCarResult;
import com.client.vshow.vo.Car;
import com.client.vshow.vo.CarResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarDao extends BaseDao {

	private static final long serialVersionUID = 1L;

	public static BuyCarResult buyCar(String token, String carId, String hostId, String buyType, String month){
		BuyCarResult buyCarResult=null;
		try{
			Map<String,String> params=new HashMap<String,String>();
			params.put("token", token);
			params.put("carId", carId);
			// Optional fields are put in only when non-blank, and month travels under the key
			// buyPeriod.
			if(!StringUtils.isBlank(buyType)){
				params.put("buyType", buyType);
			}
			if(!StringUtils.isBlank(month)){
				params.put("buyPeriod", month);
			}
			if(!StringUtils.isBlank(hostId)){
				params.put("hostId", hostId);
			}
			String result=HttpClient.httpPost("interface/buyCar.php", params);
			buyCarResult=fromJson(result, BuyCarResult.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return buyCarResult;
	}
	
	public static List<Car> queryCarList(String isAll){
		try{
			Map<String,String> params=new HashMap<String,String>();
			// isAll is sent unchanged under the key getGiftCar.
			params.put("getGiftCar", isAll);
			String result = HttpClient.httpGetWithParams("interface/carQuery.php", params);
			CarResult carResult=fromJson(result, CarResult.class);
			// The list is returned only for result code "0"; any other code, a null parse or an
			// exception gives null.
			if(carResult!=null && "0".equals(carResult.getResultCode())){
				return carResult.getList();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
