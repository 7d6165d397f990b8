/*
 * Process-wide state for the game, held in static fields so any activity can reach it. onCreate
 * loads the stored ad id from its own preferences file, sets up the Scoreloop singleton with this
 * object, resets the session flags and starts the shared image loader; onTerminate undoes each of
 * these steps in turn. The shared sound player is created by MenuActivity, with soundsReady
 * recording whether it exists, and saveAdId writes a newer id back for the next start. a() reports
 * whether the session state is anything but NORMAL.
 */
package com.ralletra.game.zbossu;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralletra.game.zbossu.sprite.ImageLoader;
import com.ralletra.game.zbossu.sprite.Score;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.j;

public class SLDemoApplication extends Application implements
		j {

	/**
	 * Shared player for click effects; it is not built here but by the first MenuActivity, and
	 * stays null until then.
	 */
	public static Score soundSettings;

	/**
	 * Preferences file holding only the ad id, kept apart from the sound settings file; it is
	 * assigned in onCreate, and saveAdId depends on that having happened.
	 */
	private static SharedPreferences prefs;

	private static Integer score;

	/**
	 * NONE after onCreate, changed only through setState, and null after onTerminate; read by a().
	 */
	private static SessionState state;

	static void setState(SessionState state) {
		SLDemoApplication.state = state;
	}

	public static String getAdId() {
		return adId;
	}

	private static boolean started = false;

	/**
	 * MenuActivity builds soundSettings only while this is false, and onTerminate stops and
	 * releases it only while it is true, then clears it.
	 */
	public static boolean soundsReady = false;

	/**
	 * Loaded once in onCreate, where it falls back to a fixed non-empty string when pId was never
	 * saved, so screens add a banner even on the first launch.
	 */
	private static String adId = "";

	/**
	 * Writes GameHelper's id under pId only when it is non-empty and differs from the id loaded at
	 * start. adId itself is not updated: loaded "x" and new "y" stores "y", yet getAdId keeps
	 * returning "x" until the next process start.
	 */
	public static void saveAdId() {
		String newAdId = GameHelper.getAdId();
		if (!newAdId.equals("") && !newAdId.equals(adId)) {
			prefs.edit().putString("pId", newAdId).commit();
		}
	}

	/**
	 * Image loader shared by every screen, created and started once per process in onCreate, whose
	 * bitmaps onTerminate frees.
	 */
	public static ImageLoader bitmaps;

	@Override
	public final boolean a() {
		return SLDemoApplication.state != SessionState.NORMAL;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// This must come before anything can call saveAdId, because saveAdId writes through prefs.
		prefs = getBaseContext().getSharedPreferences("com.ralletra.game.zbossu.key", MODE_PRIVATE);
		adId = prefs.getString("pId", "YOUR_ADMOB_PUBLISHER_ID");

		ScoreloopManagerSingleton.init(this, "YOUR_SCORELOOP_GAME_SECRET");           //Set the game secret key
		ScoreloopManagerSingleton.get().a(this);     //Set the delegate object
		
		SLDemoApplication.state = SessionState.NONE;
		SLDemoApplication.score = null;
		SLDemoApplication.started = false;
		SLDemoApplication.soundsReady = false;
		// The loader starts right after construction; onTerminate frees its images only if its
		// loaded flag is true by then.
		SLDemoApplication.bitmaps = new ImageLoader(this.getBaseContext());

		SLDemoApplication.bitmaps.start();
		
		Log.v("","Applictation OnCreate");
		
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if (SLDemoApplication.soundsReady) {
			SLDemoApplication.soundSettings.stopMusic();
			SLDemoApplication.soundSettings.release();
			SLDemoApplication.soundsReady = false;
		}

		ImageLoader loder = SLDemoApplication.bitmaps;
		// Each block checks for null and isRecycled first, so a missing or already freed bitmap is
		// skipped, and if two fields hold the same bitmap only the first block recycles it.
		// Nulling each field afterwards keeps any later draw from reaching a recycled bitmap.
		if (loder.loaded == true) {
			if ((loder.bg != null)
					&& (loder.bg.isRecycled() == false)) {
				loder.bg.recycle();
				loder.bg = null;
			}
			if ((loder.roleBulletShell2 != null)
					&& (loder.roleBulletShell2.isRecycled() == false)) {
				loder.roleBulletShell2.recycle();
				loder.roleBulletShell2 = null;
			}
			if ((loder.roleBulletShell != null)
					&& (loder.roleBulletShell.isRecycled() == false)) {
				loder.roleBulletShell.recycle();
				loder.roleBulletShell = null;
			}
			if ((loder.numHeart != null)
					&& (loder.numHeart.isRecycled() == false)) {
				loder.numHeart.recycle();
				loder.numHeart = null;
			}
			if ((loder.nums1 != null) && (loder.nums1.isRecycled() == false)) {
				loder.nums1.recycle();
				loder.nums1 = null;
			}
			if ((loder.weaponBoost != null)
					&& (loder.weaponBoost.isRecycled() == false)) {
				loder.weaponBoost.recycle();
				loder.weaponBoost = null;
			}
			if ((loder.enemyIn != null)
					&& (loder.enemyIn.isRecycled() == false)) {
				loder.enemyIn.recycle();
				loder.enemyIn = null;
			}
			if ((loder.enemyBack != null)
					&& (loder.enemyBack.isRecycled() == false)) {
				loder.enemyBack.recycle();
				loder.enemyBack = null;
			}
			if ((loder.enemy2 != null)
					&& (loder.enemy2.isRecycled() == false)) {
				loder.enemy2.recycle();
				loder.enemy2 = null;
			}
			if ((loder.reward != null)
					&& (loder.reward.isRecycled() == false)) {
				loder.reward.recycle();
				loder.reward = null;
			}
			if ((loder.energy != null)
					&& (loder.energy.isRecycled() == false)) {
				loder.energy.recycle();
				loder.energy = null;
			}
			if ((loder.roleFail != null)
					&& (loder.roleFail.isRecycled() == false)) {
				loder.roleFail.recycle();
				loder.roleFail = null;
			}
			if ((loder.continueUp != null)
					&& (loder.continueUp.isRecycled() == false)) {
				loder.continueUp.recycle();
				loder.continueUp = null;
			}
			if ((loder.gameOverDis != null)
					&& (loder.gameOverDis.isRecycled() == false)) {
				loder.gameOverDis.recycle();
				loder.gameOverDis = null;
			}
			if ((loder.bomb != null)
					&& (loder.bomb.isRecycled() == false)) {
				loder.bomb.recycle();
				loder.bomb = null;
			}
			if ((loder.btnBomb != null)
					&& (loder.btnBomb.isRecycled() == false)) {
				loder.btnBomb.recycle();
				loder.btnBomb = null;
			}
			if ((loder.car != null)
					&& (loder.car.isRecycled() == false)) {
				loder.car.recycle();
				loder.car = null;
			}
			if ((loder.powerBar != null)
					&& (loder.powerBar.isRecycled() == false)) {
				loder.powerBar.recycle();
				loder.powerBar = null;
			}
			
			if ((loder.bossLife != null)
					&& (loder.bossLife.isRecycled() == false)) {
				loder.bossLife.recycle();
				loder.bossLife = null;
			}
			if ((loder.bossFireballDead != null)
					&& (loder.bossFireballDead.isRecycled() == false)) {
				loder.bossFireballDead.recycle();
				loder.bossFireballDead = null;
			}
			if ((loder.bossFireballRun != null)
					&& (loder.bossFireballRun.isRecycled() == false)) {
				loder.bossFireballRun.recycle();
				loder.bossFireballRun = null;
			}
			if ((loder.bossBlood != null)
					&& (loder.bossBlood.isRecycled() == false)) {
				loder.bossBlood.recycle();
				loder.bossBlood = null;
			}
			if ((loder.boss != null)
					&& (loder.boss.isRecycled() == false)) {
				loder.boss.recycle();
				loder.boss = null;
			}
			
			// A bitmap field added to ImageLoader needs a matching block in this list, or it is
			// not recycled here and is left to the garbage collector.
			if ((loder.enemyEarth != null)
					&& (loder.enemyEarth.isRecycled() == false)) {
				loder.enemyEarth.recycle();
				loder.enemyEarth = null;
			}
			if ((loder.gameScoreTips != null)
					&& (loder.gameScoreTips.isRecycled() == false)) {
				loder.gameScoreTips.recycle();
				loder.gameScoreTips = null;
			}
			if ((loder.flyDead != null)
					&& (loder.flyDead.isRecycled() == false)) {
				loder.flyDead.recycle();
				loder.flyDead = null;
			}
			if ((loder.enemyFly != null)
					&& (loder.enemyFly.isRecycled() == false)) {
				loder.enemyFly.recycle();
				loder.enemyFly = null;
			}
			if ((loder.gunDis != null)
					&& (loder.gunDis.isRecycled() == false)) {
				loder.gunDis.recycle();
				loder.gunDis = null;
			}
			
			if ((loder.gunLight != null)
					&& (loder.gunLight.isRecycled() == false)) {
				loder.gunLight.recycle();
				loder.gunLight = null;
			}
			if ((loder.btnSpeed != null)
					&& (loder.btnSpeed.isRecycled() == false)) {
				loder.btnSpeed.recycle();
				loder.btnSpeed = null;
			}
			if ((loder.protect != null)
					&& (loder.protect.isRecycled() == false)) {
				loder.protect.recycle();
				loder.protect = null;
			}
			if ((loder.gun03Light != null)
					&& (loder.gun03Light.isRecycled() == false)) {
				loder.gun03Light.recycle();
				loder.gun03Light = null;
			}
			if ((loder.gun03 != null)
					&& (loder.gun03.isRecycled() == false)) {
				loder.gun03.recycle();
				loder.gun03 = null;
			}
			if ((loder.bullet != null)
					&& (loder.bullet.isRecycled() == false)) {
				loder.bullet.recycle();
				loder.bullet = null;
			}

			if ((loder.gun02 != null)
					&& (loder.gun02.isRecycled() == false)) {
				loder.gun02.recycle();
				loder.gun02 = null;
			}
			if ((loder.gun01Light != null)
					&& (loder.gun01Light.isRecycled() == false)) {
				loder.gun01Light.recycle();
				loder.gun01Light = null;
			}
			if ((loder.protectFoot != null)
					&& (loder.protectFoot.isRecycled() == false)) {
				loder.protectFoot.recycle();
				loder.protectFoot = null;
			}

			if ((loder.gun03Foot2 != null)
					&& (loder.gun03Foot2.isRecycled() == false)) {
				loder.gun03Foot2.recycle();
				loder.gun03Foot2 = null;
			}
			if ((loder.gun03Foot != null)
					&& (loder.gun03Foot.isRecycled() == false)) {
				loder.gun03Foot.recycle();
				loder.gun03Foot = null;
			}
			if ((loder.gun02Foot2 != null)
					&& (loder.gun02Foot2.isRecycled() == false)) {
				loder.gun02Foot2.recycle();
				loder.gun02Foot2 = null;
			}
			if ((loder.gun02Foot != null)
					&& (loder.gun02Foot.isRecycled() == false)) {
				loder.gun02Foot.recycle();
				loder.gun02Foot = null;
			}
			if ((loder.gun01 != null)
					&& (loder.gun01.isRecycled() == false)) {
				loder.gun01.recycle();
				loder.gun01 = null;
			}

			if ((loder.roleFly != null)
					&& (loder.roleFly.isRecycled() == false)) {
				loder.roleFly.recycle();
				loder.roleFly = null;
			}
			if ((loder.dartShow != null)
					&& (loder.dartShow.isRecycled() == false)) {
				loder.dartShow.recycle();
				loder.dartShow = null;
			}
			if ((loder.roadblock1 != null)
					&& (loder.roadblock1.isRecycled() == false)) {
				loder.roadblock1.recycle();
				loder.roadblock1 = null;
			}
			if ((loder.roadblock != null)
					&& (loder.roadblock.isRecycled() == false)) {
				loder.roadblock.recycle();
				loder.roadblock = null;
			}
			if ((loder.pauseResume != null)
					&& (loder.pauseResume.isRecycled() == false)) {
				loder.pauseResume.recycle();
				loder.pauseResume = null;
			}
			if ((loder.pauseBg != null)
					&& (loder.pauseBg.isRecycled() == false)) {
				loder.pauseBg.recycle();
				loder.pauseBg = null;
			}
			if ((loder.dis != null)
					&& (loder.dis.isRecycled() == false)) {
				loder.dis.recycle();
				loder.dis = null;
			}
			if ((loder.runPanel != null)
					&& (loder.runPanel.isRecycled() == false)) {
				loder.runPanel.recycle();
				loder.runPanel = null;
			}
			if ((loder.roleHurt != null)
					&& (loder.roleHurt.isRecycled() == false)) {
				loder.roleHurt.recycle();
				loder.roleHurt = null;
			}
			if ((loder.num != null)
					&& (loder.num.isRecycled() == false)) {
				loder.num.recycle();
				loder.num = null;
			}
			if ((loder.roadElement != null)
					&& (loder.roadElement.isRecycled() == false)) {
				loder.roadElement.recycle();
				loder.roadElement = null;
			}
				
			if ((loder.btnFire != null)
					&& (loder.btnFire.isRecycled() == false)) {
				loder.btnFire.recycle();
				loder.btnFire = null;
			}
			if ((loder.btnJump != null)
					&& (loder.btnJump.isRecycled() == false)) {
				loder.btnJump.recycle();
				loder.btnJump = null;
			}
			if ((loder.btnPause != null)
					&& (loder.btnPause.isRecycled() == false)) {
				loder.btnPause.recycle();
				loder.btnPause = null;
			}
			if ((loder.roleJump != null)
					&& (loder.roleJump.isRecycled() == false)) {
				loder.roleJump.recycle();
				loder.roleJump = null;
			}
				
			if ((loder.enemyDead != null)
					&& (loder.enemyDead.isRecycled() == false)) {
				loder.enemyDead.recycle();
				loder.enemyDead = null;
			}
			if ((loder.enemy != null)
					&& (loder.enemy.isRecycled() == false)) {
				loder.enemy.recycle();
				loder.enemy = null;
			}
			if ((loder.roleRun != null)
					&& (loder.roleRun.isRecycled() == false)) {
				loder.roleRun.recycle();
				loder.roleRun = null;
			}

			if ((loder.roadRight != null)
					&& (loder.roadRight.isRecycled() == false)) {
				loder.roadRight.recycle();
				loder.roadRight = null;
			}
			if ((loder.roadMid != null)
					&& (loder.roadMid.isRecycled() == false)) {
				loder.roadMid.recycle();
				loder.roadMid = null;
			}

			if ((loder.roadLeft != null)
					&& (loder.roadLeft.isRecycled() == false)) {
				loder.roadLeft.recycle();
				loder.roadLeft = null;
				// This log sits inside the roadLeft block, so it prints only when that last bitmap
				// was still live.
				Log.v("", "Free mHurtImage image In Application");
			}
			// Cleared so that a second onTerminate call skips the whole freeing block.
			loder.loaded = false;

		}
		// Passes null to the same method onCreate registered this application with, then destroys
		// the singleton; with state set to null, a() returns true from here on.
		ScoreloopManagerSingleton.get().a((j) null);
		ScoreloopManagerSingleton.destroy();
		SLDemoApplication.score = null;
		SLDemoApplication.state = null;
	}
}
