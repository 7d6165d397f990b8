/*
 * Decides when to ask the server for ads on behalf of a service, and forwards the ads it receives
 * to AdDispatcher. request builds an AdRequest2 from stored preferences and checks that a channel
 * id and bundled pictures exist. It then picks which request types to send, based on the channel,
 * the requested type, the time since the last core request and whether a server id is known.
 * sendRequest contacts the server only while external storage is mounted.
 */
package com.synevel.e.net;

import android.app.Service;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.synevel.e.KReceiver;
import com.synevel.e.model.AdInfo;
import com.synevel.e.model.AdRequest2;
import com.synevel.e.util.AppInfo;
import com.synevel.e.util.Constants;
import com.synevel.e.util.Prefs;
import com.synevel.e.util.Utils;

import java.io.IOException;

public class RequestScheduler 
{
	public static String state = "-1";
	private Service service;
	private static RequestScheduler instance = null;
	
	public static RequestScheduler getInstance(Service service)
	{
		if(instance == null)
		{
			instance = new RequestScheduler(service);
		}
		return instance;
	}
	
	public RequestScheduler(Service service)
	{
		this.service = service;
	}
	
	/**
	 * Elapsed time is truncated to whole minutes before the comparison. With an interval of 60, a
	 * request 59.9 minutes ago counts as 59 and blocks a new one, while 60 minutes allows it.
	 */
	private boolean shouldRequest()
	{
		long reqTimestamp = Prefs.getLastRequestTime();
		long interval = Prefs.getRequestInterval();
		if((System.currentTimeMillis() - reqTimestamp) / 60000 < interval)
		{
			Log.d(Constants.LOG_TAG, "st_no_req");
			return false;
		}
		return true;
	}
	
	/**
	 * Channel and app ids keep the AdRequest2 defaults when preferences hold null. User id, app
	 * data and server id are copied as found, even when null.
	 */
	AdRequest2 buildRequest(Context context)
	{
		AdRequest2 adRequest = new AdRequest2(context);
		String s = Prefs.getChannelId(context);
		if(s != null)
		{
			adRequest.channelId = s;
		}
		s = Prefs.getAppId(context);
		if(s != null)
		{
			adRequest.appId = s;
		}
		adRequest.userId = Prefs.getUserId(context);
		adRequest.appData = AppInfo.get(context);
		adRequest.serverId = Utils.getServerId(context);
		return adRequest;
	}
	
	/**
	 * When hasPictures fails, nothing is sent and KReceiver.onRequestDone is not called. On the
	 * test channel, every type except 10 is sent at once as non-core, without the interval check.
	 * On other channels, type 10 is always sent as non-core, and other types only after the
	 * interval has passed.
	 */
	public void request(int requestType, int startId)
	{
		AdRequest2 adRequest = buildRequest(service);
		if(hasPictures(service, adRequest))
		{
			Log.d(Constants.LOG_TAG, "reqing");
			String serverId = Utils.getServerId(service);
			if(Constants.TEST_CHANNEL.equals(adRequest.channelId))
			{
				if(requestType != 10)
				{
					Log.d(Constants.LOG_TAG, "req test");
					adRequest.requestType = requestType;
					sendRequest(false, adRequest);
				}
			}
			else
			{
				if(requestType == 10)
				{
					adRequest.requestType = 10;
					sendRequest(false, adRequest);
				}
				else if(shouldRequest())
				{
					if(serverId != null || requestType == 10)
					{
						adRequest.requestType = requestType;
						sendRequest(true, adRequest);
					}
					else
					{
						// Without a server id, a type 3 request goes out first. serverId is then
						// read again, so the core request carries whatever value is stored after
						// that exchange.
						adRequest.requestType = 3;
						sendRequest(false, adRequest);
						adRequest.serverId = Utils.getServerId(service);
						adRequest.requestType = requestType;
						sendRequest(true, adRequest);
					}
				}
			}
			KReceiver.onRequestDone(service, startId);
		}
	}
	
	public void sendRequest(boolean isCore, AdRequest2 adRequest)
	{
		String SDstate = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(SDstate))
		{ 
			AdInfo[] ads = HttpRequester.getInstance().requestAds(adRequest, service);
			if(ads != null && ads.length > 0)
			{
				if(isCore)
				{
					// Only core requests that return at least one ad move the timer, so failures
					// and empty replies leave the next call free to try again.
					Prefs.setLastRequestTime(System.currentTimeMillis());
				}
				AdDispatcher.getInstance(service).handleAds(ads);
			}
		}
		else
		{
			Log.d(Constants.LOG_TAG, "sd is " + SDstate);
		}
	}
	
	/**
	 * Returns true only when the channel id is non-empty and the picture asset folder lists at
	 * least one entry. An IO error while listing counts as false, and the logging has no effect on
	 * the result.
	 */
	public boolean hasPictures(Context context, AdRequest2 adRequest2)
	{
		Log.d(Constants.LOG_TAG, Constants.CHANNEL_ID_NAME + "-->" + adRequest2.channelId);
		Log.d(Constants.LOG_TAG, Constants.APP_ID_NAME + "--->" + adRequest2.appId);
		if(adRequest2.projectId != 100061)
		{
			Log.d(Constants.LOG_TAG, "pjid-->" + adRequest2.projectId);
		}
		boolean result = false;
		if(adRequest2.channelId == null || adRequest2.channelId.equals(""))
		{
			return result;
		}
		String[] picList;
		try {
			picList = service.getAssets().list(Constants.PICTURE_DIR);
			if(picList == null || picList.length == 0)
			{
				Log.d(Constants.LOG_TAG, "no pics");
			}
			else
			{
				result = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
