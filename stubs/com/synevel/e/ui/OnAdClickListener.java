// Stand-in for the ad SDK's click callback (com.synevel.e).
package com.synevel.e.ui;

import com.synevel.e.model.AdInfo;

public interface OnAdClickListener
{
	void onAdClick(AdInfo ad);
}
