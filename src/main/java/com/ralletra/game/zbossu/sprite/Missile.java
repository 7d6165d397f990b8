/*
 * Places a 40x40 pickup at y 154 that scrolls only while state is 1. On contact it passes itself
 * to Player.onTouch, which can read its energy through getEnergy. In any other state it is neither
 * drawn nor moved.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Gunner pickup on the road. The player decides what contact does; the energy becomes the
 * Gunner's ammo.
 */
public final class Missile extends Hazard {

	private Bitmap bitmap;

	private int energy;

	public Missile(Bitmap bitmap, int offsetX, int energy) {
		this.bitmap = bitmap;
		this.x = offsetX;
		this.y = 154;
		// Kept unchanged; the only way to read it is getEnergy.
		this.energy = energy;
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

	public int getEnergy() {
		return energy;
	}

	@Override
	public void update() {
		if (state == 1) {
			x += UIModel.baseY;
		}
	}

}
