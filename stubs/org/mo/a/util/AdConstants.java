// Stand-in for the ad SDK's constants (org.mo.a.util.AdConstants): the log tag.
package org.mo.a.util;

public class AdConstants {
	public static String TAG = "MoAds";
}
