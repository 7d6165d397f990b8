// Stand-in for the ad SDK's id store (org.mo.download.AdLogger): saves the ids that MediaManager.start reads.
package org.mo.download;

import android.content.Context;

public class AdLogger {
	public static void saveIds(Context context, String cooId, String channelId) {
		context.getSharedPreferences("coo_id", 0).edit()
				.putString("cooId", cooId).putString("channelId", channelId).commit();
	}
}
