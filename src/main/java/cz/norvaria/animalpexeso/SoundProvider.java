/*
 * Plays one fixed sound for every turned card and a randomly picked bark on success, through
 * SoundPlayer with the stored context.
 */
package cz.norvaria.animalpexeso;

import android.content.Context;

import cz.norvaria.pexesobase.gui.Card;
import cz.norvaria.pexesobase.gui.IPexesoSoundProvider;
import cz.norvaria.pexesobase.gui.SoundPlayer;

import java.util.Random;

public class SoundProvider implements IPexesoSoundProvider {
	private Random rand;
	private Context context;

	public SoundProvider(Context context) {
		this.context = context;
		rand = new Random();
	}
	
	@Override
	public void play(Card card) {
		SoundPlayer.play(context, R.raw.snd_1);
	}

	@Override
	public void playSuccess() {
		// nextInt(3) yields 0, 1 or 2, so each call plays exactly one of the three barks.
		switch (rand.nextInt(3)) {
		case 0:
			SoundPlayer.play(context, R.raw.snd_bark_0);
			break;
		case 1:
			SoundPlayer.play(context, R.raw.snd_bark_1);
			break;
		case 2:
			SoundPlayer.play(context, R.raw.snd_bark_2);
			break;
		}
	}
}
