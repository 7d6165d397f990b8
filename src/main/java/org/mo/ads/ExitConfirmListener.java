/*
 * Confirm button of the exit dialog. It closes the dialog and the activity. Then, if MR's receiver
 * subclass is registered and an MDActivity class is found, it sets an alarm broadcast with mode 1
 * at the chosen position, which MR turns into an interstitial load.
 */
package org.mo.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import org.mo.download.AdFileUtil;
import org.mo.a.util.AdConstants;

final class ExitConfirmListener implements
		DialogInterface.OnClickListener {
	final Activity activity;
	final int type;

	ExitConfirmListener(Activity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		Class clazz = AdFileUtil.findReceiverClass(activity, MR.class);
		// Each failed check only logs a line, and no alarm is set.
		if (AdFileUtil.isReceiverRegistered(activity, clazz.getName())) {
			Log.d(AdConstants.TAG, "receiver registered success");
			if (AdFileUtil.findActivityClass(activity, MDActivity.class) == null) {
				Log.d(AdConstants.TAG, "activity registered error");
			} else {
				int position = type;
				// RANDOM maps to 0–8, as in MediaManager.startAd.
				if (position == MediaManager.RANDOM) {
					position = (int) (9 * Math.random());
				}
				MediaManager.setAlarmRequest(activity, position, clazz, 1, false);
			}
		} else {
			Log.d(AdConstants.TAG, "receiver registered error");
		}
    }
}
