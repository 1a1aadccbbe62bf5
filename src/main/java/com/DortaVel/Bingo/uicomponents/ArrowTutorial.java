/*
 * Draws a tutorial arrow that bobs back and forth around a fixed origin. update moves it 0.4 units
 * per call, along y when rotation is 0 or 180 and along x when it is 90 or 270. The arrow turns
 * back once it is more than height / 5 from origin. Any other rotation leaves it still, and it
 * starts hidden.
 */
package com.DortaVel.Bingo.uicomponents;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ArrowTutorial extends BaseObject {

    private TextureRegion arrow;
    private float rotation = 0;
    int sign = 1;
    private Vector2 origin;

    public ArrowTutorial(Skin skin, float x, float y, float rotation){

        super(x,y);

        arrow = skin.getRegion("arrow_scroll");
        this.rotation = rotation;
        origin = new Vector2(x,y);
        setSize(arrow);

        setVisible(false);
    }


    @Override
    public void draw(SpriteBatch batch) {

        if(visible)
            batch.draw(arrow,getPosition().x,getPosition().y,width/2,height/2,width,height,1f,1f,rotation);
    }

    @Override
    public void setPosition(float x, float y) {
        // Moving the arrow also moves the centre it bobs around. update changes the position
        // vector directly, so origin stays put while the arrow bobs.
        super.setPosition(x, y);
        origin.set(x,y);
    }

    @Override
    public void update(float dt) {
        if(rotation == 0 || rotation == 180) {

            if (Math.abs(getPosition().y - origin.y) > height/5)
                sign *= -1;

            getPosition().y += sign*0.4f   ;
        }else if (rotation == 90 || rotation == 270) {
            if(Math.abs(getPosition().x - origin.x) > height/5)
                sign *= -1;

            getPosition().x += sign*0.4f  ;
        }
    }
}
