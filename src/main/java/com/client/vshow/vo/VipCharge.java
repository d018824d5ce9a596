package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * Vip充值价格对象
 */
@XStreamAlias("vipCharge")
public class VipCharge implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@XStreamAlias("month")
	private String month;
	@XStreamAlias("price")
	private String price;
	@XStreamAlias("vipLevel")
	private String vipLevel;
	
	/**
	 * 获取月份数
	 * @return the month
	 */
	public int getMonth() {
		// Returns 0 for a null or non-integer month. For example, "12" gives 12 and "1.5" gives 0.
		int res = 0;
		try{
			res = Integer.parseInt(month);
		}catch(Exception e){
			
		}
		return res;
	}
	/**
	 * 获取月份价格
	 * @return the price
	 */
	public String getPrice() {
		// Price is left as text, unlike month and vipLevel, so any decimal part survives
		// unconverted.
		return price;
	}
	/**
	 * 获取vip等级
	 * @return the vipLevel
	 */
	public int getVipLevel() {
		// Same rule as getMonth: a missing or unparsable vipLevel reads as 0, which cannot be told
		// apart from a real 0.
		int res = 0;
		try{
			res = Integer.parseInt(vipLevel);
		}catch(Exception e){
			
		}
		return res;
	}
	/**
	 * @param month the month to set
	 */
	public void setMonth(String month) {
		this.month = month;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * @param vipLevel the vipLevel to set
	 */
	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
}
