/*
 * Click handler for an AdSplash button: it records the ad as shown through GameHelper, then closes
 * that AdSplash screen.
 */
package com.ralletra.game.zbossu;

import android.view.View;

final class AdCloseListener implements View.OnClickListener {
	private AdSplash splash;
	
	AdCloseListener(AdSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void onClick(View v) {
		GameHelper.markAdShown();
		this.splash.finish();
	}
}
