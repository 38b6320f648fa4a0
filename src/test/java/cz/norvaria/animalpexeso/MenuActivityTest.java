/*
 * Clicks the share, rate and more-games buttons of a MenuActivity and reads each intent it
 * started. Share goes through a chooser that wraps a plain-text ACTION_SEND, and the other two
 * buttons send ACTION_VIEW links to the store.
 */
package cz.norvaria.animalpexeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void shareRateAndMoreGamesSendTheirIntents() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

		menu.findViewById(R.id.buttonShare).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The typed getParcelableExtra pulls the wrapped send intent out of the chooser.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));

		menu.findViewById(R.id.buttonRate).performClick();
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=cz.norvaria.pexeso", rate.getDataString());

		menu.findViewById(R.id.buttonMoreGames).performClick();
		Intent more = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Example+Publisher", more.getDataString());

		// Without a store app no activity takes the links, and the menu stays up.
		shadowOf(menu.getApplication()).checkActivities(true);
		// With activity checks on, these links resolve to no activity; the clicks must not throw,
		// and the menu must stay open.
		menu.findViewById(R.id.buttonRate).performClick();
		menu.findViewById(R.id.buttonMoreGames).performClick();
		assertFalse(menu.isFinishing());
	}
}
