// Stand-in for the ad SDK's service (com.synevel.e): runs RequestScheduler off the main thread.
package com.synevel.e;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.synevel.e.net.RequestScheduler;

public class RequestService extends Service
{
	// an ordinary request (3 asks for a server id, 10 is the pingback)
	static final int REQUEST_TYPE = 1;

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		final RequestScheduler scheduler = RequestScheduler.getInstance(this);
		new Thread()
		{
			public void run()
			{
				scheduler.request(REQUEST_TYPE, startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
