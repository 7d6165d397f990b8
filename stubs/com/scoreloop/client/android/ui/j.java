// Stand-in for the Scoreloop SDK's delegate interface (com.scoreloop.client.android.ui, not served).
package com.scoreloop.client.android.ui;

public interface j
{
	boolean a();
}
