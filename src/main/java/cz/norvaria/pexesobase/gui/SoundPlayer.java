package cz.norvaria.pexesobase.gui;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a raw sound resource once through the platform's MediaPlayer.
 */
public class SoundPlayer {

	public static void play(Context context, int soundId) {
		MediaPlayer player = MediaPlayer.create(context, soundId);
		// create returns null when the sound cannot be prepared.
		if (player == null) return;
		// Releasing on completion frees the player, since play keeps no reference to it once it
		// returns.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
