// Stand-in for the ad SDK's image file reader (com.synevel.e).
package com.synevel.e.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtils
{
	// null when the file cannot be decoded
	public static Drawable loadDrawable(Context context, String path)
	{
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
