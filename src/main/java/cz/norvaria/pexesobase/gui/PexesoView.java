/*
 * A touch-driven game board that lays out a grid of square cards, centred in the view, and draws
 * each card's face or back from the shared image cache. A finger-down on a cell reveals that card
 * in the model. The view may then play a sound, redraws itself, notifies the listener and saves.
 * When the board is solved it ends the game. computePositions runs before every draw and every
 * touch, so taps map to the cells just drawn. The sound flag is kept in the host activity's
 * preferences, so the context must be an Activity.
 */
package cz.norvaria.pexesobase.gui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import cz.norvaria.utils.ImageProvider;

@SuppressLint("ClickableViewAccessibility")
public class PexesoView extends View implements OnTouchListener {

	/**
	 * Preference key for the sound flag; save and load must use the same key.
	 */
	private static final String PEXESO_SOUND_STATE = "PEXESON_SOUND_STATE";
	
	private IPexesoEvent cardEvent;
	private Pexeso pexeso;
	/**
	 * Pixel side of one square cell, recomputed by computePositions.
	 */
	private double size;
	/**
	 * Offsets that centre the grid; touches are measured from here.
	 */
	private int left;
	private int top;
	private int realWidth;
	private int realHeight;
	private boolean soundOn;

	private IPexesoSoundProvider soundProvider;

	public PexesoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pexeso = new Pexeso(context);
		// In a layout editor preview no touch handling is attached.
		if(!isInEditMode()){
			setOnTouchListener(this);
		}
	}
	
	/**
	 * The cache is keyed by alias, not size, so it is cleared here; otherwise faces scaled for the
	 * previous grid's cell size would be reused.
	 */
	public void newGame(int width, int height) {
		ImageProvider.getInstance().clearCache();
		pexeso.init(width, height);
		pexeso.shuffle();
		pexeso.save();
	}

	@ Override
    public void draw(Canvas canvas) {   
		// Recomputed on each draw so the layout follows view resizes.
		computePositions();
		Paint paint = new Paint();
		paint.setColor(Color.rgb(80, 80, 80));
		canvas.drawRect(new Rect(0,0,getWidth(), getHeight()), paint); 
		drawCards(canvas);
	}

	private void drawCards(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		for(int y = 0; y < pexeso.getHeight(); y++) {
			for(int x = 0; x < pexeso.getWidth(); x++) {
				int posx = (int) (left + x * size);
				int posy = (int) (top + y * size);
				Card card = pexeso.getFields()[y][x];
				// Finished cards leave a gap that shows the grey background.
				if(card.isDone()) continue;
				Bitmap bmp;
				if(card.isShown()) {
					// The card id doubles as cache alias, so each face is scaled once, at the
					// first size requested.
					bmp = ImageProvider.getInstance().getImage(getContext(),
							card.getCardId(), "" + card.getCardId(), (int)size, false);
				}
				else
					bmp = ImageProvider.getInstance().getImage(getContext(),
							"backside", "backside", (int)size, false);
				// The outline is drawn first, then the bitmap on top of it at the cell's corner.
				canvas.drawRect(new Rect(posx, posy, (int) (posx + size), (int) (posy + size)), paint);
				canvas.drawBitmap(bmp, posx, posy, paint);
			}
		}
	}

	private void computePositions() {
		// Example: a 600x800 view with a 4x5 grid gives wsize 150 and hsize 160, so size is 150.
		// That makes realHeight 750, top 25 and left 0.
		double wsize = getWidth() / (double) pexeso.getWidth();
		double hsize = getHeight() / (double) pexeso.getHeight();
		if(wsize < hsize)
			size = wsize;
		else
			size = hsize;
		realWidth = (int) (size * pexeso.getWidth());
		realHeight = (int) (size * pexeso.getHeight());
		top = getHeight() / 2 - realHeight / 2;
		left = getWidth() / 2 - realWidth / 2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			computePositions();
			// The cast truncates toward zero, so a tap just left of or above the grid still yields
			// cell 0; the explicit coordinate checks below catch that.
			int xcell = (int) ((event.getX() - left) / size);
			int ycell = (int) ((event.getY() - top) / size);
			if(event.getX() < left || event.getY() < top || 
			   xcell >= pexeso.getWidth() || xcell < 0 ||
			   ycell >= pexeso.getHeight() || ycell < 0) {
				// A tap outside the grid reports a null card to the listener.
				if(cardEvent != null)
					cardEvent.cardShown(null);
				return true;
			}
			
			// The card is read before showCard so the listener and sound get that cell's card.
			Card currentCard = pexeso.getCell(xcell, ycell);
			// A true result selects the success sound instead of the card's own sound.
			boolean solvedOne = pexeso.showCard(xcell, ycell);
			if(soundOn && soundProvider != null) {
				if(solvedOne)
					soundProvider.playSuccess();
				else
					soundProvider.play(currentCard);
			}
			invalidate();
			if(cardEvent != null)
				cardEvent.cardShown(currentCard);
			save();
			// The game is only ended when a listener is set.
			if(pexeso.isSolved() && cardEvent != null) {
				pexeso.gameEnd();
				cardEvent.gameFinished();
			}
		}
		// Every event is consumed so the view keeps receiving the gesture.
		return true;
	}
	
	public Pexeso getPexeso(){
		return pexeso;
	}

	public void setSound(boolean soundOn) {
		this.soundOn = soundOn;
	}

	public void save() {
		pexeso.save();
		saveSoundOnState();
	}

	public void setSoundProvider(IPexesoSoundProvider soundProvider) {
		this.soundProvider = soundProvider;
	}

	/**
	 * The sound flag is restored whatever the model's load returns.
	 */
	public boolean load() {
		boolean res = pexeso.load();
		loadSoundOnState();
		return res;
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setPexesoEvent(IPexesoEvent cardEvent) {
		this.cardEvent = cardEvent;
	}

	public void saveSoundOnState() {
		// getPreferences is per activity; commit writes synchronously.
		SharedPreferences sharedPref = ((Activity) getContext()).getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(PEXESO_SOUND_STATE, soundOn);
		editor.commit();
	}

	public void loadSoundOnState() {
	    SharedPreferences sharedPref = ((Activity) getContext()).getPreferences(Context.MODE_PRIVATE);
	    // Defaults to off when nothing has been saved yet.
	    soundOn = sharedPref.getBoolean(PEXESO_SOUND_STATE, false);
	}

}
