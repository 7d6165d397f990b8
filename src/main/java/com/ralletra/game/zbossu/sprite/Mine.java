/*
 * Keeps a 40x40 shield pickup at the fixed height y 44 and moves it by UIModel.baseY while state
 * is 1. Contact calls Player.startShield, and any other state stops both its drawing and its
 * movement.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Shield pickup at dart height: contact gives the player a shield.
 */
public final class Mine extends Hazard {
	private Bitmap image;

	public Mine(Bitmap bitmap, int spawnX) {
		image = bitmap;
		x = spawnX;
		y = 44;
		state = 1;

		setWidth(40);
		setHeight(40);
		setPadding(2, 2, 2, 2);
	}

	@Override
	public void draw(Canvas c) {
		if (state == 1) {
			Rect src = new Rect(0, 0, 40, 40);
			Rect dst = new Rect(getX(), getY(), getRight(), getBottom());
			Hazard.drawBitmap(c, image, src, dst, null);
		}
	}

	@Override
	public void onHit(Player player) {
		player.startShield();
	}

	@Override
	public void update() {
		if (state == 1)
			x = x + UIModel.baseY;
	}
}
