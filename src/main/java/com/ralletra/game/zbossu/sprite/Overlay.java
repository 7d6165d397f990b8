/*
 * Base for the animations in fx: it only stores the start position, and a subclass sets finished
 * when its last frame is done.
 */
package com.ralletra.game.zbossu.sprite;

/**
 * Short animation drawn over the player; UIModel drops it from fx once finished is set.
 */
public abstract class Overlay extends Sprite {
	public boolean finished = false;

	public Overlay(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
