package cz.norvaria.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextRectFit {
	
	/**
	 * Determines size of the font
	 * @param text text for which we want to determine the size
	 * @param maxWidth maximum width of the text
	 * @param maxHeight maximum height of the text
	 * @return the first font size at which the text reaches either limit, or 1 for a text with
	 * nothing to draw, which never reaches them
	 */
	public static int fontSize(final String text, final int maxWidth, final int maxHeight) {
		// Grows one point at a time, so the cost is linear in the final size.
		int size = 0;
		Paint paint = new Paint();
		Rect bounds = new Rect();
		do {
			size++;
			paint.setTextSize(size);
			paint.getTextBounds(text, 0, text.length(), bounds);
		} while(!bounds.isEmpty() && bounds.width() < maxWidth && bounds.height() < maxHeight);
		return size;
	}

	public static void fitTextIntoRect(Paint p, Rect rect, Canvas canvas, String text) {
		Rect bounds = new Rect();
		p.getTextBounds(text, 0, text.length(), bounds);
		// The y value is a baseline: half the text height below the rect centre, which roughly
		// centres the glyphs vertically.
		canvas.drawText(text, rect.left + rect.width() / 2 - p.measureText(text) / 2,
						rect.top + rect.height() / 2 + (bounds.bottom - bounds.top) / 2, p);
	}

}
