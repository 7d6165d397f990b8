// Stand-in for the ad SDK's gallery adapter (com.synevel.e): one picture per item.
package com.synevel.e.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter
{
	private final ImageGallery gallery;
	private List items = new ArrayList();

	public GalleryAdapter(ImageGallery gallery)
	{
		this.gallery = gallery;
	}

	public List getItems()
	{
		return items;
	}

	public void setItems(List items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView view = convertView == null ? new ImageView(gallery.getContext()) : (ImageView) convertView;
		view.setImageBitmap((Bitmap) items.get(position));
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		return view;
	}
}
