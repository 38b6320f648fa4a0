/*
 * A process-wide singleton cache of scaled bitmaps keyed by alias. Lookups by resource name
 * resolve a raw resource id and delegate to the id-based lookup. That lookup decodes and scales to
 * the requested width only when the alias is missing or a replace is forced; otherwise it returns
 * the cached bitmap whatever width was asked for.
 */
package cz.norvaria.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class ImageProvider {
	
	private static final ImageProvider INSTANCE = new ImageProvider();
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	
	private ImageProvider(){}

	public Bitmap getImage(Context context, String imageName, int width) {
		return getImage(context, imageName, imageName, width, false);
	}

	public Bitmap getImage(String name) {
		if(bitmaps.containsKey(name))
			return bitmaps.get(name);
		else
			return null;
	}

	public void addBitmap(String name, Bitmap bitmap) {
		bitmaps.put(name, bitmap);
	}

	public Bitmap getImage(Context context, String imageName, String alias,
						   int width, boolean forceReplaceCache) {
		
		int resID = context.getResources().getIdentifier(imageName, "raw", context.getPackageName());
		return getImage(context, resID, alias, width, forceReplaceCache);
	
	}

	public Bitmap getImage(Context context, int imageId, String alias,
						   int width, boolean forceReplaceCache) {
		
		Bitmap scaled;
		// Width is not part of the key, so a cached alias keeps its first size until cleared or
		// forced.
		if(!bitmaps.containsKey(alias) || forceReplaceCache) {
			scaled = returnScaled(context, imageId, width);
			bitmaps.put(alias, scaled);
		} else {
			scaled = bitmaps.get(alias);
		}
		return scaled;
	}
	
	public void clearCache(){
		bitmaps.clear();
	}
	
	public static Bitmap returnScaled(Context context, int id, int width) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		// Aspect is kept: a 300x200 source scaled to width 100 gives ratio 3, so the result is
		// 100x66.
		double ratio = bitmap.getWidth() / (double) width;
		int newWidth = (int) (bitmap.getWidth() / ratio); 
		int newHeight = (int) (bitmap.getHeight() / ratio);
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
	}


	public static ImageProvider getInstance() {
		return INSTANCE;
	}
	
}
