// Stand-in for the org.yk.s SDK's KAM entry point: logs the call and adds no window content (the SDK's service is not rebuilt).
package org.yk.s;

import android.content.Context;
import android.util.Log;

public class KAM {
	public static void showKuzai(Context context) {
		Log.d("KAM", "showKuzai " + context.getPackageName());
	}
}
