// Stand-in for the org.yk.s SDK's KActivity: a plain Activity (the SDK's screen is not rebuilt).
package org.yk.s;

import android.app.Activity;
import android.os.Bundle;

public class KActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
