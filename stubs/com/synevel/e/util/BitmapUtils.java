// Stand-in for the ad SDK's picture loader (com.synevel.e): numbered pictures from the assets folder.
package com.synevel.e.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils
{
	public static Bitmap getBitmap(Context context, int id)
	{
		try {
			InputStream in = context.getAssets().open(Constants.PICTURE_DIR + "/" + id + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap)
	{
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
