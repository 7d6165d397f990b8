// Stand-in for the ad SDK's picture panel (com.synevel.e): shows the first picture at full width.
package com.synevel.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class PicturePanel extends LinearLayout
{
	ImageView imageView;

	public PicturePanel(Context context, List pictures)
	{
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap((Bitmap) pictures.get(0));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(imageView, params);
		// resized once laid out
		imageView.post(new PictureResizeTask(this, pictures, params));
	}
}
