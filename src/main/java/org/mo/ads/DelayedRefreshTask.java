/*
 * TimerTask that hops from the Timer thread onto the controller's handler, which then restarts ad
 * loading.
 */
package org.mo.ads;

import android.content.Context;

import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask {

	final AdController controller;
	final Context context;

	DelayedRefreshTask(AdController controller, Context context) {
		super();
		this.controller = controller;
		this.context = context;
	}

	@Override
	public void run() {
		// If no Handler exists yet, the refresh is dropped and not retried.
		if(controller.handler != null) {
			controller.handler.post(new DelayedRefreshRunnable(this));
		}
	}

}
