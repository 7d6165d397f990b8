// Stand-in for the ad SDK's ad fetcher (org.mo.download.AdDownloader): no ad server, it hands on the stored ad (or none) on the main thread.
package org.mo.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdDownloader {
	private static AdDownloader instance = null;

	AdCallback listener;
	Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized AdDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new AdDownloader();
		}
		return instance;
	}

	public void setCallback(Context context, AdCallback callback) {
		this.context = context;
		this.listener = callback;
	}

	public void start(boolean first) {
		handler.post(new ListenerNotifier(this, AdFileUtil.loadAdInfo(context), 0));
	}
}
