/*
 * Plays a level-up effect with three copies of the "level_up" star. show() puts all three at
 * screen centre at 60% of the height, with scale 0 and full alpha. Phase 1 grows star1 and star3
 * to scale 1 while pushing them apart and grows star2 to 1.2. At its end, each star's offset to
 * levelPos, less xDiff and yDiff, is recorded. Phase 2 moves, shrinks and fades the stars along
 * those offsets in staggered 50-frame windows and hides the effect after frame 70. Every step is
 * per frame, not per elapsed time.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class LevelUp extends BaseObject {
	/**
	 * Draws scaled about its own centre: with width 100 and scale 0.5, x shifts by (1 - 0.5)*100/2
	 * = 25 and the star is drawn 50 wide.
	 */
	private class Star extends BaseObject {
		private float scale = 1;
		private float alpha = 1;
		Color c = new Color(1,1,1,1);
		public Star(float x, float y) {
			super(x, y);
			this.setSize(starTxt);
		
		}

		@Override
		public void draw(SpriteBatch batch) {
			// The tint carries the fade alpha; resetting to Bingo.WHITE stops it tinting later
			// batch draws.
			batch.setColor(c);
			batch.draw(starTxt, this.getPosition().x + (1 - scale)*(width)/2, this.getPosition().y + (1 - scale)*(height)/2, width*scale, height*scale);
			batch.setColor(Bingo.WHITE);
		}

		@Override
		public void update(float dt) {}
		
		public void setScale(float scale) {
			this.scale = scale;
		}
		
		public float getScale() {
			return scale;
		}
		
		public void setAlpha(float alpha) {
			this.alpha = alpha;
			c.a = alpha;
		}
		
		public float getAlpha() {
			return alpha;
		}
		
	}
	private Vector2 levelPos;
	private TextureRegion starTxt;
	private Vector2 diff1 = new Vector2(), diff2 = new Vector2(), diff3 = new Vector2();
	private Star star1, star2, star3;
	float size = 0;
	boolean phase1 = true;
	private int counter = 0;
	/**
	 * Subtracted from levelPos, so the stars fly toward a point offset from it rather than to it
	 * exactly.
	 */
	private float xDiff = 25*Bingo.scale, yDiff = 17*Bingo.scale;
	public LevelUp(Skin s, Vector2 position) {
		super(0, 0);
		levelPos = position;
		starTxt = s.getRegion("level_up");
		star1 = new Star(0,0);
		star1.setPosition((Gdx.graphics.getWidth() - star1.getWidth())/2, Gdx.graphics.getHeight()*0.6f);
		star2 = new Star(0,0);
		star2.setPosition((Gdx.graphics.getWidth() - star2.getWidth())/2, Gdx.graphics.getHeight()*0.6f);
		star3 = new Star(0,0);
		star3.setPosition((Gdx.graphics.getWidth() - star3.getWidth())/2,Gdx.graphics.getHeight()*0.6f);
		star1.setScale(0);
		star2.setScale(0);
		star3.setScale(0);
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (this.isVisible()) {
			star1.draw(batch);
			star3.draw(batch);
			star2.draw(batch);
			
			
		}
	}

	@Override
	public void update(float dt) {
		if (this.isVisible()) {
			if (phase1) {
				// At 0.02 per frame, size passes 1 after about 50 frames, which ends phase 1.
				if (size < 1) {
					size +=0.02f;
					star1.setScale(size);
					star3.setScale(size);
					
				}
				else {
					phase1 = false;
					diff1.set(levelPos.x - (star1.getPosition().x) - xDiff,levelPos.y- (star1.getPosition().y)- yDiff);
					diff2.set(levelPos.x - (star2.getPosition().x) - xDiff,levelPos.y- (star2.getPosition().y)- yDiff);
					diff3.set(levelPos.x - (star3.getPosition().x) - xDiff,levelPos.y- (star3.getPosition().y)- yDiff);
					
				}
				// While size goes from 0.2 to 1 (about 40 frames), star1 moves right and star3
				// left by 0.9/40 of the scaled star width each frame, about 0.9 widths in total.
				if (size > 0.2f && size <= 1) {
					star1.getPosition().x += starTxt.getRegionWidth()*Bingo.imageScale*0.9f/40;
					star3.getPosition().x -= starTxt.getRegionWidth()*Bingo.imageScale*0.9f/40;
					
				}
				// At 0.025 per frame, star2 reaches 1.2 in about 48 frames, before phase 1 ends.
				if (star2.getScale() < 1.2f) {
					star2.setScale(star2.getScale() + 0.025f);
				}
			}
			else {
				// The windows are staggered by 10 frames: star3 moves on counts 1–49, star2 on
				// 11–59 and star1 on 21–69, each step covering one fiftieth of its offset.
				counter++;
				if (counter < 50) {
					star3.getPosition().x += diff3.x/50;
					star3.getPosition().y += diff3.y/50;
					star3.setScale(star3.getScale() - 0.0062f );
					if (counter > 35) {
						star3.setAlpha(star3.getAlpha() - 0.06666667f);
					}
				}
					
				if (counter > 10 && counter <60 ) {
					star2.getPosition().x += diff2.x/50;
					star2.getPosition().y += diff2.y/50;
					star2.setScale(star2.getScale() - 0.0102f );
					if (counter > 45) {
						star2.setAlpha(star2.getAlpha() - 0.06666667f);
					}
				}
				

				if (counter > 20 && counter < 70) {
					star1.getPosition().x += diff1.x/50;
					star1.getPosition().y += diff1.y/50;
					star1.setScale(star1.getScale() - 0.0062f );
					if (counter > 55) {
						star1.setAlpha(star1.getAlpha() - 0.06666667f);
					}
				}
				
				// Stays hidden until show() resets the counters and the stars.
				if (counter > 70) {
					this.setVisible(false);
						
				}
			}
			
		}
	}
	public void show() {
		star1.setVisible(true);
		star2.setVisible(true);
		star3.setVisible(true);
		star1.setPosition((Gdx.graphics.getWidth() - star1.getWidth())/2, Gdx.graphics.getHeight()*0.6f);
		star2.setPosition((Gdx.graphics.getWidth() - star2.getWidth())/2, Gdx.graphics.getHeight()*0.6f);
		star3.setPosition((Gdx.graphics.getWidth() - star3.getWidth())/2, Gdx.graphics.getHeight()*0.6f);
		star1.setAlpha(1);
		star2.setAlpha(1);
		star3.setAlpha(1);
		phase1 = true;
		counter = 0;
		star1.setScale(0);
		star2.setScale(0);
		star3.setScale(0);
		size = 0;
		setVisible(true);
	}


}
