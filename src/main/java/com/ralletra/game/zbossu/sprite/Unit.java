/*
 * The contract every weapon implements. hasAmmo is true only for a positive getAmmo, so a count of
 * 0 or below means empty, and addAmmo does nothing unless a weapon overrides it.
 */
package com.ralletra.game.zbossu.sprite;

/**
 * Weapon held by the player. type is 1 for Launcher, 2 for Gunner and 3 for Turret, the same
 * numbers the HUD uses for its weapon icons.
 */
public abstract class Unit extends Sprite {
	protected int type;

	public abstract void fire();

	/** Whether a shot of this weapon is still in flight. */
	public abstract boolean isFiring();

	public abstract int getAmmo();

	public boolean hasAmmo() {
		return getAmmo() > 0;
	}

	/** Weapons without ammo ignore a top-up. */
	public void addAmmo(int amount) {}
}
