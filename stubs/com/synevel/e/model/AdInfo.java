// Stand-in for the ad SDK's ad record (com.synevel.e), read from the server's JSON reply.
package com.synevel.e.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo
{
	public String imageUrl;
	public String title;
	// 1: shown without a notice
	public int showMode;
	public String noticeData;
	public String noticeKey;
	public int viewId;
	public String serverId;
	public boolean primary;

	// the reply is a JSON array of ads
	public static AdInfo[] parse(byte[] data) throws JSONException
	{
		JSONArray array = new JSONArray(new String(data));
		AdInfo[] ads = new AdInfo[array.length()];
		for(int i = 0; i < ads.length; i++)
		{
			JSONObject o = array.getJSONObject(i);
			AdInfo ad = new AdInfo();
			ad.imageUrl = o.optString("image", null);
			ad.title = o.optString("title", null);
			ad.showMode = o.optInt("show_mode");
			ad.noticeData = o.optString("notice", null);
			ad.noticeKey = o.optString("notice_key", null);
			ad.serverId = o.optString("server_id", null);
			ads[i] = ad;
		}
		return ads;
	}

	public void markPrimary()
	{
		primary = true;
	}
}
