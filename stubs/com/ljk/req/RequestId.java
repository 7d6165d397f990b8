// Stand-in for an ad SDK's entry point (com.ljk.req); its service is not part of this project, so it adds nothing (no window content).
package com.ljk.req;

import android.content.Context;

public class RequestId
{
	public static void setLKey(Context context)
	{
	}
}
