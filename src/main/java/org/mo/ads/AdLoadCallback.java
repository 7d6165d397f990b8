/*
 * Callback that MR calls with the ad record after a matching package is installed.
 */
package org.mo.ads;

import org.mo.download.AppInfo;

public interface AdLoadCallback {
	void onInstalled(AppInfo adInfo);
}
