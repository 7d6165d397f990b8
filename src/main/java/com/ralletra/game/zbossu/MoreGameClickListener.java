/*
 * Click handler on AdSplash that records the ad as shown, then opens the more-games page: in
 * AdWebMoreGame with the package name appended as ?p= when GameHelper's web url is valid, or else
 * in any app able to view GameHelper.getMoreGamesUrl(). It repeats the menumore branch of
 * MenuActivity.onClick, including that class's log tag.
 */
package com.ralletra.game.zbossu;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class MoreGameClickListener implements View.OnClickListener {
	private AdSplash splash;
	
	MoreGameClickListener(AdSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void onClick(View v) {
		GameHelper.markAdShown();
		Intent moreGame = new Intent();
		String url = GameHelper.getMoreGamesWebUrl();
		if (GameHelper.isValidUrl(url)) {
			url += "?p=" + this.splash.getPackageName();
			moreGame.setClass(this.splash, AdWebMoreGame.class);
			Log.v("MenuActivity", "url=" + url);
			moreGame.putExtra("gamead.webview.url", url);
		} else {
			moreGame = new Intent("android.intent.action.VIEW", Uri.parse(GameHelper.getMoreGamesUrl()));
		}
		this.splash.startActivity(moreGame);
	}
}
