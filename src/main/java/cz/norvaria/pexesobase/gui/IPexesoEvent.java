/*
 * Callbacks PexesoActivity registers on the view for card turns and game end.
 */
package cz.norvaria.pexesobase.gui;

public interface IPexesoEvent
{
	public void gameFinished();
	public void cardShown(Card card);
}
