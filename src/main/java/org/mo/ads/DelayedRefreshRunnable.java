/*
 * Runs AdController.start on the handler thread with the task's context and the controller's
 * current type.
 */
package org.mo.ads;

class DelayedRefreshRunnable implements Runnable {

	final DelayedRefreshTask task;

	DelayedRefreshRunnable(DelayedRefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.controller.start(task.context, task.controller.type);
	}
}
