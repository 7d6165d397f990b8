/*
 * Robolectric tests for the download package. A binary record list is built by hand and fed to
 * AppInfo.parseAll, which must decode the fields and give null on short, broken or self-looping
 * input. A serialize/deserialize round trip is expected to fail on purpose. ImageListAdapter must
 * show an icon already on disk and queue a missing one only once. RequestThread must write one
 * preference key for each command.
 */
package org.mo.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mo.ads.view.AdImageView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Writes one tag byte, a two-byte big-endian length, then the bytes. write(int) keeps only the
	 * low eight bits, so the two writes give the high and low byte of the length. Example: "游戏" is
	 * 6 UTF-8 bytes, so the length bytes are 0 and 6.
	 */
	private static void field(ByteArrayOutputStream out, int tag, byte[] value) {
		out.write(tag);
		out.write(value.length >> 8);
		out.write(value.length);
		out.write(value, 0, value.length);
	}

	/** A record list: header, count, then tag/length/value fields closed by -1 and two bytes. */
	private static byte[] records() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 1, 0, 0, 0, 2 }, 0, 5);
		field(out, 0, "com.example.a".getBytes());
		field(out, 2, "游戏".getBytes("UTF-8"));
		// Big-endian 0,0,1,2 is 1*256+2, which gives the itemId of 258 asserted below.
		field(out, 3, new byte[] { 0, 0, 1, 2 });
		field(out, 1, new byte[] { 3 });
		// A tag with no matching field: parsing must step over its three bytes and go on to the
		// next field.
		field(out, 99, new byte[] { 7, 7, 7 });
		field(out, 21, new byte[] { 1 });
		out.write(new byte[] { -1, 0, 0 }, 0, 3);
		// The second record sets only the url, so its itemId is expected to stay at -1.
		field(out, 25, "http://localhost/b.apk".getBytes());
		out.write(new byte[] { -1, 0, 0 }, 0, 3);
		return out.toByteArray();
	}

	@Test
	public void parseAllReadsEachRecord() throws Exception {
		AppInfo[] ads = AppInfo.parseAll(records());
		assertEquals(2, ads.length);
		assertEquals("com.example.a", ads[0].key);
		assertEquals("游戏", ads[0].label);
		assertEquals(258, ads[0].itemId);
		assertEquals(3, ads[0].kind);
		assertEquals(1, ads[0].levelB);
		assertEquals("http://localhost/b.apk", ads[1].url);
		assertEquals(-1, ads[1].itemId);
	}

	@Test
	public void parseAllRejectsBadData() throws Exception {
		byte[] data = records();
		// Four bytes is shorter than the five-byte header.
		assertNull(AppInfo.parseAll(Arrays.copyOf(data, 4)));
		// Cutting five bytes ends the buffer inside the last record.
		assertNull(AppInfo.parseAll(Arrays.copyOf(data, data.length - 5)));
		data[0] = -1;
		assertNull(AppInfo.parseAll(data));
		assertNull(AppInfo.parseAll(new byte[] { 0, 0, 0, (byte) 0x80, 0, 0 }));
		// an unknown tag whose length is -3 would lead back to itself
		FutureTask<AppInfo[]> loop = new FutureTask<AppInfo[]>(() -> AppInfo.parseAll(new byte[] { 1, 0, 0, 0, 1, 99, -1, -3, -1, 0, 0 }));
		// The parse runs on its own thread, so a hang shows up as a TimeoutException from get
		// after five seconds and does not block the suite. Being a daemon, a stuck parser does not
		// keep the JVM alive.
		Thread parser = new Thread(loop);
		parser.setDaemon(true);
		parser.start();
		assertNull(loop.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void serializeKeepsFieldOrderButTheHiddenSeparatorStopsDeserialize() {
		AppInfo ad = new AppInfo();
		ad.key = "k";
		ad.label = "L";
		ad.itemId = 7;
		assertTrue(ad.serialize().startsWith("k1L7"));
		AppInfo copy = new AppInfo();
		// Deserializing its own serialize output is expected to return false and leave the copy's
		// key unset.
		assertFalse(copy.deserialize(ad.serialize()));
		assertEquals("", copy.key);
	}

	@Test
	public void imageListRowsShowCachedIconsAndQueueMissingOnesOnce() throws Exception {
		AppInfo cached = new AppInfo();
		cached.itemId = 81;
		cached.title = "Cached";
		cached.url = "http://localhost/icon81.png";
		// The icon goes under external storage at <itemId>/<url file name>, where the adapter is
		// expected to look for it. A 4x4 PNG is enough to decode to a drawable.
		File icon = new File(Environment.getExternalStorageDirectory() + "/81/icon81.png");
		icon.getParentFile().mkdirs();
		FileOutputStream png = new FileOutputStream(icon);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		AppInfo missing = new AppInfo();
		missing.itemId = 82;
		missing.key = "82";
		missing.url = "http://localhost:1/icon82.png";

		ImageListAdapter adapter = new ImageListAdapter(app, Arrays.asList(cached, missing), new ListView(app));
		AdImageView row = (AdImageView) adapter.getView(0, null, null);
		assertEquals(81, row.getTag());
		assertNotNull(row.iconView.getDrawable());
		// No download is expected for the row whose icon is already on disk.
		assertFalse(adapter.isPending(""));

		// Two getView calls for the same missing row must still queue only one pending url, kept
		// under key "82".
		adapter.getView(1, null, null);
		adapter.getView(1, null, null);
		assertTrue(adapter.isPending("82"));
		assertEquals(1, adapter.pendingUrls.size());
	}

	@Test
	public void requestThreadWritesTheColumnOfEachCommand() {
		// run() is called directly, not start(), so each write finishes before the assertions read
		// the "ad_repository" preferences.
		new RequestThread(app, "r", 0, false).run();
		new RequestThread(app, "r", 1, false).run();
		new RequestThread(app, "r", 2, false).run();
		new RequestThread(app, "r", 3, true).run();
		SharedPreferences prefs = app.getSharedPreferences("ad_repository", 0);
		assertEquals(-1, prefs.getInt("r_1", 0));
		assertEquals("", prefs.getString("r_3", null));
		assertEquals("", prefs.getString("r_5", null));
		assertTrue(prefs.getBoolean("r_6", false));
	}
}
