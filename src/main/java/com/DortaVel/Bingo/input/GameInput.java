/*
 * Input of the Game screen: the send-message button is its only clickable object, and the back key
 * goes to the screen's home handler.
 */
package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.screens.Game;
import com.DortaVel.Bingo.uicomponents.BaseObject;

import java.util.ArrayList;

/**
 * The screen's button has no listener of its own; a release on it calls the screen's handler.
 */
public class GameInput extends BaseInput {

    private Game game;

    public GameInput(final Game game) {
        this.game = game;
        game.getSendMessageButton().setOnTouchListner(new BaseObject.OnTouchListener() {
            @Override
            public void onTouchUp() {
                game.onSendMessageButtonPressed();
            }

            @Override
            public void onTouchDown() {
            }
        });
        // A fresh one-item list, so each press is hit-tested against this button alone.
        ArrayList<BaseObject> buttons = new ArrayList<BaseObject>();
        buttons.add(game.getSendMessageButton());
        setClickableObjects(buttons);
    }

    @Override
    protected void back() {
        game.onHomeButtonTouched();
    }
}
