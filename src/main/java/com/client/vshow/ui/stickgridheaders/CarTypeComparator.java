/*
 * A null type counts as an empty string and sorts before any other; for example, null against "1"
 * gives a negative result. Both arguments must be Car, or the casts throw.
 */
package com.client.vshow.ui.stickgridheaders;

import com.client.vshow.vo.Car;

import java.util.Comparator;

/**
 * Raw Comparator: orders cars by their type code ("1", "2", "3"), a missing type first.
 */
public class CarTypeComparator implements Comparator {

	public int compare(Object first, Object second) {
		String firstType = ((Car) first).getCarType();
		String secondType = ((Car) second).getCarType();
		return (firstType == null ? "" : firstType).compareTo(secondType == null ? "" : secondType);
	}
}
