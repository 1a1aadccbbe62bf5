/*
 * Lobby screen with a QUICK MATCH button and, below it, a SEND MESSAGE button, drawn with one
 * SpriteBatch on a blue background. GameLobbyInput routes touches to the handler methods here. The
 * matchStarted flag allows only one quick-match request until the screen is hidden, and hide()
 * resets it.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.input.GameLobbyInput;
import com.DortaVel.Bingo.uicomponents.HomeButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameLobby implements Screen {

    private HomeButton quickMatch;
    private HomeButton sendMessage;
    private SpriteBatch batch;
    private Bingo bingo;
    private boolean matchStarted = false;

    public GameLobby(Bingo bingo)
    {
        this.bingo=bingo;

        quickMatch = new HomeButton(bingo.getSkin().getFont("home_button_font"),"QUICK MATCH",0,Gdx.graphics.getHeight() *0.7f);
        quickMatch.setAlign(HomeButton.Align.CENTER_HORIZONTAL);

        sendMessage = new HomeButton(bingo.getSkin().getFont("home_button_font"),"SEND MESSAGE",0,0);
        sendMessage.setAlign(HomeButton.Align.CENTER_HORIZONTAL);
        // The send button is placed below the quick-match button with 60 units of top padding, so
        // its own 0,0 coordinates are replaced by that relative placement.
        sendMessage.setBelow(quickMatch);
        sendMessage.setPaddingTop(60);

        batch = new SpriteBatch();

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        quickMatch.draw(batch);
        sendMessage.draw(batch);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(new GameLobbyInput(this));
    }

    @Override
    public void hide() {
        // Leaving the screen clears the flag, so a quick match can be requested again the next
        // time the lobby is shown.
        matchStarted = false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    //Listeners goes here
    public void onHomeButtonTouched(){
        bingo.setScreen(Bingo.HOME_SCREEN);
    }

    public HomeButton getQuickMatchButton() {return quickMatch;}
    public HomeButton getSendMessageButton() {
        return sendMessage;
    }

    public void onQuickMatchButtonPressed(){

        if(matchStarted == false){
            // The flag is set right after the request, so repeated presses only show a toast until
            // hide() resets it.
            Bingo.multiInterface.startQuickMatch(1);
            matchStarted = true;
        }else{
            Bingo.toastManager.showToast("You are alredy in a match");
        }
    }

    public void onSendMessageButtonPressed() {
        // Before a match is requested this only shows a toast; once matchStarted is true a press
        // has no effect.
        if(matchStarted == false){
            Bingo.toastManager.showToast("You need to start a match first");
        }
    }
}
