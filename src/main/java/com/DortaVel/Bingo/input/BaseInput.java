package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.Tomboliere;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

/**
 * Touch protocol shared by the screens' inputs. A press hit-tests every clickable once (isTouched
 * marks cards, so it never runs on drag or release) and calls touchDown() on each one hit; the
 * release goes to touchUp(x, y) of those. Decorations lie under buttons, so every hit counts, not
 * only the first. The back key calls back().
 */
public abstract class BaseInput implements InputProcessor {

    private ArrayList<BaseObject> clickableObjects = new ArrayList<BaseObject>();
    private ArrayList<BaseObject> touched = new ArrayList<BaseObject>();

    /**
     * The screen's own list is kept, not copied, so later changes to it count.
     */
    public void setClickableObjects(ArrayList<BaseObject> clickableObjects) {
        this.clickableObjects = clickableObjects;
    }

    /**
     * What the screen's home or quit button does.
     */
    protected abstract void back();

    /**
     * The tomboliere board to scroll and tap, or null. Game inputs return their screen's.
     */
    protected Tomboliere getTomboliere() {
        return null;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK) {
            back();
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Screen y counts from the top; objects are placed from the bottom.
        int y = Gdx.graphics.getHeight() - screenY;
        Tomboliere tomboliere = getTomboliere();
        if (tomboliere != null) {
            tomboliere.touchDown(screenX, y);
        }
        for (int i = 0; i < clickableObjects.size(); i++) {
            if (clickableObjects.get(i).isTouched(screenX, y) == 0) {
                touched.add(clickableObjects.get(i));
                clickableObjects.get(i).touchDown();
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (int i = 0; i < touched.size(); i++) {
            touched.get(i).touchUp(screenX, Gdx.graphics.getHeight() - screenY);
        }
        touched.clear();
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        Tomboliere tomboliere = getTomboliere();
        // Unflipped y: the board follows the finger.
        if (tomboliere != null) {
            tomboliere.drag(screenX, screenY);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
