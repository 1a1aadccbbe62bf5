/*
 * Shows a lobby screen where the player picks a player count for a quick match, then hands that
 * count to Bingo.multiInterface.startQuickMatch. The two-, three- and four-player buttons pass 1,
 * 2 and 3. While the "toShowMultiPopUp" setting is true (the default), a press opens
 * MultiplayerPopup first and the match starts only when its close callback runs. Otherwise the
 * match starts at once and all three buttons are disabled until reset() runs, either from hide()
 * or from the home button. Input switches between MultiGPGSLobbyInput and the popup as it opens
 * and closes.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.input.MultiGPGSLobbyInput;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.MultiButton;
import com.DortaVel.Bingo.uicomponents.MultiplayerPopup;
import com.DortaVel.Bingo.uicomponents.MyImageButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class MultiGPGSLobby implements Screen{
    private Bingo bingo;
    private MultiGPGSLobbyInput input;
    private SpriteBatch batch;

    // TEXTURE REGIONS AND BUTTONS
    private TextureRegion background;
    private TextureRegion title;
    private MyImageButton home;
    private TextureRegion buttonBckg;
    private MultiButton dueButton;
    private MultiButton treButton;
    private MultiButton quattroButton;
    private TextureRegion left;
    private TextureRegion right;
    private TextureRegion center;

    // POSITIONS
    private Vector2 holderLeftPos = new Vector2();
    private Vector2 holderLeftSize = new Vector2();
    private Vector2 holderCenterPos = new Vector2();
    private Vector2 holderCenterSize = new Vector2();
    private Vector2 holderRightPos = new Vector2();
    private Vector2 holderRightSize = new Vector2();
    private int centerRepeat = 0;
    private int centerSizeX = 0;
    private float yFactor = 0;

    // FONTS
    private BitmapFont font;
    private BitmapFont custom;

    // OBJECTS TO DRAW
    private ArrayList<BaseObject> toDraw = new ArrayList<BaseObject>();
    private NinePatch patch;
    private MultiplayerPopup popup;
    /**
     * The count picked before the popup opened, or -1 when none is waiting. The popup's close
     * callback reads it and puts it back to -1.
     */
    private int numPressed = -1;
    private String numeroGiocatoriText = "NUMERO DI GIOCATORI:";
    /**
     * The heading drawn inside the top holder bar. It is set from isBingo() here and again in
     * reset().
     */
    private String text = "";

    public MultiGPGSLobby(Bingo mBingo){
        bingo  = mBingo;
        batch = new SpriteBatch();
        // The close callback gives input back to the lobby. It starts a match only if a button
        // press left a count in numPressed, so closing the popup with nothing waiting just
        // restores input.
        popup = new MultiplayerPopup(bingo, new MultiplayerPopup.PopUpInterface() {
            @Override
            public void popUpClosed() {
                Gdx.input.setInputProcessor(input);
                if(numPressed > 0){
                    Bingo.multiInterface.startQuickMatch(numPressed);
                    numPressed = -1;
                }
            }
        });
        // With isBingo() the screen uses the English strings, otherwise the Italian ones. The same
        // choice is made in showPopup() and reset().
        if(bingo.isBingo())
            text = "CHOOSE NUMBER OF PLAYERS";
        else
            text = numeroGiocatoriText;
        background = bingo.background;
        title = bingo.getSkin().getRegion("scegli_cartelle");
        home = new MyImageButton(bingo.getSkin().getRegion("round_button_off"), bingo.getSkin().getRegion("round_button_on"), 0, 0,
                false, bingo.getSkin().getRegion("home"));
        home.setVisible(true);
        home.setOnTouchListner(new BaseObject.OnTouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                reset();
                // reset() runs before the screen switch, so the buttons are touchable again when
                // the lobby comes back.
                bingo.setScreen(Bingo.HOME_SCREEN);
            }
        });
        home.setPosition(Bingo.scale*10, Bingo.getBannerHeight());
        // Shared components come first in toDraw, so they are drawn and updated before the home
        // button and the player-count buttons.
        toDraw.addAll(bingo.getCustomComponents(3));
        toDraw.add(home);

        if(bingo.isBingo()){
            dueButton = new MultiButton(MultiButton.TWO_PLAYERS, mBingo.getSkin(), 0, 0);
            // The two-player and three-player buttons share one row that is 2.4 button widths
            // wide: two buttons plus a 0.4-width gap, centred horizontally and lifted one button
            // height above centre. For example, with a screen width of 1000 and a button width of
            // 200, the row spans 480, so dueButton sits at x=260 and treButton at x=540 (260+280).
            // That leaves 260 free on each side.
            dueButton.setPosition((Gdx.graphics.getWidth() - dueButton.getWidth()*2.4f)/2, (Gdx.graphics.getHeight() - dueButton.getHeight())/2 + dueButton.getHeight());
            treButton = new MultiButton(MultiButton.THREE_PLAYERS, mBingo.getSkin(), 0, 0);
            treButton.setPosition((Gdx.graphics.getWidth() - treButton.getWidth()*2.4f)/2 + treButton.getWidth()*1.4f, (Gdx.graphics.getHeight() - dueButton.getHeight())/2 + dueButton.getHeight());
            quattroButton = new MultiButton(MultiButton.FOUR_PLAYERS, mBingo.getSkin(), 0, 0);
            // The four-player button is centred horizontally and placed 0.6 of its height below
            // the vertical centre, under the other two.
            quattroButton.setPosition((Gdx.graphics.getWidth() - quattroButton.getWidth())/2, (Gdx.graphics.getHeight() - quattroButton.getHeight())/2 - quattroButton.getHeight()*0.6f);
        }else{
            dueButton = new MultiButton(MultiButton.DUE_GIOCATORI, mBingo.getSkin(), 0, 0);
            dueButton.setPosition((Gdx.graphics.getWidth() - dueButton.getWidth()*2.4f)/2, (Gdx.graphics.getHeight() - dueButton.getHeight())/2 + dueButton.getHeight());
            treButton = new MultiButton(MultiButton.TRE_GIOCATORI, mBingo.getSkin(), 0, 0);
            treButton.setPosition((Gdx.graphics.getWidth() - treButton.getWidth()*2.4f)/2 + treButton.getWidth()*1.4f, (Gdx.graphics.getHeight() - dueButton.getHeight())/2 + dueButton.getHeight());
            quattroButton = new MultiButton(MultiButton.QUATTRO_GIOCATORI, mBingo.getSkin(), 0, 0);
            quattroButton.setPosition((Gdx.graphics.getWidth() - quattroButton.getWidth())/2, (Gdx.graphics.getHeight() - quattroButton.getHeight())/2 - quattroButton.getHeight()*0.6f);
        }

        dueButton.setOnTouchListner(new BaseObject.OnTouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                // When the popup is shown, numPressed is set only after showPopup(). The popup's
                // close callback is what later reads it.
                if(bingo.getSettingsPrefs().getBoolean("toShowMultiPopUp", true)){
                    showPopup();
                    numPressed = 1;
                }
                else{
                    // All three buttons are disabled so that a second tap cannot start another
                    // match. reset() turns them back on.
                    dueButton.setTouchable(false);
                    treButton.setTouchable(false);
                    quattroButton.setTouchable(false);
                    Bingo.multiInterface.startQuickMatch(1);
                }
            }
        });

        treButton.setOnTouchListner(new BaseObject.OnTouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                if(bingo.getSettingsPrefs().getBoolean("toShowMultiPopUp", true)){
                    showPopup();
                    numPressed = 2;
                }
                else{
                    dueButton.setTouchable(false);
                    treButton.setTouchable(false);
                    quattroButton.setTouchable(false);
                    Bingo.multiInterface.startQuickMatch(2);
                }
            }
        });

        quattroButton.setOnTouchListner(new BaseObject.OnTouchListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                if(bingo.getSettingsPrefs().getBoolean("toShowMultiPopUp", true)){
                    showPopup();
                    numPressed = 3;
                }
                else{
                    dueButton.setTouchable(false);
                    treButton.setTouchable(false);
                    quattroButton.setTouchable(false);
                    Bingo.multiInterface.startQuickMatch(3);
                }
            }
        });

        toDraw.add(dueButton);
        toDraw.add(treButton);
        toDraw.add(quattroButton);

        left = mBingo.getSkin().getRegion("holder_left");
        right = mBingo.getSkin().getRegion("holder_right");
        // A copy of the skin region is made, so narrowing it by one column on each edge does not
        // change the region the skin hands to other callers.
        center = new TextureRegion(mBingo.getSkin().getRegion("holder_center"));
        center.setRegion(center.getRegionX() + 1, center.getRegionY(), center.getRegionWidth() - 2, center.getRegionHeight());

        holderLeftSize.set(Math.round(left.getRegionWidth()*Bingo.imageScale), left.getRegionHeight()*Bingo.imageScale);
        // The middle of the holder aims for 60% of the screen width. The end caps keep their image
        // width times Bingo.imageScale.
        holderCenterSize.set(Math.round(Gdx.graphics.getWidth()*0.6f), center.getRegionHeight()*Bingo.imageScale);
        holderRightSize.set(Math.round(right.getRegionWidth()*Bingo.imageScale), right.getRegionHeight()*Bingo.imageScale);

        // The bar is anchored to the top edge of the screen, and each piece takes its y from the
        // left cap's height.
        holderLeftPos.set(Math.round((Gdx.graphics.getWidth() - holderLeftSize.x - holderCenterSize.x - holderRightSize.x)/2), Gdx.graphics.getHeight() - holderLeftSize.y);
        holderCenterPos.set(Math.round(holderLeftPos.x + holderLeftSize.x), Gdx.graphics.getHeight() - holderLeftSize.y);
        centerSizeX = Math.round(center.getRegionWidth()*Bingo.imageScale);
        // The middle is drawn as a whole number of scaled tiles, so its real width is
        // centerRepeat*centerSizeX rather than the 60% target. For example, with a target of 600
        // and a tile of 70, 600/70 is 8.57, which rounds to 9, so the middle spans 630. The right
        // cap is placed after those 630, while the left cap was placed using 600.
        centerRepeat = Math.round(holderCenterSize.x/centerSizeX);
        holderRightPos.set(Math.round(holderCenterPos.x + centerRepeat*centerSizeX), Gdx.graphics.getHeight() - holderLeftSize.y);

        patch = new NinePatch(center);
        font = bingo.getSkin().getFont("settings_font2");
        custom = bingo.getSkin().getFont("custom_settings_font");
        buttonBckg = bingo.getSkin().getRegion("scelta_giocatori_pulsante");
    }

    /**
     * Gives the popup control of input until its close callback hands input back to the lobby.
     */
    private void showPopup() {
        if(bingo.isBingo())
            popup.show("MULTIPLAYER", "Press the \"auto-picker\" button to cose random opponents or your friend names to invite them, then touch PLAY when you are ready.");
        else
            popup.show("MULTIPLAYER", "Premi il tasto \"Seleziona giocatore automatico\" per scegliere un avversario a caso oppure il nome di un amico per invitarlo a giocare. Premi infine GIOCA per iniziare la partita.");
        Gdx.input.setInputProcessor(popup);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // All objects are updated before anything is drawn, so each frame shows the state after
        // this frame's update.
        update(delta);

        batch.begin();
        // The background is stretched one pixel past each edge of the screen.
        batch.draw(background, -1, -1, Gdx.graphics.getWidth() + 1, Gdx.graphics.getHeight() + 1);

        for (int i = 0; i < toDraw.size(); i++) {
            toDraw.get(i).draw(batch);
        }

        // The holder is drawn after toDraw, so it sits on top of the buttons and shared
        // components. yFactor is added to the y of every piece.
        patch.draw(batch, holderCenterPos.x, holderCenterPos.y + yFactor, centerSizeX*centerRepeat, holderCenterSize.y);
        batch.draw(left, holderLeftPos.x, holderLeftPos.y + yFactor, holderLeftSize.x, holderLeftSize.y);
        batch.draw(right, holderRightPos.x, holderRightPos.y + yFactor, holderRightSize.x, holderRightSize.y);

        // X is centred on the text width. Y adds the glyph height back, because BitmapFont.draw
        // places text by its top edge, and this centres the heading vertically inside the holder's
        // middle piece.
        custom.draw(batch, text, (Gdx.graphics.getWidth() - new GlyphLayout(custom, text).width)/2, holderCenterPos.y +  (holderCenterSize.y - new GlyphLayout(custom, text).height)/2 + new GlyphLayout(custom, text).height);
        home.draw(batch);
        // The popup is drawn last, so it covers everything else on the screen.
        popup.draw(batch);
        batch.end();
    }

    // home is in toDraw.
    private void update(float delta) {
        for (int i = 0; i < toDraw.size(); i++) {
            toDraw.get(i).update(delta);
        }
        popup.update(delta);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // The input processor is created once and then reused each time the screen is shown again.
        if(input == null)
            input = new MultiGPGSLobbyInput(this);
        Bingo.blueInterface.init();
        // Touch handling goes to the same list that render draws, so every button in toDraw
        // receives input.
        input.setClickableObjects(toDraw);
        // Catching the back key keeps the system back action from acting on its own while this
        // screen has input.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(input);
        appear();
        firstTime = false;
    }

    @Override
    public void hide() {
        // Leaving the screen by any route re-enables the buttons and restores the heading text.
        reset();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Only the batch is disposed here. The skin regions and fonts come from Bingo and are not
        // released by this screen.
        batch.dispose();
    }

    public void disappear(BaseObject.DisappearInterface dInterface) {

    }

    private boolean firstTime = true;
    public void appear() {

    }

    /**
     * Undoes the button disabling done by a direct match start, and resets the heading text for
     * the current game mode.
     */
    public void reset() {
        dueButton.setTouchable(true);
        treButton.setTouchable(true);
        quattroButton.setTouchable(true);
        if(bingo.isBingo())
            text = "CHOOSE NUMBER OF PLAYERS";
        else
            text = numeroGiocatoriText;
    }
}
