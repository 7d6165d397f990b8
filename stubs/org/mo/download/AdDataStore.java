// Stand-in for the ad SDK's ad database (org.mo.download.AdDataStore): the ads whose apps were downloaded, per store, kept in memory.
package org.mo.download;

import android.content.Context;

import java.util.ArrayList;

public class AdDataStore {
	private static final ArrayList<AppInfo>[] stores = new ArrayList[4];

	private static synchronized ArrayList<AppInfo> store(int store) {
		if (stores[store] == null) {
			stores[store] = new ArrayList<AppInfo>();
		}
		return stores[store];
	}

	static synchronized void save(AppInfo adInfo, int store) {
		store(store).add(adInfo);
	}

	public static synchronized AppInfo findById(Context context, String id, int store) {
		for (AppInfo info : store(store)) {
			if (id.equals("" + info.itemId)) {
				return info;
			}
		}
		return null;
	}

	// the ad's key is its app's package name
	public static synchronized AppInfo findByPackage(Context context, String packageName, int store) {
		for (AppInfo info : store(store)) {
			if (packageName.equals(info.key)) {
				return info;
			}
		}
		return null;
	}

	public static synchronized void remove(Context context, String id, int store) {
		AppInfo info = findById(context, id, store);
		if (info != null) {
			store(store).remove(info);
		}
	}
}
