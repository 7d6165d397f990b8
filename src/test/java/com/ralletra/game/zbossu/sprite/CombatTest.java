/*
 * Exercises combat in a UIModel built on a 569x320 screen with the shared bitmaps from
 * SLDemoApplication. It drives the model only through update, onPress and draw, and reads the
 * results off the player, the enemies, the items and the boss. Setup waits on the bitmap loader
 * and sets the sound settings and the screen size before it constructs the model. The helpers put
 * items on the player, add ground enemies, fire with a screen press, and tell whether a frame
 * draws a given bitmap by catching drawBitmap on a Canvas subclass.
 */
package com.ralletra.game.zbossu.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralletra.game.zbossu.SLDemoApplication;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pickups, weapons, enemies and the boss in a UIModel built as GameIntro builds it (569x320 screen). */
@RunWith(RobolectricTestRunner.class)
public class CombatTest {
	private ImageLoader bm;
	private UIModel game;
	private Player player;

	@Before
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Waits on the shared loader before its bitmaps are handed to sprites below.
		SLDemoApplication.bitmaps.join();
		bm = SLDemoApplication.bitmaps;
		SLDemoApplication.soundSettings = new Score(app);
		ScreenScale.setScreenSize(569, 320);
		game = new UIModel(app);
		player = game.player;
		// Every test starts from the running state that this first tick sets.
		game.update(); // the player starts running
	}

	// n ticks with only what the test placed: spawned enemies, flyers and items are cleared
	private void run(int n) {
		for (int i = 0; i < n; i++) {
			// The lists are cleared before the tick, not after it, so whatever the last tick
			// spawned is still listed when run returns.
			game.enemies.clear();
			game.flyEnemies.clear();
			game.items.clear();
			game.update();
		}
	}

	private void pickUp(Hazard h) {
		// Putting the pickup at the player's own coordinates makes the next update see the
		// overlap.
		h.setX(player.getX());
		h.setY(player.getY());
		game.items.add(h);
		game.update();
	}

	private void fire() {
		// A press at (500, 280), in the lower right of the 569x320 screen, must come back as
		// action 2, the fire action these tests rely on.
		assertEquals(2, game.onPress(500, 280));
	}

	private Enemy enemyAt(int x) {
		Enemy e = new Enemy(bm.enemy, bm.enemyDead, x, 132, 0, game);
		game.enemies.add(e);
		return e;
	}

	// whether a frame of the game draws the bitmap
	private boolean shows(final Bitmap bitmap) {
		// A one-element array lets the anonymous subclass set the flag, and |= keeps it true once
		// any call has drawn the bitmap.
		final boolean[] drawn = { false };
		game.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap b, Rect src, Rect dst, Paint paint) {
				// This compares identity, so only that exact Bitmap instance counts.
				drawn[0] |= b == bitmap;
			}
		});
		return drawn[0];
	}

	@Test
	public void fallDuckAndLaunchDrawThePlayer() {
		// State codes as used here are 5 for duck, 3 for fall and 4 for launch; ducking still
		// draws the running sprite.
		player.setState(5); // duck, from running
		assertTrue(shows(bm.roleRun));
		player.setState(3); // fall
		assertTrue(shows(bm.roleJump));
		player.setState(4); // launch
		assertTrue(shows(bm.roleFly));
	}

	@Test
	public void risingHeroLandsOnScreenOnAWideDevice() {
		// The screen is doubled after the model was built, and the hero must still come to rest
		// left of 569 once it leaves state 0.
		ScreenScale.setScreenSize(1138, 640);
		RisingHero hero = new RisingHero(bm.enemy, bm.enemyDead, 500, 134, game);
		while (hero.getState() == 0)
			hero.update();
		assertTrue(hero.getX() < 569);
	}

	@Test
	public void randomDrawsDifferFromTickToTick() {
		// Fifty distinct draws, one after each tick, show that the shared random is not put back
		// to the same sequence on every update.
		Set<Integer> draws = new HashSet<Integer>();
		for (int i = 0; i < 50; i++) {
			game.update();
			draws.add(UIModel.random.nextInt());
		}
		assertEquals(50, draws.size());
	}

	@Test
	public void pickupsActOnThePlayer() {
		// Each pickup is removed once taken: the Crate raises lives from 3 to 4, the Mine sets the
		// shield and the Dart switches the player to state 9.
		pickUp(new Crate(bm.num, 0));
		assertEquals(4, player.getLives());
		pickUp(new Mine(bm.protectFoot, 0));
		assertTrue(player.hasShield()); // shielded
		pickUp(new Dart(bm.dartShow, 0));
		assertEquals(9, player.getState()); // dash
		assertTrue(game.items.isEmpty());
	}

	@Test
	public void shieldTurnsEnemyContactIntoAKill() {
		pickUp(new Mine(bm.protectFoot, 0));
		// With the shield on, touching the enemy puts it in state 3 and lives stay at 3.
		Enemy e = enemyAt(60);
		game.update();
		assertEquals(3, e.getState());
		assertEquals(3, player.getLives());
	}

	@Test
	public void itemsCountAsKillsAndEveryTenAddABomb() {
		for (int i = 0; i < 10; i++)
			pickUp(new Item(bm.energy, bm.reward, 0, 0));
		assertEquals(10, player.getKills());
		assertEquals(2, player.getMultiplier());
		assertEquals(2, ((Hazard) game.items.getLast()).state); // glows, still listed
		for (int i = 0; i < 13; i++)
			game.update();
		assertTrue(game.items.isEmpty());
	}

	@Test
	public void weaponsSwapTopUpAndRunOut() {
		// The Spike sets type 3. A second Spike adds to the ammo (12 + 24 = 36), while a Missile
		// switches to type 2 with only its own 1.
		pickUp(new Spike(bm.gun03Foot, 0, 12));
		assertEquals(3, player.getUnitType()); // Turret
		assertEquals(12, player.getUnitAmmo());
		pickUp(new Spike(bm.gun03Foot2, 0, 24));
		assertEquals(36, player.getUnitAmmo()); // topped up, not replaced
		pickUp(new Missile(bm.gun02Foot, 0, 1));
		assertEquals(2, player.getUnitType()); // Gunner
		assertEquals(1, player.getUnitAmmo());
		// Firing the single shot and ticking once falls back to type 1; a Spike holding 1 ammo
		// ends up the same way.
		fire();
		game.update();
		assertEquals(1, player.getUnitType()); // out of energy: back to the Launcher
		pickUp(new Spike(bm.gun03Foot, 0, 1));
		fire();
		game.update();
		assertEquals(1, player.getUnitType());
	}

	@Test
	public void launcherReachesNearTargetsGunnerReachesFar() {
		// The launcher kills the enemy at x 200 and the flyer at (150, 60) within 16 ticks, while
		// the one at x 420 stays in state 1 until the Gunner fires.
		Enemy near = enemyAt(200), far = enemyAt(420);
		Flyer flyer = new Flyer(bm.enemyFly, bm.flyDead, player, 0, game);
		flyer.setX(150);
		flyer.setY(60);
		game.flyEnemies.add(flyer);
		fire();
		for (int i = 0; i < 16; i++)
			game.update();
		assertEquals(3, near.getState());
		assertTrue(flyer.state >= 2);
		assertEquals(1, far.getState());
		pickUp(new Missile(bm.gun02Foot, 0, 100));
		fire();
		for (int i = 0; i < 25 && far.getState() == 1; i++)
			game.update();
		assertEquals(3, far.getState());
	}

	@Test
	public void enemiesAndFlyersHurtThePlayerOnceEach() {
		// Two contacts in one tick cost two lives (3 to 1), and the next tick costs none, so each
		// enemy hurts the player only once.
		enemyAt(60);
		Flyer f = new Flyer(bm.enemyFly, bm.flyDead, player, 0, game);
		f.setX(60);
		f.setY(100);
		game.flyEnemies.add(f);
		game.update();
		assertEquals(1, player.getLives());
		game.update();
		assertEquals(1, player.getLives());
	}

	@Test
	public void flyersAndClimbingEnemiesAppear() {
		// After 300 ticks at least one flyer has spawned. spawnBullet then appends an enemy in
		// state 0 that reaches state 1 within 16 of its own updates.
		for (int i = 0; i < 300; i++)
			game.update();
		assertTrue(!game.flyEnemies.isEmpty());
		game.spawnBullet();
		Enemy climber = (Enemy) game.enemies.getLast();
		assertEquals(0, climber.getState());
		for (int i = 0; i < 16; i++)
			climber.update();
		assertEquals(1, climber.getState()); // out of the road, walking
	}

	@Test
	public void bossThrowsFireballsThatHurtAndIsHurtOncePerShot() {
		game.boss.appear();
		// run keeps the field clear of spawns while waiting, for at most 300 ticks, until the boss
		// has a turret.
		for (int i = 0; i < 300 && game.turrets.isEmpty(); i++)
			run(1);
		assertTrue(shows(bm.boss)); // boss
		assertTrue(shows(bm.bossFireballRun)); // its fireball
		for (int i = 0; i < 60 && player.getLives() == 3; i++)
			run(1);
		assertEquals(2, player.getLives());
		assertEquals(30, game.boss.getState());
		fire();
		run(16);
		// Boss health drops 30 to 28 for one missile and 28 to 18 for the bomb that action 6 sets
		// off; subtracting 20 more gives 0, not -2, and the boss is no longer drawn.
		assertEquals(28, game.boss.getState()); // one missile, one hit
		assertEquals(6, game.onPress(434, 240)); // bomb
		run(1);
		assertEquals(18, game.boss.getState());
		game.boss.addHealth(-20);
		assertEquals(0, game.boss.getState()); // beaten: gone
		assertFalse(shows(bm.boss));
	}
}
