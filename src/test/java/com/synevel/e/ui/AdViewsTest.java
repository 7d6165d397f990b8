/*
 * Tests the ad widgets: ImageAdapter rows that report clicks on stored ads, ImageGallery flinging
 * and drawing its page indicators, MyGridView measuring its whole height, and PicturePanel scaling
 * its image to the width. Views that need layout are put in a Robolectric activity and then run by
 * a helper that moves the system clock by hand.
 */
package com.synevel.e.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.synevel.e.data.AdItem;
import com.synevel.e.model.AdInfo;
import com.synevel.e.util.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	// one second of frames; the gallery's fling reposts itself at once, so the clock is moved by hand
	private static void idle()
	{
		// 100 steps of 10 ms make one second. Running at most five tasks per step keeps a runnable
		// that reposts itself from looping forever at one instant.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for(int i = 0; i < 100; i++)
		{
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			for(int k = 0; k < 5 && !looper.isIdle(); k++)
			{
				looper.runOneTask();
			}
		}
	}

	// a click reports the ad and stores the view's generated id in it
	@Test
	public void clickReachesListener() throws Exception
	{
		AdInfo ad = AdInfo.parse("[{\"image\":\"http://127.0.0.1/a.png\"}]".getBytes())[0];
		// The ad is saved under its image URL, and the click on the row with that URL reports this
		// same ad.
		Utils.saveAd(app, ad);
		AdItem item = new AdItem();
		item.imageUrl = ad.imageUrl;
		ImageAdapter adapter = new ImageAdapter(app, Arrays.asList(item));
		final List<AdInfo> clicked = new ArrayList<AdInfo>();
		adapter.setListener(clicked::add);
		View view = adapter.getView(0, null, null);
		assertTrue(view.performClick());
		assertEquals(Arrays.asList(ad), clicked);
		assertEquals(view.getId(), ad.viewId);
		// The generated id must lie from 200000 to 209999.
		assertTrue(ad.viewId >= 200000 && ad.viewId < 210000);
		// a row whose ad is not stored is drawn too, and its click reports nothing
		AdItem unknown = new AdItem();
		unknown.imageUrl = "http://127.0.0.1/none.png";
		adapter = new ImageAdapter(app, Arrays.asList(unknown));
		adapter.setListener(clicked::add);
		// The click is still handled, but the listener list stays at one.
		assertTrue(adapter.getView(0, null, null).performClick());
		assertEquals(1, clicked.size());
	}

	// a swipe to the left selects the next item; the selected item's indicator is drawn with its own bitmap
	@Test
	public void flingMovesOneItemAndDrawsIndicators()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageGallery gallery = new ImageGallery(activity);
		List<Bitmap> pictures = new ArrayList<Bitmap>();
		for(int i = 0; i < 3; i++)
		{
			pictures.add(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		}
		gallery.setItems(pictures);
		// A 300x100 layout, idled before the fling so the gallery has a size.
		activity.setContentView(gallery, new ViewGroup.LayoutParams(300, 100));
		idle();
		// Down at x 200 and up at x 100 with a velocity of -2000 is a swipe to the left, and it
		// moves the gallery exactly one item.
		gallery.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 50, 0), -2000, 0);
		idle();
		assertEquals(1, gallery.getSelectedItemPosition());
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		final List<String> places = new ArrayList<String>();
		// Only the overload with float positions is recorded, since that is the one the indicators
		// are drawn with.
		gallery.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888))
		{
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint)
			{
				bitmaps.add(bitmap);
				places.add((int) left + "," + (int) top);
			}
		});
		// drawn last, over the items: 3 indicators 12 px wide, 10 apart, x from (300 - 36 - 20) / 2 = 122
		int n = places.size();
		// Each indicator x is the one before it plus 12 + 10: 122, 144, 166, all at y 78.
		assertEquals(Arrays.asList("122,78", "144,78", "166,78"), places.subList(n - 3, n));
		// The first and the third share the unselected bitmap; the middle one, for position 1, has
		// its own.
		assertSame(bitmaps.get(n - 3), bitmaps.get(n - 1));
		assertNotSame(bitmaps.get(n - 3), bitmaps.get(n - 2));
	}

	@Test
	public void gridMeasuresEveryRow()
	{
		MyGridView grid = new MyGridView(app);
		grid.setNumColumns(2);
		grid.setAdapter(new BaseAdapter()
		{
			public int getCount() { return 9; }
			public Object getItem(int position) { return position; }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View v = new View(app);
				v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 40));
				return v;
			}
		});
		// A width of exactly 200 with 2 columns and no height limit: 9 items make ceil(9 / 2) = 5
		// rows of 40 plus padding, so every row is counted.
		grid.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(5 * 40 + grid.getListPaddingTop() + grid.getListPaddingBottom(), grid.getMeasuredHeight());
	}

	@Test
	public void resizeKeepsAspectRatio()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PicturePanel panel = new PicturePanel(activity, Arrays.asList(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
		activity.setContentView(panel, new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
		idle();
		// An 800x600 picture at a width of 480 gets a height of 480 * 600 / 800 = 360.
		assertEquals(480, panel.imageView.getWidth());
		assertEquals(360, panel.imageView.getHeight());
	}
}
