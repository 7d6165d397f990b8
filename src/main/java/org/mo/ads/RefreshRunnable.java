/*
 * Runnable posted after an ad finishes; it restarts AdController with the controller's stored
 * context and type.
 */
package org.mo.ads;

class RefreshRunnable implements Runnable {

	final AdController controller;

	RefreshRunnable(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.start(controller.context, controller.type);
	}
}
