// Stand-in for the ad SDK's stored settings (com.synevel.e): ids, request times and the saved ads.
package com.synevel.e.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.synevel.e.data.AdItem;
import com.synevel.e.model.AdInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Prefs
{
	private static SharedPreferences prefs;
	// saved ads by image url (Utils.saveAd)
	static final Map<String, AdInfo> ads = new HashMap<String, AdInfo>();

	private static SharedPreferences prefs(Context context)
	{
		prefs = context.getApplicationContext().getSharedPreferences("synevel_e", Context.MODE_PRIVATE);
		return prefs;
	}

	public static String getUserId(Context context)
	{
		SharedPreferences p = prefs(context);
		String id = p.getString("user_id", null);
		if(id == null)
		{
			id = UUID.randomUUID().toString();
			p.edit().putString("user_id", id).commit();
		}
		return id;
	}

	public static void saveNoticeKey(String key)
	{
		prefs.edit().putString("notice_key", key).commit();
	}

	public static long getLastRequestTime()
	{
		return prefs.getLong("last_request", 0);
	}

	public static void setLastRequestTime(long time)
	{
		prefs.edit().putLong("last_request", time).commit();
	}

	// minutes
	public static long getRequestInterval()
	{
		return prefs.getLong("interval", 30);
	}

	public static String getChannelId(Context context)
	{
		prefs(context);
		return getMetaData(context, Constants.CHANNEL_ID_NAME);
	}

	public static String getAppId(Context context)
	{
		return getMetaData(context, Constants.APP_ID_NAME);
	}

	private static String getMetaData(Context context, String name)
	{
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return meta == null ? null : meta.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getFileName(String url)
	{
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static String getLocalPath(Context context, String fileName, String dir)
	{
		return Environment.getExternalStorageDirectory() + "/" + Constants.SD_CACHE_DIR + dir + "/" + fileName;
	}

	public static AdInfo findAd(AdItem item)
	{
		return ads.get(item.imageUrl);
	}
}
