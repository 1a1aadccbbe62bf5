/*
 * Keeps a list of game cards and lays them out either as a vertical stack or as a two-column grid,
 * depending on tInterface.isBingo(). It slides the cards up or down by a fraction of the screen
 * height and sends touches to the card under the pointer. It also passes victory checks and
 * power-ups on to the cards. touchedDown and touchedUp only start a slide, which update then moves
 * forward each frame. isTouched must run before touchDown and touchUp, because it records which
 * card was hit. powerUpPressed reads yFactor to decide which row of cards is on screen.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;

public class TableHolder extends BaseObject {
	
	//animation state
	private static final int STATIC = 0;
	private static final int ANIMATE_UP = 1;
	private static final int ANIMATE_DOWN = 2;
	private static final float ANIM_DURATION = 0.5f;
	
	//animation vars
	private int state = STATIC;
	private ArrayList<Matrix> matrixes = new ArrayList<Matrix>();
	/**
	 * Once this is true, setPosition no longer moves the holder itself, only its cards, so the
	 * holder's base position stays where it was first set.
	 */
	boolean firstCall = false;
	private float passed = 0f;
	/**
	 * During a slide this holds the step for one frame, and once the slide ends it holds the full
	 * offset; for example, with a screen height of 800 the full offset is ±520, and a 0.016s frame
	 * moves 16.64.
	 */
	float yFactor = 0f;
	/**
	 * Index of the card hit by the last isTouched call, or -1 if no card was hit.
	 */
	int touched = -1;
	
	private TableInterface tInterface;
	
	/**
	 * Fraction of the screen height moved by one slide, also used as the vertical gap between
	 * rows.
	 */
	private static float SLIDE_Y = 0.65f;  //within 0 and 1
	
	public TableHolder(TableInterface i, Skin skin, float x, float y, int n) {
		super(x, y);
		this.tInterface = i;		
		for (int j=0; j<n; j++) {
			if (tInterface.isBingo()) {
				// In bingo mode the first two cards share the top row, with the column taken from
				// j%2, and later cards go one slide lower plus a 10*scale gap.
				if (j < 2) {
					BingoMatrix m = new BingoMatrix(j, tInterface, x, y, skin);
					if (j==0 && n == 1) {
						m.setPosition(((width-m.getWidth())/2f)+x, y);
					} else {
						m.setPosition(((j%2)*m.getWidth())+x, y);
					}				
					matrixes.add(m);
				} else {
					BingoMatrix m = new BingoMatrix(j, tInterface, x, y-(Gdx.graphics.getHeight()*SLIDE_Y), skin);
					m.setPosition(((j%2)*m.getWidth())+x, y-(Gdx.graphics.getHeight()*SLIDE_Y)-(10f*Bingo.scale));
					matrixes.add(m);	
				}
			} else {
				// Each card is placed one slide below the previous one.
				matrixes.add(new TableMatrix(tInterface, x, y-(Gdx.graphics.getHeight()*SLIDE_Y*j), skin));
			}
		}
		// The size comes from the first card, and a bingo holder is two cards wide; the n>0 check
		// stops get(0) from throwing on an empty list.
		if (n > 0) {
			if (!tInterface.isBingo()) {
				setWidth(matrixes.get(0).getWidth());
				setHeight(matrixes.get(0).getHeight());
			} else {
				setWidth(matrixes.get(0).getWidth()*2);
				setHeight(matrixes.get(0).getHeight());
			}
		}
	}
	
	@Override
	public void setPosition(float x, float y) {
		if (!firstCall) {
			firstCall = true;
			Gdx.app.log("Create: ", "x, y: "+x+","+y);
			super.setPosition(x, y);
		}
		
		for (int j=0; j<matrixes.size(); j++) {
			if (!tInterface.isBingo()) {
				matrixes.get(j).setPosition(x, y-(Gdx.graphics.getHeight()*SLIDE_Y*j));
			} else {
				float wrongFactorx = 0f;
				float wrongFactory = 0f;
				// A card marked wrong is shifted by a quarter of its outside size, so a 400-wide
				// card moves 100 to the right.
				if (matrixes.get(j).isWrong()) {
					wrongFactorx = matrixes.get(j).getOutsideWidth()/4f;
					wrongFactory = matrixes.get(j).getOutsideHeight()/4f;
				}
				if (j < 2) {
					if (j==0 && matrixes.size() == 1) {
						matrixes.get(j).setPosition(((width-matrixes.get(j).getOutsideWidth())/2f)+x+wrongFactorx, y+wrongFactory);
					} else {
						matrixes.get(j).setPosition(((j%2)*matrixes.get(j).getOutsideWidth())+x+wrongFactorx, y+wrongFactory);
					}
				} else {
					// A lone third card is centred on the lower row, in the same way a lone first
					// card is centred on the top row.
					if (j==2 && matrixes.size() == 3) {
						matrixes.get(j).setPosition(((width-matrixes.get(j).getOutsideWidth())/2f)+x+wrongFactorx, y-(Gdx.graphics.getHeight()*SLIDE_Y)-(Bingo.scale*10f)+wrongFactory);
					} else {
						matrixes.get(j).setPosition(((j%2)*matrixes.get(j).getOutsideWidth())+x+wrongFactorx, y-(Gdx.graphics.getHeight()*SLIDE_Y)-(Bingo.scale*10f)+wrongFactory);
					}
				}
			}
		}			
	}

	@Override
	public void draw(SpriteBatch sb) {
		for (int j=0; j<matrixes.size(); j++) {
			matrixes.get(j).draw(sb);
		}
	}

	@Override
	public void update(float dt) {
		if (state == ANIMATE_DOWN || state == ANIMATE_UP) {
			passed += dt;
			// Once passed reaches 0.5s, setPosition snaps the cards to an absolute layout, so any
			// drift from the per-frame steps is thrown away: a downward slide ends at base plus
			// one slide, and an upward slide ends at base.
			if (passed < ANIM_DURATION) {
				if (state == ANIMATE_DOWN) {
					yFactor = Gdx.graphics.getHeight()*SLIDE_Y*(dt/ANIM_DURATION);	
				} else {
					yFactor = -(Gdx.graphics.getHeight()*SLIDE_Y)*(dt/ANIM_DURATION);
				}
				
				for (int j=0; j<matrixes.size(); j++) {
					matrixes.get(j).setPosition(matrixes.get(j).getPosition().x, matrixes.get(j).getPosition().y+yFactor);
				}
			} else {
				if (state == ANIMATE_DOWN) {
					yFactor = Gdx.graphics.getHeight()*SLIDE_Y;	
				} else {
					yFactor = -(Gdx.graphics.getHeight()*SLIDE_Y);
				}
				passed = 0;
				if (state == ANIMATE_DOWN) {
					setPosition(getPosition().x, getPosition().y+yFactor);	
				} else {
					setPosition(getPosition().x, getPosition().y);
				}
				state = STATIC;
			}
		}
		for (int j=0; j<matrixes.size(); j++) {
			matrixes.get(j).update(dt);
		}
	}

	public boolean touchedDown() {
		Gdx.app.log("TableHolder", "touchedDown");
		boolean ret = false;
		// A slide only starts from rest; a tap during a slide returns false and is ignored.
		if (state == STATIC) {
			passed = 0;
			state = ANIMATE_DOWN;
			ret = true;
		}
		return ret;
	}
	
	public boolean touchedUp() {
		Gdx.app.log("TableHolder", "touchedUp");
		boolean ret = false;
		if (state == STATIC) {
			passed = 0;
			state = ANIMATE_UP;
			ret = true;
		}
		return ret;
	}
	
	@Override
	public void touchUp(float x, float y) {
		// The touch goes to the card recorded by isTouched, and the index is then cleared so a
		// later release can't reach that card again.
		if (touched != -1) {
			matrixes.get(touched).touchUp(x, y);
			touched = -1;
		}
		super.touchUp(x, y);
	}
	
	@Override
	public void touchDown() {
		if (touched != -1) {
			matrixes.get(touched).touchDown();
		}
		super.touchDown();
	}
	
	@Override
	public int isTouched(float x, float y) {
		int ret = -1;
		
		if (isTouchable()) {
			touched = -1;
			// Returns 0 if any card is hit; if cards overlap, the last one hit wins. If the holder
			// isn't touchable, the previous touched index is kept.
			for (int j=0; j<matrixes.size(); j++) {
				if (matrixes.get(j).isTouched(x, y) == 0) {
					ret = 0;
					touched = j;
				}
			}
		}		
		return ret;
	}
	
	public ArrayList<Matrix> getMatrixes() {
		return matrixes;
	}
	
	public boolean checkVictory(ArrayList<Integer> list, int prize) {
		boolean victory = false;
		// Every card is checked without stopping early, so each card's checkVictory runs even
		// after another card has won.
		for (int j=0; j<matrixes.size(); j++) {		
			if (matrixes.get(j).checkVictory(list, prize)) {
				victory = true;
			}
		}
		return victory;
	}
	
	public interface TableInterface {
		void numberPressed(int number);
		void victoryCalled(int index, int matrix);
		boolean getIsBluetooth();
		void playPrizeWonSound();
		void playCellTouchedSound();
		ArrayList<Integer> numbersExtracted();
		boolean isBingo();
		int getNextRequirement();
		void addMoney();
		void addPizza();
		void addExpPoints();		
	}

	public void powerUpPressed() {
		Gdx.app.log("Powerup", "Pressed: "+yFactor);
		// The exact float comparison means that a press during a slide matches neither case and
		// does nothing. The full down offset means the lower row is showing, so cards 2 and 3 are
		// the targets.
		if (yFactor == Gdx.graphics.getHeight()*SLIDE_Y) {
			if (tInterface.isBingo()) {
				if (!(Math.random() < 0.5) && matrixes.size() != 3) {
					if (matrixes.get(3).isTouchable()) {
						matrixes.get(3).powerUpPressed();
					} else if (matrixes.get(2).isTouchable()) {
						matrixes.get(2).powerUpPressed();
					}
				} else {
					if (matrixes.get(2).isTouchable()) {
						matrixes.get(2).powerUpPressed();
					}
				}					
			} else {
				// Outside bingo mode, the second card is used if there is one.
				if (matrixes.size() > 1) {
					matrixes.get(1).powerUpPressed();
				} else {
					matrixes.get(0).powerUpPressed();
				}
			}				
		} else if (yFactor == 0 || yFactor == -Gdx.graphics.getHeight()*SLIDE_Y){
			if (tInterface.isBingo()) {
				if ((Math.random() < 0.5) || matrixes.size() == 1) {
					if (matrixes.get(0).isTouchable()) {
						matrixes.get(0).powerUpPressed();
					} else if (matrixes.size() > 1 && matrixes.get(1).isTouchable()) {
						matrixes.get(1).powerUpPressed();
					}
				} else {
					if (matrixes.get(1).isTouchable()) {
						matrixes.get(1).powerUpPressed();
					} else if (matrixes.get(0).isTouchable()) {
						matrixes.get(0).powerUpPressed();
					}
				}					
			} else {
				matrixes.get(0).powerUpPressed();
			}				
		}
	}
}
