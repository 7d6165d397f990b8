// Stand-in for the ad SDK's download listener (org.mo.download.AdListener): a started download shows its ad's notification.
package org.mo.download;

import android.content.Context;
import android.os.Handler;

public class AdListener {
	private final Context context;
	private final AppInfo adInfo;

	public AdListener(Context context, AppInfo adInfo, Handler handler) {
		this.context = context;
		this.adInfo = adInfo;
	}

	public void onStarted() {
		AdFileUtil.showNotification(context, android.R.drawable.stat_sys_download, adInfo.title, adInfo.itemId,
				0, null, adInfo.label, 0, false);
	}
}
