/*
 * Moves a textured button along an ellipse: update advances the angle t and works out the position
 * from it, and draw renders the region there.
 */
package com.DortaVel.Bingo.uicomponents;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Planet extends MyImageButton {
	
	float t = 0;
	private TextureRegion planet;
	
	public Planet(TextureRegion planetImage) {
		super(planetImage, null, 0, 0);
		this.planet = planetImage;
		this.setSize(planet);
		this.setVisible(true);
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		batch.draw(planet, getPosition().x, getPosition().y, getWidth(), getHeight());
	}
	
	@Override
	public void update(float dt) {
		// At 0.8 radians per second one orbit takes about 7.9 seconds, and t wraps to 0 after
		// passing 2π.
		t += 0.8f * dt;
		if (t>2*Math.PI) {
			t = 0;
		}
		
		// The ellipse is centred on the right screen edge at two thirds of the height, with radii
		// of half the screen width and half the height.
		getPosition().x = Gdx.graphics.getWidth() + Math.round((Gdx.graphics.getWidth()/2)*Math.cos(t));
		getPosition().y = Gdx.graphics.getHeight() * 0.666f + Math.round((Gdx.graphics.getHeight()/2)*Math.sin(t));
	}
}
