// Stand-in for the org.yk.s SDK's KR receiver: logs each broadcast (the SDK's push service is not rebuilt).
package org.yk.s;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KR extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("KR", "received " + intent.getAction());
	}
}
