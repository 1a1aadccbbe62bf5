/*
 * Shows the last extracted numbers as up to five balls stacked in a vertical bar, drawn by
 * rotating a horizontal bar texture 90 degrees. setPosition() computes the slot spacing and places
 * the balls in the top slots, with the newest ball in slot 4. slideDown() starts an ANIM_TIME
 * slide in which update() moves every ball down one slot. At the end it snaps them into place,
 * drops the oldest ball if there are five and adds a new ball numbered 0..99 in the top slot.
 * offsetY and offsetYtoAdd are static, so all instances share them.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;

public class TombolaBallHolder extends BaseObject{
    public static final float ANIM_TIME = 0.25f;
    TextureRegion background;
    TextureRegion pedina;
    float pedinaW = 0,pedinaH = 0;
    ArrayList<TextButton> ballExtracted = new ArrayList<TextButton>();
    static float offsetY = 0, offsetYtoAdd = 0;
    private float yFactor = 0;
    private float passed = 0;
    private boolean toSlideDown = false;
    BitmapFont font;
    public TombolaBallHolder(float x, float y, Skin skin){
        super(x,y);
        this.background = skin.getRegion("barra_estrazioni");
        setSize(background);
        // Width and height are swapped from the texture's horizontal layout so the box matches the
        // bar after its 90-degree rotation.
        setWidth(getHeight());
        setHeight(background.getRegionWidth() * Bingo.imageScale);
        pedinaH = skin.getRegion("pedina_tombola").getRegionHeight() * Bingo.imageScale;
        pedinaW = skin.getRegion("pedina_tombola").getRegionWidth() * Bingo.imageScale;
        pedina = skin.getRegion("pedina_tombola");
        font = skin.getFont("game_numbers");
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Rotating about the bottom-left corner swings the region left, so it is drawn from x +
        // width with its drawn width and height swapped.
        batch.draw(background,getPosition().x + getWidth(),getPosition().y,0,0,getHeight(),getWidth(),1,1,90);
        for(int i = 0; i < ballExtracted.size();i++){
            ballExtracted.get(i).draw(batch);
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x,y);
        // room for five balls with six equal gaps
        offsetY = (getHeight() * 0.9f - pedinaH * 5)/(6);
        offsetYtoAdd = (getHeight() - (pedinaH * 5 + offsetY * 6))/2;
        // The newest ball (last index) stays in the top slot, as the slide leaves it.
        for(int i = 0; i < ballExtracted.size();i++) {
            int k = 5 - ballExtracted.size() + i;
            ballExtracted.get(i).setPosition(x + (getWidth() - pedinaW)/2, y + pedinaH * k + offsetY * (k + 1) + offsetYtoAdd);
        }
    }

    @Override
    public void update(float dt) {
        if(toSlideDown){
            passed +=dt;
            if(passed < ANIM_TIME){
                for(int i = 0; i < ballExtracted.size();i++){
                    // Each frame moves a ball down by (ball height + gap) * dt / ANIM_TIME, so it
                    // covers one full slot in ANIM_TIME.
                    ballExtracted.get(i).setPosition(ballExtracted.get(i).getPosition().x, ballExtracted.get(i).getPosition().y - (ballExtracted.get(i).getHeight() + offsetY) * dt/ANIM_TIME);
                    if(i == 0 && ballExtracted.size() == 5) {
                        ballExtracted.get(i).update(dt);
                    }
                }
            } else {
                for(int i = 0; i < ballExtracted.size();i++){
                    // This is one slot below the setPosition() slot; in a full column the oldest
                    // ball goes to slot -1, just before it is removed.
                    ballExtracted.get(i).setPosition(ballExtracted.get(i).getPosition().x,getPosition().y + pedinaH * (i - 1) + offsetY * ( i) + offsetYtoAdd + ((5 - ballExtracted.size()) * pedinaH  +  (5 - ballExtracted.size()) * offsetY));
                    if(i == 0 && ballExtracted.size() == 5) {
                        ballExtracted.get(i).update(dt);
                    }
                }
                if(ballExtracted.size() == 5) {
                    ballExtracted.remove(0);
                }
                // The new ball takes slot 4, at pedinaH * 4 + offsetY * 5, the top place that the
                // slide has just freed.
                ballExtracted.add(new TextButton(pedina,font,String.valueOf((int) (Math.random() * 100.0f)),getPosition().x + (getWidth() - pedinaW)/2, getPosition().y + pedinaH * ( 5 - 1) + offsetY *  5 + offsetYtoAdd));
                Gdx.app.log("TombolaBallHolder","Aggiungo pallina in " + String.valueOf(getPosition().x + (getWidth() - pedinaW)/2)+ ", " + String.valueOf(getPosition().y + pedinaH * ( 5 - 1) + offsetY *  5 + offsetYtoAdd));
                yFactor = 0;
                toSlideDown = false;
            }
        }
    }
    public void slideDown(){
        toSlideDown = true;
        passed = 0;
    }
}
