/*
 * The constructor sets no clickable objects and keeps nothing of the Home screen; the back key
 * closes the app.
 */
package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.screens.Home;
import com.badlogic.gdx.Gdx;

public class HomeInput extends BaseInput {

    public HomeInput(Home home) {
    }

    /**
     * As the quit button.
     */
    @Override
    protected void back() {
        Gdx.app.exit();
    }
}
