/*
 * Moves a bullet 9 pixels right per update, starting just ahead of the player. It draws the 24x24
 * top-left region of its image at 34x34. Mode 1 or 2 also drifts it one pixel down or up per
 * update while x is under 180. Creating a bullet also queues an ExplosionEffect on the player's
 * game effect list.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

//子弹的创建
public final class BulletSprite extends PassiveSprite {
    private Bitmap image;
    private int frameDelay;
    private int frameTick;
    private int mode;
    private int life;

    public BulletSprite(Bitmap bitmap,Player player,int type) {
        image = bitmap;

        // Spawns 64 pixels right of and 13 below the player's position.
        y = player.getY() + 13 ;
        x = player.getX() + 64;


        life = 1;	// 只有一个子弹
        frameDelay = 4;
        frameTick = 0;

        mode =type;

        this.setWidth(34);
        this.setHeight(34);
        // Collision ignores 12 pixels at the top and bottom, leaving a 34x10 hit band.
        this.setPadding(0, 12, 0, 12);


        // Constructing a bullet also adds an ExplosionEffect for the player to player.game.fx.
        ExplosionEffect t = new ExplosionEffect(player);
        player.game.fx.add(t);

    }

    @Override
    public void draw(Canvas c) {
        Rect src = new Rect(0,0, 24,24);
        Rect dst = new Rect(x, y, x + 34, y + 34);
        PassiveSprite.drawBitmap(c, image, src, dst, null);
    }

    @Override
    public void update() {
        if(mode==0) {
            x +=9;  //9 速度
        }
        else if(mode==1){
            // Drift stops once x reaches 180. For example, a bullet at x 100 drifts on nine
            // updates (x 100 through 172), ending 9 pixels lower.
            if(x<180)y++;
            x +=9;
        }
        else if(mode==2){
            if(x<180)y--;
            x +=9;
        }

    }


    @Override
    public boolean isAlive() {
        // life is set only in the constructor, to 1, so this returns true for every bullet.
        return life <= 4;
    }

}
