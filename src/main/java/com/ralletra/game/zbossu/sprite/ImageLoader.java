/*
 * Decodes the game's bitmaps from app resources on its own thread and stores each in a public
 * field that other code reads. Many images are resized to exact pixel sizes that sprite source
 * rectangles depend on; the rest keep their decoded size. The volatile loaded flag is written only
 * after the last field is assigned, so readers should wait for it before touching any bitmap. A
 * second run after completion returns at once.
 */
package com.ralletra.game.zbossu.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.shots.zombiehunter.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the game's bitmaps on a background thread.
 */
public final class ImageLoader extends Thread {
	/**
	 * Held for resource access for as long as the loader lives.
	 */
	private Context context;
	
	public Bitmap bg, roadLeft, roadMid, roadRight, roleRun, enemy, enemyDead, roleJump, btnPause, btnJump, btnFire, roadElement, num;
	public Bitmap roleHurt, runPanel, dis, pauseBg, pauseResume, roadblock, roadblock1, dartShow, roleFly, gameOverDis, roleFail, continueUp, gun01;
	public Bitmap gun02, gun03, gun01Light, bullet, gun03Light, protect, gun02Foot, gun02Foot2, gun03Foot, gun03Foot2, protectFoot, btnSpeed, gunLight;
	public Bitmap gunDis, enemyFly, flyDead, gameScoreTips, enemyEarth, boss, bossBlood, bossFireballRun, bossFireballDead, bossLife, car, btnBomb, bomb;
	public Bitmap powerBar, energy, reward, enemy2, enemyBack, enemyIn, weaponBoost, nums1, numHeart, roleBulletShell, roleBulletShell2;
	/**
	 * Because the flag is volatile, a thread that reads true also sees every bitmap field assigned
	 * before it was set.
	 */
	public volatile boolean loaded = false;

	public ImageLoader(Context context) {
		this.context = context;
		loaded = false;
	}

	/**
	 * Decodes the raw resource stream at its stored pixel size, without the density scaling that
	 * decodeResource applies to drawables. The stream is closed after decoding, and a failure to
	 * close is ignored.
	 */
	private Bitmap loadBitmap(int resId) {
		InputStream in = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		try {
			in.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * Resizes to exactly width x height with filtering, then recycles the decoded intermediate
	 * (unless it already had that size: createScaledBitmap then returns it as is).
	 */
	private Bitmap loadScaledBitmap(int resId, int width, int height) {
		// Any density scaling applied here does not matter, because the result is resized to
		// exactly width x height.
		Bitmap bmpTmp = BitmapFactory.decodeResource(context.getResources(), resId);
		Bitmap bmpScaled = Bitmap.createScaledBitmap(bmpTmp, width, height, true);

		if (bmpTmp != null && bmpTmp != bmpScaled && !bmpTmp.isRecycled()) {
			bmpTmp.recycle();
		}
		return bmpScaled;
	}

	@Override
	public final void run() {
		// Prevents decoding again on an instance that already finished; start itself can still be
		// called only once per Thread.
		if (loaded) return;
		// These five are kept at their decoded pixel size.
		bg = loadBitmap(R.drawable.bg);
		boss = loadBitmap(R.drawable.boss);
		car = loadBitmap(R.drawable.car);
		btnBomb = loadBitmap(R.drawable.btn_bomb);
		bomb = loadBitmap(R.drawable.bomb);
		// 左边
		roadLeft = loadScaledBitmap(R.drawable.road_left, 25, 220);
		// 中间
		roadMid = loadScaledBitmap(R.drawable.road_mid, 400, 200);
		// 右边
		roadRight = loadScaledBitmap(R.drawable.road_right, 25, 220);
		// 主角
		roleRun = loadScaledBitmap(R.drawable.role_run, 450, 66);
		// 僵尸
		enemy = loadScaledBitmap(R.drawable.enemy, 300, 66);
		// 暂停按钮
		btnPause = loadScaledBitmap(R.drawable.btn_pause, 30, 30);
		// 跳跃按钮
		btnJump = loadScaledBitmap(R.drawable.btn_jump, 120, 60);
		// 开火按钮
		btnFire = loadScaledBitmap(R.drawable.btn_fire, 120, 60);
		// 路上障碍
		roadElement = loadScaledBitmap(R.drawable.road_element, 420, 150);
		// 主角跳跃状态
		roleJump = loadScaledBitmap(R.drawable.role_jump, 300, 66);
		// 僵尸死亡状态
		enemyDead = loadScaledBitmap(R.drawable.enemy_dead, 1020, 95);
		// 分数数字
		num = loadScaledBitmap(R.drawable.num, 35, 35);
		// 主角受伤状态
		roleHurt = loadScaledBitmap(R.drawable.role_hurt, 360, 120);

		// ----- 暂停 --------
		pauseBg = loadScaledBitmap(R.drawable.pause_bg, 10, 10);
		// The 10x10 pause background is tiny, so whatever draws it stretches it.
		pauseResume = loadScaledBitmap(R.drawable.pause_resume, 300, 160);
		
		// ----- 进度 -----
		runPanel = loadScaledBitmap(R.drawable.run_panel, 130, 40);
		// Progress panel and distance strip sizes fix the pixel grid that their drawing code
		// slices.
		dis = loadScaledBitmap(R.drawable.dis, 190, 23);
		
		// ---- 路障-----
		roadblock = loadScaledBitmap(R.drawable.roadblock, 40, 65);
		// Both roadblock variants share the same 40x65 size so they can be swapped without
		// changing hit boxes.
		roadblock1 = loadScaledBitmap(R.drawable.roadblock1, 40, 65);
		// 40x40 matches the single cell Dart reads and the size it sets.
		dartShow = loadScaledBitmap(R.drawable.dartshow, 40, 40);
		roleFly = loadScaledBitmap(R.drawable.role_fly, 420, 66);
		
		gun01 = loadScaledBitmap(R.drawable.gun_01, 40, 22);
		gun01Light  = loadScaledBitmap(R.drawable.gun_01_light, 900, 130);
		gun02Foot2 = loadScaledBitmap(R.drawable.gun_02_foot2, 40, 40);
		gun02Foot = loadScaledBitmap(R.drawable.gun_02_foot, 40, 40);
		gun03Foot2 = loadScaledBitmap(R.drawable.gun_03_foot2, 40, 40);
		gun03Foot = loadScaledBitmap(R.drawable.gun_03_foot, 40, 40);
		protectFoot = loadScaledBitmap(R.drawable.pretect_foot, 40, 40);
		gun02 = loadScaledBitmap(R.drawable.gun_02, 40, 22);
		// 24x24 matches the source rectangle BulletSprite reads; it is then drawn at 34x34.
		bullet = loadScaledBitmap(R.drawable.bullet, 24, 24);
		gun03 = loadScaledBitmap(R.drawable.gun_03, 40, 22);
		// Very wide strip at 2200x65; its drawing code slices cells from this exact width.
		gun03Light  = loadScaledBitmap(R.drawable.gun_03_light, 2200, 65);
		protect  = loadScaledBitmap(R.drawable.protect, 210, 80);
		
		 //SpeedUp
		 btnSpeed  = loadScaledBitmap(R.drawable.btn_speed, 56, 28);
		 
		 gunLight = loadScaledBitmap(R.drawable.gunlight, 54, 15);
		 gunDis = loadScaledBitmap(R.drawable.gundis, 110, 30);
		 
		// -------Boss --begin ----------
		 
		 enemyFly = loadScaledBitmap(R.drawable.enemy_fly, 260, 110);
		 // The largest scaled sheet at 1325x305; its slicing code relies on this exact size.
		 flyDead = loadScaledBitmap(R.drawable.fly_dead, 1325, 305);
		 gameScoreTips = loadScaledBitmap(R.drawable.gamescore_tips, 180, 70);
		 enemyEarth = loadScaledBitmap(R.drawable.enemy_earth, 320, 80);
		
		 bossBlood = loadScaledBitmap(R.drawable.bossblood, 165, 70);
		 bossFireballRun = loadScaledBitmap(R.drawable.boss_fireball_run, 160, 40);
		 bossFireballDead = loadScaledBitmap(R.drawable.boss_fireball_dead, 280, 70);
		
		 // Boss life bar and power bar are fixed at 414x53 and 303x36.
		 bossLife = loadScaledBitmap(R.drawable.boss_life, 414, 53);
		 powerBar = loadScaledBitmap(R.drawable.power_bar, 303, 36);
		
		// -- Boss end ----------
		
		 gameOverDis = loadBitmap(R.drawable.gameover_dis);
		 // From here on, images keep their decoded size. Code that slices them by pixel, such as
		 // ScoreBoard reading 14-pixel digits from nums1, depends on the resource's own
		 // dimensions.
		 roleFail = loadBitmap(R.drawable.role_fail);
		 continueUp = loadBitmap(R.drawable.continue_up);
		 
		 energy = loadBitmap(R.drawable.energy);
		 reward = loadBitmap(R.drawable.reward);
		 
		 // RisingHero reads cells of its own width and height from this sheet, so the sheet's
		 // decoded size sets what those cells contain.
		 enemy2 = loadBitmap(R.drawable.enemy2);
		 enemyBack = loadBitmap(R.drawable.enemyback);
		 enemyIn = loadBitmap(R.drawable.enemy_in);
		 weaponBoost = loadBitmap(R.drawable.weapon_boost);
		 nums1 = loadBitmap(R.drawable.nums1);
		 numHeart = loadBitmap(R.drawable.numheart);
		 // ExplosionEffect reads ten 45x75 cells from this sheet at its decoded size.
		 roleBulletShell = loadBitmap(R.drawable.role_bulletshell);
		 roleBulletShell2 = loadBitmap(R.drawable.role_bulletshell2);
		
		// Set last, so loaded becomes true only after every field above is assigned.
		loaded = true;
	}
}
