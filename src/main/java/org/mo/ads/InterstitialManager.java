/*
 * Holds one lazily created interstitial AdDisplay built from the stored ad record; MDActivity
 * shows it on create and ExitRunnable hides it.
 */
package org.mo.ads;

import android.content.Context;
import android.os.Handler;

import org.mo.download.AdFileUtil;
import org.mo.download.AppInfo;
import org.mo.a.view.AdDisplay;

public class InterstitialManager {
	private static InterstitialManager instance = null;

	private AdDisplay ad = null;

	public static InterstitialManager getInstance() {
		if(instance == null) {
			instance = new InterstitialManager();
		}
		return instance;
	}

	/**
	 * Returns null until getInstance has run once; MDActivity checks for that before use.
	 */
	public static InterstitialManager peekInstance() {
		return instance;
	}

	public void loadAd(Context context, int type) {
		AppInfo adInfo = AdFileUtil.loadAdInfo(context);
		// With no stored ad record, any earlier display stays in place.
		if (adInfo != null) {
			ad = new AdDisplay(context, adInfo, new Handler(), type, null, 0, 0, 255, true, null);
		}
	}

	public AdDisplay getAd() {
		return ad;
	}


	public void resumeAd() {
		if(ad != null) {
			ad.show();
		}
	}

	public void pauseAd() {
		if(ad != null) {
			ad.hide();
		}
	}
}
