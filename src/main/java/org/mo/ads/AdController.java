/*
 * Keeps one shared ad controller that registers with AdDownloader, builds a floating AdDisplay for
 * each loaded ad, and refreshes on a timer or after an ad finishes. getOrCreate returns the static
 * instance and replaces it once remove has set removed. startLoading registers once and starts a
 * session. onAdLoaded then replaces any current view, keeping its offsets, or schedules a retry 20
 * s later. The removed, registered and shown flags gate start and the refresh paths. The Timer and
 * Handler are shared with DelayedRefreshTask and RefreshRunnable.
 */
package org.mo.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.Timer;

import org.mo.download.AdCallback;
import org.mo.download.AdDownloader;
import org.mo.download.AdEventListener;
import org.mo.download.AdSession;
import org.mo.download.AppInfo;
import org.mo.a.util.AdConstants;
import org.mo.a.view.AdDisplay;
import org.mo.a.view.AdSuspendable;

public class AdController implements AdSuspendable,AdCallback, AdEventListener {

	/**
	 * Static; start only proceeds while it is -1, and ExitRunnable also reads it.
	 */
	public static int adId = -1;
	private static AdController instance = null;

	private boolean removed;
	private boolean registered;

	private  AdDisplay adView = null;
	Handler handler = null;
	private Timer timer = null;
	int type;
	Context context;
	private float offsetX = 0;
	private float offsetY = 0;
	private int alpha = 255;
	private boolean single = false;
	private boolean shown = false;
	private AppInfo pendingAd = null;
	private boolean delayed = false;



	public static AdController getOrCreate() {
		// A removed controller is never reused: the next call makes a fresh one with default
		// offsets and alpha.
		if((instance == null || instance.removed)) {
			instance = new AdController();
		}
		return instance;
	}

	public static AdController getCurrent() {
		return instance;
	}

	@Override
	public void onDismiss() {
		if(single) {
			remove();
		}
	}
	public synchronized void setOffsetAndAlpha(float offsetX, float offsetY, int alpha) {
		// Clamps alpha to 127..255, e.g. 50 becomes 127 and 300 becomes 255; offsets of zero or
		// less keep the old values.
		this.alpha = Math.min(255, Math.max(alpha, 127));
		if(offsetX > 0) {
			this.offsetX = offsetX;
		}
		if(offsetY > 0) {
			this.offsetY = offsetY;
		}
		if(adView != null) {
			adView.setAttributes(this.offsetX, this.offsetY, this.alpha);
		}
	}

	@Override
	public void onMiss(int missCount, Context context) {

	}

	public synchronized void start(Context context, int type) {
		// registered is cleared and then tested, so the inner block always runs when this outer
		// test passes.
		if (!removed && adId == -1) {
			registered = false;
			this.type = type;
			if (!registered) {
				AdDownloader downloader = AdDownloader.getInstance(context);
				downloader.setCallback(context, this);
				downloader.start(false);
				registered = true;
				// Setting shown here stops onAdFinished from posting another refresh until the
				// next load clears it.
				shown = true;
			}
		}
	}

	/**
	 * Schedules one refresh after delay ms, on a new Timer for each call; the previous Timer is
	 * cancelled.
	 */
	public void scheduleAd(Context context, int delay, int repeat) {
		delayed = false;
		if(timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The task only posts to handler, so nothing happens until onAdLoaded has created one.
		timer.schedule(new DelayedRefreshTask(this, context), delay);
	}

	public synchronized void startLoading(Context context, int type, boolean isSingle) {
		this.type = type;
		if (!registered) {
			AdSession.create(context, this).start();
			this.context = context;
			AdDownloader downloader = AdDownloader.getInstance(context);
			downloader.setCallback(context, this);
			downloader.start(true);
			registered = true;
			single = isSingle;
		}
	}

	@Override
	public synchronized void onAdLoaded(Context context, AppInfo adInfo, int mode) {
		if(!removed) {
			// A new Handler on each load, bound to the calling thread's looper.
			handler = new Handler();
			// Mode 4 or a null ad means there is nothing to show; a retry follows in 20000 ms
			// unless the ad is non-null with flagFive 2, which only logs.
			if (mode != 4 && adInfo != null) {
				shown = false;
				if (adView != null) {
					// Carries the old view's position over to the new view before closing the old
					// one.
					offsetX = adView.getOffsetX();
					offsetY = adView.getOffsetY();
					adView.onFinished(1);
					adView = null;
				}
				adView = new AdDisplay(context, adInfo, handler, type, this, offsetX, offsetY, alpha, false, this);
				adView.show();
			} else if (adInfo == null || adInfo.flagFive != 2) {
				scheduleAd(context, 20000, 1);
			} else {
				Log.d(AdConstants.TAG, "no ads");
			}
		}
	}

	@Override
	public void onAdFinished(AppInfo adInfo) {
		if(single) {
			remove();
		} else {
			// Refreshes only when levelB is 1 and no start has run since the last load set shown
			// to false.
			if(adInfo.levelB == 1 && !removed && !shown) {
				if(handler != null)
				handler.post(new RefreshRunnable(this));
			}
		}
	}

	@Override
	public synchronized void remove() {
		Log.d(AdConstants.TAG, "remove");
		removed = true;
		if(adView != null) {
			adView.remove();
		}
		adView = null;
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public AdDisplay getAdView() {
		return adView;
	}

}
