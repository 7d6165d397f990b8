/*
 * A 40-pixel spike hazard at y 154 that scrolls with UIModel.baseY and is drawn only in state 1;
 * when hit, it passes itself to player.onTouch.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Spike extends Hazard {

	private Bitmap bitmap;
	
	private int speed, counter, level;
	
	public Spike(Bitmap bitmap, int offsetX, int level) {
		this.bitmap = bitmap;
		this.x = offsetX;
		this.y = 154;
		this.speed = 10;
		this.counter = 0;
		this.level = level;
		this.state = 1;
		
		this.setWidth(40);
		this.setHeight(40);
		this.setPadding(2, 2, 2, 2);
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (state == 1) {
			Rect src = new Rect(0, 0, 40, 40);
			Rect dest = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
			
			drawBitmap(canvas, bitmap, src, dest, null);
		}
	}

	@Override
	public void onHit(Player player) {
		player.onTouch(this);
	}
	
	/**
	 * Returns the level given at construction; nothing shown here changes it.
	 */
	public int getLevel() {
		return level;
	}

	@Override
	public void update() {
		// Once state leaves 1, the spike neither moves nor draws.
		if (state == 1) {
			x += UIModel.baseY;
		}
	}

}
