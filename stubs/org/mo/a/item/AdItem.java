// Stand-in for the ad SDK's download item (org.mo.a.item.AdItem): one app download, handed to the system DownloadManager.
package org.mo.a.item;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import org.mo.download.AdListener;
import org.mo.download.AdNetworkUtil;

public class AdItem {
	private final Context context;
	private final String key;
	private final String url;
	private final String networkType;
	// 1 waits for a network, 0 is handed to the DownloadManager
	private int status = 1;
	private AdListener listener;

	public AdItem(Context context, String key, String url) {
		this.context = context.getApplicationContext();
		this.key = key;
		this.url = url;
		this.networkType = AdNetworkUtil.getNetworkType(context);
	}

	public int getStatus() {
		return status;
	}

	public String getKey() {
		return key;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void start() {
		if (AdNetworkUtil.getNetworkType(context).length() == 0) {
			return;
		}
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		dm.enqueue(new DownloadManager.Request(Uri.parse(url)));
		status = 0;
		if (listener != null) {
			listener.onStarted();
		}
	}
}
