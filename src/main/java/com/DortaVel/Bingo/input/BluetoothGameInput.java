package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.screens.BluetoothGameScreen;
import com.DortaVel.Bingo.uicomponents.Tomboliere;

public class BluetoothGameInput extends BaseInput {

    private BluetoothGameScreen game;

    public BluetoothGameInput(BluetoothGameScreen game) {
        this.game = game;
    }

    @Override
    protected void back() {
        game.onHomeButtonTouched();
    }

    @Override
    protected Tomboliere getTomboliere() {
        return game.getTomboliere();
    }
}
