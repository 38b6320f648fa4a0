/*
 * One board cell: the image resource ID shared by a pair, whether it is face up this turn, and
 * whether its pair is done.
 */
package cz.norvaria.pexesobase.gui;

public class Card {
	private int cardId;
	private boolean shown = false;
	private boolean done = false;
	 
	public Card(Integer cardId) {
		this.cardId = cardId;
	}

	public int getCardId() {
		return cardId;
	}

	public boolean isDone() {
		return done;
	}

	public boolean isShown() {
		return shown;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	} 
}
