/*
 * Base for objects drawn straight onto a SpriteBatch rather than through scene2d. It holds a
 * position, a size taken from a TextureRegion scaled by Bingo.imageScale, visibility, margins and
 * touch handling. Subclasses supply draw and update, and they read or move the vector that
 * getPosition returns. touchDown always notifies the listener and sets pressed. touchUp notifies
 * only when the release lands inside the object, then clears pressed.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public abstract class BaseObject {

    public float height, width;
    /**
     * Objects start hidden, so isTouched reports a miss until setVisible(true) is called.
     */
    public boolean visible = false;
    public boolean pressed = false;
    public float right_margin = 0.0f, left_margin= 0.0f;
    public float top_margin = 0.0f , bottom_margin= 0.0f;
    private boolean isTouchable = true;
    /**
     * Copy of the last coordinates given to setPosition(x, y). Moving the object through
     * getPosition leaves it unchanged.
     */
    public Vector2 original = new Vector2();

    public enum Align{
        RIGHT, LEFT, CENTER_HORIZONTAL, BOTTOM, TOP, CENTER_VERTICAL, CENTER
    }

    public enum AppearStyle {
        FROM_TOP, FROM_LEFT ,FROM_BOTTOM, FROM_RIGHT, SCALE_IN, NONE
    }

    public enum DisappearStyle {
        FROM_TOP, FROM_LEFT, FROM_BOTTOM, FROM_RIGHT, SCALE_OUT, NONE
    }

    private OnTouchListener onTouchListner = null;

    private Vector2 position;

    public BaseObject(float x, float y) {
        position = new Vector2(x, y);
    }

    public Vector2 getPosition() {
        return position;
    }

    /**
     * Stores the given vector itself as both position and original, so later changes to that
     * vector, or later setPosition(x, y) calls, move both.
     */
    public void setPosition(Vector2 position) {
        this.position = position;
        this.original = position;
    }

    public void setPosition(float x, float y) {
        // The else branch covers a position left null by setPosition(Vector2).
        if(position != null) {
            position.x = x;
            position.y = y;
            original.x = x;
            original.y = y;
        } else {
            position = new Vector2(x, y);
            original = new Vector2(x, y);
        }
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Width and height are the region's pixel size times Bingo.imageScale: a 100-pixel region at
     * imageScale 0.5 gives 50.
     */
    public void setSize(TextureRegion region) {
        this.width = region.getRegionWidth()*Bingo.imageScale  ;
        this.height = region.getRegionHeight()*Bingo.imageScale   ;
    }
    public abstract void draw(SpriteBatch batch);

    public abstract void update(float dt);

    /**
     * Returns 0 for a hit and -1 for a miss. The box is shifted right by right_margin and up by
     * bottom_margin, and its edges count as a miss. With x = 0 and width 50, touches at 0 and 50
     * miss while 25 hits.
     */
    public int isTouched(float x, float y) {
        if(isVisible() && isTouchable && x > position.x + right_margin && x < position.x + width + right_margin && y > position.y + bottom_margin && y < position.y + height + bottom_margin) {
            return 0;
        } else {
            return -1;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isTouchable() {
        return isTouchable;
    }

    /**
     * The listener fires only when the release is inside the box, so sliding off before lifting
     * cancels the tap. pressed is cleared either way.
     */
    public void touchUp(float x, float y) {
        if (onTouchListner != null) {
            if(isTouched(x, y) == 0) {
                onTouchListner.onTouchUp();
            }
        }
        pressed = false;
    }

    public void touchDown() {
        if (onTouchListner != null) {
            onTouchListner.onTouchDown();
        }
        pressed = true;
    }

    public void setOnTouchListner (OnTouchListener onTouchListner) {
        this.onTouchListner = onTouchListner;
    }

    /**
     * Margins are given in design units and stored multiplied by Bingo.scale.
     */
    public void setRightMargin(int value){
        right_margin = value*Bingo.scale;
    }

    public void setLeftMargin(int value){ left_margin = value*Bingo.scale;}

    public void setTopMargin(int value){
        top_margin = value*Bingo.scale;
    }

    public void setBottomMargin(int value){ bottom_margin = value*Bingo.scale;}

    public interface OnTouchListener {
        void onTouchUp();

        void onTouchDown();
    }

    public void appear(float runtime){

    }

    public void disappear(float runtime){

    }

    public interface AppearInterface{
        void onAppearCompleted();
    }

    public interface DisappearInterface{
        void onDisappearCompleted();
    }

    public void setTouchable(boolean value){
        isTouchable = value;
    }
}
