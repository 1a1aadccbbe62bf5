/*
 * Draws a button image that, while its state is APPEAR, plays a fixed four second wobble and then
 * shrinks. update() accumulates internalPassed, and draw() uses that time to pick which window
 * nudges rotation and horizontal offset. appear() resets these values and always hands ANIM to the
 * parent, whatever it is passed.
 */
package com.DortaVel.Bingo.uicomponents;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CarObject extends MyImageButton {
    /**
     * Length of the appear animation, in seconds.
     */
    private static final float ANIM = 4;
    float mDelta = 0, mRotation = 0;
    float appearFactor = 1.1f,xFactor=0;
    int sign = 1;
    float internalPassed = 0;

    public CarObject(TextureRegion background, TextureRegion background_p, float x, float y) {
        super(background, background_p, x, y);
    }

    @Override
    public void draw(SpriteBatch batch) {
        if(isVisible()) {
            // state 1: appearing
            if(state==APPEAR){
                // After 3.9 seconds the size factor drops by 0.009 per drawn frame; the window
                // changes below are also per frame, not scaled by delta time.
                if(ANIM-internalPassed<0.1f){
                    appearFactor-=0.009f;
                }else{
                    if(internalPassed>0.32f&&internalPassed<0.8){
                        mRotation+=0.2f;
                        xFactor-=0.5f;
                    }
                    if(internalPassed>0.8f&&internalPassed<2.3f){
                        mRotation-=0.15f;
                        xFactor+=0.3f;
                    }
                    if(internalPassed>2.3f&&internalPassed<3.2f){
                        mRotation+=0.21f;
                        xFactor-=0.6f;
                    }
                }
            }
            if (background != null) {
                // The origin is half the width and zero height, so rotation pivots about the
                // image's bottom centre, and appearFactor scales both the origin and the size.
                batch.draw(background, xFactor + (getPosition().x + right_margin + getWidth() * (1 - widthFactor*appearFactor) / 2), mDelta + (getPosition().y + bottom_margin + getHeight() * 0.8f * (0.8f - heightFactor*appearFactor) / 2), appearFactor * (width * widthFactor * 0.5f), appearFactor * (height * heightFactor * 0.0f), appearFactor * (width * widthFactor), appearFactor * (height * heightFactor), 1f, 1f, mRotation);
            }
        }
    }

    @Override
    public void appear(float seconds) {
        appearFactor = 1.1f;
        internalPassed = 0;
        xFactor = 0;
        super.appear(ANIM);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (state == APPEAR) {
            internalPassed += dt;
        }
    }
    
}
