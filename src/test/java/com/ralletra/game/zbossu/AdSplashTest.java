/*
 * Robolectric tests of the exit screen. One test clicks each button, checks the intent that click
 * started, and checks that close finishes the activity. The other lets the real three-second timer
 * run and keeps idling the main looper until the screen finishes.
 */
package com.ralletra.game.zbossu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.shots.zombiehunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdSplashTest {
	/**
	 * Clicks the view, then takes the intent that click started, or null if it started none.
	 */
	private static Intent click(AdSplash splash, int id) {
		splash.findViewById(id).performClick();
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void linksOpenTheStoreAndCloseEndsTheScreen() {
		ActivityController<AdSplash> controller = Robolectric.buildActivity(AdSplash.class);
		AdSplash splash = controller.get();
		// Set between build and setup so the value is already in place when onCreate runs.
		splash.autoFinish = false; // the timer is the other test's
		controller.setup();
		assertEquals(GameHelper.getShowGameUrl(), click(splash, R.id.ad_download).getDataString());
		assertEquals(GameHelper.getMoreGamesUrl(), click(splash, R.id.ad_more_url).getDataString());
		assertEquals(Intent.ACTION_VIEW, click(splash, R.id.ad_more_game).getAction());
		assertFalse(splash.isFinishing());
		splash.findViewById(R.id.ad_close).performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void finishesByItselfAfterAWhile() throws InterruptedException {
		AdSplash splash = Robolectric.buildActivity(AdSplash.class).setup().get();
		// Up to 100 waits of 100 ms, about 10 s, leaves room for the 3 s timer; idle runs whatever
		// has been posted to the main looper.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(splash.isFinishing());
	}
}
