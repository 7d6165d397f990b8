/*
 * Tests MDActivity through its MyActivity subclass. A launch with a serialized AppInfo must start
 * MyActivity, whose content holds the ad view, and its page callbacks must reach the ad stores,
 * the sent-id list and the share chooser. open builds a fresh activity from the recorded intent
 * for each test. A1, A2 and M are only run to see that they start without finishing or throwing.
 */
package org.mo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbemex.app.MyActivity;
import org.mo.download.AdDataStore;
import org.mo.download.AdStore;
import org.mo.download.AppInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.sollelio.k.A1;
import org.sollelio.k.A2;
import org.sollelio.k.M;

@RunWith(RobolectricTestRunner.class)
public class MDActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private MDActivity open() {
		AppInfo ad = new AppInfo();
		ad.title = "Ad";
		// launch only records the intent in the shadow application, so the activity is built from
		// it here.
		MDActivity.launch(app, 0, ad.serialize());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MyActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(MyActivity.class, started).setup().get();
	}

	@Test
	public void showsItsAdViewAndBackExits() {
		MDActivity activity = open();
		View adView = (View) activity.adView;
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(adView, ((ViewGroup) content.getChildAt(0)).getChildAt(0));
		// 200 ms of idle time are needed before the ad view reads as VISIBLE.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, adView.getVisibility());

		activity.onBackPressed();
		// The finish after Back is checked only after idling the main looper.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pageCallsReachTheSdk() {
		MDActivity activity = open();
		// enabled and itemId are set before the download, so the record stored under id "71" in
		// store 0 is this very adInfo.
		activity.adInfo.enabled = 1;
		activity.adInfo.itemId = 71;
		activity.download("http://localhost/71.apk", 0, "Ad", 0, "application/vnd.android.package-archive", 0, 0);
		ShadowLooper.idleMainLooper();
		assertSame(activity.adInfo, AdDataStore.findById(app, "71", 0));

		// Click state 2 for id 71 puts 71 in the sent ids.
		activity.updateClickState(0, 71, 2);
		assertTrue(AdStore.getSentIds(app).contains(71));

		activity.share("Ad", "text");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
	}

	@Test
	public void interstitialDownloadGoesToStoreThree() {
		// An intent made with mode 1 and empty data sends the download to store 3 instead of 0.
		Intent i = MDActivity.createIntent(app, 1, "");
		MDActivity activity = Robolectric.buildActivity(MyActivity.class, i).setup().get();
		activity.adInfo.enabled = 1;
		activity.adInfo.itemId = 72;
		activity.download("http://localhost/72.apk", 0, "Ad", 0, "", 0, 0);
		ShadowLooper.idleMainLooper();
		assertSame(activity.adInfo, AdDataStore.findById(app, "72", 3));
	}

	@Test
	public void otherSdkScreensRunThroughTheirSuperclasses() {
		assertFalse(Robolectric.buildActivity(A1.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(A2.class).setup().get().isFinishing());
		new M().onReceive(app, new Intent("any"));
	}
}
