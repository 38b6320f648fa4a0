/*
 * Game model for a memory board: a grid of cards indexed [row][column], up to two face-up cards of
 * the current turn, and a try count. newGame sizes the board, deals random pairs from the dataset
 * and saves it, and showCard drives each turn. save and load keep the board and try count in the
 * default shared preferences, so the menu and game screens see the same game. setDataset must be
 * called before newGame, because shuffle reads the dataset.
 */
package cz.norvaria.pexesobase.gui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cz.norvaria.utils.ImageProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Pexeso {
	private static final String PEXESO_TRIES = "PEXESO_TRIES";
	private static final String PEXESO_STATE = "PEXESO_STATE";
	private int width = 0;
	private int height = 0;	
	private Card[][] fields;
	/**
	 * Slot 0 holds the first card turned this turn and slot 1 the second; both are null between
	 * turns.
	 */
	private Card[] shownCards = new Card[2];
	private IDataset dataset = null;
	private int tryCount = 0;
	private Context context;

	public Pexeso(Context context) {
		this.context = context;
	}

	public void init(int width, int height) {
		this.width = width;
		this.height = height;

		fields = new Card[height][width];
		tryCount = 0;
	}

	public void setDataset(IDataset dataset) {
		this.dataset = dataset;
	}

	public void shuffle() {
		// randomly select pics
		List<Integer> ds = dataset.getCards();		
		Random rnd = new Random();

		// Removes random IDs until one per pair is left; remove(int) removes by index. For
		// example, a 4 by 5 board keeps 10 IDs.
		while (ds.size() > (width * height / 2)) {
			ds.remove(rnd.nextInt(ds.size()));
		}

		// generate 2 same cards for each couple
		List<Card> shuffled = new ArrayList<Card>();
		for (Integer cardId : ds) {
			shuffled.add(new Card(cardId));
			shuffled.add(new Card(cardId));
		}

		Collections.shuffle(shuffled);

		// lay them out on the board
		int i = 0;
		// Fills row by row, in the same order that save writes and load reads.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				fields[y][x] = shuffled.get(i++);
			}
		}
	}

	public void incTryCount() {
		tryCount++;
	}

	public int getTryCount() {
		return tryCount;
	}

	/**
	 * The first tap shows a card. A tap on another undone card shows it, counts a try, and returns
	 * true if the IDs match; tapping the same card again does nothing. The next tap, on an undone
	 * card or on a done one while two are up, marks a matching pair done and hides both without
	 * showing the tapped card.
	 */
	public boolean showCard(int x, int y) {
		boolean match = false;
		
		if (x < width && x >= 0 && y < height && y >= 0) {
			if (fields[y][x].isDone() && shownCards[1] != null) {
				if (shownCards[0].getCardId() == shownCards[1].getCardId()) {
					// uz je mame uhadnute tezko vysvetlit ze vedle je jiny a ne tenhle
					// musel by ho asi najit.
					shownCards[0].setDone(true);
					shownCards[1].setDone(true);
				}
				reset();
			} else if (!fields[y][x].isDone()) {
				if (shownCards[0] == null) {
					fields[y][x].setShown(true);
					shownCards[0] = fields[y][x];
				} else if (shownCards[1] == null) {
					if (shownCards[0] != fields[y][x]) {
						fields[y][x].setShown(true);
						shownCards[1] = fields[y][x];
						incTryCount();
						
						if (shownCards[0].getCardId() == shownCards[1].getCardId()) {
							match = true;
						}
					}
				} else {
					if (shownCards[0].getCardId() == shownCards[1].getCardId()) {
						// uz je mame uhadnute tezko vysvetlit ze vedle je jiny a ne tenhle
						// musel by ho asi najit.
						shownCards[0].setDone(true);
						shownCards[1].setDone(true);
					}
					
					reset();
				}
			}
		}
		
		return match;
	}

	/**
	 * A board with no cells counts as solved; a matched pair counts only once the following tap
	 * marks it done.
	 */
	public boolean isSolved() {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (!fields[y][x].isDone()) {
					return false;
				}
			}			
		}
		
		return true;
	}

	private void reset() {
		if (shownCards[0] != null) {
			shownCards[0].setShown(false);
		}
		if (shownCards[1] != null) {
			shownCards[1].setShown(false);
		}
		
		shownCards[0] = null;
		shownCards[1] = null;		
	}
	
	public void save() {
		StringBuilder serialized = new StringBuilder();
		
		// The stored form is width, x, height, x, then one "id-done-shown" entry per cell in row
		// order, each followed by x. A 3 by 4 board starts "3x4x", followed by twelve entries like
		// "7-1-0x".
		serialized.append(width);
		serialized.append("x");
		serialized.append(height);
		serialized.append("x");
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				serialized.append(fields[y][x].getCardId());
				serialized.append("-");
				serialized.append(fields[y][x].isDone() ? "1" : "0" );
				serialized.append("-");
				serialized.append(fields[y][x].isShown() ? "1" : "0" );
				serialized.append("x");
			}
		}
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);  
		SharedPreferences.Editor editor = sharedPref.edit(); 
		editor.putString(PEXESO_STATE, serialized.toString());
		editor.putInt(PEXESO_TRIES, getTryCount());
		editor.commit();
	}

	public boolean load() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		
		shownCards[0] = null;
		shownCards[1] = null;
		
		String state = sharedPref.getString(PEXESO_STATE, "");
		if (state.length() != 0) {
			// split drops the trailing empty piece, so buf holds the two sizes and then one entry
			// per cell.
			String[] buf = state.split("x");
			
			init(Integer.parseInt(buf[0]), Integer.parseInt(buf[1]));
			for (int i = 2; i < buf.length; i++) {
				// Entries map row-major: with width 4, i = 7 is cell 5, so x = 1 and y = 1.
				int x = (i - 2) % width;
				int y = (i - 2) / width;
				String[]card = buf[i].split("-");
				fields[y][x] = new Card(Integer.parseInt(card[0]));
				
				if(card[1].equals("1"))
				{
					fields[y][x].setDone(true);
				}
				
				if(card.length >= 3 && card[2].equals("1"))
				{
					// Replaying showCard rebuilds the turn pair from the face-up cards, starting
					// from the slots cleared above; the try that the replay counts is discarded
					// below.
					this.showCard(x, y);
				}
			}
			
			// Read after the loop, so the stored count replaces init's zero and any replayed
			// increment.
			tryCount = sharedPref.getInt(PEXESO_TRIES, 0);
			
			return true;
		}
		
		return false;
	}

	public void newGame(int width, int height) {
		ImageProvider.getInstance().clearCache();
		
		init(width, height);
		shuffle();
		save();
	}

	public int getHeight() {
		return height;
	}

	public Card[][] getFields() {
		return fields;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Blanks the stored board, so load returns false and the menu hides its continue button; the
	 * tries are stored as -1.
	 */
	public void gameEnd() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);  
		SharedPreferences.Editor editor = sharedPref.edit(); 
		editor.putString(PEXESO_STATE, "");
		editor.putInt(PEXESO_TRIES, -1);
		editor.commit();		
	}

	public Card getCell(int xcell, int ycell) {
        return fields[ycell][xcell];
	}	
}
