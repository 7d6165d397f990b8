/*
 * Runnable that notifies the ad callback for mode 0 and hands a download to AdFileUtil, with a
 * store value derived from mode and the activity type.
 */
package org.mo.ads;

import org.mo.download.AdFileUtil;
import org.mo.download.AppInfo;

class DownloadRunnable implements Runnable {

	final AppInfo adInfo;
	final int mode;
	final int startMode;
	final String url;
	final int flags;
	final String title;
	final int type;
	final String mime;
	final MDActivity activity;

	/**
	 * Arguments are positional. MDActivity.download passes id as mode; the other names match its
	 * parameters.
	 */
	DownloadRunnable(MDActivity activity, int mode, int startMode, String url, int flags, String title, int type, String mime, AppInfo adInfo) {
		this.activity = activity;
		this.mode = mode;
		this.startMode = startMode;
		this.url = url;
		this.flags = flags;
		this.title = title;
		this.type = type;
		this.mime = mime;
		this.adInfo = adInfo;
	}

	@Override
	public void run() {
		if (mode == 0 && activity.adCallback != null) {
			activity.adCallback.onFinished(1);
		}
		// store defaults to mode; mode 0 in an interstitial activity (activityType 1) becomes 3,
		// e.g. mode 0 with type 1 gives 3, while mode 0 with type 0 stays 0.
		int store = mode;
		if (mode == 0 && activity.activityType == 1) {
			store = 3;
		}
		// The ad record is passed only when the activity's own adInfo has enabled set to 1;
		// otherwise null goes to the download.
		if (activity.adInfo != null && activity.adInfo.enabled == 1) {
					AdFileUtil.download(activity, activity.handler,
							false, url, flags, title, type, mime, startMode, store, adInfo);
		} else {
			AdFileUtil.download(activity, activity.handler,
					false, url, flags, title, type, mime, startMode, store,null);
		}
	}
	
}
