// Stand-in for the ad SDK's helpers (com.synevel.e): saves replied ads and notices, reads the server id.
package com.synevel.e.util;

import android.content.Context;
import android.util.Log;

import com.synevel.e.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class Utils
{
	// notices waiting for the push service (not part of this project)
	static final List<String> notices = new ArrayList<String>();

	public static void onResponseReceived(Context context)
	{
		Log.d(Constants.LOG_TAG, "resp");
	}

	public static void saveAd(Context context, AdInfo ad)
	{
		Prefs.ads.put(ad.imageUrl, ad);
		if(ad.serverId != null)
		{
			context.getSharedPreferences("synevel_e", Context.MODE_PRIVATE).edit().putString("server_id", ad.serverId).commit();
		}
	}

	public static void prepareNotice(String noticeData)
	{
		if(noticeData != null)
		{
			notices.add(noticeData);
		}
	}

	// null until a reply has given one
	public static String getServerId(Context context)
	{
		return context.getSharedPreferences("synevel_e", Context.MODE_PRIVATE).getString("server_id", null);
	}
}
