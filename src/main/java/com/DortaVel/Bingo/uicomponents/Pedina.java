/*
 * Draws a token region that fades in and bounces in size, with an optional saetta region that,
 * after the power-up variant, floats upward while it fades. startAnim or startPowerUpAnim set the
 * starting state, update advances it each frame, and draw renders the current factor, colours and
 * yFactor.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;

public class Pedina extends BaseObject {

	Interpolation inter;
	
	/**
	 * Size multiplier for the pedina region: 1 at rest and between 0.8 and 1.4 while animating.
	 */
	float factor = 1;
	Color pedinaColor = new Color(1,1,1,1);
	Color saettaColor = new Color(1,1,1,1);

	//
	// 0 = pedina, 1 = powerup
	//
	int anim = -1;
	
	/**
	 * Seconds over which factor follows the interpolation.
	 */
	private static float ANIM_DURATION = 0.64f;
	
	private int PEDINA = 0;
	private int POWERUP = 1;
	
	/**
	 * Seconds since the last start call.
	 */
	float passed = 0;
	/**
	 * Upward offset of saetta, which grows while it fades.
	 */
	float yFactor = 0;
	
	private float scale=1;

	public TextureRegion pedina, saetta;
	

	public Pedina(TextureRegion pedina, TextureRegion saetta) {
		super(0, 0);
		this.saetta = saetta;
		this.pedina = pedina;
		
		setSize(pedina);
		
		setVisible(false);
	}
	
	public Pedina(TextureRegion pedina) {
		super(0, 0);
		this.pedina = pedina;
		
		setSize(pedina);
		
		setVisible(false);
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (visible) {
			
			batch.setColor(pedinaColor);
			// Shifting by half the size lost to factor keeps the region centred on its position.
			batch.draw(this.pedina, this.getPosition().x + this.width*0.5f*(1-factor), this.getPosition().y + this.height*0.5f*(1-factor), width*factor*scale, height*factor*scale);
			batch.setColor(saettaColor);
			
			if (saetta != null)
				batch.draw(this.saetta, this.getPosition().x + (this.width - this.saetta.getRegionWidth()*Bingo.imageScale)/2.0f, this.getPosition().y + (this.width - this.saetta.getRegionHeight()*Bingo.imageScale)/2.0f + yFactor, this.saetta.getRegionWidth()*scale, this.saetta.getRegionHeight()*scale);

			// Reset so later draws are not tinted.
			batch.setColor(Bingo.WHITE);
		}
	}
	
	@Override
	public void update(float dt) {
		
		if (anim == PEDINA) { 
			// Alpha rises 0.01 per update rather than per second, so starting from 0.6 it takes
			// about 40 frames. factor = 0.8 + 0.6*inter(1 - passed/0.64) runs from 1.4 at the
			// start toward 0.8 near the end.
			if (pedinaColor.a < 1) {
				passed = passed + dt;
				pedinaColor.a += 0.01F;
				if (passed < ANIM_DURATION)
					factor = 0.8f + 0.6f*inter.apply(Math.min(1, 1-passed/ANIM_DURATION));
			} else {
				pedinaColor.a = 1;
				factor = 1;
			}
			
		} else if (anim == POWERUP) {
			
			if (pedinaColor.a < 1) {
				passed = passed + dt;
				
				if (pedinaColor.a > 0.01f)
					pedinaColor.a += 0.01F;
				
				// saetta stays hidden while the token grows.
				saettaColor.a = 0;
				if (passed < ANIM_DURATION)
					factor = 0.8f + 0.6f*inter.apply(Math.min(1, 1-passed/ANIM_DURATION));
			} else {
				pedinaColor.a = 1;
				
				// factor is set to 1 just below, so this can make saetta opaque only on the first
				// update of this phase.
				if (factor != 1)
					saettaColor.a = 1;
				
				factor = 1;
				
				if (saettaColor.a > 0.01f) {
					saettaColor.a -= 0.01F;
					// Alpha drops 0.01 per update while yFactor grows by dt/0.016, about one unit
					// per frame at 60 frames a second.
					yFactor += 1f*dt/0.016f;
				} else {
					// Once saetta has faded it is dropped, and the PEDINA branch then holds alpha
					// and factor at 1.
					this.saetta = null;
					anim = PEDINA;
				}
				
			}
			
		}
	}
	
	@Override
	public void setVisible(boolean v) {
		super.setVisible(v);
	}
	
	public void startAnim() {
			factor = 1.3f;
			pedinaColor.a = 0.6f;
			passed = 0;
			
			anim = PEDINA;
			// Reading pow5Out through the bounce instance gets the static field, so inter is
			// pow5Out.
			inter = Interpolation.bounce.pow5Out;
	}
	
	public void startPowerUpAnim() {
			pedinaColor.a = 0.6f;
			passed = 0;
			
			anim = POWERUP;
			inter = Interpolation.bounce.pow5Out;
			
	}

	public void changeImage(TextureRegion new_image_row){
		this.pedina = new_image_row;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
	
	@Override
	public float getWidth() {
		// The reported size includes scale and matches the drawn size when factor is 1.
		return width*scale;
	}
	
	@Override
	public float getHeight() {
		return height*scale;
	}
}
