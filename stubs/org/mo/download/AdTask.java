// Stand-in for the ad SDK's image task (org.mo.download.AdTask): a loaded icon makes its ImageListAdapter redraw the rows.
package org.mo.download;

import android.os.Handler;

import java.io.File;

public class AdTask implements Runnable {
	private final ImageListAdapter adapter;
	private final Handler handler;

	public AdTask(ImageListAdapter adapter, Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}

	public void onLoaded(int id, File file) {
		handler.post(this);
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
