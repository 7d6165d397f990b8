// Stand-in for the ad SDK's entry point (com.synevel.e): starts the request service.
package com.synevel.e;

import android.content.Context;
import android.content.Intent;

public class SManager
{
	public static void requestLMessage(Context context)
	{
		context.startService(new Intent(context, RequestService.class));
	}
}
