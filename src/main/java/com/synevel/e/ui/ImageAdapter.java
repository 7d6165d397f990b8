/*
 * Supplies ad item views showing each item's title and image, and forwards taps to a listener as
 * the matching stored AdInfo. getView loads the image from the external-storage cache when the
 * file exists. Otherwise it asks ImageLoader to fetch the image, which reports through an
 * ImageLoadHandler bound to this adapter. Each view is tagged with its position, which onClick
 * uses to find the item again.
 */
package com.synevel.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synevel.e.model.AdInfo;
import com.synevel.e.util.BitmapUtils;
import com.synevel.e.util.Constants;
import com.synevel.e.util.ImageUtils;
import com.synevel.e.util.Prefs;
import com.synevel.e.image.ImageLoader;
import com.synevel.e.data.AdItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageAdapter extends BaseAdapter implements View.OnClickListener {
	private List items = new ArrayList();
	Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the view most recently returned by getView.
	 */
	private AdItemView currentView;
	private int generatedId;
	private Handler handler = new ImageLoadHandler(this);
	private OnAdClickListener listener = null;
	
	public ImageAdapter(Context context, List items){
		this.context = context;
		this.items = items;
	}
	
	public void setListener(OnAdClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This built-in bitmap is the placeholder image, kept whenever no cached file is found.
		Bitmap background = BitmapUtils.getBitmap(context, 17);
		Drawable drawable = BitmapUtils.toDrawable(context, background);
		
		// Recycled views are reused, so listener, tag, title, id and image are all set again on
		// every call.
		currentView = (AdItemView) convertView;
		if (currentView == null) {
			currentView = new AdItemView(context);
		}
		
		currentView.setOnClickListener(this);
		currentView.setTag(Integer.valueOf(position));
		
		String sdState = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(sdState))
		{//判断sd卡是否存在
			String img_path = Environment.getExternalStorageDirectory()+"/"+Constants.SD_CACHE_DIR+((AdItem)items.get(position)).dir+"/"+Prefs.getFileName(((AdItem)items.get(position)).imageUrl);
			File file = new File(img_path);
			if(file.exists())
			{//图片存在于缓存中时，使用本地读取
				drawable = ImageUtils.loadDrawable(context, img_path);
			}
			else
			{
				// With no cached file, the placeholder stays for now and ImageLoader is asked to
				// fetch the image, reporting back through handler.
				imageLoader.load(((AdItem)items.get(position)).imageUrl, Prefs.getLocalPath(context, Prefs.getFileName(((AdItem)items.get(position)).imageUrl), ((AdItem)items.get(position)).dir), handler, -1);
			}
		}
		currentView.setTitle(((AdItem)items.get(position)).title);
		
		AdInfo ad = Prefs.findAd((AdItem)items.get(position));
		if(ad != null && ad.viewId != 0)
		{
			currentView.setViewId(ad.viewId);
		}
		else
		{
			// With no stored viewId, the view gets a random id from 200000 to 209999, and it may
			// get a new one on each redraw until a click stores it.
			generatedId = (new Random()).nextInt(10000)+200000;
			currentView.setId(generatedId);
			currentView.setViewId(generatedId);
		}
		
		currentView.setImage(drawable);
		
		return currentView;
	}

	@Override
	public void onClick(View view) {
		// The tag set in getView gives the position back. A tap on an item with no stored AdInfo
		// does nothing.
		int index = ((Integer)view.getTag()).intValue();
		AdInfo ad = Prefs.findAd((AdItem)items.get(index));
		if(ad != null)
		{
			if(ad.viewId == 0)
			{
				// A viewId of 0 means unset, so the first click copies the view's current id onto
				// the ad.
				ad.viewId = view.getId();
			}
			if(listener != null)
			{
				listener.onAdClick(ad);
			}
		}
	}
}
