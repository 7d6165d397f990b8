/*
 * An airborne enemy that enters from the right edge or the top and drifts horizontally while
 * sinking toward a height near its player. After a hit it plays a five-frame 265 by 305 sheet
 * centred on its box, then reaches state 3, which draws nothing. update moves the flyer only in
 * state 1 but steps the frame every fifth call in every state. setState ignores a request for the
 * current state, so a second hit cannot drop another Item or replay a sound.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.zbossu.SLDemoApplication;

public final class Flyer extends Sprite {
	private int tickCounter;
	private int screenRight;
	private int frame;
	private int screenBottom;
	private Player owner;
	private Bitmap walkSheet;
	private Bitmap deadSheet;
	private int attackReady;
	private boolean cried;
	private int targetY;
	private int type;
	private int targetX;
	private UIModel game;

	public int state;
	private int ticksPerFrame;

	public Flyer(Bitmap walking, Bitmap dead, Player target, int type, UIModel aGame) {
		super();
		this.walkSheet = walking;
		this.deadSheet = dead;
		this.owner = target;
		this.ticksPerFrame = 5;
		this.type = type;
		this.screenRight = 569;
		this.screenBottom = 320;
		this.tickCounter = 0;
		this.game = aGame;

		{ // Entry location depends on type
			this.frame = 1;
			this.attackReady = 0;
			this.state = 1;
			// Type 0 starts at x 574, just past the 569 edge, with y from 0 to 49; type 1 starts
			// at x 420 to 569, just above the top. Other types leave x and y unset here. targetY
			// lies 20 to 119 pixels above the player's bottom.
			if (this.type == 0) {
				this.x = 569 + 5;
				this.y = UIModel.random.nextInt(50);
				this.targetX = (owner.getX() + owner.getRight()) / 2;
				this.targetY = owner.getBottom() - 20
						- UIModel.random.nextInt(100);
			} else if (this.type == 1) {
				this.x = 569 - UIModel.random.nextInt(150);
				this.y = -5;
				this.targetX = (owner.getX() + owner.getRight()) / 2;
				this.targetY = owner.getBottom() - 20
						- UIModel.random.nextInt(100);
			}
		}

		this.setWidth(65);
		this.setHeight(110);
		this.setPadding(5, 5, 5,
				5);
		this.cried = false;
	}

	public final void setState(int newState) {
		/*
		 * States:
		 * 1 - Flying
		 * 2 - Just been hit
		 * 3 - Finished
		 */
		if (this.state == newState)
			return;

		switch (newState) {
		case 1: // Reset frame
		{
			this.state = newState;
			this.frame = 1;
			this.tickCounter = 0;
		}
			break;

		case 2: // Reset frame
		{
			// One hit in three drops an Item at the flyer's top-left corner.
			int chance = UIModel.random.nextInt(3);
			if (chance == 0) {
				Item newItem = new Item(SLDemoApplication.bitmaps.energy, SLDemoApplication.bitmaps.reward,
						this.getX(), this.getY());
				this.game.items.add(newItem);
			}

			int pitch = UIModel.random.nextInt(5);
			switch (pitch) {
			case 0:
				SLDemoApplication.soundSettings.play(11);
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
			this.state = newState;
			this.frame = 1;
			this.tickCounter = 0;
		}
			break;

		case 3:
			this.state = newState;
			break;
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (this.frame - 1 >= 0) { // If 0 frame, then do not draw
			if (this.state == 1) { // Flying
				// Frame keeps counting up while flying, so the modulo loops over the four 65-pixel
				// columns: frame 6 uses column 1, starting at 65.
				int startX = ((this.frame - 1) % 4) * 65;
				Rect sourceArea = new Rect(startX, 0, startX + 65,
						110);
				Rect targetArea = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
				drawBitmap(canvas, this.walkSheet, sourceArea, targetArea, null);
			} else if (this.state == 2) { // Hit
				int startX = ((this.frame - 1) % 5) * 265;
				Rect sourceArea = new Rect(startX, 0, startX + 265,
						305);
				Rect targetArea = this.centeredRect(265, 305);

				drawBitmap(canvas, this.deadSheet, sourceArea, targetArea, null);
			}
		}
	}

	public final void markAttackReady() {
		this.attackReady = 1;
	}

	public final int isAttackReady() {
		return this.attackReady;
	}

	@Override
	public final void update() {
		if (this.state == 1) {
			// The cry plays only once, on the first flying update with x below 400.
			if (this.cried == false && this.x < 400 && this.state == 1) {
				this.cried = true;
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

			if (this.state == 1) {
				// Moves by baseY minus 0 to 2 on each update.
				int offsetX = -(UIModel.random.nextInt(3)) + UIModel.baseY;
				this.x += offsetX;

				int offsetY = UIModel.random.nextInt(2);
				// Sinks by 0 or 1 pixel until a step would pass targetY, then rises by 0 or 1, so
				// y jitters around targetY.
				if (this.y + offsetY > this.targetY) {
					this.y -= UIModel.random.nextInt(2);
				} else
					this.y += offsetY;
			}
		}

		this.tickCounter++;
		if (this.tickCounter >= this.ticksPerFrame ) {
			this.tickCounter = 0;
			this.frame++;
			// setState(2) resets frame to 1, so frames 1 to 5 each show for five updates, and the
			// step to 6 ends the hit.
			if (this.state == 2 && this.frame > 5) {
				this.setState(3);
			}
		}
	}
}
