// Stand-in for the old AdMob SDK's ad size (com.google.ads, not served): `a` is the 320x50 banner.
package com.google.ads;

public class AdSize
{
	public static final AdSize a = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
