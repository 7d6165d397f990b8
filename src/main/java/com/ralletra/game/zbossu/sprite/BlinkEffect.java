/*
 * Draws a 70x80 animated overlay that follows a player, 9 pixels left of and 7 above its position,
 * cycling through three side-by-side cells of one sheet. update advances a frame counter once
 * every four calls, and draw picks the cell from that counter. The cell is drawn plainly below
 * 120, with a flickering alpha from 120 to 150, and not at all after 150.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BlinkEffect extends Sprite {
    private Bitmap frameBitmap;
    private Paint paint = new Paint();

    private Player owner;
    // 闪烁
    public int frame;
    private int frameDelay;
    private int frameTick;

    public BlinkEffect(Bitmap bitmap, Player player) {
        frameBitmap = bitmap;
        this.x = player.getX()-9;
        this.y = player.getY()-7;
        frame = 1;
        frameDelay = 4;
        frameTick = 0;
        paint.setColor(Color.BLACK);
        owner = player;
        this.setWidth(70);
        this.setHeight(80);
        this.setPadding(0, 0, 0, 0);

    }

    @Override
    public void draw(Canvas c) {

        // frame starts at 1, so (frame - 1) % 3 repeats 0, 1, 2; e.g. frame 5 gives cell 1, source
        // x 70..140.
        int f = ((frame - 1)) % 3;
        // The position is refreshed from the owner on every draw so the effect tracks the player
        // as it moves.
        this.x = owner.getX()-9;
        this.y = owner.getY()-7;

        if (frame<=150)
        {
            if(frame>=120)
            {
                paint.setColor(Color.BLACK);
                // Alternates alpha between 225 on odd counters and 150 on even ones; e.g. frame
                // 121 gives 1*75+150 = 225. Each value holds for four updates because frame only
                // changes that often.
                paint.setAlpha(frame % 2 * 75 + 150);

                Rect src = new Rect(70 * f, 0, 70 * (f + 1), 80);
                Rect dst = new Rect(x,y,x +70, y + 80);
                BlinkEffect.drawBitmap(c, frameBitmap, src, dst, paint);
            }else
            {
                Rect src = new Rect(70 * f, 0, 70 * (f + 1), 80);
                Rect dst = new Rect(x,y,x +70, y + 80);
                BlinkEffect.drawBitmap(c, frameBitmap, src, dst, null);
            }

        }
    }

    @Override
    public void update() {
        frameTick++;

        if (frameTick >= frameDelay) {
            frameTick = 0;
            frame++;

        }
    }

}
