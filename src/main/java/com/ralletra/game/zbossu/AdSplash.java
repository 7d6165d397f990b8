/*
 * Shows the exit ad layout and gives each of its four buttons a listener object that holds this
 * activity. It also schedules a SplashTimer for three seconds later on a java.util.Timer, so that
 * task runs on the timer's own thread and not the main one. onDestroy cancels that timer, so a
 * pending SplashTimer is dropped if the activity goes away first.
 */
package com.ralletra.game.zbossu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.shots.zombiehunter.R;

import java.util.Timer;

/**
 * The exit screen: an ad for a game and the more-games links; it finishes by itself after a while, and with it the app.
 */
public class AdSplash extends Activity {
	boolean autoFinish = true;
	Handler handler;
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ad_splash);

		findViewById(R.id.ad_close).setOnClickListener(new AdCloseListener(this));
		findViewById(R.id.ad_download).setOnClickListener(new AdDownloadListener(this));
		findViewById(R.id.ad_more_game).setOnClickListener(new MoreGameClickListener(this));
		findViewById(R.id.ad_more_url).setOnClickListener(new MoreGameUrlListener(this));

		handler = new SplashHandler(this);
		timer = new Timer();
		// 3000 ms after creation; the task receives this activity.
		timer.schedule(new SplashTimer(this), 3000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Timer.cancel discards scheduled tasks and ends the timer thread, so SplashTimer never
		// runs after destruction.
		timer.cancel();
	}
}
