// Stand-in for the ad SDK's report queue (org.mo.download.AdStore): there is no ad server, reported ad ids are kept in preferences.
package org.mo.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.mo.a.util.AdConstants;

public class AdStore {
	private static Set<String> sent(Context context) {
		return context.getSharedPreferences("ad_store", 0).getStringSet("sent", new HashSet<String>());
	}

	public static synchronized void saveAndSend(Context context, int adId, int state, int action, int store) {
		Log.d(AdConstants.TAG, "report ad " + adId + " state " + state + " action " + action + " store " + store);
		Set<String> ids = new HashSet<String>(sent(context));
		ids.add("" + adId);
		context.getSharedPreferences("ad_store", 0).edit().putStringSet("sent", ids).commit();
	}

	public static boolean isPending(Context context, int adId) {
		return sent(context).contains("" + adId);
	}

	public static ArrayList getSentIds(Context context) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (String id : sent(context)) {
			ids.add(Integer.valueOf(id));
		}
		return ids;
	}
}
