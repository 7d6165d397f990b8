// Stand-in for the ad SDK's ad page view (org.mo.a.view.AdWidget): a plain text view of the ad, hidden until show().
package org.mo.a.view;

import android.content.Context;
import android.widget.TextView;

import org.mo.download.AppInfo;

public class AdWidget extends TextView {
	private final AppInfo adInfo;

	public AdWidget(Context context, AppInfo adInfo) {
		super(context);
		this.adInfo = adInfo;
		setText(adInfo.title + "\n" + adInfo.label + "\n" + adInfo.summary);
		setVisibility(INVISIBLE);
	}

	public AppInfo getAdInfo() {
		return adInfo;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	// a text view keeps no page history
	public boolean goBack() {
		return false;
	}

	public void destroy() {
		setVisibility(GONE);
	}
}
