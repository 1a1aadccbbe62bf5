/*
 * Force field that gives the same force vector at every point, ignoring the queried coordinates;
 * its components can be changed between calls through the setters.
 */
package com.DortaVel.Bingo.snow;

import com.badlogic.gdx.math.Vector2;

public class DirectionalField implements ForceField {
	float forceVectorY;
	float forceVectorX;
	public DirectionalField(float forceVectorX, float forceVectorY){
		this.forceVectorY = forceVectorY;
		this.forceVectorX = forceVectorX;
	}
	@Override
	public void forceInPoint(float x, float y, Vector2 force) {
		// Overwrites the caller's vector instead of adding to it, so a caller combining several
		// fields must sum the results itself.
		force.set(forceVectorX, forceVectorY);
	}
	public float getForceVectorX() {
		return forceVectorX;
	}
	public void setForceVectorX(float forceVectorX) {
		this.forceVectorX = forceVectorX;
	}
	public float getForceVectorY() {
		return forceVectorY;
	}
	public void setForceVectorY(float forceVectorY) {
		this.forceVectorY = forceVectorY;
	} 

}
