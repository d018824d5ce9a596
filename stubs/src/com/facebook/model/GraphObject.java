// Stand-in of the Facebook SDK 3.x (sign-in service): a graph object as JSON.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	/**
	 * The SDK's GraphObject also has getProperty, setProperty, asMap and cast.
	 */
	JSONObject getInnerJSONObject();
}
