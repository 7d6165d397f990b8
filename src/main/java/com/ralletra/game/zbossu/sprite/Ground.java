package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Ground extends Hazard
{
  /**
   * This field is static, so every constructor overwrites it for all Ground instances; the last
   * one built wins.
   */
  private static int lane = -4;
  private Bitmap bitmap;
  private int column;
  private int count;
  private int state2;

  public Ground(Bitmap bitmap, int paramInt1, int paramInt2, int column)
  {
    this.bitmap = bitmap;
    this.x = paramInt1;
    this.y = 155;
    lane = paramInt2;
    this.state2 = 0;
    this.column = column;
    this.count = 1;

    // count is always 1, so the hazard is one 40 px tile taken from column*40 of the bitmap.
    setWidth(this.count * 40);
    setHeight(65);
    setPadding(25, 10, 25, 0);
  }

  public final int getState()
  {
    return this.state2;
  }

  public final void activate()
  {
    this.state2 = 1;
  }

  @Override
  public final void draw(Canvas paramCanvas)
  {
    for (int i = 0; ; i++)
    {
      if (i >= this.count) {
        return;
      }
      Rect localRect1 = new Rect(this.column * 40, 0, (this.column + 1) * 40, 65);
      Rect localRect2 = new Rect(getX() + i * 40, getY(), getX() + (i + 1) * 40, getBottom());
      drawBitmap(paramCanvas, this.bitmap, localRect1, localRect2, null);
    }
  }

  @Override
  public final void update()
  {
    // Scrolls with the world by baseY each tick.
    this.x += UIModel.baseY;
  }
}
