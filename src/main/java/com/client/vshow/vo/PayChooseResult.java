/*
 * Holds a result code, description, signature and list of PayChooseItem entries as plain fields
 * that are set and read unchanged. No XStream annotations are declared, so an XStream mapping
 * would use these field names as element names.
 */
package com.client.vshow.vo;

import java.io.Serializable;
import java.util.List;

public class PayChooseResult implements Serializable {

	private static final long serialVersionUID = 7082513122140963934L;
	
	private String desc;
	private List<PayChooseItem> items;
	private String resultCode;
    private String sign;
    
	public String getDesc() {
		return desc;
	}
	public List<PayChooseItem> getItems() {
		return items;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getSign() {
		return sign;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setItems(List<PayChooseItem> items) {
		this.items = items;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
