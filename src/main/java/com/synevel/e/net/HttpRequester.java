/*
 * Sends ad requests to the server and turns the replies into ad records. requestAds serialises a
 * prepared request. postData gzips it and posts it through a client from createClient, retrying on
 * failure. parseGzipResponse then inflates the reply body so that AdInfo can parse it.
 * createClient routes through a carrier proxy when the active network's APN is one of four WAP
 * names, and builds no client at all until a user id is stored.
 */
package com.synevel.e.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.synevel.e.model.AdInfo;
import com.synevel.e.model.AdRequest2;
import com.synevel.e.util.AppInfo;
import com.synevel.e.util.Constants;
import com.synevel.e.util.Prefs;
import com.synevel.e.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequester
{
	private static HttpRequester instance = null;
	
	public static HttpRequester getInstance()
	{
		if(instance == null)
		{
			instance = new HttpRequester();
		}
		return instance;
	}
	
	/**
	 * Returns the first 2xx response, or null in three cases: no client can be made, the payload
	 * is null or empty, or all four attempts fail. The returned response's entity stays open for
	 * the caller to read.
	 */
	private HttpResponse postData(String uri, byte[] data, Context context)
	{
		HttpClient httpClient = createClient(context);
		if(httpClient == null)
		{
			return null;
		}
		byte[] compressed = gzipCompress(data);
		HttpPost post = new HttpPost(uri);
		HttpResponse response = null;
		// gzipCompress gives null for a null or empty payload, so nothing is sent and the
		// still-null response is returned.
		if(compressed != null)
		{
			post.setEntity(new ByteArrayEntity(compressed));
			// up to 4 attempts until a 2xx status is returned
			for(int i = 0; i < 4; i++)
			{
				try {
					response = httpClient.execute(post);
					// The status is compared as text, so any code from 200 to 299 counts as
					// success.
					String statusCode = String.valueOf(response.getStatusLine().getStatusCode());
					Log.i(Constants.LOG_TAG, "net st is " + statusCode);
					if(statusCode.startsWith("2")) return response;
					// Non-2xx bodies are consumed so the client's connection is released before
					// the next attempt.
					EntityUtils.consume(response.getEntity());
				} catch (OutOfMemoryError oome) {
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
			}
			return null;
		}
		return response;
	}
		
	/**
	 * Returns null when no user id is stored, which makes postData give up before sending
	 * anything. On a WAP APN the client gets 30-second connect and read timeouts, a 200 KB socket
	 * buffer, redirects and a proxy on port 80. Other networks get default settings.
	 */
	public static HttpClient createClient(Context context)
	{
		HttpClient httpClient = null;
		if(Prefs.getUserId(context) == null)
		{
			return null;
		}
		if(isWapNetwork(context))
		{
			// WAP access points go through the carrier's proxy
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			HttpConnectionParams.setSocketBufferSize(httpParams, 200 * 1024);
			HttpClientParams.setRedirecting(httpParams, true);
			HttpHost proxy = null;
			// The ctwap APN uses the first proxy host, and cmwap, 3gwap and uniwap share the
			// second.
			if("ctwap".equalsIgnoreCase(HttpRequester.getApnName(context)))
			{
				proxy = new HttpHost("10.0.0.200", 80);
			}
			else
			{
				proxy = new HttpHost("10.0.0.172", 80);
			}
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			httpClient = new DefaultHttpClient(httpParams);
		}
		else
		{
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}
	
	/**
	 * True only when the APN name matches one of the four names exactly. The comparison is
	 * case-sensitive, and having no active network gives false.
	 */
	protected static boolean isWapNetwork(Context context)
	{
		String apn = HttpRequester.getApnName(context);
		if(apn != null)
		{
			if(apn.compareTo("cmwap") == 0 || apn.compareTo("3gwap") == 0 || apn.compareTo("uniwap") == 0 || apn.compareTo("ctwap") == 0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the active network's extra info, which on mobile data holds the APN name. Returns
	 * null when no network is active.
	 */
	protected static String getApnName(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info == null)
		{
			return null;
		}
		return info.getExtraInfo();
	}
	
	/**
	 * Returns null for null or empty input, or if writing fails. The gzip stream must be closed
	 * before toByteArray, because closing writes the gzip trailer.
	 */
	public byte[] gzipCompress(byte[] data)
	{
		byte[] compressedData = null;
		if(data != null && data.length != 0)
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				GZIPOutputStream gos = new GZIPOutputStream(bos);
				gos.write(data);
				if(gos != null)
				{
					gos.close();
				}
				compressedData = bos.toByteArray();
			} catch (IOException e) {
				return null;
			}
		}
		return compressedData;
	}
	
	public AdInfo[] requestAds(AdRequest2 adRequest2, Context context)
	{
		adRequest2.prepare();
		try
		{
		    HttpResponse response = postData(Constants.SERVER_URL + "?g=1", adRequest2.toBytes(), context);
		    // A null response covers every send failure, including a missing user id, and is
		    // reported to AppInfo together with the request's app data.
		    if (response == null)
		    {
		    	AppInfo.onRequestFailed(context, adRequest2.appData);
		    	return null;
		    }
		    Utils.onResponseReceived(context);
		    InputStream stream = response.getEntity().getContent();
		    AdInfo[] ads = parseGzipResponse(stream, context);
		    if(ads == null)
		    {
		    	return null;
		    }
		    // Only the first ad is marked primary, and an empty array is returned unchanged.
		    if(ads.length > 0)
		    {
		    	ads[0].markPrimary();
		    }
		    for(AdInfo ad : ads)
		    {
	            Utils.saveAd(context, ad);
	        	// Every ad is saved. Ads whose showMode is anything but 1 also get their notice
	        	// prepared and their notice key stored.
	        	if(ad.showMode != 1)
	        	{
	        		Utils.prepareNotice(ad.noticeData);
	        		Prefs.saveNoticeKey(ad.noticeKey);
	        	}
		    }
		    return ads;
		}
		catch (ClientProtocolException e_crp)
		{
			e_crp.printStackTrace();
		}
		catch (IOException e_io)
		{
			e_io.printStackTrace();
		}
		catch (Exception e)
		{
			
		}
		// Any exception, including IO errors wrapped by parseGzipResponse, ends in null.
		return null;
	}
	
	/**
	 * Inflates the whole stream into memory in 512-byte chunks and hands the bytes to
	 * AdInfo.parse. An empty inflated body gives null, and IO errors are rethrown wrapped in a
	 * plain Exception. The finally block closes both streams even when parsing fails.
	 */
	protected AdInfo[] parseGzipResponse(InputStream stream, Context context) throws Exception
	{
	    ByteArrayOutputStream byteObj = null;
	    GZIPInputStream gzipObj = null;
	    try
	    {
	    	byteObj = new ByteArrayOutputStream();
	    	gzipObj = new GZIPInputStream(stream);
	    	byte b[] = new byte[512];  
	    	int len; 
	        while((len = gzipObj.read(b)) != -1)  
	        {  
	        	byteObj.write(b, 0, len);
	        	byteObj.flush();
	        }
	        b = byteObj.toByteArray();
	        if(b == null || b.length == 0)
	            return null;
	        return AdInfo.parse(b);
	    }
	    catch (IOException ioe)
	    {
	    	throw new Exception(ioe);
	    }
	    finally 
	    {
	        if (byteObj != null)
	            byteObj.close();
	        if (gzipObj != null)
	            gzipObj.close();
	    }
	}
}
