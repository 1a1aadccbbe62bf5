package com.DortaVel.Bingo.input;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.screens.MultiBluetoothLobby;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Touches also go to the lobby's Stage, which holds the list of devices to join.
 */
public class MultiBluetoothLobbyInput extends BaseInput {

    private Stage stage;
    private MultiBluetoothLobby lobby;

    public MultiBluetoothLobbyInput(Stage stage, MultiBluetoothLobby lobby) {
        this.stage = stage;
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

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        stage.touchDown(screenX, screenY, pointer, button);
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        stage.touchUp(screenX, screenY, pointer, button);
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return stage.touchDragged(screenX, screenY, pointer);
    }
}
