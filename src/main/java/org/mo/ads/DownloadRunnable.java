package org.mo.ads;

import org.mo.download.AdFileUtil;
import org.mo.download.AppInfo;

/**
 * Carries one download request from the ad page onto the activity's handler.
 */
class DownloadRunnable implements Runnable {

	final AppInfo adInfo;
	final int mode;
	final int category;
	final String url;
	final int width;
	final String title;
	final int height;
	final String extra;
	final MDActivity activity;

	/**
	 * Arguments are positional. MDActivity.download passes id as mode, startMode as category,
	 * flags as width, type as height and mime as extra.
	 */
	DownloadRunnable(MDActivity activity, int mode, int category, String url, int width, String title, int height, String extra, AppInfo adInfo) {
		this.activity = activity;
		this.mode = mode;
		this.category = category;
		this.url = url;
		this.width = width;
		this.title = title;
		this.height = height;
		this.extra = extra;
		this.adInfo = adInfo;
	}

	@Override
	public void run() {
		if (mode == 0 && activity.adCallback != null) {
			activity.adCallback.onFinished(1);
		}
		int cat = category;
		int mOtherType = mode;
		// A mode-0 request from an interstitial activity is sent as type 3.
		if (mode == 0 && activity.activityType == 1) {
			mOtherType = 3;
		}
		// Ad info is attached only when the activity's ad has enabled == 1; otherwise null is
		// passed.
		if (activity.adInfo != null && activity.adInfo.enabled == 1) {
					AdFileUtil.download(activity, activity.handler,
							false, url, width, title, height, extra, cat, mOtherType, adInfo);
		} else {
			AdFileUtil.download(activity, activity.handler,
					false, url, width, title, height, extra, cat, mOtherType,null);
		}
	}
	
}
