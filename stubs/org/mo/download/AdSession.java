// Stand-in for the ad SDK's server session (org.mo.download.AdSession): there is no ad server, start() only logs.
package org.mo.download;

import android.content.Context;
import android.util.Log;

import org.mo.a.util.AdConstants;

public class AdSession {
	private final Context context;

	private AdSession(Context context) {
		this.context = context;
	}

	public static AdSession create(Context context, AdEventListener listener) {
		return new AdSession(context);
	}

	public void start() {
		Log.d(AdConstants.TAG, "session of " + context.getPackageName());
	}
}
