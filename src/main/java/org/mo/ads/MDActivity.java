/*
 * Full-screen activity that shows one ad page and acts as that page's JavaInterCallback. onCreate
 * reads the type and the serialized ad from the intent extras. It takes the progress callback from
 * AdController for type 0 or from InterstitialManager for type 1, then builds the widget. Download
 * and exit requests from the page are posted to handler as DownloadRunnable and ExitRunnable.
 * finish destroys the widget before the activity closes.
 */
package org.mo.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import org.mo.download.AdFileUtil;
import org.mo.download.AdStore;
import org.mo.download.AppInfo;
import org.mo.download.ProgressListener;
import org.mo.a.inter.JavaInterCallback;
import org.mo.a.util.AdSourceList;
import org.mo.a.view.AdViewFactory;
import org.mo.a.view.AdWidget;

public class MDActivity extends Activity implements JavaInterCallback {
	public static final String tag = AdSourceList.decode("sT{MSe");

	ProgressListener adCallback;
	Handler handler;
	AdWidget adView = null;

	int activityType = 0;

	AppInfo adInfo;

	private void showAdView() {
		LinearLayout ll = new LinearLayout(this);
		ll.setBackgroundColor(Color.WHITE);
		adView = AdViewFactory.create(this, this, adInfo);
		ll.addView((View) adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Showing is deferred 200 ms so that it runs after setContentView below has attached the
		// layout.
		handler.postDelayed(new ActivityStartRunnable(this), 200);
		setContentView(ll);
	}

	public static void launch(Context cx, int type, String adString) {
		cx.startActivity(createIntent(cx, type, adString));
	}

	public static Intent createIntent(Context cx, int type, String adString) {
		Intent i = new Intent();
		// NEW_TASK lets a non-activity context, such as the receiver, start this activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("type", type);
		i.putExtra("adString", adString);
		// Targets the activity class that MediaManager resolves and caches.
		i.setClass(cx, MediaManager.getMainChildActivity(cx));
		return i;
	}

	/* JavaInterCallback */

	@Override
	public void download(String url, int flags, String title, int type, String mime, int startMode, int id) {
		// Reads the ad record from the widget at request time; adView must already be set, which
		// showAdView does in onCreate.
		handler.post(new DownloadRunnable(this, id, startMode, url, flags, title, type, mime, adView.getAdInfo()));
	}

	@Override
	public void exit() {
		handler.post(new ExitRunnable(this));
	}

	@Override
	public void finish() {
		if (adView != null) {
			adView.destroy();
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first navigates inside the widget; the ad exits only when the widget cannot go
		// back.
		if (adView == null || !adView.goBack()) {
			exit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent i = getIntent();
		String adString = i.getStringExtra("adString");
		activityType = i.getIntExtra("type", 0);
		adInfo = new AppInfo();
		adInfo.deserialize(adString);
		handler = new Handler();
		// Any other type value leaves adCallback null, and the runnables check for that.
		if (activityType == 0) {
			if (AdController.getCurrent() != null) {
				adCallback = AdController.getCurrent().getAdView();
			}
		} else if (activityType == 1) {
			if (InterstitialManager.peekInstance() != null) {
				adCallback = InterstitialManager.peekInstance().getAd();
				InterstitialManager.peekInstance().resumeAd();
			}
		}
		showAdView();
	}

	@Override
	public void share(String subject, String text) {
		AdFileUtil.share(this, subject, text);
	}

	@Override
	public void updateClickState(int type, int id, int position) {
		AdStore.saveAndSend(this, id, position, -32, type);
	}

}
