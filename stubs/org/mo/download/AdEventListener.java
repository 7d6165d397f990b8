// Stand-in for the ad SDK's AdEventListener (org.mo.download): what an ad's session and display report.
package org.mo.download;

import android.content.Context;

public interface AdEventListener {
	void onAdFinished(AppInfo adInfo);

	void onMiss(int missCount, Context context);
}
