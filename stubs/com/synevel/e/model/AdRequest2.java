// Stand-in for the ad SDK's request (com.synevel.e), sent to the server as JSON.
package com.synevel.e.model;

import android.content.Context;

import com.synevel.e.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest2
{
	public String channelId = Constants.TEST_CHANNEL;
	public String appId;
	public String userId;
	public String appData;
	public String serverId;
	public int requestType;
	public int projectId = 100061;
	private JSONObject body;

	public AdRequest2(Context context)
	{
		appId = context.getPackageName();
	}

	public void prepare()
	{
		body = new JSONObject();
		try {
			body.put("channel", channelId).put("app", appId).put("user", userId).put("app_data", appData)
				.put("server_id", serverId).put("type", requestType).put("project", projectId);
		} catch (JSONException e) {
		}
	}

	public byte[] toBytes()
	{
		return body.toString().getBytes();
	}
}
