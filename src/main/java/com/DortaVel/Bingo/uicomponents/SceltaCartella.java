/*
 * Draws a selectable card tile from a skin: a card background, a number image and a second image
 * (tImage). While the inherited pressed flag is set, the whole tile is drawn shrunk by 10% around
 * its centre. When isBingo is true, the card is repeated n times with growing rotation to form a
 * fanned stack. The constructor and setPosition precompute normal and pressed positions for the
 * two images, and draw reads them. A horizontal slide starts with one call to disappear or appear
 * and then advances through update each frame; both share the passed timer and write xOffset,
 * which draw adds to every x coordinate.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class SceltaCartella extends BaseObject {

	public enum Type { NATALE, ZOO, CITTA, SPACE}
	
	/**
	 * Duration in seconds of both slide animations; update divides the elapsed time by it, so 0.25
	 * s in gives a progress of 0.5.
	 */
	public static final float APPEAR_TIME = 0.5f;
	private boolean disappear = false, appear = false, right = false, fromRight = false;
	/**
	 * Horizontal shift added by draw to every x; 0 at rest, plus or minus the screen width once
	 * slid out.
	 */
	private float xOffset = 0f;
	/**
	 * The P vectors hold the pressed-state positions, laid out inside a box inset by 5% of the
	 * tile and scaled to 90%.
	 */
	private Vector2 tPosition = new Vector2(), tPositionP = new Vector2();
	private Vector2 nPosition = new Vector2(), nPositionP = new Vector2();
	private TextureRegion  nImage, tImage;
	private TextureRegion cartella;
	/**
	 * Tile number, 1 to 4; picks the two images and, for bingo tiles, how many stacked cards are
	 * drawn.
	 */
	private int n = 0;
	private boolean isBingo;
	private float passed = 0f;
	
	public SceltaCartella(boolean isBingo,float x, float y, int n, Skin skin) {
		super(x, y);
		this.n = n;
		this.isBingo = isBingo;
		cartella = skin.getRegion("cartella_scelta");
		
		// n must be 1 to 4; any other value leaves nImage and tImage null, and the position
		// code below then throws.
		if (n == 1) {
			nImage = skin.getRegion("1");
			tImage = skin.getRegion("1T");
		}
		else if (n == 2) {
			nImage = skin.getRegion("2");
			tImage = skin.getRegion("2T");
		}
		else if (n == 3) {
			nImage = skin.getRegion("3");
			tImage = skin.getRegion("3T");
		}
		else if (n == 4) {
			nImage = skin.getRegion("4");
			tImage = skin.getRegion("4T");
		}
		setSize(cartella);
		setVisible(true);
		

		if (!isBingo) {
			// Right-aligns tImage with a margin of 3.8% of the width, e.g. width 200 and scaled
			// image width 40 give x + 200 - 40 - 7.6 = x + 152.4; the pressed variant repeats this
			// inside the 90% box.
			tPosition.set(xOffset + getPosition().x + (getWidth() - tImage.getRegionWidth()*Bingo.imageScale) - 0.038f*getWidth(), getPosition().y + 0.116f*getHeight());
			tPositionP.set(xOffset + getPosition().x + 0.05f*getWidth() + (0.9f*getWidth() - tImage.getRegionWidth()*Bingo.imageScale*0.9f) - 0.038f*getWidth()*0.9f, getPosition().y +getHeight()*0.05f + 0.116f*getHeight()*0.9f);	
			
		}
		else {
			tPosition.set(xOffset + getPosition().x + (getWidth() - tImage.getRegionWidth()*Bingo.imageScale) - 0.036f*getWidth(), getPosition().y + 0.114f*getHeight());
			tPositionP.set(xOffset + getPosition().x + 0.05f*getWidth() + (0.9f*getWidth() - tImage.getRegionWidth()*Bingo.imageScale*0.9f) - 0.036f*getWidth()*0.9f, getPosition().y +getHeight()*0.05f + 0.114f*getHeight()*0.9f);	
			
		}
	}
	
	/**
	 * Recomputes all four image positions from the new origin; in this class nPosition and
	 * nPositionP are filled only here, so the number image is placed correctly only after this has
	 * run.
	 */
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		
		if (!isBingo) {
			//la posizione e' cambiata -> aggiornare
			tPosition.set(getPosition().x + (getWidth() - tImage.getRegionWidth()*Bingo.imageScale) - getWidth()*0.038f, getPosition().y + 0.116f*getHeight());
			tPositionP.set(getPosition().x + 0.05f*getWidth() + (0.9f*getWidth() - tImage.getRegionWidth()*Bingo.imageScale*0.9f) - getWidth()*0.038f*0.9f, getPosition().y + getHeight()*0.05f + 0.116f*getHeight()*0.9f);	
			// Centres nImage horizontally and, for non-bingo tiles, vertically within the lower
			// 80% of the height.
			nPosition.set(getPosition().x + (getWidth()-nImage.getRegionWidth()*Bingo.imageScale)/2f, getPosition().y + (0.80f*getHeight() - nImage.getRegionHeight()*Bingo.imageScale)/2f );
			nPositionP.set(getPosition().x + 0.05f*getWidth() + (0.9f*getWidth() - nImage.getRegionWidth()*Bingo.imageScale)/2f + nImage.getRegionWidth()*Bingo.imageScale*0.05f, getPosition().y + getHeight()*0.05f + (0.80f*getHeight()*0.9f - nImage.getRegionHeight()*Bingo.imageScale)/2f + nImage.getRegionHeight()*Bingo.imageScale*0.05f);
			
		}
		else {
			tPosition.set(getPosition().x + (getWidth() - tImage.getRegionWidth()*Bingo.imageScale) - getWidth()*0.044f, getPosition().y + 0.065f*getHeight());
			tPositionP.set(getPosition().x + 0.05f*getWidth() + (0.9f*getWidth() - tImage.getRegionWidth()*Bingo.imageScale*0.9f) - getWidth()*0.044f*0.9f, getPosition().y + 0.065f*getHeight()*0.9f + getHeight()*0.05f);	
			nPosition.set(getPosition().x + (getWidth()-nImage.getRegionWidth()*Bingo.imageScale)/2f, getPosition().y + (getHeight()-nImage.getRegionHeight()*Bingo.imageScale)/2f );
			nPositionP.set(getPosition().x + 0.05f*getWidth() + (0.9f*getWidth() - nImage.getRegionWidth()*Bingo.imageScale)/2f + nImage.getRegionWidth()*Bingo.imageScale*0.05f, getPosition().y + getHeight()*0.05f + (0.9f*getHeight() - nImage.getRegionHeight()*Bingo.imageScale)/2f + nImage.getRegionHeight()*Bingo.imageScale*0.05f);

		}
			
	}

	@Override
	public void draw(SpriteBatch batch) {

		if (isBingo) {
			// Draws the stack from the back: card i is rotated 2*i degrees about its bottom-left
			// corner, so for n = 3 the cards go down at 4, 2 and 0 degrees and the unrotated one
			// ends on top.
			for (int i = n-1; i>=0; i--) {
				// Pressed cards shrink to 90% and shift by 5% each way, keeping the centre; for
				// width 200 the card spans x+10 to x+190.
				if (!pressed)
					batch.draw(cartella, getPosition().x +xOffset, getPosition().y, 0, 0, getWidth(), getHeight(), 1, 1, 2*i);
				else 
					batch.draw(cartella, getPosition().x +xOffset + 0.05f*getWidth(), getPosition().y+0.05f*getHeight(), 0, 0, 0.9f*getWidth(), 0.9f*getHeight(), 1, 1, 2*i);
			}
		}
		else {
			if (!pressed)
				batch.draw(cartella, getPosition().x + xOffset, getPosition().y, 0, 0, getWidth(), getHeight(), 1, 1, 0);
			else 
				batch.draw(cartella, getPosition().x +xOffset + 0.05f*getWidth(), getPosition().y+0.05f*getHeight(), 0, 0, 0.9f*getWidth(), 0.9f*getHeight(), 1, 1, 0);
		}
		
		// The images are drawn after the card so they sit on top of it.
		if (!pressed) {
			batch.draw(nImage, nPosition.x + xOffset, nPosition.y, 0, 0, nImage.getRegionWidth()*Bingo.imageScale, nImage.getRegionHeight()*Bingo.imageScale, 1, 1, 0);
			batch.draw(tImage, tPosition.x + xOffset, tPosition.y, 0, 0, tImage.getRegionWidth()*Bingo.imageScale, tImage.getRegionHeight()*Bingo.imageScale, 1, 1, 0);
		} else {
			batch.draw(nImage, nPositionP.x+xOffset, nPositionP.y, 0, 0, nImage.getRegionWidth()*Bingo.imageScale*0.9f, nImage.getRegionHeight()*Bingo.imageScale*0.9f, 1, 1, 0);
			batch.draw(tImage, tPositionP.x+xOffset, tPositionP.y, 0, 0, tImage.getRegionWidth()*Bingo.imageScale*0.9f, tImage.getRegionHeight()*Bingo.imageScale*0.9f, 1, 1, 0);
			
		}
		

	}

	@Override
	public void update(float dt) {
		// Slides out linearly; 0.25 s in on an 800-pixel-wide screen gives xOffset 400 or -400.
		if (disappear) {
			passed += dt;
			if (passed < APPEAR_TIME) {
				if (right) {//si sposta verso destra
					xOffset = Gdx.graphics.getWidth() * (passed/APPEAR_TIME);
				} else { //si sposta verso sinistra
					xOffset = -Gdx.graphics.getWidth() * (passed/APPEAR_TIME);
				}
			} else { //ho terminato lo spostamento
				// Clamps to exactly one screen width so the tile stays off screen after the last
				// frame, and resets passed for the next animation.
				if (right)
					xOffset = Gdx.graphics.getWidth();
				else
					xOffset = -Gdx.graphics.getWidth();
				
				disappear = false;
				passed = 0;
			}
			
		}
		
		// Reverse slide: xOffset shrinks from plus or minus the screen width toward 0, and is
		// snapped to 0 once APPEAR_TIME is reached.
		if (appear) {
			passed += dt;
			if (passed < APPEAR_TIME) {
				if (fromRight) {//arriva da destra
					xOffset = Gdx.graphics.getWidth() * (1-passed/APPEAR_TIME);
				} else { //arriva da sinistra
					xOffset = -Gdx.graphics.getWidth() * (1-passed/APPEAR_TIME);
				}
			} else { //ho terminato lo spostamento
				xOffset = 0;
				appear = false;
				passed = 0;
			}
			
		}
		
	}
	
	/**
	 * Clearing appear keeps the two animations from both advancing the shared passed timer.
	 */
	public void disappear(boolean isRight) {
		passed = 0f;
		appear = false;
		disappear = true;
		this.right = isRight;
	}
	
	public void appear(boolean fromRight) {
		passed = 0f;
		disappear = false;
		this.fromRight = fromRight;
			
		// The starting offset puts the tile just past the right edge or just left of the left
		// edge; it only matters for a draw before the next update, which replaces it with the
		// time-based value.
		if (fromRight)
			xOffset = Gdx.graphics.getWidth() - getPosition().x;
		else {
			xOffset = -getPosition().x - getWidth();
		}
		
		appear = true;
	}
}
