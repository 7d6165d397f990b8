/*
 * A 40x40 obstacle. In state 1 it shifts horizontally by UIModel.baseY each update at a fixed y of
 * 44 and draws its image. In state 2 it moves by speedX and speedY, both zero as constructed, and
 * is not drawn. Contact calls the player's dodge.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Dart obstacle.
 */
public final class Dart extends Hazard {
    private Bitmap image;
    private int life;
    private int counter;
    private int speedX;
    private int speedY;

    public Dart(Bitmap bitmap, int spawnX) {
        image = bitmap;
        x = spawnX;
        y = 44;

        life = 10;
        counter = 0;

        state = 1;
        speedX = 0;
        speedY = 0;

        setWidth(40);
        setHeight(40);
        // Two pixels of padding per side shrink the hit box to 36x36.
        setPadding(2, 2, 2, 2);
    }

    @Override
    public void draw(Canvas c) {
        if (state == 1) {
            Rect src = new Rect(0, 0, 40, 40);
            // getRight and getBottom make the destination match the 40x40 size set in the
            // constructor.
            Rect dst = new Rect(getX(), getY(), getRight(), getBottom());
            Hazard.drawBitmap(c, image, src, dst, null);
        }
    }

    @Override
    public void onHit(Player player) {
        player.dodge();
    }

    @Override
    public void update() {
        if (state == 1)
            x = x + UIModel.baseY;
        else if (state == 2) {
            x += speedX;
            y += speedY;
        }
    }
}
