package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.screens.GpgsGameScreen;
import com.DortaVel.Bingo.uicomponents.Tomboliere;

public class GpgsGameInput extends BaseInput {

    private GpgsGameScreen game;

    public GpgsGameInput(GpgsGameScreen game) {
        this.game = game;
    }

    /**
     * As the home button, less its interstitial, which depends on the screen's private result
     * popup.
     */
    @Override
    protected void back() {
        game.stopGame();
        game.getBingo().setScreen(Bingo.HOME_SCREEN);
    }

    @Override
    protected Tomboliere getTomboliere() {
        return game.getTomboliere();
    }
}
