/*
 * Start menu with three size buttons, a continue button and three image buttons. The size buttons
 * launch the game screen with a board width and height, and continue resumes the saved game. The
 * image buttons share the app or open store pages. The continue button is visible only while
 * Pexeso.load finds a saved board. It is rechecked on every resume, because a game played or
 * finished in the meantime changes what is stored.
 */
package cz.norvaria.animalpexeso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cz.norvaria.pexesobase.gui.Pexeso;

public class MenuActivity extends Activity {
	private Button buttonContinue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		buttonContinue = (Button) findViewById(R.id.button_continue);
		updateContinueButton();
		initButtons();
	}

	@Override
	protected void onResume() {
		updateContinueButton();
		super.onResume();
	}

	/**
	 * Loading a throwaway Pexeso tests whether a saved game exists: load returns false when the
	 * stored state string is empty, which is also what Pexeso.gameEnd writes.
	 */
	private void updateContinueButton() {
		if (buttonContinue != null) {
			Pexeso pexeso = new Pexeso(this);
			if (pexeso.load()) {
				buttonContinue.setVisibility(View.VISIBLE); 
			} else {
				buttonContinue.setVisibility(View.GONE); 
			}
		}
	}

	private void initButtons() {
		((Button) findViewById(R.id.button_easy)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Easy is 3 by 4, so 12 cells and 6 pairs; moderate is 4 by 5 with 10
						// pairs; hard is 5 by 6 with 15 pairs.
						newGame(3, 4);							
					}
				});

		((Button) findViewById(R.id.button_moderate)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newGame(4, 5);						
					}
				});

		((Button) findViewById(R.id.button_hard)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newGame(5, 6);						
					}
				});
		
		((Button) findViewById(R.id.button_continue)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				continueGame();							
			}
		});
		
		((ImageButton) findViewById(R.id.buttonMoreGames)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreGames();							
			}
		});
		
		((ImageButton) findViewById(R.id.buttonRate)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						rate();							
					}
				});
		
		((ImageButton) findViewById(R.id.buttonShare)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						share();							
					}
				});
	}
	
	/**
	 * Sends no size extras, so the game screen keeps the board it loaded from storage.
	 */
	protected void continueGame() {
		Intent myIntent = new Intent(this, MainActivity.class);
		startActivity(myIntent);		
	}

	/**
	 * Any failure while building or launching the chooser is swallowed, so the button then does
	 * nothing.
	 */
	protected void share() {
		try
		{
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "Memory Game");
			String sAux = "\nLet me recommend you this application\n\n";
			sAux = sAux + "https://play.google.com/store/apps/details?id=cz.norvaria.pexeso \n\n";
			i.putExtra(Intent.EXTRA_TEXT, sAux);			

			startActivity(Intent.createChooser(i, "choose one"));
		} catch(Exception e)
		{
		}
	}
	
	/**
	 * If no app handles the market link, the click does nothing.
	 */
	protected void rate() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
				    Uri.parse("market://details?id=cz.norvaria.pexeso")));		
		} catch(ActivityNotFoundException e) {
		}
	}
	
	protected void moreGames() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
				    Uri.parse("market://search?q=pub:Example+Publisher")));		
		} catch(ActivityNotFoundException e) {
		}
	}
	
	/**
	 * These extra names must match the ones PexesoActivity reads to start a fresh board.
	 */
	private void newGame(int width, int height) {
		Intent myIntent = new Intent(this, MainActivity.class);
		myIntent.putExtra("game_width", width);
		myIntent.putExtra("game_height", height);	
		startActivity(myIntent);
	}
}
