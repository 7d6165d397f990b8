// Stand-in for the SDK's hidden-string decoder (org.melsanix.strings): decodes nothing, returns its input.
package org.melsanix.strings.codec;

public class StringDecoder
{
	public static String decode(String s)
	{
		return s;
	}
}
