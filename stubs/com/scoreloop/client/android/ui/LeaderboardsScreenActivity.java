// Stand-in for the Scoreloop SDK's leaderboard screen (com.scoreloop.client.android.ui, not served): a plain notice.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LeaderboardsScreenActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Leaderboard " + getIntent().getIntExtra("leaderboard", 0) + ": online scores are not available");
		setContentView(text);
	}
}
