/*
 * Textured sprite with simple physics and a lifetime: the caller sets acceleration each frame,
 * update integrates motion, ages the particle and fades it, and draw renders it scaled about its
 * centre. init resets life and physics flags for reuse but leaves position, velocity, alpha and
 * scale to the caller.
 */
package com.DortaVel.Bingo.snow;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

//This class is a particle that can move around and render a texture on the screen

public class SnowParticle extends BaseObject{

	protected Vector2 velocity = new Vector2();
	protected Vector2 acceleration = new Vector2();
	protected Texture snow;
	protected float rotation = 0;
	protected float alpha = 1;
	protected float scaleX = 1;
	protected float scaleY = 1;
	private float oldAlpha = 1;
	protected float currentLife;
	protected float startingLife;
	protected boolean fadeInOut;
	protected float mass;
	protected boolean movable;
	protected float alphaModifier;
	protected float angularVelocity;
	public SnowParticle(Texture snow) {
		super(0,0);
		this.snow = snow;
		this.setWidth(snow.getWidth() * Bingo.scale);
		this.setHeight(snow.getHeight() * Bingo.scale);
		currentLife = 6;
		startingLife = 6;
		fadeInOut = false;
		mass = 1;
		movable = true;
		alphaModifier = 1;
		angularVelocity = 0;
	}

	//reinit particle
	public void init(){
		//position is set afterwards by the emitter
		currentLife = startingLife = 10;
		fadeInOut = false;
		mass = 1;
		movable = true;
		alphaModifier = 1;
		angularVelocity = 0;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if(isDead()) return;
		// Saves the batch alpha and restores it after drawing, so this particle's alpha does not
		// leak into later draws.
		oldAlpha = batch.getColor().a;
		batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, alpha);
	    // Offsets by half the size lost to scaling so the sprite shrinks about its centre; width
	    // 20 at scaleX 0.5 shifts x by 5.
	    batch.draw(snow, this.getPosition().x + this.getWidth()*(1-scaleX)/2, 
	    		this.getPosition().y + this.getHeight()*(1-scaleY)/2, this.width*scaleX, this.height*scaleY);
	    batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, oldAlpha);
	}

	public boolean isDead() {
		// Strictly below zero, so a life of exactly 0 still counts as alive.
		return currentLife < 0;
	}

	public float getStartingLife() {
		return startingLife;
	}

	public void setStartingLife(float startingLife) {
		currentLife = this.startingLife = startingLife;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector2 vel) {
		this.velocity.set(vel);
	}

	public boolean getFadeInOut() {
		return fadeInOut;
	}

	public void setFadeInOut(boolean v) {
		fadeInOut = v;
	}

	public float getMass() {
		return mass;
	}

	public void setMass(float mass) {
		this.mass = mass;
	}

	public Vector2 getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(Vector2 acc) {
		// Copies into its own vector, so the caller may reuse the passed vector afterwards.
		this.acceleration.set(acc);
	}

	public boolean isMovable() {
		return movable;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	public float getAlphaModifier() {
		return alphaModifier;
	}

	public float getCurrentLife() {
		return currentLife;
	}

	public void setCurrentLife(float currentLife) {
		this.currentLife = currentLife;
	}

	public float getAngularVelocity() {
		return angularVelocity;
	}

	public void setAngularVelocity(float angularVelocity) {
		this.angularVelocity = angularVelocity;
	}

	public void setAlphaModifier(float alphaModifier) {
		this.alphaModifier = alphaModifier;
	}

	float lifeRatio;
	@Override
	public void update(float dt) {
		currentLife -= dt;

		if(movable){
			//update position based on velocity
			this.getPosition().x += velocity.x*dt;
			this.getPosition().y += velocity.y*dt;

			//update velocity based on acceleration
			velocity.x += acceleration.x*dt;
			velocity.y += acceleration.y*dt;
			rotation += angularVelocity*dt;
		}

		// Share of life used: 0 at spawn, 1 at death; 4 of 10 seconds left gives 0.6.
		lifeRatio = (1-(currentLife/startingLife));

		//fadeIn / fade Out
		if(fadeInOut){
			// Fades in over the first quarter, holds at alphaModifier, then fades out over the
			// last quarter; ratios 0.1 and 0.9 both give 0.4 times alphaModifier.
			if(lifeRatio < 0.25){
				alpha = (lifeRatio/0.25f)*alphaModifier;
			} else if(lifeRatio < 0.75){
				alpha = 1*alphaModifier;
				
			} else {
				alpha = ((1-lifeRatio)/0.25f)*alphaModifier;
			}
		}
	}

}
