// Stand-in of the Facebook SDK 3.x (sign-in service): the graph object of a user.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	/**
	 * The SDK's GraphUser also has getName, getFirstName, getBirthday and other profile getters.
	 */
	String getId();
}
