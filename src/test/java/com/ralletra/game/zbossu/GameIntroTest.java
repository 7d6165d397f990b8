package com.ralletra.game.zbossu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralletra.game.zbossu.sprite.Enemy;
import com.ralletra.game.zbossu.sprite.Score;
import com.ralletra.game.zbossu.sprite.UIModel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A run through GameIntro: screen at the game's own 569x320 size, so a pixel is a game unit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w569dp-h320dp-land-mdpi")
public class GameIntroTest {
	private SLDemoApplication app;
	private ActivityController<GameIntro> controller;
	private UIModel game;
	private View view;
	private Bitmap screen;

	@Before
	public void start() throws Exception {
		app = (SLDemoApplication) RuntimeEnvironment.getApplication();
		SLDemoApplication.bitmaps.join();
		SLDemoApplication.soundSettings = new Score(app); // as MenuActivity does before Start
		controller = Robolectric.buildActivity(GameIntro.class).setup();
		view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		screen = Bitmap.createBitmap(569, 320, Bitmap.Config.ARGB_8888);
		game = controller.get().game;
	}

	// ticks of the activity's loop, each followed by the frame it invalidates
	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			view.draw(new Canvas(screen));
		}
	}

	private void tap(int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private boolean shows(int rgb) {
		int[] px = new int[569 * 320];
		screen.getPixels(px, 0, 569, 0, 0, 569, 320);
		for (int p : px)
			if (p == (0xFF000000 | rgb))
				return true;
		return false;
	}

	private Enemy enemyAt(int x) {
		Enemy e = new Enemy(SLDemoApplication.bitmaps.enemy, SLDemoApplication.bitmaps.enemyDead, x, 100, 0, game);
		game.enemies.add(e);
		return e;
	}

	@Test
	public void runShowsRoadPlayerEnemiesAndHudAndScrolls() {
		tick(85); // the first enemy comes at tick 80, before any can reach the player
		assertTrue(shows(0x8e6df2)); // road
		assertTrue(shows(0x994461)); // player running
		assertTrue(shows(0xc10cf2) && shows(0x44996e) && shows(0x449952)); // jump, fire, score panel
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
		assertEquals(2, game.player.getState());
	}

	@Test
	public void tapOnLowerRightFiresAndKillsEnemyInReach() {
		game.enemies.clear();
		Enemy e = enemyAt(200);
		tap(500, 280);
		tick(8);
		assertTrue(e.getState() == 3 || e.getState() == 4);
	}

	@Test
	public void bombZoneClearsScreenWhileMultiplierRemains() {
		Enemy e = enemyAt(500);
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
		tap(25, 20);
		int distance = game.player.getDistance();
		tick(10);
		assertEquals(2, game.state);
		assertEquals(distance, game.player.getDistance());
		assertTrue(shows(0x740cf2)); // pause panel
		tap(300, 100);
		assertEquals(1, game.state);
	}

	@Test
	public void savedSettingsReachTheGameSoundManager() {
		app.getSharedPreferences("com.ralletra.game.zbossu", Context.MODE_PRIVATE).edit()
				.putBoolean("com.ralletra.game.zbossu.vibrate", false).commit();
		Robolectric.buildActivity(GameIntro.class).setup();
		SLDemoApplication.soundSettings.vibrate();
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void leavingTheActivityPauses() {
		controller.pause();
		assertEquals(2, game.state);
	}

	@Test
	public void lastLifeLostShowsGameOverAndContinueReturnsToMenu() {
		game.player.addLives(-game.player.getLives());
		tick(180);
		assertEquals(5, game.state);
		assertTrue(shows(0xf26dbc)); // game over title
		tap(284, 100); // continue
		tick(1);
		assertTrue(controller.get().isFinishing());
		assertTrue(app.a()); // session back to NONE
	}

	@Test
	public void gameOverCountdownEndsTheRun() {
		game.player.addLives(-game.player.getLives());
		tick(779);
		assertFalse(controller.get().isFinishing());
		tick(1);
		assertTrue(controller.get().isFinishing());
	}
}
