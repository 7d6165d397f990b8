/*
 * A ground tile hazard at a fixed y of 155 whose image is the column-th 40x65 slice of a sheet.
 * Each update shifts it by UIModel.baseY, and its own state2 flag stays 0 until activate sets it
 * to 1, which getState reports.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Ground extends Hazard
{
  /**
   * Static, so each constructor overwrites the single value shared by every tile.
   */
  private static int lane = -4;
  private Bitmap bitmap;
  private int column;
  private int count;
  private int state2;

  public Ground(Bitmap bitmap, int aX, int aLane, int column)
  {
    this.bitmap = bitmap;
    this.x = aX;
    this.y = 155;
    lane = aLane;
    this.state2 = 0;
    this.column = column;
    this.count = 1;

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
  public final void draw(Canvas canvas)
  {
    for (int i = 0; ; i++)
    {
      if (i >= this.count) {
        return;
      }
      // Example: column 2 takes source x 80 to 120. count is 1, so the loop draws one tile.
      Rect src = new Rect(this.column * 40, 0, (this.column + 1) * 40, 65);
      Rect dst = new Rect(getX() + i * 40, getY(), getX() + (i + 1) * 40, getBottom());
      drawBitmap(canvas, this.bitmap, src, dst, null);
    }
  }

  @Override
  public final void update()
  {
    this.x += UIModel.baseY;
  }
}
