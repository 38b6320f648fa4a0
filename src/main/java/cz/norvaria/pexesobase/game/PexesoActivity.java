/*
 * Base game screen: a subclass passes its layout ID to the constructor and sets dataset before
 * onCreate runs. onCreate then finds the board view, wires its events, loads or starts a board,
 * and sets up the sound toggle. Views and icons are looked up by name, so the subclass layout
 * needs the ids pexesoView, textViewAttempts and buttonSound. The view's save is called when
 * instance state is saved and on each sound toggle; its load is called on restore and on every
 * resume. Subclasses react through onCardShown and onGameFinished.
 */
package cz.norvaria.pexesobase.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.norvaria.pexesobase.R;
import cz.norvaria.pexesobase.gui.Card;
import cz.norvaria.pexesobase.gui.IDataset;
import cz.norvaria.pexesobase.gui.IPexesoEvent;
import cz.norvaria.pexesobase.gui.PexesoView;

public class PexesoActivity extends Activity {
	protected PexesoView pexesoView;
	protected IDataset dataset;
	private ImageButton buttonSound;
	private TextView textViewAttempts;
	private int layoutId;

	public PexesoActivity(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		
		// init pexeso view & handle end event from it
		pexesoView = (PexesoView)findViewById(getResources().getIdentifier("pexesoView", "id", getPackageName()));	
		textViewAttempts = (TextView)findViewById(getResources().getIdentifier("textViewAttempts", "id", getPackageName()));	

		pexesoView.setPexesoEvent(new IPexesoEvent() {											
			@Override
			public void gameFinished() {
				onGameFinished();
			}

			@Override
			public void cardShown(Card card) {
				onCardShownInternal(card);
			}
		});
		
		pexesoView.getPexeso().setDataset(dataset);
		// load runs first so a saved game is restored; size extras then replace it with a fresh,
		// saved board, but only on first creation, as a recreated screen keeps its board.
		pexesoView.getPexeso().load();
		
	    // Continuing from the menu sends no extras, so the loaded board is kept.
	    if(savedInstanceState == null && getIntent().getExtras() != null)
	    {
	    	Bundle extras = getIntent().getExtras();
	    	Integer width = (Integer) extras.get("game_width");
	    	Integer height = (Integer) extras.get("game_height");
	    	
			pexesoView.getPexeso().newGame(width, height);
		}
				
		buttonSound = (ImageButton)findViewById(
				getResources().getIdentifier("buttonSound", "id", getPackageName()));	
		
		buttonSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pexesoView.setSound(!pexesoView.isSoundOn());
				updateButtonSound();
				
				pexesoView.save();
			}
		});
		
		// init writes a placeholder that the call below replaces with the real try count; null
		// stands for no card.
		init();
		
		onCardShownInternal(null);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    pexesoView.load();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);    
	    pexesoView.save();
	}
	protected void updateButtonSound() {
		if(pexesoView.isSoundOn())
		{
			buttonSound.setImageResource(
					getResources().getIdentifier("iconsound", "drawable", getPackageName()));	
		}
		else
		{
			buttonSound.setImageResource(
					getResources().getIdentifier("iconnosound", "drawable", getPackageName()));	
		}
	}
	
	protected void init() {
		textViewAttempts.setText("xxxx");
	}

	/**
	 * Refreshes the try count text on every card event, then hands the card to the subclass hook.
	 */
	private void onCardShownInternal(Card card) {
		textViewAttempts.setText(getResources().getString(R.string.attempts) + 
				pexesoView.getPexeso().getTryCount());

		onCardShown(card);
	}
	
	protected void onCardShown(Card card)
	{
	}

	protected void onGameFinished() {
	}
	
	@Override
	protected void onResume() {
		// This also runs on the first resume after onCreate, so the view's load is called again
		// then.
		pexesoView.load();
		updateButtonSound();
		
		super.onResume();
	}
}
