package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.screens.MultiGPGSLobby;
import com.badlogic.gdx.Gdx;

public class MultiGPGSLobbyInput extends BaseInput {

    private MultiGPGSLobby lobby;

    public MultiGPGSLobbyInput(MultiGPGSLobby lobby) {
        this.lobby = lobby;
    }

    /**
     * As the home button. The lobby gives no getter for Bingo, so the running app is used.
     */
    @Override
    protected void back() {
        lobby.reset();
        ((Bingo) Gdx.app.getApplicationListener()).setScreen(Bingo.HOME_SCREEN);
    }
}
