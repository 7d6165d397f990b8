/*
 * Draws the on-screen status: two 60-pixel power-up icons, a score panel of five 19-pixel digits,
 * a bonus badge with its value, a blinking shield over slot 3, a multiplier alert read from
 * game.player, and a speed bar scaled by game.getSpeedFactor(). Positions come from getX, getY,
 * getRight and getBottom, keyed by slot number. activate and deactivate set the slot states that
 * choose icon columns. update drives the shield blink from its own timer, and finish starts a
 * countdown that getProgress and isDone read.
 */
package com.ralletra.game.zbossu.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.ralletra.game.zbossu.SLDemoApplication;

public final class Hud extends Sprite {

	private boolean enabled;
	
	private int slotX, slotY, hudX, hudY;
	
	private int x1, y1, x2, y2, x3, y3, x4, y4, x7, y7, auxCounter;
	
	private int score, state1, state2, state3, bonusType, bonusValue;
	
	private int blinkCount, blinkInterval, blinkTick;
	
	private int timer;
	
	private boolean blinkOn;
	
	private Bitmap icon1, icon2, background, digits, icon4, badge, powerups, shield, frame, alert;
	
	private Paint paint;
	
	private UIModel game;
	
	private int startTick = 0;
	
	private boolean finished = false;
	
	private int startFrames = 0;

	public Hud(Bitmap icon1, Bitmap icon2,
			Bitmap background, Bitmap digits,
			Bitmap icon4, Bitmap badge,
			Bitmap powerups, Bitmap shield,
			Bitmap frame, Bitmap alert,
			int x1, int x3,
			UIModel game, Context context) {
		this.icon1 = icon1;
		this.icon2 = icon2;
		this.background = background;
		this.digits = digits;
		this.icon4 = icon4;
		this.badge = badge;
		this.powerups = powerups;
		this.shield = shield;
		this.frame = frame;
		this.alert = alert;
		
		slotX = 80;
		slotY = 5;
		
		hudX = slotX;
		hudY = slotY;
		
		this.x1 = x1;
		y1 = 250;
		
		x2 = 469;
		y2 = 250;
		
		this.x3 = x3;
		y3 = 5;
		
		x4 = 438;
		y4 = 2;
		
		x7 = 184;
		y7 = 80;
		
		auxCounter = 0;
		
		score = 0;
		
		state1 = 1;
		state2 = 1;
		state3 = 1;
		
		bonusType = 1;
		bonusValue = 0;
		blinkCount = 0;
		blinkTick = 0;
		blinkOn = true;
		blinkInterval = 3;
		
		timer = 0;
		
		this.game = game;
		
		paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(20);
    	paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/b.ttf"));
	}

	// sprite-sheet column of a slot: 2 while its power-up is active, 0 for unknown slots
	private int getHudSlot(int slot) {
		// Slots 3, 4 and 5 always give 1; in draw, (slot-1)*60 turns 1 into source x 0 to 60 and 2
		// into 60 to 120.
		return slot == 1 ? state1 != 1 ? 2 : 1 : slot == 2 ? state2 != 1 ? 2 : 1 : slot == 3 || slot == 4 || slot == 5 ? 1 : 0;
	}
	
	public void setScore(int score) {
		this.score = score;
	}
	
	public void setBonus(int type, int value) {
		bonusType = type;
		bonusValue = value;
	}
	
	@Override
	public void draw(Canvas canvas) {
		// background
		drawBitmapAt(canvas, background, this.getX(3), this.getY(3));
		
		int slot1 = getHudSlot(1);
		// icon 1
		Rect src = new Rect((slot1-1)*60, 0, (slot1-1)*60+60, 60);
		Rect dest = new Rect(this.getX(1), this.getY(1), this.getRight(1), this.getBottom(1));
		drawBitmap(canvas, icon1, src, dest, null);
		
		int slot2 = getHudSlot(2);
		// icon 2
		src.set((slot2-1)*60, 0, (slot2-1)*60+60, 60);
		dest.set(this.getX(2), this.getY(2), this.getRight(2), this.getBottom(2));
		drawBitmap(canvas, icon2, src, dest, null);
		
		int slot4 = getHudSlot(4);
		// icon 4
		src.set((slot4-1)*130, 0, (slot4-1)*130+130, 40);
		dest.set(this.getX(4), this.getY(4), this.getRight(4), this.getBottom(4));
		drawBitmap(canvas, icon4, src, dest, null);
		
		// score text
		String dectxt = String.format("%05d", score);
		for (int i = 0; i < 5; i++) {
			int d = Integer.parseInt(dectxt.substring(i, i+1));
			src.set(d*19, 0, d*19+19, 23);
			dest.set(this.getX(4)+i*19+9, this.getY(4)+9, this.getX(4)+(i+1)*19+9, this.getY(4)+9+23);
			drawBitmap(canvas, digits, src, dest, null);
		}
		
		// Only bonus types 2 and 3 draw a badge, taken from the left or right 55-pixel half of the
		// powerups sheet; type 1, set at construction, draws nothing.
		if (bonusType == 2) {
			src.set(0, 0, 55, 30);
			dest.set(hudX-8, hudY, hudX+55-8, hudY+30);
			drawBitmap(canvas, powerups, src, dest, null);
		} else if (bonusType == 3) {
			src.set(55, 0, 110, 30);
			dest.set(hudX-8, hudY, hudX+55-8, hudY+30);
			drawBitmap(canvas, powerups, src, dest, null);
		}
		
		if (bonusValue > 0) {
			// x text
			int yy = hudY + 5;
			// Cell 140 to 154 of nums1 comes after the ten 14-pixel digit cells and is the x glyph
			// drawn before the value.
			src.set(140, 0, 154, 14);
			dest.set(hudX+60-8, yy, hudX+60+14-8, yy+14);
			drawBitmap(canvas, SLDemoApplication.bitmaps.nums1, src, dest, null);
			
			// bonus text
			String bontxt = String.format("%d", bonusValue);
			for (int i = 0; i < bontxt.length(); i++) {
				int d = Integer.parseInt(bontxt.substring(i, i+1));
				src.set(d*14, 0, d*14+14, 14);
				dest.set(hudX+76+i*14-8, yy, hudX+76+i*14+14-8, yy+14);
				drawBitmap(canvas, SLDemoApplication.bitmaps.nums1, src, dest, null);
			}
		}
		
		// shield
		if (blinkOn) {
			int xx = this.getX(3)-4;
			int yy = this.getY(3)-4;
			drawBitmapAt(canvas, shield, xx, yy);
		}
		
		// multiplier
		if (game.player.getMultiplier() > 0) {
			int xx = getX(2)-50;
			int yy = getY(2)-30;
			drawBitmapAt(canvas, alert, xx, yy);
			
			int value = game.player.getMultiplier();
			
			int yyy = yy + 8;
			int xxx = xx + 37;
			// x text
			src.set(140, 0, 154, 14);
			dest.set(xxx, yyy, xxx+14, yyy+14);
			drawBitmap(canvas, SLDemoApplication.bitmaps.nums1, src, dest, null);
			
			xxx += 15;
			// multiplier
			String bontxt = String.format("%d", value);
			for (int i = 0; i < bontxt.length(); i++) {
				int d = Integer.parseInt(bontxt.substring(i, i+1));
				src.set(d*14, 0, d*14+14, 14);
				dest.set(i*14+xxx, yyy, i*14+xxx+14, yyy+14);
				drawBitmap(canvas, SLDemoApplication.bitmaps.nums1, src, dest, null);
			}
		}
		
		int xx = hudX + 125;
		int yy = hudY - 5;
		// frame
		src.set(0, 0, 170, 36);
		dest.set(xx, yy, xx+170, yy+36);
		drawBitmap(canvas, frame, src, dest, null);
		
		// The fill width follows the speed factor: 0.5 gives dx 66, so the fill spans xx+37 to
		// xx+102 while its source stays the full 132-pixel strip at 171 to 303.
		int dx = (int) (132*game.getSpeedFactor());
		
		int xxx = xx + 36;
		src.set(171, 0, 303, 36);
		dest.set(xxx+1, yy, xxx+dx, yy+36);
		drawBitmap(canvas, frame, src, dest, null);
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Slots 1 to 5 and 7 have positions; any other slot falls back to slot 1's coordinates.
	 */
	public int getY(int slot) {
		if (slot == 1) {
			return y1;
		} else if (slot == 2) {
			return y2;
		} else if (slot == 3) {
			return y3;
		} else if (slot == 4) {
			return y4;
		} else if (slot == 5) {
			return slotY;
		} else if (slot == 7) {
			return y7;
		}
		return y1;
	}

	public int getX(int slot) {
		if (slot == 1) {
			return x1;
		} else if (slot == 2) {
			return x2;
		} else if (slot == 3) {
			return x3;
		} else if (slot == 4) {
			return x4;
		} else if (slot == 5) {
			return slotX;
		} else if (slot == 7) {
			return x7;
		}
		return x1;
	}

	public int getRight(int slot) {
		if (slot == 1) {
			return x1+60;
		} else if (slot == 2) {
			return x2+60;
		} else if (slot == 3) {
			return x3+30;
		} else if (slot == 4) {
			return x4+130;
		} else if (slot == 5) {
			return slotX+28;
		} else if (slot == 7) {
			return x7+200;
		}
		return x1+60;
	}
	
	public int getBottom(int slot) {
		if (slot == 1) {
			return y1+60;
		} else if (slot == 2) {
			return y2+60;
		} else if (slot == 3) {
			return y3+30;
		} else if (slot == 4) {
			return y4+40;
		} else if (slot == 5) {
			return slotY+28;
		} else if (slot == 7) {
			return y7+45;
		}
		// Unknown slots use slot 1's top but a height of 40 pixels rather than 60.
		return y1+40;
	}
	
	public void finish() {
		finished = true;
		startTick = 0;
		startFrames = 90;
	}
	
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void update() {
		timer += 1;
		// Blinking runs only while timer is between 50 and 300; outside that window blinkOn keeps
		// whatever value it last had.
		if (timer < 50 || timer > 300) {
			return;
		}
		
		// Once four blinks have completed, the shield stays hidden.
		if (blinkCount > 3) {
			this.blinkOn = false;
			return;
		}
		
		// Activating slot 3 ends blinking for good, because blinkCount 4 keeps the shield hidden
		// even after deactivate(3).
		if (state3 == 2) {
			this.blinkCount = 4;
			this.blinkOn = false;
			return;
		}
		
		blinkTick += 1;
		if (blinkTick >= blinkInterval) {
			blinkTick = 0;
			blinkOn = !blinkOn;
			// Off phases last 5 updates and on phases 25; the first toggle comes after 3 updates
			// and turns the shield off.
			if (blinkOn) {
				blinkInterval = 25;
				blinkCount += 1;
			} else {
				blinkInterval = 5;
			}
		}
	}
	
	public void activate(int slot) {
		// Slots 1 and 2 are exclusive: activating one puts the other back to state 1.
		if (slot == 1) {
			state1 = 2;
			state2 = 1;
		} else if (slot == 2) {
			state2 = 2;
			state1 = 1;
		} else if (slot == 3) {
			state3 = 2;
		}
	}
	
	public void deactivate(int slot) {
		if (slot == 1) {
			state1 = 1;
		} else if (slot == 2) {
			state2 = 1;
		} else if (slot == 3) {
			state3 = 1;
		}
	}

	/**
	 * Every call advances startTick, so calling isDone also moves the countdown. After finish,
	 * calls 1 to 89 return 0 and the value then rises by 8 every three calls: call 90 gives 8, and
	 * call 357 gives 720, the first value isDone accepts.
	 */
	public int getProgress() {
		startTick += 1;
		if (startTick < startFrames) {
			return 0;
		}
		return ((startTick-startFrames)/3+1)*8;
	}
	
	public boolean isDone() {
		return getProgress() >= 719;
	}
}
