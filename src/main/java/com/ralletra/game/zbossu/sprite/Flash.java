/*
 * Plain counters with no logic of their own; UIModel.draw reads and advances them.
 */
package com.ralletra.game.zbossu.sprite;

/**
 * Screen flash counters that UIModel.draw steps: remaining pulses, the frame within a pulse and
 * the pulse length (frames 4 and up of each pulse are darkened).
 */
public final class Flash {
	public int remaining = 0;
	public int frame = 0;
	/**
	 * With 8, frames 0 to 3 of each pulse are drawn normally and frames 4 to 7 darkened.
	 */
	public int frameLength = 8;
}
