/*
 * Runs the game screen. A custom full-screen View reports size changes to ScreenScale, draws the
 * current UIModel and turns touches into game presses. A Runnable posted on the main Handler every
 * 33 ms builds the UIModel once the shared bitmaps are loaded, then updates it and invalidates the
 * view. The loop runs only between onResume and onPause, and pausing also tells the game it lost
 * focus. onCreate copies saved sound settings into the shared Score before starting the game
 * music, and finish stops the music and sets the session back to NONE.
 */
package com.ralletra.game.zbossu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralletra.game.zbossu.sprite.Score;
import com.ralletra.game.zbossu.sprite.ScreenScale;
import com.ralletra.game.zbossu.sprite.UIModel;

/**
 * The start of play: runs one UIModel in a fixed-tick loop and returns to the menu when it ends.
 */
public class GameIntro extends Activity {
	/**
	 * About 30 ticks a second; GameIntroTest advances the looper by the same 33 ms per tick.
	 */
	private static final int TICK_MS = 33;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;
	UIModel game;

	// Waits for the bitmaps, then updates the game and redraws it once a tick.
	private final Runnable tick = new Runnable() {
		public void run() {
			// The model is built lazily because the bitmap loader may still be working; until then
			// a tick only reschedules itself and onDraw draws nothing.
			if (game == null && SLDemoApplication.bitmaps.loaded) {
				game = new UIModel(GameIntro.this);
			}
			if (game != null) {
				game.update();
				// Returning without reposting ends the loop for good; finish then does the music
				// and session cleanup.
				if (game.isGameOver()) {
					finish();
					return;
				}
				view.invalidate();
			}
			// Each tick schedules the next, so removing this one callback in onPause is enough to
			// stop the loop.
			handler.postDelayed(this, TICK_MS);
		}
	};

	private void loadSettings() {
		// Same file and keys the settings screen writes; a missing key reads as true, so a first
		// run has sound, effects and vibration on.
		SharedPreferences pref = getSharedPreferences("com.ralletra.game.zbossu", MODE_PRIVATE);

		SLDemoApplication.soundSettings.setSoundEnabled(pref.getBoolean("com.ralletra.game.zbossu.sound", true));
		SLDemoApplication.soundSettings.setEffectEnabled(pref.getBoolean("com.ralletra.game.zbossu.effect", true));
		SLDemoApplication.soundSettings.setVibrateEnabled(pref.getBoolean("com.ralletra.game.zbossu.vibrate", true));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		view = new View(this) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				// ScreenScale keeps the real size so that unscaleX and unscaleY can map touch
				// pixels back to game units.
				ScreenScale.setScreenSize(w, h);
			}

			@Override
			protected void onDraw(Canvas canvas) {
				if (game != null)
					game.draw(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (game != null) {
					// Only DOWN and UP are used. DOWN is unscaled into game coordinates for
					// onPress, UP releases every held button, and moves are ignored.
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						game.onPress(ScreenScale.unscaleX((int) event.getX()), ScreenScale.unscaleY((int) event.getY()));
					else if (event.getAction() == MotionEvent.ACTION_UP)
						game.releaseButtons();
				}
				// Returning true for every event keeps the view receiving the UP that follows a
				// DOWN.
				return true;
			}
		};
		setContentView(view);

		// Settings must be loaded first, since playMusic starts a track only when sound is
		// enabled.
		loadSettings();
		SLDemoApplication.soundSettings.playMusic(Score.MUSIC[0]);
		SLDemoApplication.setState(SessionState.NORMAL);
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.post(tick);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the tick loop, which onResume posts again; onFocusLost puts the game in state 2,
		// as GameIntroTest checks.
		handler.removeCallbacks(tick);
		if (game != null)
			game.onFocusLost();
	}

	@Override
	public void finish() {
		// The tick also ends the game through finish, so this cleanup happens on every way out
		// that goes through finish.
		super.finish();
		SLDemoApplication.soundSettings.stopMusic();
		SLDemoApplication.setState(SessionState.NONE);
	}
}
