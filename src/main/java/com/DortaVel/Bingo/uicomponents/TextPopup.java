/*
 * Shows a modal message box: a full-screen black texture behind a nine-patch frame, a centred
 * title, wrapped body text and an OK button. show() must run before use; it stores the strings,
 * installs the button's touch listener, sizes the box by text length, moves the button and makes
 * everything visible. Touches reach the button only through the InputProcessor methods, which flip
 * the y axis and forward the press and then the release. Every input method returns false, so the
 * popup never consumes an event.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class TextPopup extends BaseObject implements InputProcessor{

    private NinePatch patch;
    private BitmapFont title;
    private BitmapFont font;
    String titleString = "FINE PARTITA";
    String textString = "FINE PARTITA";
    private Bingo bingo;
    private PopUpInterface listener;
    private MyTextButton okButton;
    private Skin skin;
    boolean touched = false;

    public interface PopUpInterface{
        void popUpClosed();
    }

    public TextPopup(Bingo bingo,PopUpInterface listener){
        super(0,0);
        this.listener = listener;
        this.bingo = bingo;
        this.skin  = bingo.getSkin();
        title = bingo.getSkin().getFont("custom_settings_font");
        font = bingo.getSkin().getFont("game_font");
        // Nine-patch border insets depend on the Bingo.scale band: 40 up to 0.57, 50 up to 0.8125,
        // and 80 above that.
        if (Bingo.scale <= 0.57f) {
            patch = new NinePatch(skin.getRegion("background"),40,40,40,40);
        } else if (Bingo.scale > 0.57f && Bingo.scale <= 0.8125f) {
            patch = new NinePatch(skin.getRegion("background"),50,50,50,50);
        } else {
            patch = new NinePatch(skin.getRegion("background"),80,80,80,80);
        }
        // The button starts at (0, 300) and is shrunk to 40%; its final position is set once the
        // popup's own bounds are known.
        okButton = new MyTextButton(bingo.getSkin().getRegion("scelta_giocatori_pulsante"),font,"OK",0,300);
        okButton.setTextColor(new Color(1,1,1,1));
        okButton.setPressedColor(new Color(1,0,0,1));
        okButton.setWidth(okButton.getWidth()*0.4f);
        okButton.setHeight(okButton.getHeight() * 0.4f);

        setWidth(Gdx.graphics.getWidth() * 0.5f);
        setHeight(Gdx.graphics.getHeight() * 0.8f);
        setPosition(Gdx.graphics.getWidth() * 0.25f, Gdx.graphics.getHeight() * 0.1f);
        // Centred on the screen rather than on the popup, which works because the popup is centred
        // too (0.25 + 0.5 / 2 = 0.5); the button sits 20 * scale above the popup's bottom edge.
        okButton.setPosition((Gdx.graphics.getWidth() - okButton.getWidth())/2,getPosition().y + 20 * Bingo.scale);
    }

    @Override
    public void draw(SpriteBatch batch) {
        if(visible){
            batch.draw(bingo.getBlackTexture(),0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
            patch.draw(batch,getPosition().x,getPosition().y,width,height);

            // The title is centred on the popup width by its measured layout, with its top edge 20
            // * scale below the popup's top.
            title.draw(batch,titleString,getPosition().x + (width - new GlyphLayout(title, titleString).width)/2,getPosition().y + height - 20 * Bingo.scale);
            // The body wraps at 90% of the popup width; y adds the layout height back because the
            // text is drawn downward from y, so a 100-high text in a 600-high box gets y offset
            // 350 and fills 250..350.
            font.draw(batch,textString,getPosition().x + (width - new GlyphLayout(font,textString,font.getColor(),width * 0.9f,com.badlogic.gdx.utils.Align.left,true).width)/2,
                    getPosition().y +  (height - new GlyphLayout(font,textString,font.getColor(),width * 0.9f,com.badlogic.gdx.utils.Align.left,true).height)/2 + new GlyphLayout(font,textString,font.getColor(),width * 0.9f,com.badlogic.gdx.utils.Align.left,true).height, width * 0.9f, com.badlogic.gdx.utils.Align.center, true);
            okButton.draw(batch);
        }
    }

    @Override
    public void update(float dt) {
        okButton.update(dt);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // The button is made visible whatever the argument; when the popup is hidden, draw() skips
        // the button anyway.
        okButton.setVisible(true);
    }
    public void show(String title,String text,OnTouchListener ot){
        this.titleString = title;
        this.textString = text;
        if(ot == null) {
            // Default listener: on release it notifies the PopUpInterface and then hides the
            // popup.
            okButton.setOnTouchListner(new OnTouchListener() {
                @Override
                public void onTouchUp() {
                    listener.popUpClosed();
                    setVisible(false);
                }

                @Override
                public void onTouchDown() {
                }

            });
        } else {
            // A caller-supplied listener replaces the default, so nothing here then calls
            // popUpClosed or hides the popup.
            okButton.setOnTouchListner(ot);
        }
        // Texts under 300 characters get a smaller box (34% x 60% at 33%, 20%); longer texts get
        // 50% x 80% at 25%, 10%. Both stay centred on screen.
        if(textString.length() < 300){
            setWidth(Gdx.graphics.getWidth() * 0.34f);
            setHeight(Gdx.graphics.getHeight() * 0.6f);
            setPosition(Gdx.graphics.getWidth() * 0.33f, Gdx.graphics.getHeight() * 0.2f);
        } else {
            setWidth(Gdx.graphics.getWidth() * 0.5f);
            setHeight(Gdx.graphics.getHeight() * 0.8f);
            setPosition(Gdx.graphics.getWidth() * 0.25f, Gdx.graphics.getHeight() * 0.1f);
        }
        // Repeated because the popup's y changes with the size chosen above.
        okButton.setPosition((Gdx.graphics.getWidth() - okButton.getWidth())/2,getPosition().y + 20 * Bingo.scale);
        setVisible(true);
    }
    public MyTextButton getOkButton(){
        return okButton;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Screen y counts from the top, so it is flipped to bottom-up before the hit test; a
        // result of 0 is treated as a press on the button.
        if(okButton.isTouched(screenX, Gdx.graphics.getHeight() - screenY) == 0){
            okButton.touchDown();
            touched = true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The release is forwarded only if the press began on the button, and the flag is cleared
        // either way.
        if(touched) {
            okButton.touchUp(screenX, Gdx.graphics.getHeight() - screenY);
        }
        touched = false;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
