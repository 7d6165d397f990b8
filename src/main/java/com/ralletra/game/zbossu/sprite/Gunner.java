/*
 * A burst weapon that fires ten bullets per trigger press and resolves their hits against the
 * enemy, flyer, boss and turret lists shared through UIModel. fire spends one energy, launches the
 * first bullet and queues nine more. Each update moves the bullets, drops those past the right
 * edge and applies hits. It then releases the next queued bullet once the last one is more than 50
 * pixels ahead. draw repositions the gun on the player on each call, and shows bullets and the
 * alternating muzzle flash only while the player is in state 1 or 2.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.ralletra.game.zbossu.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;

public final class Gunner extends Unit {
	private Bitmap flashBitmap;
	private int ticksPerFrame;
	private int tickCounter;
	private int frame;
	private int energy;
	private LinkedList bullets;
	private LinkedList expired;
	private int pendingShots;
	private Player player;
	private UIModel game;
	private Bitmap bodyBitmap;

	public Gunner(Bitmap normalBitmap, Bitmap fireBitmap, int initialEnergy, Player aOwner, UIModel aGame) {
		super();
		this.bodyBitmap = normalBitmap;
		this.flashBitmap = fireBitmap;
		this.x = aOwner.getX() + 24;
		this.y = aOwner.getY() + 19;
		this.player = aOwner;
		this.tickCounter = 0;
		this.game = aGame;
		this.energy = initialEnergy;
		this.pendingShots = 0;
		this.ticksPerFrame = 3;
		this.type = 2;
		this.bullets = new LinkedList();
		this.expired = new LinkedList();
		this.frame = 0;
		this.setWidth(40);
		this.setHeight(22);
		this.setPadding(0, 0, 0, 0);
	}

	@Override
	public final void addAmmo(int extra) {
		this.energy += extra;
	}

	@Override
	public final void draw(Canvas canvas) {
		// Player states 9, 10 and 12 hide only the gun body; bullets and the flash are checked
		// separately below.
		if (player.getState() == 9 || player.getState() == 12 || player.getState() == 10) {
			/* do not draw gun */
		} else {
			Rect gBounds = new Rect(0, 0, 40, 22);

			this.x = player.getX() + 24;
			this.y = player.getY() + 19;

			Rect gLocal = new Rect(x, y, x + 40, y + 22);

			drawBitmap(canvas, bodyBitmap, gBounds, gLocal, null);
		}

		try {
			if (!this.bullets.isEmpty() && (player.getState() == 1 || player.getState() == 2)) {
				Iterator it = this.bullets.iterator();
				while (it.hasNext()) {
					BulletSprite bullet = (BulletSprite) it.next();
					if (bullet.getBottom() <= 569) {
						bullet.draw(canvas);
					}
				}
			}
		} catch (Exception e) {
			Log.v("JiGun", e.getMessage());
		}

		// frame advances every third update, so the flash alternates between the two 27-pixel
		// halves of its bitmap every three updates.
		if (this.pendingShots > 0 && (player.getState() == 1 || player.getState() == 2)) {
			if (frame % 2 == 0) {
				Rect gBounds = new Rect(0, 0, 27, 15);

				// After this branch x holds the flash position, player x + 64, until the next
				// reposition; update's 50-pixel spacing checks read x.
				this.x = player.getX() + 24 + 40;
				this.y = player.getY() + 19 + 1;
				Rect fLocal = new Rect(x, y, x + 27, y + 15);

				drawBitmap(canvas, flashBitmap, gBounds, fLocal, null);
			} else {
				Rect gBounds = new Rect(27, 0, 54, 15);

				this.x = player.getX() + 24 + 40;
				this.y = player.getY() + 19 + 1;
				Rect fLocal = new Rect(x, y, x + 27, y + 15);

				drawBitmap(canvas, flashBitmap, gBounds, fLocal, null);
			}
		}
	}

	@Override
	public final boolean isFiring() {
		return !(this.bullets.isEmpty());
	}

	@Override
	public final boolean hasAmmo() {
		return (this.energy > 0);
	}

	@Override
	public final int getAmmo() {
		return this.energy;
	}

	@Override
	public final void update() {
		this.tickCounter++;
		if (this.tickCounter >= this.ticksPerFrame) {
			this.tickCounter = 0;
			this.frame++;
		}

		if (!this.expired.isEmpty())
			this.expired.clear();

		{
			Iterator it = this.bullets.iterator();
			while (it.hasNext()) {
				BulletSprite bullet = (BulletSprite) it.next();
				// Expired bullets are collected first and removed after the loop, because removing
				// from the list while its iterator runs would make the next call to next throw.
				if (bullet.getRight() > 554) { // Bullet
												// has
												// reached
												// the
												// end
												// of
												// screen
					this.expired.add(bullet);
				} else {
					if (bullet.getX() - this.x <= 50) {
						bullet.update();
						break;
					}

					bullet.update();
				}
			}

			it = this.expired.iterator();
			while (it.hasNext()) {
				this.bullets.remove(it.next());
			}
		}

		if (!this.expired.isEmpty())
			this.expired.clear();

		{ // Handle enemy hits
			// The enemy pass and the flyer pass each stop at their first hit, so at most one enemy
			// and one flyer fall per update. Each bullet removal is followed by a break, so the
			// stale iterators are never advanced.
			Enemy hitEnemy;
			BulletSprite bullet = null;

			Iterator itb = this.bullets.iterator();
			while (itb.hasNext()) {
				boolean validHit = false;
				bullet = (BulletSprite) itb.next();
				Iterator itc = this.game.enemies.iterator();
				while (itc.hasNext()) {
					hitEnemy = (Enemy) itc.next();
					if (hitEnemy.getState() == 1 || hitEnemy.getState() == 5) {
						if (hitEnemy.collidesWith(bullet)) {
							hitEnemy.setState(3);
							this.bullets.remove(bullet);
							validHit = true;
							break;
						}
					}
				}
				if (validHit)
					break; // Only one enemy hit per update
			}
		}

		{ // Handle flyer hits
			Flyer hitFly;
			BulletSprite bullet = null;

			Iterator itb = this.bullets.iterator();
			boolean bulletRemoved = false;
			while (itb.hasNext()) {
				bullet = (BulletSprite) itb.next();
				Iterator itcFly = this.game.flyEnemies.iterator();
				while (itcFly.hasNext()) {
					hitFly = (Flyer) itcFly.next();
					if (hitFly.state == 1 && hitFly.collidesWith(bullet)) {
						hitFly.setState(2);
						this.bullets.remove(bullet);
						bulletRemoved = true;
						break;
					}
				}

				if (bulletRemoved)
					break;
			}
		}

		// Boss hits use the iterator's own remove and strength -1, with at most one hit per
		// update.
		if (this.game.boss.getState() != 0) {
			Iterator liBoss = this.bullets.iterator();
			while (liBoss.hasNext()) {
				BulletSprite nextBullet = (BulletSprite) liBoss.next();
				if (this.game.boss.collidesWith(nextBullet)) {
					this.game.boss.hit(nextBullet.getY(), -1);
					liBoss.remove();
					break;
				}
			}
		}

		{
			// Each turret in mode 1 can take one bullet per update, which switches it to mode 2.
			Iterator it = this.game.turrets.iterator();
			while (it.hasNext()) {
				BouncingSprite current = (BouncingSprite) it.next();
				if (current.getMode() == 1) {
					Iterator blIt = this.bullets.iterator();
					while (blIt.hasNext()) {
						BulletSprite currentBullet = (BulletSprite) blIt.next();
						if (current.collidesWith(currentBullet)) {
							current.setMode(2);
							this.bullets.remove(currentBullet);
							break;
						}
					}
				}
			}
		}

		// The third BulletSprite argument cycles with the queue: 9 pending gives 0, 8 gives 2, 7
		// gives 1, and so on, until 1 pending gives 1.
		if (this.pendingShots > 0) { // Fire the queued shots one after another
			if (!this.bullets.isEmpty()) {
				BulletSprite lastBullet = (BulletSprite) this.bullets.getLast();
				if (lastBullet != null && lastBullet.getX() - this.x > 50) {
					this.bullets.add(new BulletSprite(SLDemoApplication.bitmaps.bullet, this.player, this.pendingShots % 3));
					this.pendingShots--;
					this.energy--;
				}
			} else {
				this.bullets.add(new BulletSprite(SLDemoApplication.bitmaps.bullet, this.player, this.pendingShots % 3));
				this.pendingShots--;
				this.energy--;
			}
		}
	}

	@Override
	public final void fire() {
		// A new burst starts only after every queued shot is out. Counting the nine queued shots,
		// a full burst spends ten energy.
		boolean canFire = (this.pendingShots <= 0 && this.energy > 0);

		if (canFire) {
			this.energy--;
			this.pendingShots = 9;
			SLDemoApplication.soundSettings.play(20);
			this.bullets.add(new BulletSprite(SLDemoApplication.bitmaps.bullet, this.player, 0));
		}
	}
}
