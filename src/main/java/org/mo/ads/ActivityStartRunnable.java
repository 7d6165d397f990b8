/*
 * Runnable that shows the activity's ad widget; MDActivity posts it 200 ms after building its
 * layout.
 */
package org.mo.ads;

class ActivityStartRunnable implements Runnable {

	final MDActivity activity;

	ActivityStartRunnable(MDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adView.show();
	}

}
