/*
 * Plays whole games through the menu under Robolectric. openMenu builds a fresh MenuActivity
 * before each test, and start clicks one of its buttons and builds MainActivity from the intent
 * the menu fired. Taps and pixel checks find cells by screen position, which is only right after
 * layOut has given the easy board 300x600, where cells are 100 px square from y=100. cellsByCard
 * sorts cells so that each pair sits side by side. board turns card ids and their done and shown
 * flags into a string that tests compare across recreation, continue and a new deal.
 */
package cz.norvaria.animalpexeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.norvaria.pexesobase.gui.Card;
import cz.norvaria.pexesobase.gui.Pexeso;
import cz.norvaria.pexesobase.gui.PexesoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<MenuActivity> menu;

	@Before
	public void openMenu() {
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
	}

	@Test
	public void newGameDealsFreshBoardOfEachSize() {
		// Each row is {menu button, board width, board height}; easy gives 3x4, so 12 cells and 6
		// pairs.
		int[][] games = {{R.id.button_easy, 3, 4}, {R.id.button_moderate, 4, 5}, {R.id.button_hard, 5, 6}};
		for (int[] g : games) {
			Activity game = start(g[0]).get();
			Pexeso pexeso = view(game).getPexeso();
			assertEquals(g[1], pexeso.getWidth());
			assertEquals(g[2], pexeso.getHeight());
			Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
			for (int[] cell : cellsByCard(game)) {
				// Every card picture is expected to be a resource whose entry name starts with
				// dogs_.
				assertTrue(game.getResources().getResourceEntryName(cell[2]).startsWith("dogs_"));
				assertFalse(card(game, cell).isShown() || card(game, cell).isDone());
				counts.merge(cell[2], 1, Integer::sum);
			}
			// For 3x4 that is 12 / 2 = 6 distinct card ids, and the next line needs each of them
			// on exactly two cells.
			assertEquals(g[1] * g[2] / 2, counts.size());
			assertTrue(counts.values().stream().allMatch(n -> n == 2));
			assertEquals("Attempts: 0", attempts(game));
		}
		// Two hard deals in a row must lay the cards out differently; a deal that came out
		// identical by chance would fail this check.
		assertNotEquals(board(start(R.id.button_hard).get()), board(start(R.id.button_hard).get()));
	}

	@Test
	public void tapsTurnCardsCountAttemptsAndRemovePairs() {
		Activity game = start(R.id.button_easy).get();
		PexesoView view = layOut(game, 300, 600);
		List<int[]> cells = cellsByCard(game);
		// a and b are the first pair; c belongs to the second pair.
		int[] a = cells.get(0), b = cells.get(1), c = cells.get(2);

		tapCell(game, a);
		assertTrue(card(game, a).isShown());
		assertEquals("Attempts: 0", attempts(game));
		// The attempt is counted when the second, unmatched card turns, not when the first one
		// does.
		tapCell(game, c);
		assertEquals("Attempts: 1", attempts(game));
		// The tap that follows a mismatch only turns the two cards back down; b itself is not
		// turned.
		tapCell(game, b);
		assertFalse(card(game, a).isShown() || card(game, b).isShown() || card(game, c).isShown());

		tapCell(game, a);
		tapCell(game, b);
		assertEquals("Attempts: 2", attempts(game));
		String before = board(game);
		// (150, 50) lies above the grid, which starts at y=100, so this tap must change nothing,
		// not even settle the matched pair.
		tap(game, 150, 50);
		assertEquals(before, board(game));
		// As after a mismatch, the next tap on a card only settles the pair, marking a and b done,
		// and leaves c face down.
		tapCell(game, c);
		assertTrue(card(game, a).isDone() && card(game, b).isDone());
		assertFalse(card(game, c).isShown());

		tapCell(game, c);
		Bitmap drawn = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(drawn));
		// A done cell is drawn in flat grey. The other two checks compare a cell's centre with the
		// top-left pixel of its picture, so they assume the picture has the same colour at both
		// spots.
		assertEquals(Color.rgb(80, 80, 80), pixel(drawn, a));
		assertEquals(colour(game, c[2]), pixel(drawn, c));
		assertEquals(colour(game, R.raw.backside), pixel(drawn, cells.get(3)));
	}

	@Test
	public void tapNearCardEdgeTurnsThatCard() {
		Activity game = start(R.id.button_hard).get();
		// Five columns of 64.8 px; the grid of six rows starts at y=106.
		layOut(game, 324, 600);
		// x=257 gives 257 / 64.8 = 3.97, just left of where column 4 starts at 259.2, so column 3
		// must turn and column 4 must not.
		tap(game, 257, 110);
		assertTrue(view(game).getPexeso().getCell(3, 0).isShown());
		assertFalse(view(game).getPexeso().getCell(4, 0).isShown());
	}

	@Test
	public void soundButtonSwitchesIconKeepsChoiceAndPlaysWhenOn() {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every source gets default media info so that creating a player succeeds here, and each
		// created player's shadow is kept in order of creation.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<MainActivity> controller = start(R.id.button_easy);
		Activity game = controller.get();
		layOut(game, 300, 600);
		List<int[]> cells = cellsByCard(game);
		ImageButton sound = (ImageButton) game.findViewById(R.id.buttonSound);
		// Sound starts off: the icon is iconnosound, and turning a card creates no player.
		assertEquals(colour(game, R.drawable.iconnosound), iconColour(sound));
		tapCell(game, cells.get(0));
		assertTrue(players.isEmpty());

		sound.performClick();
		assertEquals(colour(game, R.drawable.iconsound), iconColour(sound));
		// Cell 1 completes the pair with cell 0, which plays one of three bark sounds; the tap on
		// cell 2 settles that pair and plays snd_1.
		tapCell(game, cells.get(1));
		tapCell(game, cells.get(2));
		assertEquals(2, players.size());
		assertTrue(Arrays.asList(R.raw.snd_bark_0, R.raw.snd_bark_1, R.raw.snd_bark_2)
				.contains(players.get(0).getSourceResId()));
		assertEquals(R.raw.snd_1, players.get(1).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

		// The sound choice must outlive the game activity: continuing builds a new one that still
		// has sound on and shows the iconsound icon.
		controller.pause().stop().destroy();
		Activity again = start(R.id.button_continue).get();
		assertTrue(view(again).isSoundOn());
		assertEquals(colour(game, R.drawable.iconsound), iconColour((ImageButton) again.findViewById(R.id.buttonSound)));
	}

	@Test
	public void boardIsKeptOnRecreateAndByContinue() {
		View buttonContinue = menu.get().findViewById(R.id.button_continue);
		// No game has been saved yet, so continue is hidden.
		assertEquals(View.GONE, buttonContinue.getVisibility());
		ActivityController<MainActivity> controller = start(R.id.button_easy);
		layOut(controller.get(), 300, 600);
		List<int[]> cells = cellsByCard(controller.get());
		// Taps on 0 and 2 miss, the next tap on 0 turns both back, and the last one turns cell 0
		// again, leaving one attempt and one face-up card.
		for (int i : new int[] {0, 2, 0, 0}) {
			tapCell(controller.get(), cells.get(i));
		}
		String board = board(controller.get());
		// A -1 shows that some flag is set, so the restore checks also cover a card that is face
		// up.
		assertTrue(board.contains("-1"));

		controller.recreate();
		assertEquals(board, board(controller.get()));
		assertEquals("Attempts: 1", attempts(controller.get()));

		controller.pause().stop().destroy();
		// Resuming the menu after the game is destroyed must show continue, since a board is now
		// saved.
		menu.pause().resume();
		assertEquals(View.VISIBLE, buttonContinue.getVisibility());
		Activity resumed = start(R.id.button_continue).get();
		assertEquals(board, board(resumed));
		assertEquals("Attempts: 1", attempts(resumed));
	}

	@Test
	public void finishingBoardShowsResultsAndHidesContinue() {
		Activity game = start(R.id.button_easy).get();
		layOut(game, 300, 600);
		List<int[]> cells = cellsByCard(game);
		// For each pair: turn both cards, then tap the first again to settle the match. That is
		// one attempt per pair, so 6 for the easy board, and the final tap ends the game.
		for (int i = 0; i < cells.size(); i += 2) {
			tapCell(game, cells.get(i));
			tapCell(game, cells.get(i + 1));
			tapCell(game, cells.get(i));
		}
		assertTrue(game.isFinishing());

		// The result screen is built from the intent the finished game started.
		ActivityController<ResultActivity> results = Robolectric.buildActivity(ResultActivity.class,
				shadowOf(game).getNextStartedActivity()).setup();
		TextView text = (TextView) results.get().findViewById(R.id.textViewAttemptsFinal);
		assertEquals("Attempts needed: 6", text.getText().toString());
		// The attempt count must survive recreating the result screen.
		results.recreate();
		text = (TextView) results.get().findViewById(R.id.textViewAttemptsFinal);
		assertEquals("Attempts needed: 6", text.getText().toString());
		results.get().findViewById(R.id.buttonClose).performClick();
		assertTrue(results.get().isFinishing());

		menu.pause().resume();
		// Once the board is finished, continue is hidden again.
		assertEquals(View.GONE, menu.get().findViewById(R.id.button_continue).getVisibility());
	}

	private ActivityController<MainActivity> start(int buttonId) {
		// getNextStartedActivity takes the intent off the queue, so each click here is matched
		// with exactly one built game.
		menu.get().findViewById(buttonId).performClick();
		return Robolectric.buildActivity(MainActivity.class,
				shadowOf(menu.get()).getNextStartedActivity()).setup();
	}

	private static PexesoView view(Activity game) {
		return (PexesoView) game.findViewById(R.id.pexesoView);
	}

	/** Gives the board a known size; the easy board in 300x600 has cells of 100 px from y=100. */
	private static PexesoView layOut(Activity game, int width, int height) {
		view(game).layout(0, 0, width, height);
		return view(game);
	}

	private static void tap(Activity game, float x, float y) {
		// Only an ACTION_DOWN is sent; the board is expected to act on it without an up event.
		view(game).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void tapCell(Activity game, int[] cell) {
		// Centre of a 100 px cell, below the 100 px band above the grid: cell {2, 3} is tapped at
		// (250, 450).
		tap(game, cell[0] * 100 + 50, cell[1] * 100 + 150);
	}

	private static int pixel(Bitmap drawn, int[] cell) {
		// Same centre point as tapCell, so a pixel check reads the cell that a tap would hit.
		return drawn.getPixel(cell[0] * 100 + 50, cell[1] * 100 + 150);
	}

	/** Each cell as {x, y, card id}, sorted by card id, so that cells 2k and 2k+1 are a pair. */
	private static List<int[]> cellsByCard(Activity game) {
		Pexeso pexeso = view(game).getPexeso();
		List<int[]> cells = new ArrayList<int[]>();
		for (int y = 0; y < pexeso.getHeight(); y++) {
			for (int x = 0; x < pexeso.getWidth(); x++) {
				cells.add(new int[] {x, y, pexeso.getCell(x, y).getCardId()});
			}
		}
		// List.sort is stable, so the two cells of a pair keep their row-major order after sorting
		// by card id.
		cells.sort(Comparator.comparingInt(cell -> cell[2]));
		return cells;
	}

	private static Card card(Activity game, int[] cell) {
		return view(game).getPexeso().getCell(cell[0], cell[1]);
	}

	private static String board(Activity game) {
		StringBuilder board = new StringBuilder();
		for (int[] cell : cellsByCard(game)) {
			Card card = card(game, cell);
			// Each cell becomes [x, y, id] followed by -1 or -0 for done and then for shown;
			// ordering by card id keeps the string fixed for a fixed board.
			board.append(Arrays.toString(cell)).append(card.isDone() ? "-1" : "-0").append(card.isShown() ? "-1" : "-0");
		}
		return board.toString();
	}

	private static String attempts(Activity game) {
		return ((TextView) game.findViewById(R.id.textViewAttempts)).getText().toString();
	}

	private static int colour(Activity game, int pictureId) {
		// The picture's top-left pixel is the colour that the drawing checks expect.
		return BitmapFactory.decodeResource(game.getResources(), pictureId).getPixel(0, 0);
	}

	private static int iconColour(ImageButton button) {
		// Reads the icon's top-left pixel; the cast needs the button to hold a BitmapDrawable.
		return ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(0, 0);
	}
}
