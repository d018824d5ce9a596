/*
 * Wraps the advertisement list returned for a request, mapped by XStream from a <result> element.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("result")
public class AdResult implements Serializable {

	private static final long serialVersionUID = -6834276415377907848L;

	/**
	 * Implicit collection: each <list> child element of <result> becomes one AdInfo, in order,
	 * with no wrapping element around them.
	 */
	@XStreamImplicit(itemFieldName = "list")
	private List<AdInfo> list;

	public List<AdInfo> getAdInfos() {
		return list;
	}

	public void setAdInfos(List<AdInfo> list) {
		this.list = list;
	}
}
