/*
 * Moves a two-frame sprite across the screen along a sine wave. Each update advances time t and
 * computes x, y and tilt from it. The frame alternates on every second call. Once the sprite is
 * far past an edge, it reverses direction and starts a fresh wave.
 */
package com.DortaVel.Bingo.uicomponents;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class BeeObject extends BaseObject{
	private float speed=1.3f;
	private int sign=-1;
	float t =0,oldX =0,oldY=0;
	int signY=1;
	private Vector2 pivot= new Vector2();
	private Random random= new Random();
	/**
	 * var is the wave amplitude in pixels and starts at a quarter of the screen height.
	 */
	private float rotation=0, var= Gdx.graphics.getHeight()/4;
	private float passed=0;
	private boolean isImage1=true;
	private TextureRegion image1,image2;
	private int counter=0;
	public BeeObject(TextureRegion image1, TextureRegion image2) {
		super(0,0);
		this.image1= image1;
		this.image2= image2;
		setSize(image1);
		setVisible(true);
		pivot.set(0, Gdx.graphics.getHeight()/2);
	}

	@Override
	public void draw(SpriteBatch batch) {
		if(isVisible()){
			// Passing sign*-1 as the x scale mirrors the sprite so it faces its travel direction:
			// scale 1 while moving left, -1 while moving right.
			if(isImage1)
				batch.draw(image1, getPosition().x, getPosition().y, getWidth()/2, getHeight()/2, width, height,  sign *-1, 1, rotation);
			else
				batch.draw(image2, getPosition().x, getPosition().y, getWidth()/2, getHeight()/2, width, height,  sign *-1, 1, rotation);
		}
	}

	@Override
	public void update(float dt) {
		passed+=dt;
		counter ++;
		if(counter%2==0)isImage1=!isImage1;
		oldX= getPosition().x;
		oldY= getPosition().y;

		//get x
		getPosition().x +=(sign)*-1*speed;
		t+=dt;

		// x depends only on t, at screen height/4 pixels per second; for example, width 800,
		// height 480 and t=2 moving left give 800-240=560.
		if(sign<0)
			getPosition().x= Gdx.graphics.getWidth()-Gdx.graphics.getHeight()/4*t;
		else
			getPosition().x= Gdx.graphics.getHeight()/4*t;

		//get y
		getPosition().y = pivot.y+ var * (float)Math.sin(t);
		if(oldY>getPosition().y) signY=1;
		else if(oldY<getPosition().y) signY=-1;
		else signY=0;
		//get rotation
		rotation = (float) (180.0 * (sign * Math.cos(t)) / Math.PI);
		
		//edge detection: new random path once the bee is past the screen edge
		if(getPosition().x>Gdx.graphics.getWidth()*1.5f && sign>0){
			sign=-1;
			// Resetting t restarts the wave at sin(0), so the sprite re-enters at its pivot
			// height.
			t=0;
			// The new amplitude falls between 10% and 60% of screen height, and the pivot changes
			// only on this right-edge turn.
			var=(float) ((Gdx.graphics.getHeight()/2)*Math.random()+Gdx.graphics.getHeight()*0.10f);
			pivot.set(0, (float)(Gdx.graphics.getHeight()/2*Math.random()) );
		}
		else if(getPosition().x<-Gdx.graphics.getWidth()/2 && sign<0){
			sign=1;
			t=0;
			var=(float) ((Gdx.graphics.getHeight()/2)*Math.random()+Gdx.graphics.getHeight()*0.10f);
		}
	}
}
