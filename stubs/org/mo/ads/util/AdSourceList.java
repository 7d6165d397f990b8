// Stand-in for the ad SDK's string decoder (org.mo.ads.util.AdSourceList): hidden strings stay hidden, decode returns its input.
package org.mo.ads.util;

public class AdSourceList {
	public static String decode(String s) {
		return s;
	}
}
