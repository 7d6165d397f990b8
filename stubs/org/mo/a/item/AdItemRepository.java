// Stand-in for the ad SDK's download list (org.mo.a.item.AdItemRepository): the AdItems of this process.
package org.mo.a.item;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdItemRepository {
	private static AdItemRepository instance = null;

	private final List<AdItem> items = new ArrayList<AdItem>();

	public static AdItemRepository getInstance() {
		return instance;
	}

	public static synchronized AdItemRepository init(Context context) {
		if (instance == null) {
			instance = new AdItemRepository();
		}
		return instance;
	}

	public List<AdItem> getItems() {
		return items;
	}

	public void add(AdItem item) {
		items.add(item);
	}
}
