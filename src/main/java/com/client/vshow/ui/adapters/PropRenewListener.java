/*
 * Implemented by the list's owner; position indexes the adapter's current prop list.
 */
package com.client.vshow.ui.adapters;

/**
 * Called when a prop row's renew button is tapped, with the prop's type and its list position.
 */
public interface PropRenewListener {

	public void onPropAction(String propType,int position); 
}
