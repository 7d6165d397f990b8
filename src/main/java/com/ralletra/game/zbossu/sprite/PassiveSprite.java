/*
 * Sprite whose isAlive is false unless a subclass overrides it.
 */
package com.ralletra.game.zbossu.sprite;

public class PassiveSprite extends Sprite {
	public boolean isAlive() { return false; }
}
