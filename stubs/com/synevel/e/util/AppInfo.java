// Stand-in for the ad SDK's app description (com.synevel.e): the app data sent with each request.
package com.synevel.e.util;

import android.content.Context;
import android.util.Log;

public class AppInfo
{
	public static String get(Context context)
	{
		return context.getPackageName();
	}

	public static void onRequestFailed(Context context, String appData)
	{
		Log.w(Constants.LOG_TAG, "req failed " + appData);
	}
}
