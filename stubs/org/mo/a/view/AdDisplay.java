// Stand-in for the ad SDK's floating ad (org.mo.a.view.AdDisplay): show() opens the ad page, MDActivity, for its ad.
package org.mo.a.view;

import android.content.Context;
import android.os.Handler;

import org.mo.ads.MDActivity;
import org.mo.download.AdEventListener;
import org.mo.download.AppInfo;
import org.mo.download.ProgressListener;

public class AdDisplay implements ProgressListener {
	private final Context context;
	private final AppInfo adInfo;
	private final AdSuspendable owner;
	private final AdEventListener events;
	private final boolean interstitial;
	private float offsetX;
	private float offsetY;
	private int alpha;
	private boolean shown = false;
	private boolean removed = false;

	public AdDisplay(Context context, AppInfo adInfo, Handler handler, int type, AdSuspendable owner,
			float offsetX, float offsetY, int alpha, boolean interstitial, AdEventListener events) {
		this.context = context;
		this.adInfo = adInfo;
		this.owner = owner;
		this.events = events;
		this.interstitial = interstitial;
		setAttributes(offsetX, offsetY, alpha);
	}

	public void show() {
		if (!shown && !removed) {
			shown = true;
			// MDActivity's type 1 ties the page to InterstitialManager, 0 to AdController
			MDActivity.launch(context, interstitial ? 1 : 0, adInfo.serialize());
		}
	}

	public void hide() {
		shown = false;
	}

	public void remove() {
		removed = true;
	}

	public void setAttributes(float offsetX, float offsetY, int alpha) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.alpha = alpha;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	@Override
	public void onFinished(int progress) {
		shown = false;
		if (events != null) {
			events.onAdFinished(adInfo);
		}
	}

	@Override
	public void onProgress(int progress) {
		if (owner != null) {
			owner.onDismiss();
		}
	}
}
