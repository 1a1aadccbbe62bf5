/*
 * Draws the "test" region and a 10%-scaled "info" region, both rotated about one shared pivot,
 * once for each angle in alphas. The constructor measures the region with Bingo.imageScale, then
 * calls getXYFromRotation for the single starting angle of -70 degrees. That method works out a
 * rotation offset with trigonometry and logs every intermediate value.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Test implements Screen{

	private TextureRegion region;
	private TextureRegion infoRegion;
	private SpriteBatch batch;
	private Bingo bingo;

	private Texture texture;
	
	/**
	 * Scaled size of the region; both must be set before getXYFromRotation is called, because it
	 * reads them.
	 */
	float w =0, h = 0;
	float xDiff =0, yDiff =0;
	
	ArrayList<Float> alphas = new ArrayList<Float>();
	ArrayList<Vector2> diffs = new ArrayList<Vector2>();
	public Test(Bingo bingo) {
		this.bingo = bingo;
		region = bingo.getSkin().getRegion("test");
		infoRegion = bingo.getSkin().getRegion("info");
		batch = new SpriteBatch();
		
		w = region.getRegionWidth()*Bingo.imageScale; 
		h = region.getRegionHeight()*Bingo.imageScale;
		
		// Turns a 5x5 white pixmap into a texture; the pixmap can be disposed once the texture is
		// created from it.
		Pixmap pixmap = new Pixmap(5,5, Pixmap.Format.RGBA8888);
		pixmap.setColor(1f, 1f, 1f, 1f);
		texture = new Texture(pixmap);
		pixmap.dispose();

		// Angles are in degrees; render negates them, so -70 is drawn rotated by +70, which is
		// counterclockwise in SpriteBatch.
		alphas.add(-70f);
		Vector2 v = getXYFromRotation(-70);
		diffs.add(new Vector2(v.x, v.y));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		

		
		for(int i=0; i<alphas.size(); i++){
			// The origin (w/2, h) is relative to the draw position, so both regions turn about the
			// top centre of the test region at (60+w/2, 60+h).
			batch.draw(region, 60,60, w/2f, h, w, h, 1f, 1f, -1*alphas.get(i));
			batch.draw(infoRegion, 60,60, w/2f, h, infoRegion.getRegionWidth()*0.1f, infoRegion.getRegionHeight()*0.1f, 1f, 1f, -1*alphas.get(i));
			
			
		}
		
		batch.end();
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		batch.dispose();
		texture.dispose();
	}

	/**
	 * Converts degrees to radians by multiplying by pi/180, narrowed to float.
	 */
	public float fromDegreeToRadian(float degree){
		return (float) (degree * Math.PI / 180.0);
	}
	
	public float fromRadianToDegree(float radian){
		return (float) (180f * radian / Math.PI);
	}
	
	/**
	 * a is the half-diagonal and c is the chord swept by rotating through alpha on a circle of
	 * radius a. The result is c along the angle beta-gamma. For example, w=h=100 and 90 degrees
	 * give a=70.71, gamma=45°, c=141.42*sin 45° = 100, beta=45°, delta=0, so the result is (100,
	 * 0).
	 */
	public Vector2 getXYFromRotation(float degrees){
		Vector2 ret = new Vector2();
		float alpha = fromDegreeToRadian(degrees);
		float beta = fromDegreeToRadian(90 - degrees/2f);
		float a = (float) Math.sqrt((Math.pow(h/2f, 2) + Math.pow(w/2f, 2)));
		float c = (float) (2*a * Math.sin(alpha/2f));
		float gamma = (float) Math.atan((h/2f)/(w/2f));
		float delta = beta - gamma;
		
		ret.set((float) (c * Math.cos(delta)), (float) (c * Math.sin(delta)));
		
		Gdx.app.log("Setteemezzo", "###############################");
		Gdx.app.log("Setteemezzo", "alpha = " + alpha);
		Gdx.app.log("Setteemezzo", "alphaD = " + fromRadianToDegree(alpha));
		Gdx.app.log("Setteemezzo", "beta  = " + beta);
		Gdx.app.log("Setteemezzo", "betaD = " + fromRadianToDegree(beta));
		Gdx.app.log("Setteemezzo", "c     = " + c);
		Gdx.app.log("Setteemezzo", "a     = " + a);
		Gdx.app.log("Setteemezzo", "gamma = " + gamma); 
		Gdx.app.log("Setteemezzo", "gammaD = " + fromRadianToDegree(gamma));
		Gdx.app.log("Setteemezzo", "delta = " + delta);
		Gdx.app.log("Setteemezzo", "deltaD = " + fromRadianToDegree(delta));
		Gdx.app.log("Setteemezzo", "x     = " + ret.x);
		Gdx.app.log("Setteemezzo", "y     = " + ret.y);
		Gdx.app.log("Setteemezzo", "###############################");
		
		
		return ret;
	}
	
}
