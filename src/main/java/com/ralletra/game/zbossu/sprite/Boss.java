/*
 * appear() resets every counter and places the boss at x 574. From then on, update() first
 * advances the blood splash Effect if there is one, even when health is 0, so a killing hit still
 * shows its splash. It then approaches, throws or retreats depending on throwsLeft and x.
 * Fireballs go into the owning UIModel's turrets list as BouncingSprites. draw paints the current
 * 100-wide frame of the body sheet only while health is above 0, and the splash whenever it
 * exists.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.zbossu.SLDemoApplication;

/**
 * The boss. getState() is its health: 0 means absent. appear() brings it in from the right edge to
 * x 240, where it throws a fireball into the turrets list every 60 ticks; after ten throws it
 * leaves to the right. Each hit shows a blood splash at the height of the shot.
 */
public final class Boss extends Sprite {
	private Bitmap bodyBitmap;
	private Bitmap fireballBitmap;
	private Bitmap splashBitmap;
	private UIModel game;
	private int health;
	private int frame;
	private int tick;
	private int fireTimer;
	/**
	 * Counts down from 10 to 0; at 0 the boss turns to leave.
	 */
	private int throwsLeft;
	private Effect splash;

	public Boss(Bitmap body, Bitmap fireball, Bitmap blood, UIModel aGame) {
		this.bodyBitmap = body;
		this.fireballBitmap = fireball;
		this.splashBitmap = blood;
		this.game = aGame;
		this.health = 0;
		this.splash = null;
		this.setWidth(100);
		this.setHeight(140);
		this.setPadding(10, 10, 10, 10);
	}

	public final int getState() {
		return this.health;
	}

	public final void appear() {
		this.health = 30;
		this.x = 574;
		this.y = 60;
		this.frame = 0;
		this.tick = 0;
		this.fireTimer = 0;
		this.throwsLeft = 10;
	}

	/** Health never drops below 0, so a beaten boss is absent. */
	public final void addHealth(int amount) {
		this.health += amount;
		if (this.health < 0) {
			this.health = 0;
		}
	}

	public final void hit(int hitY, int amount) {
		// A new hit replaces any splash still playing; the splash uses the boss's current x and
		// the shot's y.
		this.splash = new Effect(this.x, hitY, this.splashBitmap);
		this.addHealth(amount);
	}

	@Override
	public final void update() {
		if (this.splash != null) {
			this.splash.update();
			// The splash is dropped once isActive() reports 0.
			if (this.splash.isActive() == 0) {
				this.splash = null;
			}
		}
		// This check comes after the splash update, so a splash keeps animating after the boss is
		// gone.
		if (this.health == 0) {
			return;
		}
		// Three 100x140 frames, 5 ticks each.
		this.tick++;
		if (this.tick >= 5) {
			this.tick = 0;
			this.frame = (this.frame + 1) % 3;
		}
		// Retreats at 3 per tick. From 238 it needs 111 ticks to pass 569, where health is zeroed
		// and the boss vanishes without being beaten.
		if (this.throwsLeft == 0) {
			this.x += 3;
			if (this.x > 569) {
				this.health = 0;
			}
		} else if (this.x > 240) {
			this.x -= 3;
		} else {
			this.fireTimer++;
			// One throw every 60 ticks, ten in all, so the boss stays about 600 ticks at its
			// firing spot; each fireball starts 40 left of and 50 below its top-left corner.
			if (this.fireTimer >= 60) {
				this.fireTimer = 0;
				this.throwsLeft--;
				this.game.turrets.add(new BouncingSprite(this.x - 40, this.y + 50, this.fireballBitmap, SLDemoApplication.bitmaps.bossFireballDead));
			}
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (this.health != 0) {
			// The frame index picks a 100-pixel column of the sheet: frame 2 reads x 200 to 300.
			Rect src = new Rect(this.frame * 100, 0, this.frame * 100 + 100, 140);
			Rect dst = new Rect(this.x, this.y, this.x + 100, this.y + 140);
			drawBitmap(canvas, this.bodyBitmap, src, dst, null);
		}
		if (this.splash != null) {
			this.splash.draw(canvas);
		}
	}
}
