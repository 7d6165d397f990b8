// Stand-in for the ad SDK's list row (org.mo.ads.view.AdImageView): an icon beside the ad's title, label, version and size.
package org.mo.ads.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdImageView extends LinearLayout {
	public ImageView iconView;
	private final TextView titleView;
	private final TextView labelView;
	private final TextView infoView;
	private String version = "";
	private String size = "";

	public AdImageView(Context context) {
		super(context);
		iconView = new ImageView(context);
		addView(iconView);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		titleView = new TextView(context);
		labelView = new TextView(context);
		infoView = new TextView(context);
		texts.addView(titleView);
		texts.addView(labelView);
		texts.addView(infoView);
		addView(texts);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public void setVersion(String version) {
		this.version = version;
		infoView.setText(this.version + "  " + size);
	}

	public void setSize(int bytes) {
		size = Formatter.formatShortFileSize(getContext(), bytes);
		infoView.setText(version + "  " + size);
	}

	public void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}
}
