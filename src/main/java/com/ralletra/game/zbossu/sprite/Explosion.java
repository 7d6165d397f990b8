/*
 * A moving blast that slides right 4 pixels per update and flips between two 80x40 frames every
 * three updates. On each update it switches overlapping ground enemies, flyers and turrets into
 * their hit states. It damages the boss only once, guarded by the fired flag.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.LinkedList;

public final class Explosion extends PassiveSprite {
	
	private UIModel game;
	
	private boolean fired = false;
	
	private int tick, frameTicks, frame;
	
	private Bitmap bitmap;
	
	public Explosion(Bitmap bitmap, Player player, UIModel game) {
		this.bitmap = bitmap;
		this.x = player.getX() + 60;
		this.y = player.getY() + 90;
		this.frame = 1;
		this.frameTicks = 3;
		this.tick = 0;
		
		this.game = game;
		
		this.setWidth(80);
		this.setHeight(40);
		this.setPadding(0, 5, 0, 5);
	}

	@Override
	public void draw(Canvas canvas) {
		if (frame <= 2) {
			Rect src = new Rect(frame*80, 0, (frame+1)*80, 40);
			Rect dest = new Rect(x, y, x+80, y+40);
			drawBitmap(canvas, bitmap, src, dest, null);
		}
	}

	@Override
	public void update() {
		for (Enemy enemy: (LinkedList<Enemy>) game.enemies) {
			// Only enemies in state 1 or 5 are moved to state 3, flyers need state 1 and turrets
			// need mode 1, so targets that were already hit are left alone.
			if (enemy.getState() == 1 || enemy.getState() == 5) {
				if (this.collidesWith(enemy)) {
					enemy.setState(3);
				}
			}
		}
		
		for (Flyer enemy: (LinkedList<Flyer>) game.flyEnemies) {
			if (enemy.state == 1) {
				if (this.collidesWith(enemy)) {
					enemy.setState(2);
				}
			}
		}
		
		for (BouncingSprite bounce: (LinkedList<BouncingSprite>) game.turrets) {
			if (bounce.getMode() == 1) {
				if (this.collidesWith(bounce)) {
					bounce.setMode(2);
				}
			}
		}
		
		// the boss is hit at most once per explosion
		if (game.boss.getState() != 0 && !fired) {
			if (this.collidesWith(game.boss)) {
				game.boss.hit(getY(), -5);
				fired = true;
			}
		}
		
		x += 4;
		tick += 1;
		if (tick >= frameTicks) {
			tick = 0;
			frame += 1;
			// The modulo keeps frame within 0 and 1: it starts at 1 and then goes 0, 1, 0, so the
			// frame <= 2 check in draw always passes.
			frame = frame % 2;
		}
	}

}
