/*
 * Sets a panel's image view height so it keeps the first bitmap's aspect ratio at the view's
 * current width.
 */
package com.synevel.e.ui;

import android.graphics.Bitmap;

import java.util.List;

class PictureResizeTask implements Runnable
{
	final List bitmaps;
	final android.widget.LinearLayout.LayoutParams layoutParams;
	final PicturePanel owner;
	
	PictureResizeTask(PicturePanel panel, List list, android.widget.LinearLayout.LayoutParams layoutparams)
	{
		owner = panel;
		bitmaps = list;
		layoutParams = layoutparams;
	}

	// keep the first bitmap's aspect ratio at the view's current width
	public void run()
	{	
		int img_w = owner.imageView.getWidth();
		int w = ((Bitmap)bitmaps.get(0)).getWidth();
		int h = ((Bitmap)bitmaps.get(0)).getHeight();
		// For a view 480 wide and an 800 by 600 bitmap, the height becomes 480 * 600 / 800 = 360.
		// The list must hold at least one bitmap.
		layoutParams.height = img_w * h / w;
		owner.imageView.setLayoutParams(layoutParams);
	}
}
