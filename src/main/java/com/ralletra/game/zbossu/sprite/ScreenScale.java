/*
 * Converts between a 569 by 320 logical layout and the device pixel size stored by setScreenSize,
 * truncating results toward zero. On a 1138-pixel-wide screen, scaleX(100) gives 200 and
 * unscaleX(200) gives 100. scaleRect returns one shared Rect that the next call overwrites, so a
 * caller must copy it to keep it.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Point;
import android.graphics.Rect;

public abstract class ScreenScale {
	public static int originX;
	private static int originY;
	public static int screenWidth;
	public static int screenHeight;
	private static Point tmpPoint = new Point();
	private static Rect tmpRect = new Rect();
	private static Point tmpPoint2 = new Point();

	private static float getScaleX() {
		return screenWidth * 1.0f / 569;
	}

	public static int scaleX(int v) {
		return (int) (v * ScreenScale.getScaleX());
	}

	public static Rect scaleRect(Rect r) {
		tmpRect.set((int) (r.left * getScaleX()), (int) (r.top * getScaleY()), (int) (r.right * getScaleX()), (int) (r.bottom * getScaleY()));
		return tmpRect;
	}

	/**
	 * Until this runs, both scale factors are 0.
	 */
	public static void setScreenSize(int width, int height) {
		originX = 0;
		originY = 0;
		screenWidth = width;
		screenHeight = height;
	}

	private static float getScaleY() {
		return screenHeight * 1.0f / 320;
	}

	public static int scaleY(int v) {
		return (int) (v * ScreenScale.getScaleY());
	}

	public static int unscaleX(int v) {
		return (int) (v * 1.0f / getScaleX());
	}

	public static int unscaleY(int v) {
		return (int) (v * 1.0f / getScaleY());
	}
}
