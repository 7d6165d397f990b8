/*
 * Plays a ten-frame 45x75 animation from the shared bullet-shell sheet. It is pinned 22 pixels
 * inside the player's right edge and 19 pixels above the player's top. update advances one frame
 * every two calls and sets the inherited finished flag after frame 9. draw re-anchors to the
 * player each time and draws nothing once finished.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.zbossu.SLDemoApplication;

/**
 * Bullet shell animation drawn beside the player.
 */
public final class ExplosionEffect extends Overlay {

    private Player owner;
    private boolean started = false;

    private int frame;
    private int frameDelay;
    private int frameTick;

     private static int instanceCount = 0;
    private Bitmap sheet;

    public ExplosionEffect(Player player) {
        // Matches the formula in draw, with 45 being the width set just below.
        super(player.getRight() - 22 - 45, player.getY() - 19);

        this.owner = player;
        this.frame = 0;
        this.frameDelay = 1;
        this.frameTick = 0;
        this.started = false;

        this.sheet = SLDemoApplication.bitmaps.roleBulletShell;

        this.setWidth(45);
        this.setHeight(75);
    }

    @Override
    public void draw(Canvas c) {
        try{
            if (!finished) {

                // Recomputed on each draw so the animation follows the player while it moves or
                // jumps.
                x = owner.getRight() - 22 - this.getWidth();
                y = owner.getY() - 19;

                // Frame n reads source x 45n..45n+45, e.g. frame 3 reads 135..180.
                Rect src = new Rect(this.getWidth() * frame, 0, this.getWidth() * (frame + 1), getHeight());
                Rect dst = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
                ExplosionEffect.drawBitmap(c, this.sheet, src, dst, null);
            }

        }
        catch (Exception e) {

        }

    }

    @Override
    public void update() {
        frameTick++;
        // The strict > with frameDelay 1 advances the frame on every second update, so frames 0–9
        // each show for two ticks, 20 updates in total.
        if (frameTick > frameDelay) {
            frameTick = 0;
            frame++;

            int last = 9;

            // Drawing stops at frame 10, so only the first ten 45-pixel cells of the sheet are
            // ever read.
            if (frame > last)
                finished = true;
        }
    }


    @Override
    protected final void finalize() {
        sheet = null;
    }
}
