// Stand-in for an ad SDK's entry point (cl.kw); its service is not part of this project, so it adds nothing (no window content).
package cl.kw;

import android.content.Context;

public class AC
{
	public static void addCC(Context context)
	{
	}
}
