package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Base for on-screen objects. Position and size are in unscaled game units; the static helpers
 * pass destination rectangles through ScreenScale before drawing.
 */
public class Sprite {
	protected int x;					// Position.
	protected int y;
	protected int width;		// Size.
	protected int height;
	
	private int padLeft = 0;
	private int padRight = 0;
	private int padTop = 0;
	private int padBottom = 0;
	
	/**
	 * Draws the whole bitmap at its own pixel size with its top-left at (x, y). Does nothing if
	 * the canvas or bitmap is null.
	 */
	public static void drawBitmapAt(Canvas c, Bitmap bitmap, int x, int y) {
		if (c == null || bitmap == null) {
			return;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// This is the unscaled destination. The null source below draws the entire bitmap.
		Rect area = new Rect(x, y, x + w, y + h);
		Rect dst = ScreenScale.scaleRect(area);
		c.drawBitmap(bitmap, null, dst, null);
	}

	public static void drawBitmap(Canvas c, Bitmap bitmap, Rect src, Rect dst, Paint pt) {
		if (c == null || bitmap == null) {
			return;
		}
		// Only the destination is scaled; src stays in bitmap pixels.
		c.drawBitmap(bitmap, src, ScreenScale.scaleRect(dst), pt);
	}

	public static void drawText(Canvas c, String text, int x, int y, Paint pt) {
		// Only the anchor point is scaled; the paint's text size is used as given.
		c.drawText(text, ScreenScale.scaleX(x), ScreenScale.scaleY(y), pt);
	}
	
	private int paddedLeft() { return getX() + padLeft; }
	private int paddedRight() { return getRight() - padRight; }
	private int paddedTop() { return getY() + padTop; }
	private int paddedBottom() { return getBottom() - padBottom;}
	
	/**
	 * Padding shrinks the collision box inward on each side. It has no effect on drawing or
	 * getBounds.
	 */
	public final void setPadding(int left, int top, int right, int bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}
	
	/** Whether the padded bounds of this sprite and another overlap.
	 * @param another the other sprite.
	 * @return Boolean indicating whether the two sprites collide. */
	public final boolean collidesWith(Sprite another) {
		// The comparisons are strict, so boxes that only touch at an edge do not collide. The
		// overridable getters are used, so subclasses that override getX or getRight collide with
		// that geometry.
		return another.paddedLeft() < this.paddedRight()
			&& another.paddedRight() > this.paddedLeft()
			&& another.paddedTop() < this.paddedBottom()
			&& another.paddedBottom() > this.paddedTop();
	}

	/**
	 * Centres a media-sized rect in the bounds, then shifts it 6 left and 8 up. Example: 100x80
	 * bounds at (0,0) and 40x20 media give margins 30 and 30, so the result is (24,22)-(64,42).
	 */
	public Rect centeredRect(int mediaWidth, int mediaHeight) {
		Rect rc = getBounds();
		
		int marginX = (rc.width() - mediaWidth) / 2;
		int marginY = (rc.height() - mediaHeight) / 2;
		
		int x = rc.left + marginX - 6;
		int y = rc.top + marginY - 8;

		rc.set(x, y, x + mediaWidth, y + mediaHeight);
		return rc;
	}
	
	public void moveX(int dx) { x += dx; }
	
	public void setX(int x) { this.x = x; }
	
	public void moveY(int dy) { y += dy; }
	
	public void update() {}
	
	public void draw(Canvas c) {}

	/**
	 * @return the x
	 */
	public int getX() {
		return x;
	}

	/**
	 * @param width the width to set
	 */
	public final void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the bottom edge
	 */
	public int getBottom() {
		return y + height;
	}

	/**
	 * @param height the height to set
	 */
	public final void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the right edge
	 */
	public int getRight() {
		return x + width;
	}

	/**
	 * @param y the y to set
	 */
	public final void setY(int y) {
		this.y = y;
	}

	/**
	 * @return the y
	 */
	public int getY() {
		return y;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return the height
	 */
	public final int getHeight() {
		return height;
	}
	
	public final Rect getBounds() {
		// Left and top come from the fields, while right and bottom come from the overridable
		// getters.
		return new Rect(x, y, getRight(), getBottom());
	}

}
