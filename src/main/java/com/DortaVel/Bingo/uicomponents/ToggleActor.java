/*
 * Builds an on/off switch from two scene2d Images: a track and a chip that sits at the left end
 * when off and the right end when on. setOn() changes state, drawables and chip position at once.
 * switchOn() and switchOff() instead start a slide that act() moves forward each frame, and the
 * state and drawables change only when the chip reaches the end. The chip's y, -(chipH - trackH) /
 * 2, centres it vertically; a 40-high chip on a 30-high track gets y = -5.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ToggleActor extends Table {

    private boolean isOn = false;
    private int signX = 1;
    private boolean isAnimating = false;
    private boolean debug = false;
    private Drawable toggleOn;
    private Drawable toggleOff;
    private Drawable chipOn;
    private Drawable chipOff;

    private Image toggle;
    private Image chip;

    public ToggleActor(Drawable toggleon,Drawable chipon,Drawable toggleoff,Drawable chipoff,boolean isOn){
        super();
        this.isOn = isOn;
        toggleOn = toggleon;
        toggleOff = toggleoff;
        chipOn = chipon;
        chipOff = chipoff;
        if(isOn){
            toggle = new Image(toggleon);
            chip = new Image(chipon);
        } else {
            toggle = new Image(toggleoff);
            chip = new Image(chipoff);
        }

        addActor(toggle);
        addActor(chip);
        // Sizes are scaled after the images are created because the positions below are computed
        // from the scaled sizes.
        chip.setSize(chip.getWidth() * Bingo.imageScale, chip.getHeight() * Bingo.imageScale);
        toggle.setSize(toggle.getWidth() * Bingo.imageScale, toggle.getHeight() * Bingo.imageScale);
        if(isOn) {
            chip.setPosition(toggle.getWidth() - chip.getWidth(), -(chip.getHeight() - toggle.getHeight()) / 2);
        } else {
            chip.setPosition(0, -(chip.getHeight() - toggle.getHeight()) / 2);
        }
        setWidth(toggle.getWidth());
        setHeight(toggle.getHeight());
    }
    public void setOn(boolean isOn){
        this.isOn = isOn;
        if(isOn){
            toggle.setDrawable(toggleOn);
            chip.setDrawable(chipOn);
        } else {
            toggle.setDrawable(toggleOff);
            chip.setDrawable(chipOff);
        }
        if(isOn) {
            chip.setPosition(toggle.getWidth() - chip.getWidth(), -(chip.getHeight() - toggle.getHeight()) / 2);
        } else {
            chip.setPosition(0, -(chip.getHeight() - toggle.getHeight()) / 2);
        }
    }
    public boolean isOn() {
        return isOn;
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        if(isAnimating){
            if(signX > 0){
                if(chip.getX() < toggle.getWidth() - chip.getWidth()){
                    // Speed is 5 units per 0.016 s, about 312 per second; the chip may pass the
                    // end, and the next act() snaps it back.
                    chip.setPosition(chip.getX() + signX*5*delta/0.016f, chip.getY());
                } else {
                    isAnimating = false;
                    // isOn() keeps reporting the old state for the whole slide and changes only
                    // here.
                    isOn = true;
                    toggle.setDrawable(toggleOn);
                    chip.setDrawable(chipOn);
                    chip.setPosition(toggle.getWidth() - chip.getWidth(), -(chip.getHeight() - toggle.getHeight()) / 2);
                }
            } else {
                if(chip.getX() > 0){
                    chip.setPosition(chip.getX() + signX*5*delta/0.016f, chip.getY());
                } else {
                    isAnimating = false;
                    isOn = false;
                    toggle.setDrawable(toggleOff);
                    chip.setDrawable(chipOff);
                    chip.setPosition(0, -(chip.getHeight() - toggle.getHeight()) / 2);
                }
            }
        }
    }

    public void switchOff() {
        if(debug){
            Gdx.app.log("Toggle","Switch off");
        }
        // While a slide is running, further calls are ignored, so a slide cannot be reversed
        // halfway. Switching to the state the switch is already in ends on the next act() and just
        // resets the drawables.
        if(!isAnimating) {
            signX = -1;
            isAnimating = true;

        }
    }

    public void switchOn() {
        if(debug){
            Gdx.app.log("Toggle","Switch On");
        }
        if(!isAnimating){
            signX = 1;
            isAnimating = true;
        }
    }
}
