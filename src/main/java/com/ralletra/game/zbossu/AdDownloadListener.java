/*
 * Click handler for an AdSplash button: it records the ad as shown, then asks the system to view
 * the address from GameHelper.getShowGameUrl() in whatever app handles it, leaving AdSplash open
 * underneath.
 */
package com.ralletra.game.zbossu;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class AdDownloadListener implements View.OnClickListener {
	private AdSplash splash;
	
	AdDownloadListener(AdSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void onClick(View v) {
		Log.v("AdSplash", "btnDownload, getShowGameId()");
		GameHelper.markAdShown();
		this.splash.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(GameHelper.getShowGameUrl())));		
	}
}
