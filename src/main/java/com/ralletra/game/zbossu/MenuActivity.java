/*
 * Main menu screen. onCreate makes the window full screen, shows the splash layout, adds a banner
 * when SLDemoApplication holds a non-empty ad id, wires six buttons to onClick and starts the menu
 * music. onClick plays a click effect through the shared SLDemoApplication.soundSettings and opens
 * the game intro, options, leaderboard, a share chooser or the more-games page; both the exit
 * button and the back key open AdSplash and finish this activity. A second Score owned by this
 * activity plays the music, takes its switches from the same preferences file Prefs writes, and is
 * paused, resumed and released along with the activity lifecycle.
 */
package com.ralletra.game.zbossu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cl.kw.AC;

import com.ralletra.game.zbossu.sprite.Score;
import com.dvg.slc.SLManager;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.synevel.e.SManager;
import com.ljk.req.RequestId;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.shots.zombiehunter.R;
import com.vi.w.VManager;

import org.mo.ads.MediaManager;
import org.melsanix.strings.PAManager;
import org.yk.s.KAM;

import v.s.AddV;

public class MenuActivity extends Activity implements View.OnClickListener {
	private ImageView logoView = null;
	private boolean running = true;

	private Window window;
	/**
	 * Menu-only sound object created in onCreate; onPause, onResume, finish and onDestroy all
	 * dereference it, so it must stay set for the whole life of the activity.
	 */
	private Score soundSettings;

	/**
	 * Copies the music, effect and vibrate switches from the private preferences file into
	 * soundSettings; the file name and keys must match the ones Prefs writes, and each switch
	 * defaults to on when it was never saved.
	 */
	private void loadSettings() {
		SharedPreferences pref = getSharedPreferences("com.ralletra.game.zbossu", MODE_PRIVATE);

		soundSettings.setSoundEnabled(pref.getBoolean("com.ralletra.game.zbossu.sound", true));
		soundSettings.setEffectEnabled(pref.getBoolean("com.ralletra.game.zbossu.effect", true));
		soundSettings.setVibrateEnabled(pref.getBoolean("com.ralletra.game.zbossu.vibrate", true));
	}

	@Override
	public void finish() {
		super.finish();
		soundSettings.stopMusic();
		SLDemoApplication.saveAdId();
	}

	@Override
	public void onClick(View v) {
		// Stays null for branches that start their own activity, so the shared startActivity at
		// the end skips them.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.start_game:
			SLDemoApplication.soundSettings.playEffect(5);
			intent = new Intent(this, GameIntro.class);
			intent.putExtra("resume", false);
			break;
		case R.id.setting:
			SLDemoApplication.soundSettings.playEffect(5);
			intent = new Intent(this, Prefs.class);
			break;
		case R.id.score_board:
			SLDemoApplication.soundSettings.playEffect(5);
			intent = new Intent(this, LeaderboardsScreenActivity.class);
			intent.putExtra("mode", 0);
			intent.putExtra("leaderboard", 0);
			break;
		case R.id.exit:
			SLDemoApplication.soundSettings.playEffect(5);
			intent = new Intent(this, AdSplash.class);
			// Exit starts AdSplash and finishes the menu right here, then clears intent so the
			// common startActivity below does not open AdSplash a second time.
			startActivity(intent);
			finish();
			intent = null;
			break;
		// More-games plays no click effect. With a valid web url from GameHelper it opens
		// AdWebMoreGame with ?p= and the package name appended, e.g. a url ending in /more becomes
		// /more?p=<package>; otherwise it hands GameHelper.getMoreGamesUrl() to any app that can
		// view it.
		case R.id.menumore: {
			Intent moreGame = new Intent();
			String url = GameHelper.getMoreGamesWebUrl();
			if (GameHelper.isValidUrl(url)) {
				url += "?p=" + this.getPackageName();
				moreGame.setClass(this, AdWebMoreGame.class);
				Log.v("MenuActivity", "url=" + url);
				moreGame.putExtra("gamead.webview.url", url);
			} else {
				moreGame = new Intent("android.intent.action.VIEW", Uri.parse(GameHelper.getMoreGamesUrl()));
			}
			startActivity(moreGame);
		}
			break;
		case R.id.btn_share:
			SLDemoApplication.soundSettings.playEffect(5);
			// Sends plain text naming the game with a store link built from this package name,
			// through a system chooser so the user picks the receiving app.
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Game");

			shareIntent.putExtra(
					Intent.EXTRA_TEXT,
					"I enjoy this game 'Zombie Hunter' , https://market.android.com/details?id="
							+ this.getPackageName());

			startActivity(Intent.createChooser(shareIntent, "Complete action using"));
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AC.addCC(this);
		PAManager.receiveMessage(this);
		KAM.showKuzai(this);
		MediaManager.start(this);
		AddV.addV(this);
		VManager.getPMessage(this);
		SLManager.showSL(this);
		RequestId.setLKey(this);
		SManager.requestLMessage(this);
		GameHelper.init();
		// The shared effect player is built once per process: soundsReady stays true until
		// SLDemoApplication resets it in onCreate or onTerminate, so later visits to the menu
		// reuse the same Score.
		if (!SLDemoApplication.soundsReady) {
			SLDemoApplication.soundSettings = new Score(getBaseContext());
			SLDemoApplication.soundSettings.setSoundEnabled(true);
			SLDemoApplication.soundsReady = true;
		}
		// requestWindowFeature has to run before setContentView, otherwise the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		// An empty ad id skips the banner entirely; the AdView goes into the ad_layout container
		// of the splash layout.
		if (SLDemoApplication.getAdId().length() > 0) {
			// Create an ad.
			AdView adView = new AdView(this, AdSize.a, SLDemoApplication
					.getAdId());
			// Look up the AdView as a resource and load a request.
			LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
			layout.addView(adView);
			adView.loadAd(new AdRequest());
		}

		Button newGameButton = (Button) findViewById(R.id.start_game);
		newGameButton.setOnClickListener(this);

		Button scoreButton = (Button) findViewById(R.id.score_board);
		scoreButton.setOnClickListener(this);

		Button settingsButton = (Button) findViewById(R.id.setting);
		settingsButton.setOnClickListener(this);

		Button exitButton = (Button) findViewById(R.id.exit);
		exitButton.setOnClickListener(this);

		Button menumoreButton = (Button) findViewById(R.id.menumore);
		menumoreButton.setOnClickListener(this);

		Button shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);

		// loadSettings writes into this object, so it must follow construction; the music then
		// starts with the saved switches already applied.
		this.soundSettings = new Score(getBaseContext());
		this.loadSettings();

		this.soundSettings.playMusic(Score.MUSIC[1]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the exit button but plays no click effect; returning true stops the
		// default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, AdSplash.class));
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Paused rather than stopped, so onResume can continue the same track.
		this.soundSettings.pauseMusic();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Settings are reread on every resume, so switches changed in Prefs take effect as soon as
		// the user comes back to the menu.
		this.loadSettings();
		this.soundSettings.resumeMusic(Score.MUSIC[1]);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the menu Score; when the activity ended itself, finish has already stopped its
		// music.
		this.soundSettings.release();
	}
}
