/*
 * A ground enemy driven by an integer state: 1 walking, 5 running, 2 and 3 two death sequences,
 * and 4 finished, where nothing is drawn. update moves the enemy according to its state and
 * advances the frame on every fifth call, and draw picks the sheet and frame size from the state.
 * On entering state 3, setState plays a random sound, may drop an Item into the shared game.items
 * list and enlarges the box to 170 by 95. Gunner and Launcher move enemies into state 3 only from
 * states 1 and 5.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.zbossu.SLDemoApplication;

public class Enemy extends Sprite {
	private int frameTimerLimit;
	private boolean alerted;
	private int ticksPerFrame;
	private int frameTimer;
	protected boolean chargeStarted;
	private int speed;
	private int targetY;
	private int marked;
	private UIModel game;
	private Bitmap runBitmap;
	private Bitmap deadBitmap;
	private Bitmap hitBitmap;
	protected Bitmap normalBitmap;
	private int frame;
	private int variant;
	protected int state;

	public Enemy(Bitmap walking, Bitmap dead, int aX, int aY, int variant, UIModel aGame) {
		this.frameTimer = 0;
		this.frameTimerLimit = 0;
		this.alerted = false;
		this.setX(aX);
		this.setY(aY);
		this.width = 50;
		this.height = 66;
		this.ticksPerFrame = 5;
		this.state = 1;
		this.frame = 1;

		this.normalBitmap = walking;
		this.hitBitmap = null;
		this.deadBitmap = dead;
		this.runBitmap = SLDemoApplication.bitmaps.enemyBack;
		this.speed = UIModel.baseY - 1;
		this.marked = 0;
		this.variant = variant;
		// Walking and running ease y toward 134 by one pixel per update.
		this.targetY = 128 + 6;
		this.setWidth(50);
		this.setHeight(66);
		this.setPadding(5, 5, 5, 0);
		this.chargeStarted = false;
		this.game = aGame;
	}

	public final void setState(int aState) {
		this.state = aState;
		if (this.state == 1) { // Walking, reset frame
			this.frame = 1;
		} else if (this.state == 2) { // Reset frame
			this.frameTimer = 0;
			this.frame = 0;
		} else if (this.state == 5) { // Running, reset frame
			this.frameTimer = 0;
			this.frame = 1;
		} else if (this.state == 3) { // Shot
			int pitch = UIModel.random.nextInt(4);
			switch (pitch) {
			case 0:
				SLDemoApplication.soundSettings.play(26);
				break;
			case 1:
				SLDemoApplication.soundSettings.play(23);
				break;
			case 2:
				SLDemoApplication.soundSettings.play(24);
				break;
			case 3:
				SLDemoApplication.soundSettings.play(25);
				break;
			case 4:
				SLDemoApplication.soundSettings.play(26);
				break;
			}

			// One shot in three (nextInt(3) == 0) leaves an Item at the enemy's top-left corner.
			int chance = UIModel.random.nextInt(3);
			if (chance == 0) {
				Item newItem = new Item(SLDemoApplication.bitmaps.energy, SLDemoApplication.bitmaps.reward, this.getX(), this.getY());
				this.game.items.add(newItem);
			}

			this.frameTimer = 0;
			// Frame 0 hides the enemy until the first frame step, five updates later, turns it to
			// frame 1 of the 170-pixel death sheet.
			this.frame = 0;
			this.setWidth(170);
			this.setHeight(95);
			this.setPadding(5, 5, 5, 0);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (this.frame - 1 >= 0) { // If 0 frame, then do not draw
			Rect targetArea;
			if (this.state == 1) { // Walking
				int startX = (this.frame - 1) * 50;
				Rect sourceArea = new Rect(startX, 0, startX + 50, 66);
				targetArea = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
				drawBitmap(canvas, this.normalBitmap, sourceArea, targetArea, null);
			} else if (this.state == 5) { // Running
				int startX = (this.frame - 1) * 50;
				Rect sourceArea = new Rect(startX, 0, startX + 50, 66);
				targetArea = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
				drawBitmap(canvas, this.runBitmap, sourceArea, targetArea, null);
			} else if (this.state == 2) {
				Rect sourceArea = new Rect(0, 0, 50, 66);
				targetArea = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
				drawBitmap(canvas, this.hitBitmap, sourceArea, targetArea, null);
			} else if (this.state == 3) {
				int startX = (this.frame - 1) * 170;
				Rect sourceArea = new Rect(startX, 0, startX + 170, 95);
				targetArea = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
				drawBitmap(canvas, this.deadBitmap, sourceArea, targetArea, null);
			}
		}
	}

	public final int isMarked() {
		return marked;
	}

	@Override
	public final void moveX(int diff) {
		this.x += diff;
	}

	@Override
	public final void moveY(int diff) {
		this.y += diff;
	}

	public final int getState() {
		return this.state;
	}

	@Override
	public void update() {
		if (this.state == 1) { // Walking
			// chargeStarted makes this cry play only once, on the first update where x is below
			// 420.
			if (this.chargeStarted == false && this.x < 420) {
				this.chargeStarted = true;
				int pitch = UIModel.random.nextInt(4);
				switch (pitch) {
				case 0:
					SLDemoApplication.soundSettings.play(27);
					break;
				case 1:
					SLDemoApplication.soundSettings.play(28);
					break;
				case 2:
					SLDemoApplication.soundSettings.play(29);
					break;
				case 3:
					SLDemoApplication.soundSettings.play(30);
					break;
				}
			}

			// Walking speed depends on level and variant: below level 4, variant 1 moves by baseY
			// - 2 and the others by baseY - 1; from level 4 on, variant 1 moves by baseY - 3 and
			// the others by baseY - 2.
			if (UIModel.level < 4) {
				if (this.variant != 1)
					this.moveX(UIModel.baseY - 1);
				else
					this.moveX(UIModel.baseY - 2);
			} else {
				if (this.variant == 1)
					this.moveX(UIModel.baseY - 3);
				else
					this.moveX(UIModel.baseY - 2);
			}
			if (this.getY() < this.targetY) {
				this.moveY(1);
			} else if (this.getY() > this.targetY) {
				this.moveY(-1);
			}

			// The alert check fires once, on the first update within 200 pixels of the player's x.
			// The 20% switch to running is rolled only then, so an enemy that keeps walking never
			// rolls again.
			if (this.alerted == false) {
				if (x - game.player.getX() < 200) {
					this.alerted = true;
					if (UIModel.random.nextInt(10) < 2) { // 20% chance of running
						this.setState(5);
					}
				}
			}
		} else if (this.state == 5) { // Running
			if (this.getY() < this.targetY) {
				this.moveY(1);
			} else if (this.getY() > this.targetY) {
				this.moveY(-1);
			}

			if (UIModel.level < 4) {
				if (this.variant != 1)
					this.moveX(UIModel.baseY + 1);
				else
					this.moveX(UIModel.baseY + 2);
			} else {
				if (this.variant == 1)
					this.moveX(UIModel.baseY + 3);
				else
					this.moveX(UIModel.baseY + 2);
			}
			// A running enemy finishes once x passes the right edge, 569.
			if (this.x > 569)
				this.state = 4; // Finished
		} else if (this.state == 2) {
			// State 2 shifts by baseY horizontally and drops 25 pixels per update while its frames
			// play.
			this.moveX(UIModel.baseY);
			this.moveY(25);
		}

		// Frames change on every fifth update. With state 3 entered at frame 0, frames 1 to 6 each
		// show for five updates, and the seventh step finishes the enemy with a sound.
		this.frameTimer++;
		if (this.frameTimer == this.ticksPerFrame) {
			this.frameTimer = 0;

			// Walking cycles frames 1 to 6; any other value, such as the 0 left by an earlier
			// state, restarts at 1.
			if (this.state == 1) {
				if (this.frame == 1)
					this.frame = 2;
				else if (this.frame == 2)
					this.frame = 3;
				else if (this.frame == 3)
					this.frame = 4;
				else if (this.frame == 4)
					this.frame = 5;
				else if (this.frame == 5)
					this.frame = 6;
				else
					this.frame = 1;
			} else if (this.state == 2)
			{
				// Starting from the 0 set by setState(2), frames 1 to 11 each show for five
				// updates, and the twelfth step finishes the enemy.
				this.frame++;
				if (this.frame > 11) { // 12 frames
					this.frame = 0;
					this.state = 4; // Finished
				}
			} else if (this.state == 3) { // Shot
				this.frame++;
				if (this.frame > 6) { // 7 frames
					this.frame = 0;
					SLDemoApplication.soundSettings.play(17);
					this.state = 4; // Finished
				}
			} else if (this.state == 5) { // Running
				this.frame++;
				if (this.frame > 6) { // 6 frames
					this.frame = 1;
				}
			} else if (this.state == 4) {
				// Finished enemies stay at frame 0, so draw never shows them again.
				this.frame = 0;
			}
		}
	}

	/**
	 * Sets a flag that only isMarked reads in this class; nothing here clears it.
	 */
	public final void mark() {
		this.marked = 1;
	}
}
