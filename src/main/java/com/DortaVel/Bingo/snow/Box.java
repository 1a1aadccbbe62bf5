/*
 * Emitter that places each new particle at a uniformly random point inside an axis-aligned
 * rectangle given by two corner coordinates.
 */
package com.DortaVel.Bingo.snow;

import com.badlogic.gdx.math.Vector2;

public class Box implements IEmitter{
	
    public int counter = 0;
	float randomX;
	float randomY;
	private Vector2 minPoint;
	private Vector2 maxPoint;
	
	public Box(float minPointX, float minPointY, float maxPointX, float maxPointY){
		minPoint = new Vector2(minPointX, minPointY);
		maxPoint = new Vector2(maxPointX, maxPointY);
	}
	
	@Override
	public void generatePosition(SnowParticle particle) {
		// Math.random() lies in [0,1), so x falls in [min, max); e.g. min 0, max 100 and random
		// 0.25 give 25.
		randomX = (float) (Math.random()*(maxPoint.x - minPoint.x) + minPoint.x);
		randomY = (float) (Math.random()*(maxPoint.y - minPoint.y) + minPoint.y);
		particle.setPosition(randomX, randomY);
	}

}
