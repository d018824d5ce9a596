/*
 * Maps an information root whose data children, each a GiftData, sit directly under it with no
 * wrapping element and are gathered into one list.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("information")
public class GiftInformation implements Serializable {

	private static final long serialVersionUID = 48550778797290987L;
	@XStreamImplicit(itemFieldName="data")
	List<GiftData> data;
	
	public List<GiftData> getDatas(){
		return data;
	}
	
	public void setDatas(List<GiftData> data){
		this.data = data;
	}
	
}
