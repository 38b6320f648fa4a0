/*
 * Starts whatever activity the manifest names as the launcher and checks that it shows a
 * SplashView, then later finishes and starts MenuActivity.
 */
package cz.norvaria.animalpexeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cz.norvaria.splash.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherShowsSplashThenOpensMenu() throws Exception {
		// Taking the launch intent from the package manager tests the manifest entry too, not only
		// SplashActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cz.norvaria.animalpexeso");
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertTrue(((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)
				instanceof SplashView);

		// The loop waits in real time, up to 10 s, well past the 2000 ms timeout that
		// SplashActivity passes, and stops as soon as a started intent appears.
		long until = System.currentTimeMillis() + 10000;
		while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < until) {
			Thread.sleep(50);
		}
		assertTrue(splash.isFinishing());
		assertEquals(MenuActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
