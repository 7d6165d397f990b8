// Stand-in for the ad SDK's helpers (org.mo.download.AdFileUtil): manifest look-ups, downloads, sharing, notifications.
package org.mo.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.io.File;
import java.util.regex.Pattern;

import org.mo.a.item.AdItem;
import org.mo.a.item.AdItemRepository;

public class AdFileUtil {

	// null when there is nothing to split on
	public static String[] split(String s, String separator) {
		if (s == null || separator.length() == 0) {
			return null;
		}
		return s.split(Pattern.quote(separator), -1);
	}

	/**
	 * Keeps the ad in its store (so MR finds it when its app is installed) and queues the download
	 * under the ad's id, or under the url when there is no ad.
	 */
	public static void download(Context context, Handler handler, boolean silent, String url, int flags, String title,
			int type, String mime, int startMode, int store, AppInfo adInfo) {
		if (adInfo != null) {
			AdDataStore.save(adInfo, store);
		}
		AdItem item = new AdItem(context, adInfo != null ? "" + adInfo.itemId : url, url);
		AdItemRepository.init(context).add(item);
		item.start();
	}

	private static Class find(Context context, ComponentInfo[] infos, Class base) {
		for (int i = 0; infos != null && i < infos.length; i++) {
			try {
				Class c = Class.forName(infos[i].name, false, context.getClassLoader());
				if (base.isAssignableFrom(c)) {
					return c;
				}
			} catch (ClassNotFoundException e) {
			}
		}
		return null;
	}

	private static android.content.pm.PackageInfo packageInfo(Context context, int flags) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The manifest's receiver of class base or a subclass; base when there is none. */
	public static Class findReceiverClass(Context context, Class base) {
		Class c = find(context, packageInfo(context, PackageManager.GET_RECEIVERS).receivers, base);
		return c == null ? base : c;
	}

	public static boolean isReceiverRegistered(Context context, String className) {
		try {
			context.getPackageManager().getReceiverInfo(new ComponentName(context, className), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The manifest's activity of class base or a subclass; null when there is none. */
	public static Class findActivityClass(Context context, Class base) {
		return find(context, packageInfo(context, PackageManager.GET_ACTIVITIES).activities, base);
	}

	/** The ad the SDK stored for later; null when there is none (nothing stores one without an ad server). */
	public static AppInfo loadAdInfo(Context context) {
		String s = context.getSharedPreferences("ad_info", 0).getString("ad", null);
		AppInfo adInfo = new AppInfo();
		return s != null && adInfo.deserialize(s) ? adInfo : null;
	}

	public static void share(Context context, String subject, String text) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(i, subject));
	}

	/** True when a shrinker renamed the SDK's classes, which the manifest names. */
	public static boolean isObfuscationBroken() {
		return !"org.mo.download.AdFileUtil".equals(AdFileUtil.class.getName());
	}

	public static int parseId(String key) {
		try {
			return Integer.parseInt(key);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static int getStateCode(int action, int store) {
		return action * 10 + store;
	}

	public static void showNotification(Context context, int icon, String title, int id, int flags,
			PendingIntent intent, String text, int number, boolean alert) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel("ads", "Ads", NotificationManager.IMPORTANCE_LOW));
		Notification n = new Notification.Builder(context, "ads").setSmallIcon(icon).setContentTitle(title)
				.setContentText(text).setContentIntent(intent).build();
		n.flags |= flags;
		nm.notify(id, n);
	}

	public static File getFile(Context context, String dir, String name) {
		return new File(dir, name);
	}
}
