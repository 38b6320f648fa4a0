/*
 * Sound hooks: one per turned card, one for a success.
 */
package cz.norvaria.pexesobase.gui;

public interface IPexesoSoundProvider
{
	public void playSuccess();
	public void play(Card card);
}
