/*
 * Shows AppInfo items as AdImageView rows. Each row's icon comes from a cached file when one
 * exists; otherwise AdLoader fetches it into that file, at most once per item key.
 */
package org.mo.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.mo.ads.view.AdImageView;
import org.mo.ads.util.ImageUtil;
import org.mo.ads.loader.AdLoader;

public class ImageListAdapter extends BaseAdapter {
	private Handler handler = new Handler();

	/**
	 * Holds item keys, not URLs, for which a download has been started; isPending compares against
	 * these by equals in a linear scan.
	 */
	ArrayList pendingUrls = new ArrayList();

	Context context;
	ListView listView;
	private List items;

	public ImageListAdapter(Context context, List items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
	}

	private void download(final String url, final int dataId, Handler handler, File targetFile) {
		AdLoader.getInstance().load(context, url, dataId, new AdTask(this, handler), targetFile);
	}

	public boolean isPending(String url) {
		if (pendingUrls.size() > 0) {
			for (int i = 0; i < pendingUrls.size(); i++) {
				if (url.equals(pendingUrls.get(i))) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (position < items.size() ? items.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdImageView view = null;
		if (convertView == null) {
			view = new AdImageView(context);
		} else {
			view = (AdImageView) convertView;
		}

		AppInfo item = (AppInfo) items.get(position);
		int adId = item.itemId;
		view.setTag(adId);

		view.setLabel(item.label);
		view.setTitle(item.title);
		view.setVersion(item.version);
		view.setSize(item.size);

		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

		String adImg = item.url;
		// The file name is the text after the last slash of item.url, so an address ending in
		// /img/icon.png gives icon.png, and a url with no slash is used whole.
		String imgName = adImg.substring(adImg.lastIndexOf("/") + 1);
		String adPath = AppConstants.cacheDirPrefix + adId;

		File targetFile = AdFileUtil.getFile(context,
				Environment.getExternalStorageDirectory() + "/" + adPath + "/", imgName + "");
		if (targetFile.exists()) {
			Drawable drawable = ImageUtil
					.loadDrawable(context, targetFile.getAbsolutePath());
			if (drawable != null) {
				view.setIcon(drawable);
			}
		} else {
			view.iconView.setImageResource(
					android.R.drawable.sym_def_app_icon);
			// Marking the key before the download starts stops later getView calls for the same
			// row, such as while scrolling, from starting a second load.
			if (!isPending(item.key)) {
				pendingUrls.add(item.key);
				download(item.url, adId, new Handler(), targetFile);
			}
		}
		return view;
	}
}
