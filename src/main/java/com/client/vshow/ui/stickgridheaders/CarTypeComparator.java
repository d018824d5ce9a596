package com.client.vshow.ui.stickgridheaders;

import com.client.vshow.vo.Car;

import java.util.Comparator;

/**
 * Raw Comparator: orders cars by their type code ("1", "2", "3"), a missing type first.
 */
public class CarTypeComparator implements Comparator {

	public int compare(Object obj, Object obj1) {
		String type = ((Car) obj).getCarType();
		String type1 = ((Car) obj1).getCarType();
		return (type == null ? "" : type).compareTo(type1 == null ? "" : type1);
	}
}
