// Stand-in for a push-ad SDK's entry point (org.melsanix.strings); the push service is not part of this project.
package org.melsanix.strings;

import android.content.Context;

public class PAManager
{
	public static void receiveMessage(Context context)
	{
	}
}
