/*
 * Drives GameIntro through its real tick loop. Each tick advances the paused main looper by 33 ms,
 * then draws the view into a recording Canvas that notes every bitmap drawn and the text size of
 * the Kills line. Taps are DOWN/UP pairs in screen pixels, which at the configured size equal game
 * units. Setup waits for the shared bitmap loader and replaces the sound manager before building
 * the activity, so the game already exists when the tests read it.
 */
package com.ralletra.game.zbossu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralletra.game.zbossu.sprite.Enemy;
import com.ralletra.game.zbossu.sprite.Score;
import com.ralletra.game.zbossu.sprite.UIModel;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A run through GameIntro: screen at the game's own 569x320 size, so a pixel is a game unit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w569dp-h320dp-land-mdpi")
public class GameIntroTest {
	private SLDemoApplication app;
	private ActivityController<GameIntro> controller;
	private UIModel game;
	private View view;
	// the bitmaps the last frame drew
	private final Set<Bitmap> drawn = new HashSet<Bitmap>();
	// the text size of the last frame's "Kills" line (the pause screen's), 0 if none
	private float killsTextSize;
	/**
	 * Only these two Canvas calls are recorded; every other drawing call goes to the base Canvas.
	 */
	private final Canvas screen = new Canvas() {
		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			drawn.add(bitmap);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			if (text.startsWith("Kills ")) killsTextSize = paint.getTextSize();
		}
	};

	@Before
	public void start() throws Exception {
		app = (SLDemoApplication) RuntimeEnvironment.getApplication();
		// Waiting for the loader makes bitmaps.loaded true, which GameIntro needs before it builds
		// the model.
		SLDemoApplication.bitmaps.join();
		SLDemoApplication.soundSettings = new Score(app); // as MenuActivity does before Start
		controller = Robolectric.buildActivity(GameIntro.class).setup();
		// GameIntro's custom View is the only child of the content container.
		view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		game = controller.get().game;
	}

	// ticks of the activity's loop, each followed by the frame it invalidates
	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			// Advancing 33 ms runs exactly the next posted tick, since the loop reposts itself
			// with that delay.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			drawn.clear();
			killsTextSize = 0;
			// Clears the record first, so drawn and killsTextSize describe only this frame.
			view.draw(screen);
		}
	}

	private void tap(int x, int y) {
		// Both events share one time and position: the DOWN reaches onPress and the UP releases
		// the buttons.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private boolean shows(Bitmap bitmap) {
		return drawn.contains(bitmap);
	}

	private Enemy enemyAt(int x) {
		// Variant 0 at y 100, added straight to the model's list so the test controls where it is.
		Enemy e = new Enemy(SLDemoApplication.bitmaps.enemy, SLDemoApplication.bitmaps.enemyDead, x, 100, 0, game);
		game.enemies.add(e);
		return e;
	}

	@Test
	public void runShowsRoadPlayerEnemiesAndHudAndScrolls() {
		tick(85); // the first enemy comes at tick 80, before any can reach the player
		assertTrue(shows(SLDemoApplication.bitmaps.roadMid)); // road
		assertTrue(shows(SLDemoApplication.bitmaps.roleRun)); // player running
		assertTrue(shows(SLDemoApplication.bitmaps.btnJump) && shows(SLDemoApplication.bitmaps.btnFire) && shows(SLDemoApplication.bitmaps.runPanel)); // jump, fire, score panel
		Enemy e = (Enemy) game.enemies.getLast();
		int x = e.getX(), distance = game.player.getDistance();
		tick(10);
		assertTrue(e.getX() < x);
		assertTrue(game.player.getDistance() > distance);
		assertFalse(app.a()); // session NORMAL during the run
	}

	@Test
	public void tapOnLowerLeftJumps() {
		tap(100, 250);
		// The player reports state 2 right after a jump tap.
		assertEquals(2, game.player.getState());
	}

	@Test
	public void tapOnLowerRightFiresAndKillsEnemyInReach() {
		game.enemies.clear();
		Enemy e = enemyAt(200);
		// Lower right is the fire button; eight ticks give the shot time to reach the enemy at x
		// 200.
		tap(500, 280);
		tick(8);
		// A result of either 3 or 4 counts as a kill here.
		assertTrue(e.getState() == 3 || e.getState() == 4);
	}

	@Test
	public void bombZoneClearsScreenWhileMultiplierRemains() {
		Enemy e = enemyAt(500);
		// The first bomb tap hits the enemy at once and uses up the multiplier. The second tap,
		// with the multiplier at 0, must leave the new enemy in state 1.
		tap(434, 240);
		tick(1);
		assertEquals(3, e.getState());
		assertEquals(0, game.player.getMultiplier());
		Enemy next = enemyAt(500);
		tap(434, 240);
		tick(1);
		assertEquals(1, next.getState());
	}

	@Test
	public void pauseButtonPausesAndAnyTapResumes() {
		// The pause button sits at the top left; the ten ticks that follow must not change the
		// distance.
		tap(25, 20);
		int distance = game.player.getDistance();
		tick(10);
		assertEquals(2, game.state);
		assertEquals(distance, game.player.getDistance());
		assertTrue(shows(SLDemoApplication.bitmaps.pauseResume)); // pause panel
		// A delta of 0 requires exactly the 20 px text size that PauseScreen sets.
		assertEquals(20, killsTextSize, 0); // the results under it
		// Any tap while paused brings the game back to state 1.
		tap(300, 100);
		assertEquals(1, game.state);
	}

	@Test
	public void savedSettingsReachTheGameSoundManager() {
		// Only vibration is switched off; a fresh GameIntro then loads the setting into the shared
		// Score.
		app.getSharedPreferences("com.ralletra.game.zbossu", Context.MODE_PRIVATE).edit()
				.putBoolean("com.ralletra.game.zbossu.vibrate", false).commit();
		// A second activity is built so its onCreate reads the preference just committed.
		Robolectric.buildActivity(GameIntro.class).setup();
		SLDemoApplication.soundSettings.vibrate();
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void leavingTheActivityPauses() {
		// Goes through onPause, where onFocusLost moves the game to state 2.
		controller.pause();
		assertEquals(2, game.state);
	}

	@Test
	public void lastLifeLostShowsGameOverAndContinueReturnsToMenu() {
		// Adding the negative of the current count leaves no lives.
		game.player.addLives(-game.player.getLives());
		// 180 ticks is enough to reach state 5, the game-over screen.
		tick(180);
		assertEquals(5, game.state);
		assertTrue(shows(SLDemoApplication.bitmaps.gameOverDis)); // game over title
		// (284, 100) is the continue button; the next tick sees the game over and finishes.
		tap(284, 100); // continue
		tick(1);
		assertTrue(controller.get().isFinishing());
		assertTrue(app.a()); // session back to NONE
	}

	@Test
	public void gameOverCountdownEndsTheRun() {
		game.player.addLives(-game.player.getLives());
		// With no tap, the countdown must finish the activity on exactly the 780th tick, not the
		// 779th.
		tick(779);
		assertFalse(controller.get().isFinishing());
		tick(1);
		assertTrue(controller.get().isFinishing());
	}
}
