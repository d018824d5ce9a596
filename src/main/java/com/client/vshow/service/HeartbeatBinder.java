/*
 * Returned by HeartbeatService.onBind so a client bound in the same process can call getService to
 * reach the service.
 */
package com.client.vshow.service;

import android.os.Binder;

public class HeartbeatBinder extends Binder {

	final HeartbeatService service;
	
	public HeartbeatBinder(HeartbeatService service) {
		this.service = service;
	}
	
	public HeartbeatService getService() {
		return service;
	}
	
}
