// Stand-in for the ad SDK's receiver (com.synevel.e): stops the service once its request is done.
package com.synevel.e;

import android.app.Service;
import android.content.Intent;

public class KReceiver
{
	public static void onRequestDone(Service service, int startId)
	{
		// the running RequestService, not the instance handed in (RequestScheduler keeps its first)
		service.stopService(new Intent(service, RequestService.class));
	}
}
