/*
 * A five-frame 180x130 blast that advances one frame every three updates and reports itself dead
 * after frame 5, about fifteen updates in all. The right edge of its hit box changes from frame to
 * frame.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Explosion2 extends PassiveSprite {
	
	private int tick, frameLength;
	
	public int frame;

	private Bitmap bitmap;
	
	public boolean active;
	
	public Explosion2(Bitmap bitmap, Player player) {
		this.bitmap = bitmap;
		this.x = player.getX() + 64;
		this.y = player.getY() - 34;
		this.frame = 1;
		this.frameLength = 3;
		this.tick = 0;
		this.active = false;
		
		this.setWidth(180);
		this.setHeight(130);
		this.setPadding(0, 35, 0, 45);
		
		// Every instance adds its own ExplosionEffect to the player's game, once, at creation.
		ExplosionEffect effect = new ExplosionEffect(player);
		player.game.fx.add(effect);
	}

	@Override
	public boolean isAlive() {
		return frame <= 5;
	}

	@Override
	public void draw(Canvas canvas) {
		if (frame <= 5) {
			// Frames are 1-based, so frame 1 reads source columns 0 to 180 and frame 5 reads 720
			// to 900.
			Rect src = new Rect((frame-1)*180, 0, frame*180, 130);
			Rect dest = new Rect(x, y, x+180, y+130);
			drawBitmap(canvas, bitmap, src, dest, null);
		}
	}

	@Override
	public void update() {
		tick += 1;
		if (tick >= frameLength) {
			tick = 0;
			frame += 1;
		}
	}
	
	@Override
	public int getRight() {
		// The right edge is narrower than the drawn 180 pixels on every frame except frame 2;
		// frame 5 and later fall back to x + 100.
		if (frame == 1) {
			return x + 100;
		} else if (frame == 2) {
			return x + 180;
		} else if (frame == 3) {
			return x + 150;
		} else if (frame == 4) {
			return x + 120;
		}
		
		return x + 100;
	}

}
