/*
 * Draws a boss bitmap chosen by an integer state (2 walk, 3 attack, 1 or anything else idle) at a
 * fixed y of 120, plus an optional 84x150 cell from an effect sheet placed relative to it. The
 * horizontal position is stored in tenths of a pixel. update shifts it each tick, and the
 * overridden getters convert it back to pixels. Sprite's collision and drawing helpers therefore
 * see the converted position and the fixed 400 width.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class BossSprite extends Sprite {
    private int state;
    private int hits;
    private Bitmap idleBitmap;
    private Bitmap attackBitmap;
    private Bitmap walkBitmap;

    private int y2;
    private int scaledX;
    private int width2;
    private int bottomOffset;
    private int effectFrame;

    private Bitmap effectBitmap;
    private int effectOffsetX;
    private int effectOffsetY;

    private int speed;
    private int frame = 0;

    private boolean dead = false;
    private boolean hurt = false;

    public BossSprite(Bitmap idle, Bitmap attack, Bitmap walk, Bitmap effect, int spawnX, int effFrame, int effX) {
        idleBitmap = idle;
        attackBitmap = attack;
        walkBitmap = walk;
        effectBitmap = effect;
        // Stored times ten so that moveX deltas are in tenths of a pixel; spawnX 30 becomes 300,
        // and getX returns 30.
        scaledX = spawnX*10;
        y2 = 120;
        width2 = 400;
        bottomOffset = -1;

        // Starts in state 2, so the walk bitmap is drawn first.
        state = 2;
        hits = 0;
        speed = 10;

        effectFrame = effFrame;
        effectOffsetX = effX;
        effectOffsetY = -150;
    }

    @Override
    public void draw(Canvas c) {
        Bitmap b;

        switch (state) {
            case 1:
                b = idleBitmap;
                break;
            case 2:
                b = walkBitmap;
                break;
            case 3:
                b = attackBitmap;
                break;
            default:
                b = idleBitmap;
            	break;
        }

        Sprite.drawBitmapAt(c, b, getX(), getY());

        // effectFrame 0 means no effect; otherwise it is a 1-based cell index, e.g. 2 reads source
        // x 84..168. The cell is placed effectOffsetX to the right of and 150 above the boss's
        // top-left corner.
        if (effectFrame != 0) {
            int ef = effectFrame - 1;
            int effWidth = 84;

            Rect src = new Rect(effWidth * ef, 0, effWidth * (ef + 1), 150);
            Rect dst = new Rect(getX() + effectOffsetX, getY() + effectOffsetY,
                    getX() + effectOffsetX + effWidth, getY() + effectOffsetY + 150);
            Sprite.drawBitmap(c, effectBitmap, src, dst, null);
        }
    }
    
    @Override
    public final void moveX(int dx) { scaledX += dx; }

    @Override
    public void update() {
   		// Scaling by ten keeps the boss in step with Dart, which adds the same UIModel.baseY value
   		// in whole pixels per tick.
   		moveX(UIModel.baseY*10);
    }

	@Override
	public final int getX() {
		return scaledX / 10;
	}

	@Override
	public final int getBottom() {
		return y2 + bottomOffset;
	}

	@Override
	public final int getRight() {
		// Uses the fixed width2 of 400, not the width of whichever bitmap is drawn.
		return scaledX / 10 + width2;
	}

	@Override
	public final int getY() {
		return y2;
	}

	@Override
	public final int getWidth() {
		return width2;
	}
}
