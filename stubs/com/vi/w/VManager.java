// Stand-in for a push SDK's entry point (com.vi.w); its service is not part of this project, so it adds nothing (no window content).
package com.vi.w;

import android.content.Context;

public class VManager
{
	public static void getPMessage(Context context)
	{
	}
}
