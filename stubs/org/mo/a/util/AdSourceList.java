// Stand-in for the ad SDK's string decoder (org.mo.a.util.AdSourceList): hidden strings stay hidden, decode returns its input.
package org.mo.a.util;

public class AdSourceList {
	public static String decode(String s) {
		return s;
	}
}
