// Stand-in for the ad SDK's AdCallback (org.mo.download): how AdDownloader hands on a loaded ad.
package org.mo.download;

import android.content.Context;

public interface AdCallback {
	void onAdLoaded(Context context, AppInfo adInfo, int mode);
}
