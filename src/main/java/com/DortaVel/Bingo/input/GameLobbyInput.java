/*
 * Input of the game lobby: quick match and send message are its only clickable objects, and the
 * back key goes to the lobby's home handler.
 */
package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.screens.GameLobby;
import com.DortaVel.Bingo.uicomponents.BaseObject;

import java.util.ArrayList;

/**
 * The lobby's buttons have no listeners of their own; releases on them call the lobby's handlers.
 */
public class GameLobbyInput extends BaseInput {

    private GameLobby lobby;

    public GameLobbyInput(final GameLobby lobby) {
        this.lobby = lobby;
        lobby.getQuickMatchButton().setOnTouchListner(new BaseObject.OnTouchListener() {
            @Override
            public void onTouchUp() {
                lobby.onQuickMatchButtonPressed();
            }

            @Override
            public void onTouchDown() {
            }
        });
        lobby.getSendMessageButton().setOnTouchListner(new BaseObject.OnTouchListener() {
            @Override
            public void onTouchUp() {
                lobby.onSendMessageButtonPressed();
            }

            @Override
            public void onTouchDown() {
            }
        });
        // Each press tests both buttons in this order, and each one hit gets the release, so two
        // overlapping buttons would both fire.
        ArrayList<BaseObject> buttons = new ArrayList<BaseObject>();
        buttons.add(lobby.getQuickMatchButton());
        buttons.add(lobby.getSendMessageButton());
        setClickableObjects(buttons);
    }

    @Override
    protected void back() {
        lobby.onHomeButtonTouched();
    }
}
