/*
 * Maps an XML points element whose point children appear directly inside it, with no wrapping list
 * element; XStreamImplicit gathers them into list_point, which getListPoint exposes.
 */
package com.client.vshow.vo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("points")
public class Points implements Serializable {

	private static final long serialVersionUID = -2220398497190785585L;
	
	@XStreamImplicit(itemFieldName = "point")
    private List<Point> list_point;

	public List<Point> getListPoint() {
		return list_point;
	}

	public void setListPoint(List<Point> list_point) {
		this.list_point = list_point;
	}
}
