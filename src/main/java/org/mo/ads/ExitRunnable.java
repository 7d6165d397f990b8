/*
 * Runnable that reports the ad's outcome to the callback according to adInfo.kind, hides a shown
 * interstitial, and then finishes the activity.
 */
package org.mo.ads;

class ExitRunnable implements Runnable {

	final MDActivity activity;

	ExitRunnable(MDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// For kinds 1 and 2, onFinished can be called twice: once when AdController.adId is
			// set and again from the branch below.
			if (activity.adInfo.kind == 1 || activity.adInfo.kind == 2) {
				if (AdController.adId != -1) {
					if (activity.adCallback != null) {
						activity.adCallback.onFinished(1);
					}
				}
				if (activity.adInfo.levelB == 1) {
					if (activity.adCallback != null) {
						activity.adCallback.onFinished(1);
					}
				} else if (activity.activityType == 1) {
					if (activity.adCallback != null) {
						activity.adCallback.onFinished(1);
					}
				} else {
					if (activity.adCallback != null) {
						activity.adCallback.onFinished(0);
					}
				}
				if (activity.adCallback != null) {
					activity.adCallback.onProgress(0);
				}
			} else if (activity.adInfo.kind == 3) {
				if (activity.adCallback != null) {
					activity.adCallback.onProgress(1);
				}
			}
			// Interstitial activities hide the shared interstitial display; a null peekInstance
			// throws here and is caught.
			if (activity.activityType == 1) {
				InterstitialManager.peekInstance().pauseAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the activity finishes even when anything above throws.
		activity.finish();
	}
}
