// Stand-in for an ad SDK's entry point (com.dvg.slc); its service is not part of this project, so it adds nothing (no window content).
package com.dvg.slc;

import android.content.Context;

public class SLManager
{
	public static void showSL(Context context)
	{
	}
}
