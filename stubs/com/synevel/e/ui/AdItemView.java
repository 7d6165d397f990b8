// Stand-in for the ad SDK's item view (com.synevel.e): a picture above a title.
package com.synevel.e.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdItemView extends LinearLayout
{
	private final ImageView image;
	private final TextView title;
	int viewId;

	public AdItemView(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		image = new ImageView(context);
		title = new TextView(context);
		addView(image);
		addView(title);
	}

	public void setTitle(String text)
	{
		title.setText(text);
	}

	public void setViewId(int id)
	{
		viewId = id;
	}

	public void setImage(Drawable drawable)
	{
		image.setImageDrawable(drawable);
	}
}
