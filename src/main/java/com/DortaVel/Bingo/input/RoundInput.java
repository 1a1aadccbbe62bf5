package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.screens.RoundScreen;
import com.DortaVel.Bingo.uicomponents.Tomboliere;

/**
 * Input of the single round and the Bluetooth match.
 */
public class RoundInput extends BaseInput {

    private RoundScreen game;

    public RoundInput(RoundScreen game) {
        this.game = game;
    }

    /**
     * As the home button.
     */
    @Override
    protected void back() {
        game.onHomeButtonTouched();
    }

    @Override
    protected Tomboliere getTomboliere() {
        return game.getTomboliere();
    }
}
