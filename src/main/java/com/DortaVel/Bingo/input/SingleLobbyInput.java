/*
 * Input of the single-player lobby, with no clickable objects of its own; the back key goes home
 * through the lobby's Bingo.
 */
package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.screens.SingleLobbyScreen;

public class SingleLobbyInput extends BaseInput {

    private SingleLobbyScreen lobby;

    public SingleLobbyInput(SingleLobbyScreen lobby) {
        this.lobby = lobby;
    }

    /**
     * As the home button.
     */
    @Override
    protected void back() {
        lobby.getBingo().setScreen(Bingo.HOME_SCREEN);
    }
}
