/*
 * Overrides Enemy's update and draw only while state is 0. In that state it shifts by
 * UIModel.baseY each tick, like the road pickups, and steps a 4-tick counter through the four
 * frames of its rising sheet. setState(1) then hands it to Enemy's own update and draw for the
 * rest of its life.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Enemy that climbs out of the road where it spawns: state 0 plays four 50x66 frames of its own
 * sheet while scrolling with the road, then it walks as an Enemy.
 */
public final class Bullet extends Enemy {
	private Bitmap sheet;
	private int frameIndex;
	private int frameDelay;
	private int frameTick;

	public Bullet(Bitmap walking, Bitmap dead, Bitmap rising, int spawnX, int spawnY, int variant, UIModel model) {
		super(walking, dead, spawnX, spawnY, variant, model);
		state = 0;
		sheet = rising;
		frameIndex = 0;
		frameDelay = 4;
		frameTick = 0;
	}

	@Override
	public void draw(Canvas c) {
		if (state == 0) {
			Rect src = new Rect(50 * frameIndex, 0, 50 * frameIndex + 50, 66);
			Rect dst = new Rect(getX(), getY(), getRight(), getBottom());
			Enemy.drawBitmap(c, sheet, src, dst, null);
		}
		else super.draw(c);
	}

	@Override
	public void update() {
		if (state == 0) {
			// The same per-tick shift Item, Mine and Missile use, so it keeps pace with the road
			// while rising.
			x += UIModel.baseY;
			frameTick++;
			if (frameTick >= frameDelay) {
				frameTick = 0;
				frameIndex++;
				// Four frames at four ticks each, so state 1 starts on the 16th tick and frame 4
				// is never drawn.
				if (frameIndex > 3) {
					setState(1);
				}
			}
		}
		else super.update();
	}
}
