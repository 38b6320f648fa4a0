/*
 * Checks two fitting helpers. ImageRectFit scales a picture to lie inside a rectangle with its
 * aspect kept and centres it there, and TextRectFit finds the font size at which a text reaches a
 * box.
 */
package cz.norvaria.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cz.norvaria.animalpexeso.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RectFitTest {

	@Test
	public void bitmapFittedKeepsPictureInsideRectWithItsAspect() {
		Context context = RuntimeEnvironment.getApplication();
		// The picture is 200x100.
		Bitmap wider = ImageRectFit.bitmapFitted(context, R.raw.frozen_sandmonsters, new Rect(0, 0, 100, 100));
		// The scale is min(100/200, 100/100) = 0.5, giving 100x50.
		assertEquals(100, wider.getWidth());
		assertEquals(50, wider.getHeight());
		Bitmap taller = ImageRectFit.bitmapFitted(context, R.raw.frozen_sandmonsters, new Rect(0, 0, 100, 20));
		// Here min(100/200, 20/100) = 0.2 gives 40x20.
		assertEquals(40, taller.getWidth());
		assertEquals(20, taller.getHeight());

		Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		ImageRectFit.drawCentered(new Canvas(drawn), wider, new Rect(0, 0, 100, 100));
		// Centred, the 50 px tall picture spans y=25 to 75, so y=20 is empty and y=30 shows the
		// picture's top-left colour.
		assertEquals(Color.TRANSPARENT, drawn.getPixel(50, 20));
		assertEquals(wider.getPixel(0, 0), drawn.getPixel(50, 30));
	}

	@Test
	public void fontSizeIsTheFirstAtWhichTextReachesTheBox() throws InterruptedException {
		// At the returned size the text reaches 120 wide or 40 tall; one size smaller, it fits
		// inside both.
		int size = TextRectFit.fontSize("Pexeso", 120, 40);
		Paint paint = new Paint();
		Rect bounds = new Rect();
		paint.setTextSize(size);
		paint.getTextBounds("Pexeso", 0, 6, bounds);
		assertTrue(bounds.width() >= 120 || bounds.height() >= 40);
		paint.setTextSize(size - 1);
		paint.getTextBounds("Pexeso", 0, 6, bounds);
		assertTrue(bounds.width() < 120 && bounds.height() < 40);

		// A text with nothing to draw never reaches the box, and the search must still end.
		final int[] empty = {0};
		// The search runs on a daemon thread joined for 10 s, so a search that never ends fails
		// the check instead of hanging the run; 1 is the expected result.
		Thread search = new Thread(() -> empty[0] = TextRectFit.fontSize("", 120, 40));
		search.setDaemon(true);
		search.start();
		search.join(10000);
		assertEquals(1, empty[0]);
	}
}
