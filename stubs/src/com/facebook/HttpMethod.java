// Stand-in of the Facebook SDK 3.x (sign-in service): the HTTP method of a graph Request.
package com.facebook;

public enum HttpMethod {
	/**
	 * DELETE, which the SDK's enum also has, is absent here.
	 */
	GET, POST
}
