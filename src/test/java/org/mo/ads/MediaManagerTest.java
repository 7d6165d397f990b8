/*
 * Tests MediaManager's scheduling. Both start and the exit dialog set alarms whose PendingIntents
 * name MyMR. fireAlarm takes the next scheduled alarm, checks its target, runs that receiver
 * directly with the saved intent and returns its "mode" extra, so each test can tell which path
 * set it. AdController and InterstitialManager are then read back through their static accessors.
 */
package org.mo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbemex.app.MyMR;
import org.mo.download.AdLogger;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Delivers the next alarm's broadcast to the receiver class it names, as Android does with an
	 * explicit broadcast (Robolectric matches actions even then); returns its mode extra.
	 */
	private int fireAlarm() throws Exception {
		// getNextScheduledAlarm takes the alarm off the shadow's list, while the peek calls below
		// leave it there.
		Intent intent = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MyMR.class.getName(), intent.getComponent().getClassName());
		((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance()).onReceive(app, intent);
		ShadowLooper.idleMainLooper();
		// Gives -1 when the intent carries no mode.
		return intent.getIntExtra("mode", -1);
	}

	@Test
	public void startLoadsAdsOnlyOnceIdsAreSaved() throws Exception {
		MediaManager.start(app);
		// Before saveIds, start schedules nothing; once the ids are saved it sets an alarm with
		// mode 0.
		assertNull(alarms().peekNextScheduledAlarm());

		AdLogger.saveIds(app, "coo", "channel");
		MediaManager.start(app);
		assertEquals(0, fireAlarm());
		// the alarm reached MyMR, which ran AdController.startLoading
		assertSame(app, AdController.getCurrent().context);
		// AdDownloader's answer (no ad) reached onAdLoaded, which rescheduled
		assertNotNull(AdController.getCurrent().handler);
		// The controller is removed so the next test does not start from it.
		AdController.getCurrent().remove();
	}

	@Test
	public void exitDialogConfirmFinishesAndSchedulesInterstitial() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MediaManager.showExitDialog(activity, MediaManager.RANDOM, "coo", "channel");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming dismisses the dialog and finishes the activity, and the alarm it sets has
		// mode 1 and leaves an InterstitialManager behind.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
		assertEquals(1, fireAlarm());
		assertNotNull(InterstitialManager.peekInstance());
	}

	@Test
	public void exitDialogCancelOnlyDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MediaManager.showExitDialog(activity, MediaManager.LEFT_TOP, "coo", "channel");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling only dismisses the dialog: the activity keeps running and no alarm is set.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertNull(alarms().peekNextScheduledAlarm());
	}
}
