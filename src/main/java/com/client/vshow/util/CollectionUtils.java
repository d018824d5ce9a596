/*
 * Treats a null map the same as one with no entries.
 */
package com.client.vshow.util;

import java.util.Map;

public class CollectionUtils {

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
