/*
 * Creates 80 snowflakes, 20 from each of four skin regions, starting above the screen, and draws a
 * resting-snow image under them that rises slowly into place.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SnowManager extends BaseObject{

	private ArrayList<SnowFlake> particles=new ArrayList<SnowFlake>();
	Random r=new Random();
	Color normal=new Color(1,1,1,1);
	
	public SnowManager(Skin skin) {
		super(0, 0);
		
		// x is in [0, width) and y in [height, 2*height), so every flake starts off the top and
		// enters at a different moment.
		for(int i=0;i<20;i++)
		particles.add(new SnowFlake(skin.getRegion("neve1"), 
				r.nextInt(Gdx.graphics.getWidth()), 
				Gdx.graphics.getHeight()+r.nextInt(Gdx.graphics.getHeight()),Math.random(),normal));
		for(int i=0;i<20;i++)
		particles.add(new SnowFlake(skin.getRegion("neve2"), 
				r.nextInt(Gdx.graphics.getWidth()), 
				Gdx.graphics.getHeight()+r.nextInt(Gdx.graphics.getHeight()),Math.random(),normal));
		for(int i=0;i<20;i++)
		particles.add(new SnowFlake(skin.getRegion("neve3"), 
				r.nextInt(Gdx.graphics.getWidth()), 
				Gdx.graphics.getHeight()+r.nextInt(Gdx.graphics.getHeight()),Math.random(),normal));
		for(int i=0;i<20;i++)
		particles.add(new SnowFlake(skin.getRegion("neve4"), 
				r.nextInt(Gdx.graphics.getWidth()), 
				Gdx.graphics.getHeight()+r.nextInt(Gdx.graphics.getHeight()),Math.random(),normal));
		snow_base=skin.getRegion("neve_ferma");
		// Shuffling mixes the four flake kinds in draw order instead of drawing them in blocks.
		Collections.shuffle(particles);
		// Starts the base half the object's height below rest; update raises it 0.03 per call,
		// regardless of dt, until it reaches 0 or just above.
		yProgress=-height/2;
		snowWidth=(float) (snow_base.getRegionWidth()*Bingo.imageScale);
		snowHeight=(float) (snow_base.getRegionHeight()*Bingo.imageScale);
	}
	public float snowWidth=0;
	public float snowHeight=0;
	TextureRegion snow_base;
	float yProgress=0;
	@Override
	public void draw(SpriteBatch batch) {
		// The base is drawn first so flakes pass in front of it.
		batch.draw(snow_base, 0, yProgress,snowWidth,snowHeight);
		for(int i=0;i<this.particles.size();i++)
		{
			particles.get(i).draw(batch);
		}
	}

	@Override
	public void update(float dt) {
		if(yProgress<0)
		{
			yProgress+=0.03f;
		}
		for(int i=0;i<this.particles.size();i++)
		{
			particles.get(i).update(dt);
		}
		
	}

}
