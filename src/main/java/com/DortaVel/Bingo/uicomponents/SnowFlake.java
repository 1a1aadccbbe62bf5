/*
 * One falling sprite whose random value sets its drift direction, transparency and size, and which
 * restarts at its spawn point after leaving the bottom.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class SnowFlake extends BaseObject {

	Vector2 origin=new Vector2();
	public SnowFlake(TextureRegion image,float x, float y,double random,Color normal) {
		super(x, y);
		this.image=image;
		setSize(image);
		this.normal=normal;
		// Values under 0.5 drift left; values under 0.3 are raised by 0.4, so alpha and scale fall
		// in 0.3 to 1, e.g. 0.2 becomes 0.6.
		if(random<0.5)
			sign=-1;
		if(random<0.3)
			random+=0.4;
		transparent=new Color(1,1,1,(float) (random));
		origin.set(x,y);
		setWidth((float) (image.getRegionWidth()*Bingo.imageScale*random));
		setHeight((float) (image.getRegionHeight()*Bingo.imageScale*random));
	}
	int sign=1;
	private TextureRegion image;
	Color normal,transparent;

	@Override
	public void draw(SpriteBatch batch) {
		batch.setColor(transparent);
		batch.draw(image, getPosition().x,getPosition().y, width, height);
		// Restores the shared tint so later draws are not faded.
		batch.setColor(normal);
	}

	@Override
	public void update(float dt) {
		// Moves a fixed 1 unit down and 0.2 sideways per call, regardless of dt; it resets once
		// fully below y 0.
		getPosition().y-=1;
		if(getPosition().y<-height)
		{
			getPosition().y=origin.y;
			getPosition().x=origin.x;
		}
		getPosition().x+=(sign*0.2f);
	}
	



}
