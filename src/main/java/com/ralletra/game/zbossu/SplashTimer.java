/*
 * TimerTask that posts a message with what set to 1 to the AdSplash handler, so the finish runs in
 * SplashHandler on the handler's looper thread rather than on the timer thread.
 */
package com.ralletra.game.zbossu;

import android.os.Message;

import java.util.TimerTask;

final class SplashTimer extends TimerTask {
	private AdSplash splash;
		
	SplashTimer(AdSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		this.splash.handler.sendMessage(msg);
	}
}
