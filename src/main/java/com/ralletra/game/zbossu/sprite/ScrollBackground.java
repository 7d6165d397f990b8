/*
 * Scrolls a wide backdrop horizontally. update moves the window start scrollX by -UIModel.baseY
 * and wraps it inside the 2976-pixel image, keeping scrollEnd 569 pixels ahead, wrapped the same
 * way. draw copies that 569-pixel window to the screen at 0,0, splitting it in two when the window
 * crosses the image's right edge.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

//后台滚动图
public final class ScrollBackground extends Sprite
{
  private Bitmap backdrop;
  private float offsetA = 0.0F;
  private float offsetB = 0.0F;
  private float offsetC = 0.0F;
  private float offsetD = 0.0F;
  private int segmentWidth = 569;
  private int tileWidth = 2976;
  private int viewHeight = 320;
  private int viewWidth = 320;
  private float scrolled = 0.0F;
  private float scrollX = 0.0F;
  private float scrollEnd = this.scrollX + this.segmentWidth;
  private float startX2 = 0.0F;
  private float endX2 = this.startX2 + this.viewHeight;
  private float spareE = 0.0F;

  public ScrollBackground(Bitmap backdrop)
  {
	  this.backdrop = backdrop;
  }

  // Width of the first visible part of the background
  private float firstPartWidth()
  {
    // When the window wraps, only the tail of the image from scrollX to 2976 belongs to the first
    // part.
    return this.scrollEnd > this.scrollX ? this.segmentWidth : this.tileWidth - this.scrollX;
  }

    @Override
    public final void update()
    {
        float f = this.scrollX - UIModel.baseY;
        this.scrolled = (this.scrolled - UIModel.baseY);

        // Past the image width the start wraps back by one width; with a small step the new start
        // is near 0, so scrollEnd needs no wrap.
        if (f > this.tileWidth)
        {
            this.scrollX = (f - this.tileWidth);
            this.scrollEnd = (this.scrollX + this.segmentWidth);
        }
        else if (f <= this.tileWidth)
        {
            this.scrollX = f;
            f = this.scrollX + this.segmentWidth;
            // Example: scrollX 2700 gives f 3269, so scrollEnd becomes 293 and draw takes the
            // split path.
            if (f > this.tileWidth){
                this.scrollEnd = (f - this.tileWidth);
            }else{
                this.scrollEnd = f;
            }
        }
    }

  @Override
  public final void draw(Canvas canvas)
  {
	  float srcX = (int)this.scrollX;
	  float srcY = 0.0F;
	  float width = this.firstPartWidth();
	  int height = this.viewHeight;
	  if (this.scrollEnd >= this.scrollX)
	  {
      Rect srcRect = new Rect((int)srcX, (int)srcY, (int)srcX + (int)width, height);
      Rect descRect = new Rect(0, 0, (int)width, height);
      drawBitmap(canvas, this.backdrop, srcRect, descRect, null);
	  }
	  else
	  {
		  Rect srcRect = new Rect((int)srcX, (int)srcY, (int)srcX + (int)width, height);
	      Rect descRect = new Rect(0, 0, (int)width, height);
		  drawBitmap(canvas, this.backdrop, srcRect, descRect, null);
		  // 从图片开头补齐剩余部分
		  float width2 = (int)(this.scrollEnd > this.scrollX ? 0.0F : this.scrollEnd);
		  srcRect = new Rect(0, 0, (int)width2, height);
		  descRect = new Rect((int)width, 0, (int)width2 + (int)width, height);
		  Sprite.drawBitmap(canvas, this.backdrop, srcRect, descRect, null);
	  }
  }
}
