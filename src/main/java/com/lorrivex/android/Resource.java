/*
 * Looks up a string resource by its name at run time, through getIdentifier in the app's own
 * package.
 */
package com.lorrivex.android;

import android.content.Context;

public class Resource {
	/**
	 * The text of the app's string resource with the given name.
	 */
	public static String getResource(Context context, String name) {
		// An unknown name gives identifier 0, and getString(0) throws Resources.NotFoundException.
		return context.getString(context.getResources().getIdentifier(name, "string",
				context.getPackageName()));
	}
}
