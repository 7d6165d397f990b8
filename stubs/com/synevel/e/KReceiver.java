// Stand-in for the ad SDK's receiver (com.synevel.e): stops the service once its request is done.
package com.synevel.e;

import android.app.Service;

public class KReceiver
{
	public static void onRequestDone(Service service, int startId)
	{
		service.stopSelf(startId);
	}
}
