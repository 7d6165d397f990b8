/*
 * One-shot TimerTask that runs MR.startDownload for the installed package off the receiver thread,
 * then cancels its own Timer so that thread ends.
 */
package org.mo.ads;

import java.util.Timer;
import java.util.TimerTask;

class PackageAddedTask extends TimerTask {

	final MR receiver;
	final String packageName;
	final Timer timer;

	PackageAddedTask(MR receiver, String packageName, Timer timer) {
		super();
		this.receiver = receiver;
		this.packageName = packageName;
		this.timer = timer;
	}

	@Override
	public void run() {
		receiver.startDownload(receiver.context, packageName);
		timer.cancel();
	}
}
