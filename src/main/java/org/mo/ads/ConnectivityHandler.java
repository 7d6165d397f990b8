/*
 * Handler that runs MR.loadAds with the receiver's last context on any message it receives.
 */
package org.mo.ads;

import android.os.Handler;
import android.os.Message;

class ConnectivityHandler extends Handler {

	final MR receiver;

	ConnectivityHandler(MR receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		receiver.loadAds(receiver.context);
	}
}
