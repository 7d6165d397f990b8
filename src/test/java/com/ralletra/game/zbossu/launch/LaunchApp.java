/*
 * Boots the app under Robolectric the way the platform would: it resolves the package's launch
 * intent to its activity class, drives that activity through setup and renders its decor view to a
 * PNG. It then clicks the start button, takes the intent the menu fired, builds the game activity
 * from it, advances the main looper by three seconds of fake time and renders again. Both
 * screenshots go through the one save helper, which needs a laid-out decor view, so it is called
 * only after setup.
 */
package com.ralletra.game.zbossu.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralletra.game.zbossu.GameIntro;
import com.shots.zombiehunter.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android would (the manifest's Application, then its launcher activity) and writes
 * a screenshot of the menu to target/menu.png; then presses Start and, after three seconds of play, writes
 * one of the game to target/game.png. Run: mvn -B test -Dtest=LaunchApp
 * (real pixels where Robolectric has native graphics, x86_64 Linux: see the pom and robolectric.properties here)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LaunchApp {
	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class name is only known from the manifest at runtime, so the cast is
		// unchecked, and Class.forName throws if the name does not resolve.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(cls, launch).setup().get();
		save(menu, "target/menu.png");

		// Start, then three seconds of play
		menu.findViewById(R.id.start_game).performClick();
		// The click only records the started intent in the shadow, so the game activity has to be
		// built from it by hand.
		Intent start = Shadows.shadowOf(menu).getNextStartedActivity();
		Activity game = Robolectric.buildActivity(GameIntro.class, start).setup().get();
		// idleFor runs every task that is posted or delayed within three seconds of the fake
		// clock, which is the play time before the second shot.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		save(game, "target/game.png");
	}

	private static void save(Activity activity, String file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the decor view must already have been
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
