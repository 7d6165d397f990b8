// Stand-in for the Scoreloop SDK's manager (com.scoreloop.client.android.ui, not served): holds the game secret and delegate.
package com.scoreloop.client.android.ui;

import android.content.Context;

public class ScoreloopManagerSingleton
{
	private static ScoreloopManagerSingleton instance;
	private final String secret;
	private j delegate;

	private ScoreloopManagerSingleton(String secret)
	{
		this.secret = secret;
	}

	public static void init(Context context, String secret)
	{
		instance = new ScoreloopManagerSingleton(secret);
	}

	public static ScoreloopManagerSingleton get()
	{
		return instance;
	}

	public static void destroy()
	{
		instance = null;
	}

	public void a(j delegate)
	{
		this.delegate = delegate;
	}
}
