/*
 * Draws a HUD on a fixed 569x320 layout: a heart icon, one fixed cell of the digit sheet, and the
 * score as 14x14 digit cells. While a combo runs, a full-screen overlay is added. update steps the
 * combo through its frames. Shake and pulse are separate timers: callers start one, then poll
 * nextShakeOffset or nextPulseScale once per tick and apply the returned value themselves. draw
 * uses neither.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.zbossu.SLDemoApplication;

/**
 * Score display with combo, shake and pulse effects.
 */
public final class ScoreBoard extends Sprite {

	private Bitmap hudBitmap;


	private int score;

	// 得分的滚动，效果参数
	private boolean shaking;				// 晃动
	private int shakeMode;
	private float shakeOffset;
	private int shakeTick;
	private int shakeDelay;
	private int shakeRemaining;
	private boolean pulsing;
	private int pulseSteps;
	private int pulseStep;
	private int pulseTick;
	private int pulseDelay;
	private int hitFlash;
	private int hitFlashTick;
	private int hitFlashStep;
	private final int comboLimit = 4;
	private Bitmap comboFrames;
	private int comboTimer = -1;
	private int comboIndex = 0;
	private int screenWidth;
	private int screenHeight;

	public ScoreBoard(Bitmap frames, Bitmap hudBitmap) {
		comboFrames = frames;
		this.hudBitmap = hudBitmap;

		// All coordinates are in this fixed layout; drawing passes every destination through
		// ScreenScale.
		screenWidth = 569;
		screenHeight = 320;
	}


	public void setScore(int s) {
		score = s;
	}

	@Override
	public void draw(Canvas c) {

		int si = 25;
		int sw = si;
		// 生命
		Rect src =  new Rect(0,0, si, si);
		// Heart at x 510, y 45. heartRight (535) is its right edge.
		Rect dst =  new Rect(screenWidth-54-5, 45, screenWidth-54-5 + sw , sw+45 );
		int heartRight = screenWidth-54-5+sw;
		ScoreBoard.drawBitmap(c, SLDemoApplication.bitmaps.numHeart, src, dst, null);
		
		// Source x 140..154 is cell index 10 of the 14-pixel digit sheet, drawn 2 pixels right of
		// the heart.
		src = new Rect(140,0, 154,14);
		dst = new Rect(heartRight+2 , 50 , heartRight+2+14 , 64 );
		ScoreBoard.drawBitmap(c, SLDemoApplication.bitmaps.nums1, src, dst, null);
		
		// 分数
		String str = String.format("%d", score);
		
		// Each decimal digit selects cell digit*14. For example, score 307 draws cells 3, 0 and 7
		// at x 551, 567 and 583, since heartRight is 535.
		int digitSize = 14;
		for (int i = 0; i < str.length(); i++) {
			int digit = Integer.parseInt(str.substring(i,i+1));

			src = new Rect(digit*digitSize,0, digit*digitSize+14,digitSize);
			dst = new Rect(heartRight+16+i*16 , 50 , heartRight+16+i*16+14 , 64 );
			ScoreBoard.drawBitmap(c, SLDemoApplication.bitmaps.nums1, src, dst, null);
		}
		
		// comboIndex 0 is a lead-in that draws nothing. Indexes 1 and 2 read 180x120 cells at
		// source x 0 and 180, stretched over the whole layout.
		if (comboTimer >= 0 && comboIndex > 0) {			
			int cw = 180;
			int ch = 120;
			int f = comboIndex - 1;

			src = new Rect(cw * f, 0, cw * (f + 1), ch);
			dst = new Rect(0, 0, screenWidth, screenHeight);
			ScoreBoard.drawBitmap(c, comboFrames, src, dst, null);

		}
		
	}

	@Override
	public void update() {
		// comboTimer -1 means idle. After startCombo the timer counts 0..4 and then advances
		// comboIndex, so each index lasts five updates. Index 3 resets to idle, about 15 updates
		// after the start.
		if (comboTimer >= 0) {
			if (comboTimer >= comboLimit) {
				comboIndex++;
				comboTimer = 0;
				if (comboIndex > 2){
					comboTimer = -1;
					comboIndex = 0;
				}
			}
			else comboTimer++;
		}
	}

	public void startCombo() {
		comboTimer = 0;
		comboIndex = 0;
	}

	public void startPulse() {
		pulsing = true;
		pulseTick = 0;
		pulseDelay = 2;
		pulseSteps = 5;
		pulseStep = 0;
	}

	public boolean isPulsing() { return pulsing; }

	/**
	 * pulseStep rises every second call, and only those calls return a non-zero scale of
	 * 3*(5-step)/569. For example, step 1 gives 12/569 ≈ 0.021. Step 6 is reached on the 12th call
	 * and ends the pulse.
	 */
	public float nextPulseScale() {
		float scale = 0.0f;

		pulseTick++;
		if (pulseTick >= pulseDelay) {
			pulseTick = 0;
			pulseStep++;

			if (pulseStep > pulseSteps)
				pulsing = false;
			else
				scale = 3.0f * (pulseSteps - pulseStep) / screenWidth;
		}

		return scale;
	}

	public void startShake() {
		shaking = true;
		shakeMode = 1;
		shakeOffset = 2.5f;
		shakeTick = 0;
		shakeDelay = 2;
		shakeRemaining = 0;
	}

	public boolean isShaking() { return shaking; }

	public float nextShakeOffset() {
		// When not shaking, the offset is cleared and 0 is returned.
		if (!shaking) {
			shakeOffset = 0.0f;
		}
		else {
			shakeTick++;
			if (shakeTick >= shakeDelay) {
				shakeTick = 0;
				// Each change happens every second call, stepping 2.5 → -2.4 → … → -0.5 → 0. Ten
				// changes, so 20 calls, end the shake. The exact float comparisons hold because
				// shakeOffset is only ever assigned these same literals.
				if (shakeMode == 1) {
					// Damped shake
					if (shakeOffset == 2.5f)
						shakeOffset = -2.4f;
					else if (shakeOffset == -2.4f)
						shakeOffset = 2.3f;
					else if (shakeOffset == 2.3f)
						shakeOffset = -2.2f;
					else if (shakeOffset == -2.2f)
						shakeOffset = 2.0f;
					else if (shakeOffset == 2.0f)
						shakeOffset = -1.8f;
					else if (shakeOffset == -1.8f)
						shakeOffset = 1.5f;
					else if (shakeOffset == 1.5f)
						shakeOffset = -1.2f;
					else if (shakeOffset == -1.2f)
						shakeOffset = 1.0f;
					else if (shakeOffset == 1.0f)
						shakeOffset = -0.5f;
					else if (shakeOffset == -0.5f) {
						shakeOffset = 0.0f;
						shaking = false;
					}
					else if (shakeOffset == 0.0f)
						shaking = false;
				}
				else {
					// Fixed-amplitude shake for a number of steps
					shakeRemaining--;
					// shakeRemaining is decremented before the test, so a count of n gives n-1
					// flips. An offset that is not already ±0.8 stays unchanged until the count
					// runs out.
					if (shakeRemaining > 0) {
						if (shakeOffset == 0.8f)
							shakeOffset = -0.8f;
						else if (shakeOffset == -0.8f)
							shakeOffset = 0.8f;
					}
					else {
						shakeOffset = 0f;
						shaking = false;
					}
				}

			}
		}
		return shakeOffset;
	}
}
