package org.mo.ads;

import java.util.TimerTask;

class PackageAddedTask extends TimerTask {

	final MR receiver;
	final String packageName;

	PackageAddedTask(MR receiver, String packageName) {
		super();
		this.receiver = receiver;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		// Reads receiver.context at run time, not when the task was created.
		receiver.startDownload(receiver.context, packageName);
	}
}
