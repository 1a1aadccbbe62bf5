/*
 * Abstract base for a playing grid. draw and update do nothing, the outside size defaults to the
 * object's own size, and isWrong reports false. Subclasses must supply the victory check, the
 * wrong-state marker, power-up handling and an id.
 */
package com.DortaVel.Bingo.uicomponents;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public abstract  class Matrix extends BaseObject{

	public Matrix(float x, float y) {
		super(x, y);
	}

	@Override
	public void draw(SpriteBatch batch) {
	}

	@Override
	public void update(float dt) {
	}
	public float getOutsideWidth() {
		return this.getWidth();
	}
	public float getOutsideHeight() {
		return this.getHeight();

	}
	public abstract boolean checkVictory(ArrayList<Integer> numbers, int bingoLength);
	public abstract void setWrong();
	public boolean isWrong() {
		return false;
	}
	public abstract void powerUpPressed();
	public abstract int getId();
}
