/*
 * Contract for a victory display: callers report wins by winner type and subtype, optionally with
 * a medal texture and a delay, and drive it each frame through update and draw.
 */
package com.DortaVel.Bingo.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface VictoryInterface {

	/**
	 * Winner types passed as the type argument of notifyVictory.
	 */
	public final int BOT = 0;
	public final int PLAYER = 1;
	public final int BLUETOOTH = 2;
	public final int GPGS = 3;


	public void notifyVictory(int type, int subType);

	public void notifyVictory(int type, int subType, Texture medal);

	public void notifyVictory(int type, int subType, float delay);

	public void notifyVictory(int type, int subType, Texture medal, float delay);


	public int getBingosLeft();

	public void resetVictories();

	public void reset();

	public void update(float delta);

	public void draw(SpriteBatch batch);

	public void setVisible(boolean visible);
}
