/*
 * Tests the MR receiver and the install and download handling behind it. Each ad is first put
 * through AdFileUtil.download into a numbered store, and marked sent with AdStore.saveAndSend
 * where a test needs that. Broadcasts are then handed by hand to the single manifest receiver
 * whose filter matches. Results are read back from AdDataStore, from the static listener on MR,
 * and from the NotificationManager and DownloadManager shadows.
 */
package org.mo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mo.download.AdDataStore;
import org.mo.download.AdFileUtil;
import org.mo.download.AdStore;
import org.mo.download.AppInfo;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MRTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** An ad whose app download went through AdFileUtil.download into the given store. */
	private AppInfo downloaded(int id, String pkg, int store) {
		AppInfo ad = new AppInfo();
		ad.itemId = id;
		ad.key = pkg;
		// The store number picks which AdDataStore store holds the record, and the later lookups
		// pass the same number.
		AdFileUtil.download(app, null, false, "http://localhost/" + id + ".apk", 0, "", 0, "", 0, store, ad);
		return ad;
	}

	/**
	 * Hands a broadcast to the manifest receivers whose filters take it, as Android does
	 * (Robolectric registers no manifest receivers from the resource apk).
	 */
	private void broadcast(Intent intent) throws Exception {
		// Exactly one manifest receiver must match. It is made by reflection and called directly,
		// then the looper is idled so its posted work runs.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void packageAddedReportsTheInstallOfASentAd() throws Exception {
		AppInfo ad = downloaded(41, "com.example.game", 0);
		AdStore.saveAndSend(app, 41, 1, -32, 0);
		final ArrayBlockingQueue<AppInfo> installed = new ArrayBlockingQueue<AppInfo>(1);
		// The queue holds the one expected callback, and the poll's five-second wait bounds the
		// test if it never comes.
		MR.setListener(new AdLoadCallback() {
			@Override
			public void onInstalled(AppInfo adInfo) {
				installed.add(adInfo);
			}
		});
		broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		assertSame(ad, installed.poll(5, TimeUnit.SECONDS));
		// After the install, the record leaves store 0 and a notification with the ad's id 41 is
		// posted.
		assertNull(AdDataStore.findByPackage(app, "com.example.game", 0));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(41));
		// The listener is static, so it is cleared here to keep it out of later tests.
		MR.setListener(null);
	}

	@Test
	public void startDownloadIgnoresUnsentAdsAndRemovesFromTheMatchingStore() {
		AppInfo unsent = downloaded(51, "com.example.unsent", 0);
		downloaded(52, "com.example.sent", 3);
		AdStore.saveAndSend(app, 52, 1, -32, 3);
		MR receiver = new MR();
		receiver.startDownload(app, "com.example.unsent");
		// An ad that was never sent stays in store 0, while the sent one in store 3 is removed.
		assertSame(unsent, AdDataStore.findByPackage(app, "com.example.unsent", 0));
		receiver.startDownload(app, "com.example.sent");
		assertNull(AdDataStore.findByPackage(app, "com.example.sent", 3));
	}

	@Test
	public void connectivityChangeRestartsWaitingDownloads() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		downloaded(61, "com.example.waiting", 0);
		AdStore.saveAndSend(app, 61, 1, -32, 0);
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// With no active network, the download enqueues nothing.
		assertEquals(0, shadowOf(dm).getRequestCount());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast alone enqueues nothing; the request comes only after the 15 s wait.
		assertEquals(0, shadowOf(dm).getRequestCount());
		// loadAds runs 15 s after the change
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		assertEquals(1, shadowOf(dm).getRequestCount());
		// the ad is still pending, so its download got a listener
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 61 is checked after the 15 s run.
		assertNotNull(shadowOf(nm).getNotification(61));
	}
}
