/*
 * A 35-pixel crate hazard that scrolls while in state 1 and, when the player hits it, plays sound
 * 6 and gives the player one extra life.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.zbossu.SLDemoApplication;

public final class Crate extends Hazard {

	private Bitmap bitmap;
	
	private int counter, lifetime, dx, dy;
	
	public Crate(Bitmap bitmap, int offsetX) {
		this.bitmap = bitmap;
		this.x = offsetX;
		this.y = 44;
		this.lifetime = 10;
		this.counter = 0;
		this.state = 1;
		this.dx = 0;
		this.dy = 0;
		
		this.setWidth(35);
		this.setHeight(35);
		this.setPadding(2, 2, 2, 2);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Draws the whole 35x35 bitmap into the sprite's own box whatever the state is.
		Rect src = new Rect(0, 0, 35, 35);
		Rect dest = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
		
		drawBitmap(canvas, bitmap, src, dest, null);
	}

	@Override
	public void onHit(Player player) {
		SLDemoApplication.soundSettings.playSound(6);
		player.addLives(1);
	}

	@Override
	public void update() {
		// Only state 1 follows UIModel.baseY; any state other than 1 or 2 leaves the crate where
		// it is.
		if (state == 1) {
			x += UIModel.baseY;
		} else if (state == 2) {
			x += dx;
			y += dy;
		}
	}

}
