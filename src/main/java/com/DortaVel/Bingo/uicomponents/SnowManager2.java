/*
 * Wraps a SnowStorm, giving it one floor collider along the bottom of the screen, and forwards
 * draw and update to it.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.snow.BoxCollider;
import com.DortaVel.Bingo.snow.SnowStorm;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;

public class SnowManager2 extends BaseObject {

	ArrayList<BoxCollider> worldCollisions=new ArrayList<BoxCollider>();
	SnowStorm snowStorm;
	
	
	public SnowManager2(Skin skin)
	{
		super(0,0);
	    worldCollisions.add(floorCollision);
	    snowStorm=new SnowStorm(worldCollisions);
	    
	}
	/**
	 * Instance field initializers run before the constructor body, so floorCollision already
	 * exists when it is added to worldCollisions.
	 */
	BoxCollider floorCollision=new BoxCollider(0, 0, Gdx.graphics.getWidth(), -5*Bingo.scale);
	float yProgress=0;
	
	@Override
	public void draw(SpriteBatch batch) {
		snowStorm.draw(batch);
	}

	@Override
	public void update(float dt) {
		snowStorm.update(dt);
		
	}

}
