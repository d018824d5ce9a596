// Stand-in of the Facebook SDK 3.x (sign-in service): the answer to a stand-in graph Request.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final GraphObject graphObject;

	Response(GraphObject graphObject) {
		this.graphObject = graphObject;
	}

	/**
	 * Has no getError as the SDK's Response does; a failure shows only as null here.
	 */
	public GraphObject getGraphObject() {
		return graphObject;
	}

	@Override
	public String toString() {
		return "{Response: " + (graphObject == null ? "error" : graphObject.getInnerJSONObject()) + "}";
	}
}
