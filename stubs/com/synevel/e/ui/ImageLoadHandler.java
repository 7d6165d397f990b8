// Stand-in for the ad SDK's download handler (com.synevel.e): redraws the list once a picture is cached.
package com.synevel.e.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ImageLoadHandler extends Handler
{
	private final ImageAdapter adapter;

	public ImageLoadHandler(ImageAdapter adapter)
	{
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg)
	{
		adapter.notifyDataSetChanged();
	}
}
