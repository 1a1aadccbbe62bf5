/*
 * Radial force field centred on a point: the force points from the centre toward the queried point
 * and weakens with distance. A positive strength pushes away from the centre and a negative one
 * pulls toward it.
 */
package com.DortaVel.Bingo.snow;

import com.badlogic.gdx.math.Vector2;

public class PointField implements ForceField{
	float distance;
	float falloff;
	float forceX;
	float forceY;
	private float strength; //higher value stronger attraction (or repulsion)
	private float positionX;
	private float positionY;
	float differenceX;
	float differenceY;
	public PointField(float positionX, float positionY, float strength) {
		this.strength = strength;
		this.positionY = positionY;
		this.positionX = positionX;
	}
	@Override
	public void forceInPoint(float x, float y, Vector2 force) {
		differenceX = x - this.positionX;
		differenceY = y - this.positionY;
		distance = (float) Math.sqrt((differenceX * differenceX + differenceY * differenceY));
		// The +1 keeps falloff at most 1, approaching 1 near the centre instead of growing without
		// bound.
		falloff = 1/(distance + 1);
		// Unit direction times falloff times strength; e.g. a point 3 units right of the centre
		// with strength 8 gets falloff 1/4 and force (2, 0).
		forceX = (differenceX/distance) * falloff * strength;
		forceY = (differenceY/distance) * falloff * strength;
		force.set(forceX, forceY);
	}
	public float getPositionX() {
		return positionX;
	}
	public void setPositionX(float positionX) {
		this.positionX = positionX;
	}
	public float getPositionY() {
		return positionY;
	}
	public void setPositionY(float positionY) {
		this.positionY = positionY;
	}
	public float getStrength() {
		return strength;
	}
	public void setStrength(float strength) {
		this.strength = strength;
	} 

}
