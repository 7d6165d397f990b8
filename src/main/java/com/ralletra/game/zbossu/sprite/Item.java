/*
 * The item's life is driven by its state. In state 1 it falls 4 per tick until y 164. In state 2,
 * set from outside after a pickup, it steps a glow frame every 3 ticks. State 3 marks it done.
 * onHit only adds to the player's combo, and draw picks the plain 30x30 bitmap or the 40x40 glow
 * frame depending on the state.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Dropped by a shot enemy or flyer: it falls to the road (y 164) and scrolls with it. A pickup
 * adds to the player's combo, then the item glows through four 40x40 frames (state 2) and ends in
 * state 3, which UIModel removes. getDamage() 1 keeps it listed while it glows.
 */
public final class Item extends Hazard {

	private Bitmap bitmap;

	private Bitmap glowBitmap;

	private int frame, tick;

	public Item(Bitmap bitmap, Bitmap glowBitmap, int offsetX, int offsetY) {
		this.bitmap = bitmap;
		this.glowBitmap = glowBitmap;
		this.x = offsetX;
		this.y = offsetY;
		this.frame = 0;
		this.tick = 0;
		this.state = 1;

		this.setWidth(30);
		this.setHeight(30);
		this.setPadding(2, 2, 2, 2);
	}

	@Override
	public void draw(Canvas canvas) {
		if (state == 1) {
			Rect src = new Rect(0, 0, 30, 30);
			Rect dest = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
			drawBitmap(canvas, bitmap, src, dest, null);
		} else if (state == 2) {
			Rect src = new Rect(frame * 40, 0, (frame + 1) * 40, 40);
			// The 40x40 glow reaches 5 px past each side of the 30x30 item, so it is centred on
			// it.
			Rect dest = new Rect(x - 5, y - 5, x + 35, y + 35);
			drawBitmap(canvas, glowBitmap, src, dest, null);
		}
	}

	@Override
	public void onHit(Player player) {
		player.addCombo();
	}

	@Override
	public int getDamage() {
		return 1;
	}

	@Override
	public void update() {
		// Scrolling applies in every state, including the glow, so the glow moves with the road.
		x += UIModel.baseY;
		if (state == 1) {
			// Clamped so the fall stops exactly at 164 even when the start is not a multiple of 4
			// away.
			y = Math.min(y + 4, 164);
		} else if (state == 2) {
			tick += 1;
			// A new frame every 3 ticks over four frames, so state 3 arrives 12 ticks after the
			// glow starts.
			if (tick >= 3) {
				tick = 0;
				frame += 1;
				if (frame > 3) {
					state = 3;
				}
			}
		}
	}

}
