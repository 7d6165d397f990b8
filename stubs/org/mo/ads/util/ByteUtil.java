// Stand-in for the ad SDK's byte helper (org.mo.ads.util.ByteUtil): big-endian numbers from bytes.
package org.mo.ads.util;

public class ByteUtil {
	public static short bytesToShort(byte[] b) {
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	public static int bytesToInt(byte[] b) {
		int value = 0;
		for (int i = 0; i < b.length; i++) {
			value = (value << 8) | (b[i] & 0xff);
		}
		return value;
	}
}
