/*
 * Shows a one-line message centred horizontally at 100 * scale on a semi-transparent black box. It
 * is hidden after 100 update calls, so the display time is counted in frames, not seconds.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ToastManager extends BaseObject {
    public BitmapFont font;
    private String text;
    private int counter = 0;
    Color transparent = new Color(1,1,1,0.7f);
    Color normal = new Color(1,1,1,1);
    private Bingo bingo;
    public ToastManager(Bingo bingo, BitmapFont font, float x, float y ){
        super(x,y);
        this.font = font;
        this.bingo = bingo;
    }
    public void showToast(String text){
        this.text = text;
        counter = 0;
        // This x centres only the text; the box drawn from this x is 60 * scale wider, with the
        // text inset 30 * scale.
        setPosition((Gdx.graphics.getWidth() - new GlyphLayout(font, text).width)/2,100 * Bingo.scale);
        setVisible(true);
    }

    @Override
    public void draw(SpriteBatch batch) {
        if(isVisible()){
            // The batch tint is set to 70% alpha for the backdrop and then reset to opaque white,
            // so later draws are not faded.
            batch.setColor(transparent);
            batch.draw(bingo.getBlackTexture(),getPosition().x,getPosition().y,30 * Bingo.scale + new GlyphLayout(font, text).width + 30 * Bingo.scale,20 * Bingo.scale + new GlyphLayout(font, text).height + 20 * Bingo.scale);
            batch.setColor(normal);
            font.draw(batch,text,getPosition().x + 30 * Bingo.scale,getPosition().y + new GlyphLayout(font, text).height + 20 * Bingo.scale);
        }
    }

    @Override
    public void update(float dt) {
        counter ++;
        // The counter is reset only by showToast; at 60 frames per second, 100 updates last about
        // 1.7 s.
        if(counter >= 100){
            setVisible(false);
        }
    }
}
