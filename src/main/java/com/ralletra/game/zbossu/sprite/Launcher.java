/*
 * A single-shot launcher whose projectile is an Explosion2 that damages everything it overlaps
 * while alive. fire creates the projectile only when none is out, plays a sound and shakes the
 * screen if a screen effect exists. update discards the projectile once its frame passes 5, which
 * frees fire again; otherwise it advances the projectile and applies hits. Unlike Gunner, one
 * projectile can fell every colliding enemy, flyer and turret in the same update.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.ralletra.game.zbossu.SLDemoApplication;

import java.util.Iterator;

/**
 * Weapon that keeps at most one missile in flight.
 */
public final class Launcher extends Unit {
	private Bitmap bitmap;
	private int counter;
	private Player owner;
	private UIModel game;
	private Explosion2 bullet;

	public Launcher(Bitmap bitmap, Player aOwner, UIModel aGame) {
		super();
		this.bitmap = bitmap;
		this.x = aOwner.getX() + 24;
		this.y = aOwner.getY() + 19;
		this.owner = aOwner;
		this.counter = 0;
		this.game = aGame;
		this.type = 1;
		this.bullet = null;
		this.setWidth(40);
		this.setHeight(22);
		this.setPadding(0, 0, 0, 0);
	}

	@Override
	public final void draw(Canvas canvas) {
		if (owner.getState() == 9 || owner.getState() == 12 || owner.getState() == 10) {
			/* do not draw gun */
		} else {
			Rect gBounds = new Rect(0, 0, 40, 22);

			this.x = owner.getX() + 24;
			this.y = owner.getY() + 19;

			Rect gLocal = new Rect(x, y, x + 40, y + 22);

			drawBitmap(canvas, bitmap, gBounds, gLocal, null);
		}

		// The projectile is drawn even while the gun body is hidden.
		if (this.bullet != null)
			this.bullet.draw(canvas);
	}

	@Override
	public final boolean isFiring() {
		return !(this.bullet == null);
	}

	@Override
	public final int getAmmo() {
		// Always reports zero ammo; fire never checks a count.
		return 0;
	}

	@Override
	public final void update() {
		if (this.bullet != null) {
			// The projectile is cleared before it is updated or tested, so on that update it
			// neither moves nor hits.
			if (this.bullet.frame > 5) {
				this.bullet = null;
				return;
			}

			this.bullet.update();
			if (this.bullet.isAlive()) {
				{ // Handle enemy hits
					Enemy hitEnemy;

					Iterator itc = this.game.enemies.iterator();
					while (itc.hasNext()) {
						hitEnemy = (Enemy) itc.next();
						// Only walking or running enemies are switched to state 3, so enemies that
						// are already dying are not hit again.
						if (hitEnemy.getState() == 1 || hitEnemy.getState() == 5) {
							if (hitEnemy.collidesWith(this.bullet)) {
								hitEnemy.setState(3);
							}
						}
					}
				}

				{ // Handle flyer hits
					Flyer hitFly;

					Iterator itcFly = this.game.flyEnemies.iterator();
					while (itcFly.hasNext()) {
						hitFly = (Flyer) itcFly.next();
						if (hitFly.state == 1 && hitFly.collidesWith(this.bullet)) {
							hitFly.setState(2);
						}
					}
				}

				// Try hitting turrets
				{
					Iterator it = this.game.turrets.iterator();
					while (it.hasNext()) {
						BouncingSprite current = (BouncingSprite) it.next();
						if (current.getMode() == 1) {
							if (current.collidesWith(this.bullet)) {
								current.setMode(2);
							}
						}
					}
				}

				if (this.game.boss.getState() != 0) {
					// active limits each missile to one boss hit, with strength -2.
					if (this.bullet.active == false) {
						if (this.game.boss.collidesWith(this.bullet)) {
							this.game.boss.hit(this.bullet.getY(), -2);
							this.bullet.active = true;
						}
					}
				}
			}
		}
	}

	@Override
	public final void fire() {
		if (this.bullet == null) {
			SLDemoApplication.soundSettings.play(19);
			this.bullet = new Explosion2(SLDemoApplication.bitmaps.gun01Light, this.owner);
			if (this.game.screenEffect != null)
				this.game.screenEffect.startShake();
		} else {
			Log.v("LaiFU", "handlePressButton(Fire) invalid");
		}
	}
}
