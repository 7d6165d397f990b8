/*
 * Click handler on AdSplash that logs and opens GameHelper.getMoreGamesUrl() in an external
 * viewer; unlike the other AdSplash listeners, it does not mark the ad as shown.
 */
package com.ralletra.game.zbossu;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class MoreGameUrlListener implements View.OnClickListener {
	private AdSplash splash;
	
	MoreGameUrlListener(AdSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void onClick(View v) {
		Log.v("AdSplash", "moreGame.click(), more url=" + GameHelper.getMoreGamesUrl());
		
		// Any failure to start the viewer, such as no app handling the url, is swallowed, so the
		// click then does nothing.
		try {
			this.splash.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(GameHelper.getMoreGamesUrl())));
		} catch (Exception e) {
		}
	}
}
