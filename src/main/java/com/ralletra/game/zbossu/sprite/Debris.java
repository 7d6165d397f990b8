/*
 * A one-shot animation that waits startDelay updates hidden, then steps through frames 0 to 4 of a
 * 135x170 sheet at four updates per frame, and stops drawing once the sequence ends.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Debris extends PassiveSprite {
	
	private Bitmap bitmap;
	
	private int frameDelay, frameIndex, tick, startDelay;
	
	public int state;
	
	public Debris(Bitmap bitmap, int offsetX, int offsetY, int startDelay) {
		this.bitmap = bitmap;
		this.x = offsetX;
		this.y = offsetY;
		this.frameDelay = 4;
		this.tick = 0;
		this.frameIndex = 0;
		this.state = 0;
		this.startDelay = startDelay;
		
		this.setWidth(135);
		this.setHeight(170);
		this.setPadding(2, 2, 2, 2);
	}

	@Override
	public boolean isAlive() {
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		if (state == 1) {
			// The frame index picks a 135-pixel column; for example, frame 3 reads x 405 to 540.
			int idx = frameIndex*135;
			Rect src = new Rect(idx, 0, idx+135, 170);
			Rect dest = new Rect(x, y, x+135, y+170);
			drawBitmap(canvas, bitmap, src, dest, null);
		}
	}

	@Override
	public void update() {
		if (state == 0) {
			tick += 1;
			if (tick >= startDelay) {
				state = 1;
				tick = 0;
			}
		} else if (state == 1) {
			tick += 1;
			if (tick >= frameDelay) {
				tick = 0;
				frameIndex += 1;
				
				// Reaching frame 5 ends the run in state 2, so frame 5 is never drawn and later
				// updates do nothing.
				if (frameIndex > 4) {
					state = 2;
				}
			}
		}
	}

}
