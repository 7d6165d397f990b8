/*
 * A 40-pixel target that bobs vertically between y 82 and 172 while looping three frames. Once
 * hit, it grows to 70 pixels and plays a four-frame sheet, then goes to mode 0, where it stops
 * animating, stops moving vertically and is no longer drawn. Mode 1 is the idle bouncing state and
 * mode 2 the hit sequence. setMode picks the sheet and box size, update advances the stage on
 * every third call, and draw cuts the current stage's column out of the matching bitmap.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class BouncingSprite extends Sprite {
	private int mode;
	private Bitmap normalBitmap;
	private Bitmap altBitmap;
	private int stage;
	private int framesPerStep;
	private int tickCount;
	private int direction;
	private int speed;
	private int minY;
	private int maxY;

	public BouncingSprite(int x, int y, Bitmap normal, Bitmap hit) {
		this.x = x;
		this.y = y;
		this.width = 40;
		this.height = 40;
		this.framesPerStep = 3;
		this.tickCount = 0;
		this.normalBitmap = normal;
		this.altBitmap = hit;
		this.direction = 1;
		// Speed is 6, 9 or 12 pixels per step, since nextInt(3) yields 0 to 2.
		this.speed = 6 + 3 * UIModel.random.nextInt(3);
		this.minY = 82;
		this.maxY = this.minY + 90;

		this.setMode(1);
	}

	/**
	 * Keeps the box centred while changing size: going from 40 to 70 with x 100 gives x = 100 +
	 * (40 - 70) / 2 = 85.
	 */
	private void resize(int newWidth, int newHeight) {
		int newOriginX = this.x + (this.width - newWidth) / 2;
		int newOriginY = this.y + (this.height - newHeight) / 2;

		this.x = newOriginX;
		this.y = newOriginY;
		this.width = newWidth;
		this.height = newHeight;
	}

	public final void setMode(int newMode) {
		if (newMode == 1) { // Unhit
			this.stage = 1;
			this.resize(40, 40);
		} else if (newMode == 2) { // Hit
			this.stage = 1;
			this.resize(70, 70);
		}
		this.mode = newMode;
	}

	@Override
	public final void draw(Canvas canvas) {
		if (this.stage - 1 >= 0) {
			// Frames sit side by side, each as wide as the current box, so stage 3 in mode 2
			// starts at column 140.
			int startIdx = (this.stage - 1) * this.width;
			Rect source = new Rect(startIdx, 0, startIdx + this.width, this.height);
			Rect targetArea = new Rect(this.x, this.y, this.x + this.width, this.y + this.height);
			if (this.mode == 1) {
				drawBitmap(canvas, this.normalBitmap, source, targetArea, null);
			} else if (this.mode == 2) {
				drawBitmap(canvas, this.altBitmap, source, targetArea, null);
			}
		}
	}

	@Override
	public final Rect centeredRect(int width, int height) {
		Rect bounds = this.getBounds();

		int RectX = bounds.left + (bounds.width() - width) / 2;
		int RectY = bounds.top + (bounds.height() - height) / 2;

		return new Rect(RectX, RectY, RectX + width, RectY + height);
	}

	public final int getMode() {
		return this.mode;
	}

	@Override
	public final void update() {
		// The horizontal shift runs on every call, before the mode 0 return and the step throttle,
		// so even a finished sprite keeps drifting.
		this.x += UIModel.baseY - 1;

		if (this.mode == 0)
			return;

		this.tickCount++;
		if (this.tickCount >= this.framesPerStep) {
			this.tickCount = 0;
		} else {
			return;
		}

		if (this.mode == 1) {
			if (this.stage == 1) {
				this.stage = 2;
			} else if (this.stage == 2) {
				this.stage = 3;
			} else if (this.stage == 3) {
				this.stage = 1;
			}
		} else if (this.mode == 2) {
			if (this.stage == 1) {
				this.stage = 2;
			} else if (this.stage == 2) {
				this.stage = 3;
			} else if (this.stage == 3) {
				this.stage = 4;
			} else if (this.stage == 4) {
				this.mode = 0;
				this.stage = 0;
			}
		}

		// Attempt to move
		if (this.mode == 1) {
			int nextY = this.y + this.direction * this.speed;

			// The bounce steps from the current y rather than from nextY: with y 85, direction -1
			// and speed 6, nextY is 79, so direction flips and y becomes 91.
			if (nextY < minY) { // Flip, and move
				this.direction = 1;
				this.y += this.direction * this.speed;
			} else if (nextY > maxY) { // Flip, and move
				this.direction = -1;
				this.y += this.direction * this.speed;
			} else
				this.y = nextY;
		}
	}
}
