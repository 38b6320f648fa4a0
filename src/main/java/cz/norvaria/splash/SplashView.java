/*
 * Shows a splash screen: a solid colour fill with an image centred on top, scaled to a fraction of
 * the view width. A thread started in the constructor sleeps for the timeout, finishes the hosting
 * activity, then calls the finish callback from that thread. The context must therefore be an
 * Activity.
 */
package cz.norvaria.splash;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class SplashView extends View {
	
	private SplashParams mParams;
	private Resources mResources;

	public SplashView(Context context,final IAfterSplashFinish finishAction, Resources resources, SplashParams params) {
		super(context);
		mParams = params;
		mResources = resources;
		new Thread(new Runnable(){
			
			public void run() {
				try {
					Thread.sleep(mParams.getTimeout());
				} catch (InterruptedException e) {}
				((Activity) getContext()).finish();
				if(finishAction != null) finishAction.finishSplash();
				
			}
			
		}).start();
	}
	
	public @Override void draw(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(mParams.getColor());
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), p);
		
		Bitmap loaded = BitmapFactory.decodeResource(mResources, mParams.getImageId());
		
		// Example: a 400 px image in a 1000 px view with ratio 0.5 gives 400/500 = 0.8, so the
		// image becomes 500 px wide with its aspect kept.
		double ratio = loaded.getWidth() / (getWidth() * mParams.getRatio());
		int newWidth = (int) (loaded.getWidth() / ratio);
		int newHeight = (int) (loaded.getHeight() / ratio);
		
		Bitmap scaled = Bitmap.createScaledBitmap(loaded, newWidth, newHeight, false);
		canvas.drawBitmap(scaled, getWidth() / 2 - scaled.getWidth() / 2, 
									getHeight() / 2 - scaled.getHeight() / 2, null);
		
	}

}
