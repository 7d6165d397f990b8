/*
 * Draws the pause overlay from two bitmaps and a 20 px white paint using the font in
 * assets/fonts/b.ttf. setResults must be called before draw to show the current run; otherwise
 * kills and distance read 0.
 */
package com.ralletra.game.zbossu.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Pause overlay: the backdrop tile stretched over the screen, the resume panel in the middle and
 * the run's kills and distance under it.
 */
public final class PauseScreen extends Sprite {

	private Bitmap backdrop, panel;
	
	private int kills, distance;
	
	private Paint paint;

	public PauseScreen(Bitmap backdrop, Bitmap panel, Context context) {
		this.backdrop = backdrop;
		this.panel = panel;
		
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(20);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/b.ttf"));
	}
	
	public void setResults(int kills, int distance) {
		this.kills = kills;
		this.distance = distance;
	}

	@Override
	public void draw(Canvas canvas) {
		// The backdrop is stretched over the whole 569x320 game area.
		drawBitmap(canvas, backdrop, null, new Rect(0, 0, 569, 320), null);
		// Centred with integer halving: a 300-wide panel lands at x 134.
		drawBitmapAt(canvas, panel, (569 - panel.getWidth()) / 2, (320 - panel.getHeight()) / 2);
		drawText(canvas, "Kills " + kills, 180, 280, paint);
		// Both lines share the baseline y 280, below the panel.
		drawText(canvas, "Distance " + distance, 300, 280, paint);
	}
}
