package cz.norvaria.animalpexeso;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import cz.norvaria.splash.IAfterSplashFinish;
import cz.norvaria.splash.SplashParams;
import cz.norvaria.splash.SplashView;

/**
 * Launcher screen: shows the splash, which finishes this activity after its timeout and then
 * opens the menu.
 */
public class SplashActivity extends Activity implements IAfterSplashFinish {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the splash for 2000 ms on black, with the picture half the view width; this
		// activity is both context and finish callback.
		setContentView(new SplashView(this, this, getResources(),
				new SplashParams(2000, Color.BLACK, R.raw.frozen_sandmonsters, 0.5)));
	}

	@Override
	public void finishSplash() {
		startActivity(new Intent(this, MenuActivity.class));
	}
}
