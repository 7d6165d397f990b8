// Stand-in for the ad SDK's AdViewFactory (org.mo.a.view): makes the view MDActivity shows.
package org.mo.a.view;

import android.content.Context;

import org.mo.a.inter.JavaInterCallback;
import org.mo.download.AppInfo;

public class AdViewFactory {
	public static AdWidget create(Context context, JavaInterCallback callback, AppInfo adInfo) {
		return new AdWidget(context, adInfo);
	}
}
