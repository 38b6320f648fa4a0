/*
 * Dog-themed game screen that gives the base game activity its layout, card set and sounds, and
 * shows the results when play ends.
 */
package cz.norvaria.animalpexeso;

import android.content.Intent;
import android.os.Bundle;

import cz.norvaria.pexesobase.game.PexesoActivity;

public class MainActivity extends PexesoActivity {
	public MainActivity() {
		super(R.layout.activity_main);
		// This must be set in the constructor, because the base onCreate passes it to the board.
		dataset = new Dataset(this, "dogs_") ;
	}
	
	@Override
	protected void onGameFinished() {
		finish();

		Intent myIntent = new Intent(this, ResultActivity.class);
		myIntent.putExtra("attempts", pexesoView.getPexeso().getTryCount());
		startActivity(myIntent);
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		pexesoView.setSoundProvider(new SoundProvider(this));
	}
		
}
