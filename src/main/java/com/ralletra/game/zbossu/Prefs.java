/*
 * Options screen with three check boxes for vibrate, music and effects. Each box starts from the
 * private preferences file and writes its key back with commit on every change, so
 * MenuActivity.loadSettings picks up the new value on its next resume. The screen is full screen,
 * keeps the display on, shows a banner when SLDemoApplication has a non-empty ad id, and closes
 * through its back button.
 */
package com.ralletra.game.zbossu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.shots.zombiehunter.R;

public class Prefs extends Activity implements View.OnClickListener {

	/**
	 * Opened in onCreate before any listener is attached, so it is always set by the time a check
	 * box writes through it.
	 */
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.options);

		if (SLDemoApplication.getAdId().length() > 0) {
			// Create an ad.
			AdView adView = new AdView(this, AdSize.a, SLDemoApplication
					.getAdId());
			// Look up the AdView as a resource and load a request.
			LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
			layout.addView(adView);
			adView.loadAd(new AdRequest());
		}

		prefs = getSharedPreferences("com.ralletra.game.zbossu", MODE_PRIVATE);

		CheckBox vibrate = (CheckBox) findViewById(R.id.options_vibrate_checkbox);
		// setChecked runs before the listener is attached, so loading the stored value does not
		// trigger a write back of that same value.
		vibrate.setChecked(prefs.getBoolean("com.ralletra.game.zbossu.vibrate", true));
		vibrate
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Editor editor = prefs.edit();
						editor.putBoolean("com.ralletra.game.zbossu.vibrate", isChecked);
						// commit writes synchronously, so the new value is already stored when the
						// user returns to the menu.
						editor.commit();
					}
				});

		CheckBox sounds = (CheckBox) findViewById(R.id.options_sounds_checkbox);
		sounds.setChecked(prefs.getBoolean("com.ralletra.game.zbossu.sound", true));
		sounds
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Editor editor = Prefs.this.prefs.edit();
						editor.putBoolean("com.ralletra.game.zbossu.sound", isChecked);
						editor.commit();
					}
				});

		CheckBox soundEffect = (CheckBox) findViewById(R.id.options_sounds_effect);
		soundEffect.setChecked(prefs.getBoolean("com.ralletra.game.zbossu.effect", true));
		soundEffect
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Editor editor = prefs.edit();
						editor.putBoolean("com.ralletra.game.zbossu.effect", isChecked);
						editor.commit();
					}

				});
		
		Button done = (Button) findViewById(R.id.btn_back);
		done.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
			
		switch (v.getId()) {
		// The back button is the only view registered with this listener.
		case R.id.btn_back:
			finish();
			break;			
		}
	}
}
