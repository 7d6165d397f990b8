/*
 * Robolectric tests of the main menu and the screens it opens. Every music track is registered
 * with ShadowMediaPlayer so MediaPlayer.create succeeds. A create listener collects every player,
 * which lets musicPlaying check whether a given track is playing. plays reads Score's private pool
 * by reflection to count effect playbacks. tearDown restores the static GameHelper fields some
 * tests overwrite, so a value from one test cannot reach later ones.
 */
package com.ralletra.game.zbossu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.ralletra.game.zbossu.sprite.ImageLoader;
import com.ralletra.game.zbossu.sprite.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.shots.zombiehunter.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	private final List<MediaPlayer> players = new ArrayList<>();
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		for (int track : Score.MUSIC) {
			// Without registered media info the shadow player cannot prepare, so create would give
			// null and no music would start.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + track),
					new ShadowMediaPlayer.MediaInfo());
		}
		// Collects every player created during the test, including ones later released.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void tearDown() {
		GameHelper.moreGamesWebUrl = "";
		GameHelper.adId = "";
	}

	private MenuActivity launch() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private SharedPreferences settings() {
		return app.getSharedPreferences("com.ralletra.game.zbossu", Context.MODE_PRIVATE);
	}

	private boolean musicPlaying(int track) {
		for (MediaPlayer player : players) {
			// Matched by source resource id, so any player of that track that is still playing
			// counts.
			if (shadowOf(player).getSourceResId() == track && player.isPlaying()) {
				return true;
			}
		}
		return false;
	}

	/** How often the effect in the given raw resource was played by the game's sound manager. */
	private static int plays(int sound) throws Exception {
		// The pool is private, so reflection reads it from the current shared Score.
		Field pool = Score.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		// Counts playbacks by raw resource, not by the pool's own sound id.
		return shadowOf((SoundPool) pool.get(SLDemoApplication.soundSettings)).getResourcePlaybacks(sound).size();
	}

	private boolean vibrating() {
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	private static Intent click(MenuActivity menu, int id) {
		menu.findViewById(id).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void launchShowsSixButtonsAndPlaysMenuMusicUnlessSwitchedOff() {
		MenuActivity menu = launch();
		for (int id : new int[] { R.id.start_game, R.id.score_board, R.id.setting, R.id.menumore, R.id.btn_share, R.id.exit }) {
			assertTrue(menu.findViewById(id).isShown());
		}
		// With default settings both music and vibration are on.
		assertTrue(musicPlaying(Score.MUSIC[1]));
		SLDemoApplication.soundSettings.vibrate();
		assertTrue(vibrating());

		menu.finish();
		// Finishing the menu must stop its music; with sound off saved, the next menu must start
		// none.
		assertFalse(musicPlaying(Score.MUSIC[1]));
		settings().edit().putBoolean("com.ralletra.game.zbossu.sound", false).commit();
		launch();
		assertFalse(musicPlaying(Score.MUSIC[1]));
	}

	@Test
	public void startGamePlaysEffectThenStartsGameIntro() throws Exception {
		Intent next = click(launch(), R.id.start_game);
		assertEquals(GameIntro.class.getName(), next.getComponent().getClassName());
		// The default here is true, so the assertion proves the extra was set to false.
		assertFalse(next.getBooleanExtra("resume", true));
		// The click must play sound 5 exactly once.
		assertEquals(1, plays(R.raw.sound_5));
	}

	@Test
	public void settingsAreSavedAndAppliedOnReturnToMenu() throws Exception {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		Intent next = click(menu.get(), R.id.setting);
		// The menu is paused while Prefs is in front and resumed after it closes, as with a real
		// launch.
		menu.pause();
		Prefs prefs = Robolectric.buildActivity(Prefs.class, next).setup().get();
		for (int id : new int[] { R.id.options_vibrate_checkbox, R.id.options_sounds_checkbox, R.id.options_sounds_effect }) {
			CheckBox box = prefs.findViewById(id);
			// All three boxes start checked from the defaults, and each click must write false at
			// once.
			assertTrue(box.isChecked());
			box.performClick();
		}
		assertFalse(settings().getBoolean("com.ralletra.game.zbossu.vibrate", true));
		assertFalse(settings().getBoolean("com.ralletra.game.zbossu.sound", true));
		assertFalse(settings().getBoolean("com.ralletra.game.zbossu.effect", true));
		prefs.findViewById(R.id.btn_back).performClick();
		assertTrue(prefs.isFinishing());

		// Resuming the menu must read the sound setting again and keep the music off.
		menu.resume();
		assertFalse(musicPlaying(Score.MUSIC[1]));
	}

	@Test
	public void scoreBoardOpensTheLeaderboard() {
		Intent next = click(launch(), R.id.score_board);
		assertEquals(LeaderboardsScreenActivity.class.getName(), next.getComponent().getClassName());
		// Defaults of -1 make sure both extras were really set to 0.
		assertEquals(0, next.getIntExtra("mode", -1));
		assertEquals(0, next.getIntExtra("leaderboard", -1));
		// The leaderboard screen must start without finishing straight away.
		assertFalse(Robolectric.buildActivity(LeaderboardsScreenActivity.class, next).setup().get().isFinishing());
	}

	@Test
	public void moreGamesShowsTheWebPageOnlyForAValidAddress() {
		MenuActivity menu = launch();
		// Empty, scheme-only and scheme-less addresses all fail isValidUrl, so each click falls
		// back to a VIEW intent on getMoreGamesUrl.
		for (String url : new String[] { "", "http://", "games.example.com/more" }) {
			GameHelper.moreGamesWebUrl = url;
			Intent next = click(menu, R.id.menumore);
			assertEquals(Intent.ACTION_VIEW, next.getAction());
			assertEquals(GameHelper.getMoreGamesUrl(), next.getDataString());
		}
		GameHelper.moreGamesWebUrl = "http://games.example.com/more";
		Intent next = click(menu, R.id.menumore);
		assertEquals(AdWebMoreGame.class.getName(), next.getComponent().getClassName());
		AdWebMoreGame web = Robolectric.buildActivity(AdWebMoreGame.class, next).setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		// The page loads with "?p=" and the package name appended.
		assertEquals("http://games.example.com/more?p=" + app.getPackageName(), view.getUrl());
	}

	@Test
	public void shareOffersTheGameLink() {
		Intent next = click(launch(), R.id.btn_share);
		assertEquals(Intent.ACTION_CHOOSER, next.getAction());
		Intent share = next.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text must end with the store id of this package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));
	}

	@Test
	public void exitButtonAndBackKeyOpenTheExitScreenAndSaveTheAdId() {
		// Set before launch so the exit click saves it under "pId" in the ".key" preferences file.
		GameHelper.adId = "pub-2";
		MenuActivity menu = launch();
		assertEquals(AdSplash.class.getName(), click(menu, R.id.exit).getComponent().getClassName());
		// Leaving through exit also finishes the menu.
		assertTrue(menu.isFinishing());
		assertEquals("pub-2", app.getSharedPreferences("com.ralletra.game.zbossu.key", Context.MODE_PRIVATE).getString("pId", ""));

		menu = launch();
		// Back returns true, meaning the menu handled it, and opens the same exit screen.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(AdSplash.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void terminateStopsMusicAndFreesEveryBitmap() throws Exception {
		launch();
		SLDemoApplication.bitmaps.join();
		assertTrue(SLDemoApplication.bitmaps.loaded);
		SLDemoApplication.soundSettings.playMusic(Score.MUSIC[0]);
		assertTrue(musicPlaying(Score.MUSIC[0]));

		app.onTerminate();
		ScoreloopManagerSingleton.init(app, ""); // Robolectric terminates the app again after the test
		assertFalse(musicPlaying(Score.MUSIC[0]));
		// Every public Bitmap field of the loader must be null after terminate.
		for (Field field : ImageLoader.class.getFields()) {
			if (field.getType() == Bitmap.class) {
				assertNull(field.getName(), field.get(SLDemoApplication.bitmaps));
			}
		}
	}
}
