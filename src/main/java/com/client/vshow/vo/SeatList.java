/*
 * Holds the seat entries of a seatList XML element and flattens them into string maps. XStream's
 * implicit-collection binding turns each repeated seat element into one Seat. getSeatList creates
 * the list on first use, and toMap relies on that before it reads the seat field directly.
 */
package com.client.vshow.vo;

import android.text.TextUtils;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@XStreamAlias("seatList")
public class SeatList implements Serializable {
	/**
	 * Implicit, so seat elements sit directly under seatList with no wrapper element.
	 */
	@XStreamImplicit(itemFieldName = "seat")
	List<Seat> seat;
	private static final long serialVersionUID = 5088469929809879182L;

	public List<Seat> getSeatList() {
		if (seat == null) {
			seat = new ArrayList<Seat>();
		}
		return seat;
	}
	/**
	 * Returns "" for null or empty input, so no value that toMap puts in a map is ever null.
	 */
	public String getString(String string) {
		if(TextUtils.isEmpty(string)){
			return "";
		}else{
			return string;
		}
		
	}
	public void setSeatList(List<Seat> seat) {
		this.seat = seat;
	}
	
	/**
	 * Builds one map per seat, in list order, with six fixed keys; an empty or unset list gives an
	 * empty result.
	 */
	public List<Map<String,String>> toMap() {
		// Calling getSeatList here replaces a null field with an empty list, so the loop below can
		// read seat.size() directly.
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>(getSeatList().size());
		Map<String, String> item;
		for (int i = 0; i < seat.size(); i++) {
			item = new HashMap<String, String>();
			item.put("pos", getString(seat.get(i).getPos()));
			item.put("price", getString(seat.get(i).getPrice()));
			item.put("nextPrice", getString(seat.get(i).getNextPrice()));
			item.put("url", getString(seat.get(i).getUrl()));
			item.put("userID", getString(seat.get(i).getUserID()));
			item.put("sitName", getString(seat.get(i).getSitName()));
			datas.add(item);
		}
		return datas;
	}

}
