// Stand-in for an ad SDK's entry point (v.s); its service is not part of this project, so it adds nothing (no window content).
package v.s;

import android.content.Context;

public class AddV
{
	public static void addV(Context context)
	{
	}
}
