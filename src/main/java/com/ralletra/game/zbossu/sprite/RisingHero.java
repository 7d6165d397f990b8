/*
 * An enemy that starts at x 569, y 0. While in state 0 it falls 4 pixels per update, shifts
 * horizontally by UIModel.baseY minus 3, and animates two cells of a shared sheet. Once y passes
 * the target, it snaps to the target, switches to state 1, and from then on uses Enemy's own draw
 * and update.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.zbossu.SLDemoApplication;

public final class RisingHero extends Enemy {
    private int targetY2;	// 下落停止的高度

    private Bitmap sheet;
    private int frameIndex;
    private int frameDelay;
    private int frameTick;

    public RisingHero(Bitmap normalBitmap, Bitmap deadBitmap, int spawnX, int targetY, UIModel model) {
        super(normalBitmap, deadBitmap, spawnX, targetY, 0, model);
        state = 0;

        setX(569);
        setY(0);
        targetY2 = targetY;
        
        sheet = SLDemoApplication.bitmaps.enemy2;		
        frameIndex = 0;
        frameDelay = 4;
        frameTick = 0;
    }

    @Override
    public void draw(Canvas c) {
        if (state == 0) {
            // Cells are as wide as the sprite, so frameIndex 1 reads source x from width to
            // 2*width.
            Rect src = new Rect(getWidth()* frameIndex, 0, getWidth() * frameIndex + getWidth(), getHeight());
            Rect dst = new Rect(getX(), getY(), getRight(), getBottom());
            Enemy.drawBitmap(c, sheet, src, dst, null);
        }
        else super.draw(c);
    }

    @Override
    public void update() {
        if (state == 0) {
        	y += 4;
            x += UIModel.baseY - 3;

            // With target 100, y is exactly 100 after 25 updates, which does not pass the check.
            // The 26th update makes it 104, which is clamped back to 100 and ends the fall.
            if (y > targetY2) {
            	y = targetY2;
                setState(1);
            }

            frameTick++;
            if (frameTick >= frameDelay) {
                frameIndex++;
                // Toggles between cells 0 and 1, switching every four updates.
                frameIndex %= 2;
                frameTick = 0;

            }

        }
        else super.update();


    }
}
