/*
 * Runs one play session: update() advances every sprite list one tick, prunes what has left the
 * screen or died, generates road tiles, enemies, roadblocks, items, flyers and the boss on
 * separate timers, then resolves collisions and a pending bomb clear. draw() renders the same
 * lists in a fixed back-to-front order, wrapped in optional shake and stretch transforms, and
 * onPress() turns touches into actions that depend on the session state. That state moves from 1
 * (playing) to 2 (paused) and back; startGameOver() moves it to 5, and a countdown or the continue
 * button then moves it to 3. Difficulty comes from distance: each levelLength of distance raises
 * the static level and retunes the spawn parameters. baseX, baseY, level and random are static, so
 * every instance shares them and each constructor resets baseX, baseY and level.
 */
package com.ralletra.game.zbossu.sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.ralletra.game.zbossu.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * Extends Sprite so the game loop can drive it through update() and draw(), but it owns and
 * coordinates every other sprite instead of drawing one image.
 */
public final class UIModel extends Sprite 
{
	
	/**
	 * Used as the y of every new roadblock. It is static, so the constructor's reset affects all
	 * readers; fastMode lowers it by one, and each even level from 6 on lowers it again.
	 */
	public static int baseY;
	public static int baseX;
	public static int level;
	/**
	 * Read only in the constructor, where it lowers baseY, and in draw(), where it goes to
	 * hud.setEnabled().
	 */
	private static boolean fastMode;

	/**
	 * Shared source for every random choice in spawning, road layout and debris placement.
	 */
	public static Random random;
	/**
	 * 1 = playing, 2 = paused (update() does nothing), 5 = game-over countdown, 3 = finished,
	 * which isGameOver() reports.
	 */
	public int state;
	/**
	 * Ticks left before state 5 becomes 3. startGameOver() sets it to 780, and update() counts it
	 * down; update() keeps running in state 5, so the countdown runs too.
	 */
	private int stateTimer;
	/**
	 * Set by a bomb press in onPress(); clearScreen() consumes it on the next update(), so one
	 * press gives exactly one clear.
	 */
	private boolean pendingClear;
	/**
	 * Cap on the enemies list for the timed spawn only; bursts and extra spawns ignore it.
	 */
	private int maxEnemies;
	/**
	 * Once five or more enemies exist, a timed spawn succeeds with chance
	 * (spawnChance-1)/spawnChance; for example, 3 gives 2/3.
	 */
	private int spawnChance;
	/**
	 * A timed spawn is refused while the last-added enemy's right edge plus this gap reaches x
	 * 569.
	 */
	private int enemyGap;	
	private int minY;
	private int spawnTimer;
	private int spawnInterval;
	/**
	 * Set to level+2 on each level change and spent one enemy per extraSpawnInterval ticks.
	 */
	private int extraSpawnCount;
	private int extraSpawnInterval;
	private int extraSpawnTimer;
	/**
	 * Counts ticks between bursts. It only advances while no burst is running.
	 */
	private int burstDelayTimer;
	private int burstBaseDelay;
	/**
	 * Ticks until the next burst. It is rerolled only when a burst starts, so a new burstBaseDelay
	 * set by a level change takes effect one burst late.
	 */
	private int burstDelay;
	/**
	 * Enemies still to spawn in the current burst; while this is above 0 the burst branch runs
	 * instead of the delay count.
	 */
	private int burstLeft;
	private int maxBurst;
	private int burstTimer;
	private int burstInterval;
	/**
	 * Road segments get brickBase + nextInt(roadWidth) tiles; at level 1 that is 4..10.
	 */
	private int roadWidth;
	private int gapRandom;
	private int brickBase;
	private int itemInterval;
	private int itemTimer;
	/**
	 * Cap on live roadblocks. Blocks only appear from level 3 on.
	 */
	private int maxBlocks;
	/**
	 * Each eligible block check succeeds with chance (blockChanceRange-1)/blockChanceRange; 2
	 * gives 1/2 and 3 gives 2/3.
	 */
	private int blockChanceRange;
	/**
	 * Spacing rule for blocks, like enemyGap: the last block's right edge plus this gap must stay
	 * below 569.
	 */
	private int blockGap;
	private int blockInterval;
	private int blockTimer;
	private int maxFlyEnemies;
	private int bonusRate;
	private int flyEnemyInterval;
	private int flyEnemyTimer;
	/**
	 * The boss timer counts only while the boss is in state 0, so 2000 ticks pass between a boss
	 * leaving and the next one appearing.
	 */
	private int bossSpawnInterval;
	private int bossSpawnTimer;
	/**
	 * Distance per level: level = distance / levelLength + 1, so 0..999 is level 1 and 2500 is
	 * level 3.
	 */
	private int levelLength;
	private Paint textPaint;
	/**
	 * Dark-screen blinking driven by draw(). A burst start sets remaining to 15.
	 */
	public Flash flash;
	/**
	 * Cycles 0..50 in draw() to blink the continue button.
	 */
	private int blinkTimer;
	
	private int[] heights;
	/**
	 * An item is spawned on 1 in itemChance of the item checks.
	 */
	private int itemChance;
	/**
	 * Out of 10: the chance that spawnEnemy() makes a Bullet instead.
	 */
	private int bulletChance;
	
	/**
	 * Lower bound of the spawn distance for Drop, RisingHero and Bullet, which appear at x 569 -
	 * (offset + 0..99); a larger offset puts them further left.
	 */
	private int enemyMinOffset;
            
	private ScreenScale screen;
	/**
	 * Raw lists whose elements are cast on every access, so each may only hold one type: roads
	 * BossSprite, enemies Enemy (including Bullet, Drop and RisingHero), blocks Ground, items
	 * Hazard, flyEnemies Flyer, turrets BouncingSprite, effects Debris and fx Overlay.
	 */
	private LinkedList roads;
	public LinkedList enemies;
	private LinkedList blocks;
	public LinkedList items;
	public LinkedList flyEnemies;
	/**
	 * turrets and fx are public; this class only iterates, updates, draws and prunes them.
	 */
	public LinkedList turrets;
	private LinkedList effects;
	public LinkedList fx;
	private ScrollBackground background;
	private Hud hud;
	public Player player;
	/**
	 * ScoreBoard that shows the lives count and supplies the combo, shake and pulse effects read
	 * by draw().
	 */
	public ScoreBoard screenEffect;	
	private PauseScreen pauseScreen;
	public Boss boss;
	
	private Context context;
        
        
	/**
	 * Initial values for the statics; the constructor assigns baseX, baseY and level again, but
	 * not fastMode.
	 */
	static 
	{	
		UIModel.baseY = -5;
		UIModel.baseX = -5;
		UIModel.level = 1;
		UIModel.fastMode = false;
		UIModel.random = new Random();
	}

	/**
	 * Builds a fresh session with the level-1 tuning and empty lists, and creates the background,
	 * HUD, player, score board, pause screen and boss from the bitmaps held by SLDemoApplication,
	 * which must already be loaded. The player must exist before the score board's setScore()
	 * reads its lives and before the background is attached to it.
	 */
	public UIModel(Context context) 
	{
		this.context = context;
		
		this.state = 1;
		this.stateTimer = 0;
		this.pendingClear = false;
		this.maxEnemies = 8;
		this.spawnChance = 3;
		this.enemyGap = 70;	
		this.spawnTimer = 0;
		this.spawnInterval = 80;
		this.extraSpawnCount = 0;
		this.extraSpawnInterval = 20;
		this.extraSpawnTimer = 0;
		this.burstDelayTimer = 0;
		this.burstBaseDelay = 1500;
		this.burstDelay = this.burstBaseDelay;
		this.burstLeft = 0;
		this.maxBurst = 15;
		this.burstTimer = 0;
		this.burstInterval = 20;
		this.roadWidth = 7;
		this.gapRandom = 2;
		this.brickBase = 4;
		this.itemInterval = 300;
		this.itemTimer = 0;
		this.maxBlocks = 1;
		this.blockChanceRange = 2;
		this.blockGap = 200;
		this.blockInterval = 150;
		this.blockTimer = 0;
		this.maxFlyEnemies = 2;
		this.bonusRate = 2;
		this.flyEnemyInterval = 300;
		this.flyEnemyTimer = 0;
		this.bossSpawnInterval = 2000;
		this.bossSpawnTimer = 0;
		this.levelLength = 1000;
		this.textPaint = new Paint();
		this.flash = new Flash();
		this.blinkTimer = 0;
		this.screen = null;
		
		this.heights = new int[3];
		this.heights[0] = 60;
		this.heights[1] = 80;
		this.heights[2] = 110;
		
		// Writes the statics through this, so creating any model resets them for every reader:
		// baseX and baseY go back to -5, and baseY to -6 when fastMode is set.
		this.baseX = -5;
		this.baseY = -5;
		this.state = 1;
		this.stateTimer = 0;
		this.minY = this.baseY - 1;
		this.level = 1;
		this.itemChance = 2;
		if (UIModel.fastMode) {
			this.baseY--;
		}
		this.bulletChance = 3;
		this.enemyMinOffset = 40;
		this.roads = new LinkedList();
		this.enemies = new LinkedList();
		this.blocks = new LinkedList();
		this.items = new LinkedList();
		this.flyEnemies = new LinkedList();
		this.turrets = new LinkedList();
		this.effects = new LinkedList();
		this.fx = new LinkedList();
		this.background = new ScrollBackground(SLDemoApplication.bitmaps.bg);
		// The HUD's two position arguments are offset by ScreenScale.originX, so they follow the
		// screen's horizontal origin.
		this.hud = new Hud(SLDemoApplication.bitmaps.btnJump, SLDemoApplication.bitmaps.btnFire, SLDemoApplication.bitmaps.btnPause, SLDemoApplication.bitmaps.dis, SLDemoApplication.bitmaps.runPanel, SLDemoApplication.bitmaps.btnSpeed, SLDemoApplication.bitmaps.gunDis, SLDemoApplication.bitmaps.gameScoreTips, SLDemoApplication.bitmaps.powerBar, SLDemoApplication.bitmaps.btnBomb, 40+ScreenScale.originX, 10+ScreenScale.originX, this, context);
		this.player = new Player(SLDemoApplication.bitmaps.roleJump, SLDemoApplication.bitmaps.roleRun, SLDemoApplication.bitmaps.roleFly, this);
		this.player.setBackground(this.background);
		this.screenEffect = new ScoreBoard(SLDemoApplication.bitmaps.roleHurt, SLDemoApplication.bitmaps.num);
		this.screenEffect.setScore(this.player.getLives());
		this.pauseScreen = new PauseScreen(SLDemoApplication.bitmaps.pauseBg, SLDemoApplication.bitmaps.pauseResume, context);
		this.boss = new Boss(SLDemoApplication.bitmaps.boss, SLDemoApplication.bitmaps.bossFireballRun, SLDemoApplication.bitmaps.bossBlood, this);
		this.player.setScoreBoard(SLDemoApplication.soundSettings);
	}
        
	/**
	 * Switches only between playing (1) and paused (2); any other state is left alone. Pausing
	 * snapshots kills and distance into the pause screen, and resuming restarts the music from
	 * Score.MUSIC[0].
	 */
	private void togglePause() {
		if (this.state == 1) {
			SLDemoApplication.soundSettings.pauseMusic();
			this.pauseScreen.setResults(this.player.getKills(), this.player.getDistance());
			this.state = 2;
		}
		else if (this.state == 2) {
			SLDemoApplication.soundSettings.resumeMusic(Score.MUSIC[0]);
			this.state = 1;
		}
	}
	
	/**
	 * Roadblocks cannot be destroyed by the player. Any overlap with a block in state 0 costs one
	 * life, unless the player is in state 4 or 8 or has a shield. Player state 6 skips this and
	 * every other hit check.
	 */
	private void checkBlockHits() {
		if (this.player.getState() == 6) {
			return;
		}
		final Iterator i = this.blocks.iterator();
		while (i.hasNext()) {
			final Ground ground = (Ground)i.next();
			if (ground.getState() == 0 && this.player.getState() != 4 && this.player.getState() != 8 && this.player.collidesWith(ground) && !this.player.hasShield()) {
				this.screenEffect.startCombo();
				SLDemoApplication.soundSettings.playSound(8);
				SLDemoApplication.soundSettings.vibrate();
				this.player.addLives(-1);
				ground.activate();
			}
		}
	}
	
	/**
	 * A flyer counts only when in state 1 with isAttackReady() returning 0. In player states 5, 9,
	 * 10 or 12, or with a shield, the flyer is knocked into state 2. In states 1 and 2 the player
	 * loses a life instead, and any other state ignores the contact. markAttackReady() is called
	 * on both outcomes.
	 */
	private void checkFlyEnemyHits() {
		if (this.player.getState() == 6) {
			return;
		}
		final Iterator i = this.flyEnemies.iterator();
		while (i.hasNext()) {
			final Flyer flyer = (Flyer)i.next();
			if (flyer.state == 1 && flyer.isAttackReady() == 0 && flyer.collidesWith(this.player)) {
				if (this.player.getState() == 5 || this.player.getState() == 9 || this.player.getState() == 12 || this.player.getState() == 10 || this.player.hasShield()) {
					SLDemoApplication.soundSettings.vibrate();
					flyer.setState(2);
					flyer.markAttackReady();
				}
				else {
					// The 30-pixel grace ignores shallow overlaps: with the player's right edge at
					// 120 and the flyer's x at 100, the difference is 20, so no damage is taken.
					if ((this.player.getState() != 1 && this.player.getState() != 2) || this.player.getRight() - flyer.getX() < 30) {
						continue;
					}
					SLDemoApplication.soundSettings.playSound(8);
					SLDemoApplication.soundSettings.vibrate();
					this.screenEffect.startCombo();
					this.player.addLives(-1);
					flyer.markAttackReady();
				}
			}
		}
	}
	
	/**
	 * Only enemies in state 1 or 5 with isMarked() returning 0 can collide. Unlike flyers, an
	 * enemy is also killed (state 3) while the player is in state 2, the state a slide press sets.
	 * Damage applies only in player state 1, and mark() then stops the same enemy hitting again.
	 */
	private void checkEnemyHits() {
		if (this.player.getState() == 6) {
			return;
		}
		final Iterator i = this.enemies.iterator();
		while (i.hasNext()) {
			final Enemy enemy = (Enemy)i.next();
			if ((enemy.getState() == 1 || enemy.getState() == 5) && enemy.isMarked() == 0 && enemy.collidesWith(this.player)) {
				if (this.player.getState() == 5 || this.player.getState() == 9 || this.player.getState() == 12 || this.player.getState() == 10 || this.player.getState() == 2 || this.player.hasShield()) {
					SLDemoApplication.soundSettings.vibrate();
					enemy.setState(3);
				}
				else {
					// Same 30-pixel overlap grace as for flyers, measured from the enemy's x.
					if (this.player.getState() != 1 || this.player.getRight() - enemy.getX() < 30) {
						continue;
					}
					SLDemoApplication.soundSettings.playSound(8);
					SLDemoApplication.soundSettings.vibrate();
					this.screenEffect.startCombo();
					this.player.addLives(-1);
					enemy.mark();
				}
			}
		}
	}
	
	/**
	 * A trap is live in mode 1. Contact always switches it to mode 2, but only costs a life in
	 * player states 1 or 2 without protection. There is no overlap grace here.
	 */
	private void checkTurretHits() {
		if (this.player.getState() == 6) {
			return;
		}
		final Iterator i = this.turrets.iterator();
		while (i.hasNext()) {
			final BouncingSprite trap = (BouncingSprite)i.next();
			if (trap.getMode() == 1 && trap.collidesWith(this.player)) {
				if (this.player.getState() == 5 || this.player.getState() == 9 || this.player.getState() == 12 || this.player.getState() == 10 || this.player.hasShield()) {
					trap.setMode(2);
				}
				else {
					if (this.player.getState() != 1 && this.player.getState() != 2) {
						continue;
					}
					SLDemoApplication.soundSettings.playSound(8);
					SLDemoApplication.soundSettings.vibrate();
					this.screenEffect.startCombo();
					this.player.addLives(-1);
					trap.setMode(2);
				}
			}
		}
	}
	
	/**
	 * A live item (state 1) that touches the player moves to state 2 and applies onHit(). It is
	 * removed at once unless getDamage() is 1; such items stay listed until update() sees them
	 * reach state 3.
	 */
	private void checkItemHits() {
		if (this.player.getState() == 6) {
			return;
		}
		final Iterator i = this.items.iterator();
		while (i.hasNext()) {
			final Hazard item = (Hazard)i.next();
			if (item != null && item.state == 1 && item.collidesWith(this.player)) {
				item.state = 2;
				item.onHit(this.player);
				if (item.getDamage() == 1) {
					continue;
				}
				i.remove();
			}
		}
	}
	
	/**
	 * Promotes state 0 to 1. State 10 is kept only while some block in state 0 has x below the
	 * player's right edge + 50; otherwise the player drops to state 12. With the right edge at
	 * 200, a block at x 240 (under 250) keeps state 10.
	 */
	private void updatePlayerState() {
		if (this.player.getState() == 0) {
			this.player.setState(1);
		}
		if (this.player.getState() == 10) {
			boolean onGround = false;
			final Iterator i = this.blocks.iterator();
			while (i.hasNext()) {
				final Ground ground = (Ground)i.next();
				if (ground.getState() == 0 && ground.getX() < this.player.getRight() + 50) {
					onGround = true;
					break;
				}
			}
			if (!onGround && this.player.getState() == 10) {
				this.player.setState(12);
			}
		}
	}
	
	/**
	 * With probability bulletChance/10 a Bullet comes instead; for example, 3 gives 30%. Spawn
	 * y is 104..163.
	 */
	private void spawnEnemy() {
		Enemy enemy = null;
		if (UIModel.random.nextInt(10) < this.bulletChance) {
			this.spawnBullet();
		}
		else {
			// Drop appears on screen at 569 - distance. With enemyMinOffset 40, distance is
			// 40..139, so x is 430..529. RisingHero starts at the right edge, 569, and the other two
			// types enter just off it at 574.
			final int distance = UIModel.random.nextInt(100) + this.enemyMinOffset;
			// The four types are equally likely. Types 0 and 1 build the same Enemy at x 574, just
			// off the right edge, and differ only in the flag passed as the last argument.
			final int enemyType = UIModel.random.nextInt(4);
			if (enemyType == 0) {
				enemy = new Enemy(SLDemoApplication.bitmaps.enemy, SLDemoApplication.bitmaps.enemyDead, 574, UIModel.random.nextInt(60) + 134 - 30, 1, this);
			}
			else if (enemyType == 1) {
				enemy = new Enemy(SLDemoApplication.bitmaps.enemy, SLDemoApplication.bitmaps.enemyDead, 574, UIModel.random.nextInt(60) + 134 - 30, 0, this);
			}
			else if (enemyType == 2) {
				enemy = new Drop(SLDemoApplication.bitmaps.enemy, SLDemoApplication.bitmaps.enemyDead, 569 - distance, UIModel.random.nextInt(60) + 134 - 30, this);
			}
			else if (enemyType == 3) {
				enemy = new RisingHero(SLDemoApplication.bitmaps.enemy, SLDemoApplication.bitmaps.enemyDead, 569 - distance, UIModel.random.nextInt(60) + 134 - 30, this);
			}
			this.enemies.add(enemy);
		}
	}
	
	/**
	 * Bomb effect, run once per pendingClear. It spawns eight bomb Debris in two rows: the upper
	 * row centres near x 367, 232, 97 and -38 at y 20..39, and the lower row near 434, 299, 164
	 * and 29 at y 70..89, each jittered by -10..9. It then puts every enemy, flyer and trap into
	 * the same kill state the hit checks use and takes 10 health from a boss that is present.
	 */
	private void clearScreen() {
		if (!this.pendingClear) {
			return;
		}
		SLDemoApplication.soundSettings.playSound(35);
		for (int i = 0; i < 4; ++i) {
			final Debris debris = new Debris(SLDemoApplication.bitmaps.bomb, 569 - (i + 1) * 135 - 67 + UIModel.random.nextInt(20) - 10, UIModel.random.nextInt(20) + 30 - 10, 0);
			this.effects.add(debris);
		}
		for (int i = 0; i < 4; ++i) {
			final Debris debris = new Debris(SLDemoApplication.bitmaps.bomb, 569 - (i + 1) * 135 + UIModel.random.nextInt(20) - 10, UIModel.random.nextInt(20) + 80 - 10, 4);
			this.effects.add(debris);
		}
		if (this.screenEffect != null) {
			this.screenEffect.startPulse();
		}
		final Iterator i = this.enemies.iterator();
		while (i.hasNext()) {
			final Enemy e = (Enemy)i.next();
			if (e.getState() != 3) {
				e.setState(3);
			}
		}
		final Iterator j = this.flyEnemies.iterator();
		while (j.hasNext()) {
			final Flyer f = (Flyer)j.next();
			if (f.state != 2) {
				f.setState(2);
			}
		}
		final Iterator k = this.turrets.iterator();
		while (k.hasNext()) {
			final BouncingSprite t = (BouncingSprite)k.next();
			if (t.getMode() != 2) {
				t.setMode(2);
			}
		}
		// State 0 is the boss's absent state (update() only summons it then), so only a present
		// boss is damaged.
		if (this.boss.getState() != 0) {
			this.boss.addHealth(-10);
		}
		this.pendingClear = false;
	}
	
	
	
        /**
         * Paints back to front: background, roads, blocks, enemies, flyers, boss, player, fx
         * overlays, items, traps, debris, HUD, score board, then the pause screen, game-over panel
         * and flash. Shake rotates the whole canvas about its centre, and pulse stretches x about
         * the right edge. Each effect makes its own save(), matched by one restore() at the end.
         * Drawing also prunes traps in mode 0 and debris in state 2; update() never removes
         * debris.
         */
        @Override
	public final void draw(final Canvas g) 
        {
            boolean screenShaking = this.screenEffect.isShaking();
            if (screenShaking) {
                final float angle = this.screenEffect.nextShakeOffset();
                g.save();
                g.clipRect(0, 0, ScreenScale.screenWidth, ScreenScale.screenHeight);
                g.rotate(angle, ScreenScale.screenWidth / 2, ScreenScale.screenHeight / 2);
            }
            boolean stretchHorizontally = this.screenEffect.isPulsing();
            if (stretchHorizontally) {
                g.save();
                g.clipRect(0, 0, ScreenScale.screenWidth, ScreenScale.screenHeight);
                final float stretch = this.screenEffect.nextPulseScale() + 1.0f;
                final int horizontalAnchor = ScreenScale.screenWidth;
                final int verticalAnchor = ScreenScale.screenHeight / 2;
                g.scale(stretch, 1.0f, horizontalAnchor, verticalAnchor);
            }
            this.background.draw(g);
            final Iterator i = this.roads.iterator();
            while (i.hasNext()) {
                final BossSprite road = (BossSprite)i.next();
                // 569 is the right edge of the logical screen. Roads are culled on both sides,
                // while blocks, enemies and items are only skipped while still beyond the right
                // edge.
                if (road.getX() > 569) {
                    continue;
                }
                if (road.getRight() < 0) {
                    continue;
                }
                road.draw(g);
            }
            Iterator i2 = this.blocks.iterator();
            while (i2.hasNext()) {
                final Ground block = (Ground)i2.next();
                if (block.getX() > 569) {
                    continue;
                }
                block.draw(g);
            }
            i2 = this.enemies.iterator();
            while (i2.hasNext()) {
                final Enemy e = (Enemy)i2.next();
                if (e.getX() > 569) {
                    continue;
                }
                e.draw(g);
            }
            i2 = this.flyEnemies.iterator();
            while (i2.hasNext()) {
                final Flyer f = (Flyer)i2.next();
                f.draw(g);
            }
            this.boss.draw(g);
            this.player.draw(g);
            i2 = this.fx.iterator();
            while (i2.hasNext()) {
                final Overlay o = (Overlay)i2.next();
                o.draw(g);
            }
            i2 = this.items.iterator();
            while (i2.hasNext()) {
                final Hazard item = (Hazard)i2.next();
                if (item.getX() > 569) {
                    continue;
                }
                item.draw(g);
            }
            Iterator i3 = this.turrets.iterator();
            while (i3.hasNext()) {
                final BouncingSprite t = (BouncingSprite)i3.next();
                if (t.getMode() == 0) {
                    i3.remove();
                }
                else {
                    t.draw(g);
                }
            }
            i3 = this.effects.iterator();
            while (i3.hasNext()) {
                final Debris debris = (Debris)i3.next();
                if (debris.state == 2) {
                    i3.remove();
                }
                else {
                    debris.draw(g);
                }
            }
            // The score board and HUD are refreshed from the player every frame, just before they
            // are drawn.
            this.screenEffect.setScore(this.player.getLives());
            this.hud.setScore(this.player.getDistance());
            this.hud.setBonus(this.player.getUnitType(), this.player.getUnitAmmo());
            this.hud.setEnabled(UIModel.fastMode);
            this.hud.draw(g);
            this.screenEffect.draw(g);
            if (this.state == 2) {
                this.pauseScreen.draw(g);
            }
            final Hud h = this.hud;
            // Game-over panel: the HUD's progress gives a curtain edge kx, clamped to 569. A dark
            // rectangle covers 0..kx in logical units scaled by ScreenScale, and the two bitmaps
            // are centred at kx - 284, which lands them at x 285 once kx reaches 569.
            if (h.isFinished()) {
                int kx = h.getProgress();
                if (kx > 569) {
                    kx = 569;
                }
                if (kx != 0) {
                    final Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    paint.setAlpha(170);
                    g.drawRect(ScreenScale.scaleRect(new Rect(0, 0, kx, 320)), paint);
                }
                Sprite.drawBitmapAt(g, SLDemoApplication.bitmaps.gameOverDis, kx - 284 - SLDemoApplication.bitmaps.gameOverDis.getWidth() / 2, 140);
                Sprite.drawBitmapAt(g, SLDemoApplication.bitmaps.roleFail, kx - 284 - SLDemoApplication.bitmaps.roleFail.getWidth() / 2, 220);
                if (h.isDone()) {
                    // blinkTimer runs 0..50, so the continue button shows on 46 of every 51 frames
                    // (values 0..45) and hides for 5.
                    ++this.blinkTimer;
                    if (this.blinkTimer > 50) {
                        this.blinkTimer = 0;
                    }
                    if (this.blinkTimer <= 45) {
                        final float ptSize = this.textPaint.getTextSize();
                        final Paint.Align textAlign = this.textPaint.getTextAlign();
                        this.textPaint.setTextSize(20.0f);
                        this.textPaint.setTextAlign(Paint.Align.LEFT);
                        this.textPaint.getFontMetrics();
                        final int x = h.getX(7);
                        final int y = h.getY(7);
                        Sprite.drawBitmapAt(g, SLDemoApplication.bitmaps.continueUp, x, y);
                        this.textPaint.setTextAlign(textAlign);
                        this.textPaint.setTextSize(ptSize);
                    }
                }
            }
            // Counted per drawn frame, not per update. Each of the remaining cycles lasts
            // frameLength frames, and the full-screen dark overlay is drawn from frame 4 of the
            // cycle on. The burst start's 15 therefore gives 15 flickers.
            if (this.flash.remaining > 0) {
                final Flash flash = this.flash;
                ++flash.frame;
                if (flash.frame >= 4) {
                    final Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    paint.setAlpha(170);
                    g.drawRect(new Rect(0, 0, ScreenScale.screenWidth, ScreenScale.screenHeight), paint);
                }
                if (flash.frame >= flash.frameLength) {
                    --flash.remaining;
                    flash.frame = 0;
                }
            }
            if (screenShaking) {
                g.restore();
            }
            if (stretchHorizontally) {
                g.restore();
            }
    }

	
	/**
	 * Hit-tests a touch in logical coordinates and returns what it did: 0 nothing, 1 left half, 2
	 * fire, 3 pause, 6 bomb, 7 continue. While playing, the pause box (HUD item 3 with 20-pixel
	 * slack) wins first. Next comes the lower-left quarter, then the bomb box, then the
	 * lower-right quarter. While paused, any touch resumes. In state 5 only the continue button
	 * works, and only once the HUD reports done.
	 */
	public final int onPress(final int tx, final int ty) {
		int result = 0;
		if (this.state == 1) {
			Log.v("UIModel", "handlePressButton(), x=" + tx + ",y=" + ty);
			if (tx >= this.hud.getX(3) - 20 && tx <= this.hud.getRight(3) + 20 && ty >= this.hud.getY(3) - 20 && ty <= this.hud.getBottom(3) + 20) {
				this.hud.activate(3);
				this.togglePause();
				Log.v("UIModel", "handlePressButton(Pause)");
				return 3;
			}
			// The lower-left quarter. It lights HUD item 1 and, from states 1 or 5, starts sliding
			// in player state 2; the slide ends in releaseButtons().
			if (tx >= 0 && tx <= 282 && ty >= 160 && ty <= 320) {
				this.hud.activate(1);
				int playerState = this.player.getState();
				if (playerState == 1 || playerState == 5) {
					this.player.setSliding(true);
					this.player.setState(2);
				}
				result = 1;
			}
			else if (this.player.getMultiplier() > 0) {
				if (tx >= this.hud.getX(2) - 60 && tx <= this.hud.getX(2) - 10 && ty >= this.hud.getY(2) - 40 && ty <= this.hud.getY(2) + 20) {
					this.pendingClear = true;
					this.player.decreaseMultiplier();
					SLDemoApplication.soundSettings.vibrate();
					result = 6;
				}
				else if (tx >= 286 && tx <= 569 && ty >= 160 && ty <= 320) {
					this.hud.activate(2);
					Log.v("UIModel", "handlePressButton(Fire)");
					final int playerState = this.player.getState();
					if (playerState == 1 || playerState == 2) {
						this.player.attack();
					}
					result = 2;
				}
			}
			else if (tx >= 286 && tx <= 569 && ty >= 160 && ty <= 320) {
				this.hud.activate(2);
				Log.v("UIModel", "handlePressButton(Fire)");
				final int playerState = this.player.getState();
				if (playerState == 1 || playerState == 2) {
					this.player.attack();
				}
				result = 2;
			}
		}
		else if (this.state == 5) {
			// Leaving through continue skips the rest of the 780-tick countdown.
			if (this.hud.isDone() && tx >= this.hud.getX(7) && tx <= this.hud.getRight(7) && ty >= this.hud.getY(7) && ty <= this.hud.getBottom(7)) {
				this.state = 3;
				result = 7;
			}
		}
		else if (this.state == 2) {
			this.togglePause();
		}
		return result;
	}
	
	/**
	 * Only a running or paused game can end. The countdown moves to state 3 after 780 updates, and
	 * hud.finish() starts the panel that draw() shows. Because state 5 is not 2, update() keeps
	 * running during the countdown.
	 */
	public final void startGameOver() {
		if (this.state == 1 || this.state == 2) {
			this.state = 5;
			this.stateTimer = 780;
			this.hud.finish();
		}
	}
	
	/**
	 * Scales linearly with combo up to 10: combo 4 gives 0.4, and 10 or more gives 1.0.
	 */
	public final float getSpeedFactor() {
		final int combo = this.player.getCombo();
		return (combo < 10) ? (combo / 10.0f) : 1.0f;
	}
	
	/**
	 * Pauses a running game but never resumes one; resuming needs a touch.
	 */
	public final void onFocusLost() {
		if (this.state == 1) {
			this.togglePause();
		}
	}
	
	
	/**
	 * Skipped entirely while paused. Otherwise each tick follows a fixed order: apply any level
	 * change, advance every sprite, prune, generate new content, then resolve collisions, the
	 * score board and a pending bomb clear. Collisions therefore use this tick's positions.
	 */
	@Override
	public final void update() 
	{
            if (this.state == 2) {
                    return;
            }
            
            /**
             * Level
             */
            final int newLevel = this.player.getDistance() / this.levelLength + 1;
            if (newLevel != UIModel.level) {
                    SLDemoApplication.soundSettings.playSound(10);
                    UIModel.level = newLevel;
                    if (UIModel.level == 2) {
                            this.maxEnemies = 9;
                            this.spawnInterval = 70;
                            this.spawnChance = 3;
                            this.roadWidth = 7;
                            this.gapRandom = 3;
                            this.brickBase = 3;
                           
                            this.maxBlocks = 1;
                            this.blockChanceRange = 2;
                            this.blockGap = 200;
                            this.maxFlyEnemies = 2;
                            this.bonusRate = 3;
                            this.enemyGap = 70;
                            this.bulletChance = 3;
                            this.enemyMinOffset = 60;
                            this.burstBaseDelay = 1200;
                    }
                    else if (UIModel.level == 3) {
                            this.maxEnemies = 11;
                            this.spawnInterval = 60;
                            this.spawnChance = 4;
                            this.roadWidth = 6;
                            this.brickBase = 2;
                            this.gapRandom = 3;
                           
                            this.maxBlocks = 1;
                            this.blockChanceRange = 2;
                            this.blockGap = 200;
                            this.maxFlyEnemies = 2;
                            this.bonusRate = 4;
                            this.enemyGap = 70;
                            this.bulletChance = 5;
                            this.enemyMinOffset = 80;
                            this.burstBaseDelay = 1000;
                    }
                    else {
                            if (UIModel.level == 4) {
                                    this.maxEnemies = 13;
                                    this.spawnInterval = 50;
                                    this.spawnChance = 5;
                                    this.roadWidth = 7;
                                    this.brickBase = 3;
                                    this.gapRandom = 3;
                                   
                                    this.maxBlocks = 2;
                                    this.blockChanceRange = 2;
                                    this.blockGap = 180;
                                    this.enemyGap = 60;
                                    this.maxFlyEnemies = 3;
                                    this.bonusRate = 5;
                            }
                            else {
                                    this.bulletChance = 7;
                                    this.enemyMinOffset = 100;
                                    this.maxBlocks = 2;
                                    this.blockChanceRange = 3;
                                    this.blockGap = 160;
                                    this.enemyGap -= 10;
                                    this.spawnInterval = 50;
                                    if (this.enemyGap < 50) {
                                            this.enemyGap = 50;
                                    }
                                    if (UIModel.level % 2 == 0) {
                                            this.baseY--;
                                            this.baseX--;
                                            this.maxEnemies++;
                                            
                                            this.maxBlocks++;
                                    }
                            }
                    }
                    
                    // For example, reaching level 2 queues 4 extra enemies, one every
                    // extraSpawnInterval (20) ticks.
                    this.extraSpawnCount = UIModel.level + 2;
            }
            
            
            this.background.update();
            this.hud.update();
            
            Iterator i = this.roads.iterator();
            while (i.hasNext()) {
                    final BossSprite road = (BossSprite)i.next();
                    
                    road.update();
            }
            
            i = this.enemies.iterator();
            while (i.hasNext()) {
                    final Enemy e = (Enemy)i.next();
                    e.update();
            }
            
            i = this.flyEnemies.iterator();
            while (i.hasNext()) {
                    final Flyer f = (Flyer)i.next();
                    f.update();
            }
            
            i = this.blocks.iterator();
            while (i.hasNext()) {
                    final Ground block = (Ground)i.next();
                    block.update();
            }
            
            // Items in state 3 and traps in mode 0 are dropped before their update instead of
            // during the later pruning pass.
            i = this.items.iterator();
            while (i.hasNext()) {
                    final Hazard item = (Hazard)i.next();
                    if (item.state == 3) {
                            i.remove();
                    }
                    else {
                            item.update();
                    }
            }
            i = this.turrets.iterator();
            while (i.hasNext()) {
                    final BouncingSprite t = (BouncingSprite)i.next();
                    if (t.getMode() == 0) {
                            i.remove();
                    }
                    else {
                            t.update();
                    }
            }
            
            this.player.update();
            i = this.fx.iterator();
            while (i.hasNext()) {
                    final Overlay o = (Overlay)i.next();
                    o.update();
                    if (o.finished) {
                            i.remove();
                    }
            }
            
            
            this.player.updateUnits();
            this.boss.update();
            i = this.effects.iterator();
            while (i.hasNext()) {
                    final Debris d = (Debris)i.next();
                    d.update();
            }
            
            // Pruning runs after all updates, so sprites that moved past the left edge this tick
            // are gone before spawning and collision checks. Enemies in state 4 and flyers in
            // state 3 are removed too.
            i = this.roads.iterator();
            while (i.hasNext()) {
                    final BossSprite road = (BossSprite)i.next();
                    if (road.getRight() < 0) {
                            i.remove();
                    }
            }
            
            i = this.enemies.iterator();
            while (i.hasNext()) {
                    final Enemy e = (Enemy)i.next();
                    if (e.getRight() < 0 || e.getState() == 4) {
                            i.remove();
                    }
            }
            
            i = this.blocks.iterator();
            while (i.hasNext()) {
                    final Ground block = (Ground)i.next();
                    if (block.getRight() < 0) {
                            i.remove();
                    }
            }
            
            i = this.items.iterator();
            while (i.hasNext()) {
                    final Hazard item = (Hazard)i.next();
                    if (item.getRight() < 0) {
                            i.remove();
                    }
            }
            
            i = this.flyEnemies.iterator();
            while (i.hasNext()) {
                    final Flyer f = (Flyer)i.next();
                    if (f.getRight() < 0 || f.state == 3) {
                            i.remove();
                    }
            }
            
            // Road is kept generated until the last tile's right edge reaches 769, 200 pixels past
            // the screen. An empty list gets 3..7 flat tiles (height and gap 0) at x 0, 400, 800
            // and so on. Later segments start at the last tile's right edge and step by 400 per
            // tile.
            boolean generateRoad = true;
            if (!this.roads.isEmpty() && ((BossSprite)this.roads.getLast()).getRight() >= 769) {
                    generateRoad = false;
            }
            if (generateRoad) {
                    if (this.roads.isEmpty()) {
                            int startX = 0;
                            final int numberOfTiles = UIModel.random.nextInt(5) + 3;
                            for (int i2 = 0; i2 < numberOfTiles; ++i2) {
                                    
                                    final BossSprite road = new BossSprite(SLDemoApplication.bitmaps.roadLeft, SLDemoApplication.bitmaps.roadRight, SLDemoApplication.bitmaps.roadMid, SLDemoApplication.bitmaps.roadElement, startX,0,0);
                                   
                                    this.roads.add(road);
                                    startX += 400;
                            }
                    }
                    else {
                            int startX = ((BossSprite)this.roads.getLast()).getRight();
                            final int len = this.brickBase + UIModel.random.nextInt(this.roadWidth);
                            Log.v("UIModel", "generateRoad(): mBrickBase =" + this.brickBase + " mRoadWidth=" + this.roadWidth + " " + "mDisRand=" + this.gapRandom);
                            for (int i3 = 0; i3 < len; ++i3) {
                                    // Each tile gets a random gap value of 0..309 and a height of
                                    // 1..7; the switch maps nextInt(7) values 0..6 to 1..7 evenly.
                                    int nextGap = UIModel.random.nextInt(310);
                                    int height=0;
                            switch (UIModel.random.nextInt(7)) {

                                case 0: {
                                        height=1;
                                    }
                                break;
                                case 1: {
                                        height=2;
                                    }
                                break;
                                case 2: {
                                        height=3;
                                    }
                                break;
                                case 3: {
                                        height=4;
                                    }
                                break;
                                case 4: {
                                        height=5;
                                    }
                                break;
                                case 5: {
                                        height=6;
                                    }
                                break;
                                case 6: {
                                        height=7;
                                    }
                                break;
                            }
                                    
                                    final BossSprite road = new BossSprite(SLDemoApplication.bitmaps.roadLeft, SLDemoApplication.bitmaps.roadRight, SLDemoApplication.bitmaps.roadMid, SLDemoApplication.bitmaps.roadElement, startX,height,nextGap);
                                    this.roads.add(road);
                                    startX += 400;
                            }
                    }
            }
            
            // A timed spawn check runs every spawnInterval ticks (80 at level 1). With enemyGap
            // 70, a last enemy ending at x 510 blocks it, since 510 + 70 = 580 ≥ 569. Below 5
            // enemies a permitted spawn always happens.
            boolean generateEnemy = false;
            ++this.spawnTimer;
            if (this.spawnTimer >= this.spawnInterval) {
                    this.spawnTimer = 0;
                    boolean farEnough = true;
                    if (this.enemies.size() > 0 && ((Enemy)this.enemies.getLast()).getRight() + this.enemyGap >= 569) {
                            farEnough = false;
                    }
                    generateEnemy = (this.enemies.size() < this.maxEnemies && farEnough && ((this.enemies.size() < 5) ? true : (UIModel.random.nextInt(this.spawnChance) != 0)));
            }
            if (generateEnemy) {
                    this.spawnEnemy();
            }
            
            // While a burst runs, burstDelayTimer is frozen and one enemy spawns every burstInterval
            // ticks, ignoring maxEnemies and spacing.
            if (this.burstLeft > 0) {
                    ++this.burstTimer;
                    if (this.burstTimer >= this.burstInterval) {
                            this.burstTimer = 0;
                            this.spawnEnemy();
                            --this.burstLeft;
                    }
            }
            else {
                    // A burst spawns (level+1)*3 enemies, capped at maxBurst: 6 at level 1, 15
                    // from level 4 up (level 5 would be 18). The first burst comes after exactly
                    // 1500 ticks and later ones after burstBaseDelay + 0..299.
                    ++this.burstDelayTimer;
                    if (this.burstDelayTimer >= this.burstDelay) {
                            this.burstDelayTimer = 0;
                            this.burstDelay = this.burstBaseDelay + UIModel.random.nextInt(300);
                            this.burstLeft = (UIModel.level + 1) * 3;
                            if (this.burstLeft > this.maxBurst) {
                                    this.burstLeft = this.maxBurst;
                            }
                            this.flash.remaining = 15;
                            SLDemoApplication.soundSettings.playSound(38);
                    }
            }
            
            // The extra-spawn timer keeps cycling when the queue is empty; it only spawns while
            // extraSpawnCount is positive.
            boolean extraSpawn = false;
            ++this.extraSpawnTimer;
            if (this.extraSpawnTimer >= this.extraSpawnInterval) {
                    this.extraSpawnTimer = 0;
                    if (this.extraSpawnCount > 0) {
                            --this.extraSpawnCount;
                            extraSpawn = true;
                    }
            }
            if (extraSpawn) {
                    this.spawnEnemy();
            }
            
            // No blocks on levels 1 and 2. From level 3, a check every blockInterval ticks may add
            // one when under maxBlocks and spaced by blockGap.
            boolean generateBlock = false;
            if (UIModel.level <= 2) {
                    generateBlock = false;
            }
            else {
                    ++this.blockTimer;
                    if (this.blockTimer >= this.blockInterval) {
                            this.blockTimer = 0;
                            if (this.blocks.size() < this.maxBlocks) {
                                    boolean farEnough = true;
                                    if (this.blocks.size() > 0 && ((Ground)this.blocks.getLast()).getRight() + this.blockGap >= 569) {
                                            farEnough = false;
                                    }
                                    generateBlock = (farEnough && UIModel.random.nextInt(this.blockChanceRange) != 0);
                            }
                    }
            }
            if (generateBlock) {
                    Log.v("UIModel", "updateUIModel(): IsGenerateBlock() = true");
                    // Blocks start off-screen at 574, or 50 past the last item's right edge when
                    // that item is still near the edge, so a block and an item never spawn
                    // overlapping.
                    int spawnX = 574;
                    if (!this.items.isEmpty()) {
                            final Hazard lastItem = (Hazard)this.items.getLast();
                            if (lastItem.getRight() + 50 >= 569) {
                                    spawnX = lastItem.getRight() + 50;
                            }
                    }
                    // nextInt(1) can only return 0, so every block gets type 0.
                    final int type = UIModel.random.nextInt(1);
                    this.blocks.add(new Ground(SLDemoApplication.bitmaps.roadblock, spawnX, UIModel.baseY, type));
            }
            
            boolean generateItem = false;
            ++this.itemTimer;
            if (this.itemTimer >= this.itemInterval) {
                    this.itemTimer = 0;
                    Log.v("IsGenerateBw", "Come to Gennerate");
                    // With itemChance 2, half of the itemInterval checks produce an item.
                    generateItem = (UIModel.random.nextInt(this.itemChance) == 0);
            }
            if (generateItem) {
                    Log.v("UIModel", "updateUIModel(): IsGenerateDart() = true");
                    this.spawnItem();
            }
            
            // Every flyEnemyInterval ticks a flyer of type 0 or 1 is added if fewer than
            // maxFlyEnemies exist. It receives the player and this model.
            boolean generateFlyEnemy = false;
            ++this.flyEnemyTimer;
            if (this.flyEnemyTimer < this.flyEnemyInterval) {
                    generateFlyEnemy = false;
            }
            else {
                    this.flyEnemyTimer = 0;
                    if (this.flyEnemies.size() >= this.maxFlyEnemies) {
                            generateFlyEnemy = false;
                    }
                    else {
                            generateFlyEnemy = true;
                    }
            }
            if (generateFlyEnemy) {
                    Log.v("UIModel", "updateUIModel(): IsGenerateFlyEnemy() = true");
                    final int type = UIModel.random.nextInt(2);
                    this.flyEnemies.add(new Flyer(SLDemoApplication.bitmaps.enemyFly, SLDemoApplication.bitmaps.flyDead, this.player, type, this));
            }
            
            // The boss timer does not advance while a boss is present, and it resets when the boss
            // appears.
            boolean generateBoss = false;
            if (this.boss.getState() == 0) {
                    ++this.bossSpawnTimer;
                    if (this.bossSpawnTimer >= this.bossSpawnInterval) {
                            this.bossSpawnTimer = 0;
                            generateBoss = true;
                    }
            }
            if (generateBoss) {
                    Log.v("UIModel", "updateUIModel(): IsGenerateBoss() = true");
                    this.boss.appear();
            }
            // Damage checks run before clearScreen(), so an enemy touching the player on the tick
            // a bomb was pressed can still cost a life before it is cleared.
            this.updatePlayerState();
            this.checkTurretHits();
            this.checkEnemyHits();
            this.checkFlyEnemyHits();
            this.checkBlockHits();
            this.checkItemHits();
            this.screenEffect.update();
            this.clearScreen();
            // Only startGameOver() sets a positive timer, so this moves the countdown state 5 to
            // the finished state 3.
            if (this.stateTimer > 0) {
                    --this.stateTimer;
                    if (this.stateTimer <= 0) {
                            this.state = 3;
                    }
            }
	}
	
	public final boolean isGameOver() {
		return this.state == 3;
	}
	
	/**
	 * Places one item at 574, or 50 past the last block's right edge when that block is still near
	 * the screen edge. Out of 12 draws: Dart 2, Missile(100) 2, Missile(200) 1, Spike(12) 3,
	 * Spike(24) 1, Mine 2. The remaining draw (10) gives a Crate when the player has 5 or fewer
	 * lives, and otherwise one of Dart, Missile(100), Spike(12) or Mine with equal chance.
	 */
	public final void spawnItem() 
        {
            int projectileSpawnPosition = 574;
            if (!this.blocks.isEmpty()) {
                    final Ground lastBlock = (Ground)this.blocks.getLast();
                    if (lastBlock.getRight() + 50 >= 569) {
                            projectileSpawnPosition = lastBlock.getRight() + 50;
                    }
            }
            final int projectileType = UIModel.random.nextInt(12);
            switch (projectileType) {
                    case 0: {
                            final Dart dart = new Dart(SLDemoApplication.bitmaps.dartShow, projectileSpawnPosition);
                            this.items.add(dart);
                            break;
                    }
                    case 1: 
                    case 11: {
                            final Missile missile = new Missile(SLDemoApplication.bitmaps.gun02Foot, projectileSpawnPosition, 100);
                            this.items.add(missile);
                            break;
                    }
                    case 2: {
                            final Missile missile = new Missile(SLDemoApplication.bitmaps.gun02Foot2, projectileSpawnPosition, 200);
                            this.items.add(missile);
                            break;
                    }
                    case 3:
                    case 4:
                    case 5: {
                            final Spike spike = new Spike(SLDemoApplication.bitmaps.gun03Foot, projectileSpawnPosition, 12);
                            this.items.add(spike);
                            break;
                    }
                    case 6: {
                            final Spike spike = new Spike(SLDemoApplication.bitmaps.gun03Foot2, projectileSpawnPosition, 24);
                            this.items.add(spike);
                            break;
                    }
                    case 7: {
                            final Dart dart = new Dart(SLDemoApplication.bitmaps.dartShow, projectileSpawnPosition);
                            this.items.add(dart);
                            break;
                    }
                    case 8: 
                    case 9: {
                            final Mine mine = new Mine(SLDemoApplication.bitmaps.protectFoot, projectileSpawnPosition);
                            this.items.add(mine);
                            break;
                    }
                    case 10: {
                            if (this.player.getLives() > 5) {
                                    switch (UIModel.random.nextInt(4)) {
                                            case 0: {
                                                    final Dart dart2 = new Dart(SLDemoApplication.bitmaps.dartShow, projectileSpawnPosition);
                                                    this.items.add(dart2);
                                                    return;
                                            }
                                            case 1: {
                                                    final Missile missile2 = new Missile(SLDemoApplication.bitmaps.gun02Foot, projectileSpawnPosition, 100);
                                                    this.items.add(missile2);
                                                    return;
                                            }
                                            case 2: {
                                                    final Spike spike2 = new Spike(SLDemoApplication.bitmaps.gun03Foot, projectileSpawnPosition, 12);
                                                    this.items.add(spike2);
                                                    return;
                                            }
                                            case 3: {
                                                    final Mine mine2 = new Mine(SLDemoApplication.bitmaps.protectFoot, projectileSpawnPosition);
                                                    this.items.add(mine2);
                                                    return;
                                            }
                                            default: {
                                                    return;
                                            }
                                    }
                            }
                            else {
                                    final Crate crate = new Crate(SLDemoApplication.bitmaps.num, projectileSpawnPosition);
                                    this.items.add(crate);
                                    return;
                            }
                    }
                    default: {
                            final Spike spike = new Spike(SLDemoApplication.bitmaps.gun03Foot, projectileSpawnPosition, 12);
                            this.items.add(spike);
                            break;
                    }
                }
	}
	
	/**
	 * Bullets appear on screen at x 569 - (enemyMinOffset + 0..99), which is 430..529 at level 1
	 * and 370..469 from level 5, at y 104..163. One in three gets flag 1 and the rest flag 0.
	 */
	public final void spawnBullet() 
        {
            final int distance = UIModel.random.nextInt(100) + this.enemyMinOffset;
            final int enemyTypeIndex = UIModel.random.nextInt(3);
            Bullet bullet = null;
            if (enemyTypeIndex == 0) {
                    bullet = new Bullet(SLDemoApplication.bitmaps.enemy, SLDemoApplication.bitmaps.enemyDead, SLDemoApplication.bitmaps.enemyIn, 569 - distance, UIModel.random.nextInt(60) + 134 - 30, 1, this);
            }
            else {
                    bullet = new Bullet(SLDemoApplication.bitmaps.enemy, SLDemoApplication.bitmaps.enemyDead, SLDemoApplication.bitmaps.enemyIn, 569 - distance, UIModel.random.nextInt(60) + 134 - 30, 0, this);
            }
            this.enemies.add(bullet);
	}
	
	/**
	 * Undoes what a press set up: clears the pressed look of HUD items 3, 1 and 2 and ends
	 * sliding.
	 */
	public final void releaseButtons() {
		this.hud.deactivate(3);
		this.hud.deactivate(1);
		this.player.setSliding(false);
		this.hud.deactivate(2);
	}
}
