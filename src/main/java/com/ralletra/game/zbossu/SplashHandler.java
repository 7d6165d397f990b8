/*
 * Handler that finishes the owning AdSplash when any message arrives, but only if that screen's
 * autoFinish flag is set at that moment.
 */
package com.ralletra.game.zbossu;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	private AdSplash splash;

	SplashHandler(AdSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.splash.autoFinish) {
			this.splash.finish();
		}
	}
}
