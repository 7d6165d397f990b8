// Stand-in for the old AdMob SDK's banner (com.google.ads, not served): keeps the banner's room, loads no ad.
package com.google.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private final AdSize size;

	public AdView(Context context, AdSize size, String adUnitId)
	{
		super(context);
		this.size = size;
	}

	public void loadAd(AdRequest request)
	{
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
}
