/*
 * Static helpers that decode a resource into a bitmap scaled to fit a rectangle, and draw a bitmap
 * centred in a rectangle; used together they place an image in a box.
 */
package cz.norvaria.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ImageRectFit {
	
	public static Bitmap bitmapFitted(Context context, int imageId, Rect rect) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
		// The result is scaled by the larger ratio, so it fits inside the rect with its aspect kept.
		double ratioX = bitmap.getWidth() / (double) rect.width();
		double ratioY = bitmap.getHeight() / (double) rect.height();
		double ratio = 0;
		// Example: a 400x200 image into a 100x100 rect gives ratios 4 and 2; 4 wins, so the result
		// is 100x50.
		if(ratioX > ratioY) ratio = ratioX; else ratio = ratioY;
		int newWidth = (int) (bitmap.getWidth() / ratio); 
		int newHeight = (int) (bitmap.getHeight() / ratio);
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
	}

	public static void drawCentered(Canvas canvas, Bitmap bitmap, Rect rect) {
		// The offsets go negative when the bitmap is larger than the rect, so it overhangs evenly.
		canvas.drawBitmap(bitmap, rect.left + rect.width() / 2 - bitmap.getWidth() / 2, 
				rect.top + rect.height() / 2 - bitmap.getHeight() / 2, new Paint());
	}

}
