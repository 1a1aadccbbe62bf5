/*
 * Axis-aligned rectangle that tests whether a point lies strictly inside it; the setters store the
 * caller's Vector2 by reference, so later changes to it move the box.
 */
package com.DortaVel.Bingo.snow;

import com.badlogic.gdx.math.Vector2;

public class BoxCollider{
	protected Vector2 minPoint;
	protected Vector2 maxPoint;
	boolean xInBounds;
	boolean yInBounds;
	public BoxCollider(float minPointX, float minPointY, float maxPointX,
			float maxPointY) {
		minPoint = new Vector2(minPointX, minPointY);
		maxPoint = new Vector2(maxPointX, maxPointY);
	}
	
	public boolean collides(float x, float y){
		// Both bounds are exclusive, so a point exactly on an edge does not collide; if min
		// exceeds max on an axis, no point collides.
		xInBounds = minPoint.x < x && maxPoint.x > x;
		yInBounds = minPoint.y < y && maxPoint.y > y;
		return xInBounds && yInBounds;
	}

	public Vector2 getMinPoint() {
		return minPoint;
	}

	public void setMinPoint(Vector2 minPoint) {
		this.minPoint = minPoint;
	}

	public Vector2 getMaxPoint() {
		return maxPoint;
	}

	public void setMaxPoint(Vector2 maxPoint) {
		this.maxPoint = maxPoint;
	}
	
}
