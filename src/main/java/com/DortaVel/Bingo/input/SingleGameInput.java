package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.screens.SingleGameScreen;

public class SingleGameInput extends BaseInput {

    private SingleGameScreen game;

    public SingleGameInput(SingleGameScreen game) {
        this.game = game;
    }

    /**
     * As the home button.
     */
    @Override
    protected void back() {
        game.onHomeButtonTouched();
    }
}
