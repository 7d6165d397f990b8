// Stand-in for the ad SDK's ad dispatcher (com.synevel.e): keeps the replied ads for the ad views.
package com.synevel.e.net;

import android.content.Context;
import android.util.Log;

import com.synevel.e.model.AdInfo;
import com.synevel.e.util.Constants;

public class AdDispatcher
{
	private static AdDispatcher instance;
	AdInfo[] ads;

	public static AdDispatcher getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new AdDispatcher();
		}
		return instance;
	}

	public void handleAds(AdInfo[] ads)
	{
		this.ads = ads;
		Log.d(Constants.LOG_TAG, "ads " + ads.length);
	}
}
