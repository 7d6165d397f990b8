/*
 * A falling enemy that starts at the top of the screen and waits six updates. It then drops five
 * pixels per update and drifts sideways by UIModel.baseY until it passes targetY. At that point it
 * is clamped to targetY and switched to state 1, and Enemy takes over drawing and updating.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Drop extends Enemy
{
  private int delay;
  private int fallSpeed = 5;
  private boolean rising = true;
  private int targetY;

  public Drop(Bitmap bitmap, Bitmap deadBitmap, int x, int targetY, UIModel game)
  {
    super(bitmap, deadBitmap, x, targetY, 0, game);

    this.state = 0;
    this.setX(x);
    this.setY(0);
    this.targetY = targetY;
    this.chargeStarted = false;
    this.delay = 0;
  }

  @Override
  public final void draw(Canvas canvas)
  {
    // While falling, the whole normal bitmap is scaled into the sprite's current bounds.
    if (this.state == 0)
    {
      //移动
    	Rect rect1 = new Rect(0, 0, this.getWidth(), this.getHeight());
        Rect rect2 = new Rect(this.getX(), this.getY(), this.getRight(), this.getBottom());
        drawBitmap(canvas, this.normalBitmap, rect1, rect2, null);
    }
    else
    {
      super.draw(canvas);
    }
  }

  //更新Drop精灵
  @Override
  public final void update()
  {
    if (this.state == 0)
    {
      if (this.rising)
      {
    	  if (this.delay < 6)
          {
            this.delay += 1;
            return;
          }
          else
          {
        	  this.rising = false;
          }
      }
      this.x += UIModel.baseY;
      this.y += this.fallSpeed;
      // Example: with targetY 100, the first drop happens on the 7th update, and on the 21st drop
      // y reaches 105, is clamped to 100 and state 1 begins.
      if (this.y > this.targetY)
      {
        this.y = this.targetY;
        setState(1);
      }
    }
    else
    {
      super.update();
    }
  }
}
