// Stand-in for the ad SDK's install tracker (org.mo.download.AdTracker): there is no ad server, the install is logged.
package org.mo.download;

import android.content.Context;
import android.util.Log;

import org.mo.a.util.AdConstants;

public class AdTracker {
	public static void trackInstall(Context context, int adId) {
		Log.d(AdConstants.TAG, "installed ad " + adId);
	}
}
