/*
 * Tests the board rules on a 2x2 deal of cards 1 and 2, without any view. deal finds where the
 * shuffle put each card, so a, b, c and d name the two pairs. The tests tap them through showCard
 * and check flags, tries, the solved state and saving.
 */
package cz.norvaria.pexesobase.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PexesoTest {
	private Pexeso pexeso;
	/** Cells of the 2x2 board as {x, y}: a and b hold card 1, c and d card 2. */
	private int[] a, b, c, d;

	@Before
	public void deal() {
		pexeso = new Pexeso(RuntimeEnvironment.getApplication());
		pexeso.setDataset(new IDataset() {
			public List<Integer> getCards() {
				return new ArrayList<Integer>(Arrays.asList(1, 2));
			}

			public String getdatasetPath() {
				return "";
			}
		});
		pexeso.newGame(2, 2);
		List<int[]> ones = new ArrayList<int[]>(), twos = new ArrayList<int[]>();
		for (int i = 0; i < 4; i++) {
			(pexeso.getCell(i % 2, i / 2).getCardId() == 1 ? ones : twos).add(new int[] {i % 2, i / 2});
		}
		a = ones.get(0); b = ones.get(1); c = twos.get(0); d = twos.get(1);
	}

	@Test
	public void showCardIgnoresRepeatsOutsideTapsAndSolvedCards() {
		// (2, 0) is past the right edge of a 2-wide board and (0, -1) is above it, so neither
		// turns a card.
		assertFalse(pexeso.showCard(2, 0));
		assertFalse(pexeso.showCard(0, -1));
		show(a);
		// Tapping a card that is already face up counts no try.
		show(a);
		assertEquals(0, pexeso.getTryCount());
		assertTrue(show(b));
		assertEquals(1, pexeso.getTryCount());
		// The tap after a matched pair marks the pair done and leaves c face down.
		show(c);
		assertTrue(cell(a).isDone() && cell(b).isDone());
		assertFalse(cell(c).isShown());

		show(c);
		// A done card takes no tap: c stays up and tries stay at 1.
		show(a);
		assertTrue(cell(c).isShown());
		assertEquals(1, pexeso.getTryCount());
		show(d);
		show(b);
		assertTrue(pexeso.isSolved());
	}

	@Test
	public void saveAndLoadKeepFaceUpCardsAndTries() {
		show(a);
		show(c);
		pexeso.save();
		// A new Pexeso on the same application reads what save wrote.
		Pexeso loaded = new Pexeso(RuntimeEnvironment.getApplication());
		assertTrue(loaded.load());
		for (int[] cell : new int[][] {a, b, c, d}) {
			assertEquals(cell(cell).getCardId(), loaded.getCell(cell[0], cell[1]).getCardId());
			assertEquals(cell(cell).isShown(), loaded.getCell(cell[0], cell[1]).isShown());
		}
		assertEquals(1, loaded.getTryCount());
		// a and c were a mismatch when saved, so this tap only turns them back.
		loaded.showCard(b[0], b[1]);
		assertFalse(loaded.getCell(a[0], a[1]).isShown() || loaded.getCell(c[0], c[1]).isShown());

		// gameEnd removes the save, so loading fails afterwards.
		loaded.gameEnd();
		assertFalse(new Pexeso(RuntimeEnvironment.getApplication()).load());
	}

	private boolean show(int[] cell) {
		return pexeso.showCard(cell[0], cell[1]);
	}

	private Card cell(int[] cell) {
		return pexeso.getCell(cell[0], cell[1]);
	}
}
