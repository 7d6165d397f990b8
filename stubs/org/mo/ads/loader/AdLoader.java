// Stand-in for the ad SDK's image loader (org.mo.ads.loader.AdLoader): copies a url to a file on a thread, then tells the AdTask.
package org.mo.ads.loader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.mo.a.util.AdConstants;
import org.mo.download.AdTask;

public class AdLoader {
	private static AdLoader instance = null;

	public static synchronized AdLoader getInstance() {
		if (instance == null) {
			instance = new AdLoader();
		}
		return instance;
	}

	public void load(Context context, final String url, final int id, final AdTask task, final File target) {
		new Thread() {
			@Override
			public void run() {
				try {
					target.getParentFile().mkdirs();
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(target);
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					task.onLoaded(id, target);
				} catch (Exception e) {
					Log.d(AdConstants.TAG, "image " + url + ": " + e);
				}
			}
		}.start();
	}
}
