/*
 * Flies a sprite along the straight line y=slope*x+intercept. It starts two to three screen widths
 * right of the screen and moves left. After covering six screen widths, it turns around and picks
 * a new line.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Befana extends BaseObject{
	private float slope= 1, intercept= 0, rotation=0,step=0;
	int sign=-1;
	float added=0;
	private Texture image;

	public Befana(){
		super(0,0);
		image = new Texture(Gdx.files.internal("data/befana.png"));
		image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		setWidth(image.getWidth()* Bingo.scale);
		setHeight(image.getHeight()* Bingo.scale);
		setPosition(Gdx.graphics.getWidth()*(2+(float)Math.random()) , 0);
		step= 8f* Bingo.scale;
		calculateNewPath();
	}

	@Override
	public void draw(SpriteBatch batch) {
		batch.draw(image,getPosition().x, getPosition().y, width/2, height/2, width, height, sign*-1, 1, rotation, 0, 0, image.getWidth(), image.getHeight(), false,false);
	}

	@Override
	public void update(float dt) {
		// Each call moves a fixed step regardless of dt.
		getPosition().x += sign * step;
		// added tracks the distance since the last turn, so turning depends on distance travelled
		// rather than position.
		added += step;
		getPosition().y = slope * getPosition().x + intercept;
		
		if( added > Gdx.graphics.getWidth()*6 ){
			sign*=-1;
			added=0;
			calculateNewPath();
		}
	}

	public void calculateNewPath() {
		// slope lies in [0, 0.5), so atan(slope) in degrees stays below about 26.6; intercept lies
		// between 15% and 40% of screen height.
		slope=(float)Math.random()/2;
		rotation=(float)(Math.atan(slope)*180.0/Math.PI);
		intercept=(float)(Math.random()*(Gdx.graphics.getHeight()/4f))+ Gdx.graphics.getHeight()*0.15f;
	}

}
