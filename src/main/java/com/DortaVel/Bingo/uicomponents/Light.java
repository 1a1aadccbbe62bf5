/*
 * Draws three translucent beams as filled triangles that swing back and forth, using its own
 * ShapeRenderer between an end and a begin of the caller's SpriteBatch. Each draw call steps the
 * three angles and reverses a step's sign once its angle passes a bound, so the motion advances
 * per frame and update does nothing. Each beam is rotated about its apex by translating to that
 * point, rotating about z and translating back. The far vertices lie at three times the screen
 * height, off screen.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

public class Light extends BaseObject {
	float angle1 = 0, angle2 = 0, angle3 = 0;
	Vector2 light1 = new Vector2(), light2 = new Vector2(), light3= new Vector2();
	int sign3 = 1, sign2 = 1, sign1 = 1;
	ShapeRenderer renderer = new ShapeRenderer();
	public Light(float x, float y) {
		super(x, y);
		light1.set(x,y);
	}

	@Override
	public void draw(SpriteBatch batch) {
		// The batch is ended because the ShapeRenderer draws on its own; batch.begin at the end
		// restores the state the caller expects.
		batch.end();	
		// angle1 starts at 0 and first decreases, bouncing between about -70 and 10.
		angle1 -= (sign1*0.1f);
		// A bound check only flips the sign, so an angle can pass its bound by one step before
		// turning back.
		if (angle2 > 75) {
			sign2*= -1;
		}
		else if (angle2 <  0) {
			sign2*= -1;
		}
		if (angle3 <  0) {
			sign3*= -1;
		}
		else if (angle3 >  60) {
			sign3*= -1;
		}
		if (angle1 < -70) {
			sign1*=-1;
		}
		else if (angle1 > 10) {
			sign1*= -1;
		}
		angle2 += (sign2*0.2f);
		angle3 += (sign3*0.09f);
		// Blending is needed for the 0.2–0.25 alpha colours to show as translucent.
		Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderer.begin(ShapeRenderer.ShapeType.Filled);
		renderer.identity();

		renderer.setColor(new Color(0.949f, 0.937f, 0.467f, 0.25f));
		// The pivot (-0.2w, 0.15h) is the triangle's first vertex, so the beam swings about its
		// apex.
		renderer.translate(-Gdx.graphics.getWidth()*0.2f, Gdx.graphics.getHeight()*0.15f, 0);
		renderer.rotate(0, 0, 1, angle1);
		renderer.translate(Gdx.graphics.getWidth()*0.2f, -Gdx.graphics.getHeight()*0.15f, 0);
		renderer.triangle(-Gdx.graphics.getWidth()*0.2f, Gdx.graphics.getHeight()*0.15f, Gdx.graphics.getWidth()/2 - 100*Bingo.scale,Gdx.graphics.getHeight()*3, Gdx.graphics.getWidth()/2 - 250*Bingo.scale , Gdx.graphics.getHeight()*3);

		renderer.identity();
		// The second beam pivots just past the right edge, at a quarter of the height, swinging
		// between 0 and 75 degrees.
		renderer.translate(Gdx.graphics.getWidth()  + 20*Bingo.scale, Gdx.graphics.getHeight()*0.25f, 0);
		renderer.rotate(0, 0, 1, angle2);
		renderer.translate(-(Gdx.graphics.getWidth() + 20*Bingo.scale), -Gdx.graphics.getHeight()*0.25f, 0);
		renderer.setColor(new Color(1, 1, 1, 0.25f));
		renderer.triangle(Gdx.graphics.getWidth()  + 20*Bingo.scale, Gdx.graphics.getHeight()*0.25f, Gdx.graphics.getWidth()/2 + 100*Bingo.scale,Gdx.graphics.getHeight()*3, Gdx.graphics.getWidth()/2 + 300*Bingo.scale , Gdx.graphics.getHeight()*3);

		renderer.identity();
		// The third beam pivots at the bottom just past the right edge, swinging between 0 and 60
		// degrees.
		renderer.translate(Gdx.graphics.getWidth()  + 40*Bingo.scale, 0, 0);
		renderer.rotate(0, 0, 1, angle3);
		renderer.translate(-(Gdx.graphics.getWidth() + 40*Bingo.scale), 0, 0);
		renderer.setColor(new Color(0.8f,0.8f,0,0.2f));
		renderer.triangle(Gdx.graphics.getWidth() + 40*Bingo.scale, 0, Gdx.graphics.getWidth()/2 + 100*Bingo.scale,Gdx.graphics.getHeight()*3, Gdx.graphics.getWidth()/2 + 300*Bingo.scale , Gdx.graphics.getHeight()*3);

		renderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		batch.begin();

	}

	@Override
	public void update(float dt) {
	}

}
