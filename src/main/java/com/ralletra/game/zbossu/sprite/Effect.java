/*
 * Plays a one-shot three-frame animation from a 55 by 70 sheet at a fixed position, then goes
 * inactive. Each update calls advance, which steps the frame on every third call. The sheet
 * therefore finishes after nine updates, and draw then skips it because frame is 0. Callers can
 * poll isActive, which returns 1 or 0.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Effect extends Sprite {
	private Bitmap sheet;
	private int frame;
	private int active;
	private int framesPerStep;
	private int tickCount;

	public Effect(int x, int y, Bitmap sprites) {
		this.x = x;
		this.y = y;
		this.width = 55;
		this.height = 70;
		this.frame = 1;
		this.active = 1;
		this.framesPerStep = 3;
		this.tickCount = 0;

		this.sheet = sprites;
	}

	@Override
	public final void draw(Canvas canvas) {
		if (this.frame - 1 >= 0) { // If 0 frame, then do not draw
			int startX = (this.frame - 1) * 55;
			Rect source = new Rect(startX, 0, startX + 55, 70);
			Rect targetArea = new Rect(this.x, this.y, this.x + 55, this.y + 70);

			drawBitmap(canvas, sheet, source, targetArea, null);
		}
	}

	public final int isActive() {
		return this.active;
	}

	public final void advance() {
		if (this.active == 0)
			return;

		this.tickCount++;
		if (this.tickCount >= this.framesPerStep) {
			this.tickCount = 0;
		} else {
			return;
		}

		if (this.frame == 1)
			this.frame = 2; // Progress
		else if (this.frame == 2)
			this.frame = 3;
		else if (this.frame == 3) { // Exhausted; reset
			this.frame = 0;
			this.active = 0;
		}
	}

	@Override
	public final void update() {
		this.advance();
	}
}
