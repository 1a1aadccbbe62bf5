/*
 * Draws a texture button with centred or offset text, and over about a quarter of a second after
 * appearing wipes it away from the right edge by shrinking a GL scissor box. update grows scissorX
 * each frame, draw clips to the width minus scissorX, and once scissorX reaches the width the
 * button is no longer drawn. setAlign and setBelow place it relative to the screen or another
 * object.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextButton extends BaseObject{

    private TextureRegion background;
    private BitmapFont font;
    private String text;
    private boolean pressed = false;
    private float paddingTop = 0;
    private Color old;
    /**
     * Width already wiped from the right edge; draw stops drawing once it reaches the button
     * width.
     */
    float scissorX = 0;
    private boolean isBingo;

    public TextButton(TextureRegion background, BitmapFont font, String text, float x, float y) {
        this(background, font, text, x, y, false);
    }

    public TextButton(TextureRegion background, BitmapFont font, String text, float x, float y, boolean isBingo) {
        super(x, y);
        old = new Color();
        this.isBingo = isBingo;
        this.font = font;
        this.text = text;
        this.background = background;
        setSize(background);
        setVisible(true);
    }

    @Override
    public void draw(SpriteBatch batch) {
        if(isVisible() && scissorX < getWidth()) {
            old.set(font.getColor());
            if (isBingo) {
                font.setColor(Bingo.BLACK);
            } else {
                font.setColor(Bingo.RED);
            }
            // The batch is ended and restarted so draws already queued are flushed before the
            // scissor test changes, and again before it is turned off.
            batch.end();
            Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
            // The clip box is in rounded window pixels and loses scissorX from its width, so the
            // button disappears from right to left.
            Gdx.gl.glScissor(Math.round(getPosition().x), Math.round(getPosition().y), Math.round(getWidth() - scissorX), Math.round(getHeight()));
            batch.begin();
            batch.draw(background, getPosition().x, getPosition().y, getWidth(), getHeight());
            // Normal text is centred both ways and lowered by paddingTop; the bingo style is
            // centred in 96% of the width with its baseline at 1.45 text heights above the bottom.
            if (!isBingo) {
                font.draw(batch, text, getPosition().x + (getWidth() - new GlyphLayout(font, text).width) / 2, getPosition().y + new GlyphLayout(font, text).height + (getHeight() - new GlyphLayout(font, text).height) / 2 - paddingTop);
            } else {
                font.draw(batch, text, getPosition().x + (getWidth() * 0.96f - new GlyphLayout(font, text).width) / 2, getPosition().y + new GlyphLayout(font, text).height + new GlyphLayout(font, text).height * 0.45f - paddingTop);
            }
            font.setColor(old);
            batch.end();
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
            batch.begin();
        }
    }

    @Override
    public void update(float dt) {
        // scissorX grows by (width + BallHolder.offsetX) * dt / 0.25 per frame, so the wipe takes
        // 0.25 seconds; with width 200, offset 0 and dt 1/60 it adds about 13.3 per frame, then
        // snaps to the rounded width.
        if(scissorX < getWidth() + BallHolder.offsetX) {
            scissorX += ((getWidth() + BallHolder.offsetX) * dt) / 0.25f;
        } else {
            scissorX = Math.round(getWidth());
        }
    }

    /**
     * Alignments apply in the given order against the screen size, so a later value overrides an
     * earlier one on the same axis.
     */
    public void setAlign(Align... align){
        for(int i = 0; i < align.length; i++){
            if(align[i] == Align.LEFT){
                getPosition().x = 0;
            } else if (align[i] == Align.RIGHT){
                getPosition().x = Gdx.graphics.getWidth()-getWidth();
            } else if(align[i] == Align.CENTER_HORIZONTAL){
                getPosition().x = (Gdx.graphics.getWidth()-getWidth())/2;
            } else if(align[i] == Align.BOTTOM){
                getPosition().y = 0;
            } else if(align[i] == Align.TOP){
                getPosition().y = Gdx.graphics.getHeight()-getHeight();
            } else if(align[i] == Align.CENTER_VERTICAL){
                getPosition().y = (Gdx.graphics.getHeight()-getHeight())/2;
            } else if(align[i] == Align.CENTER){
                getPosition().x = (Gdx.graphics.getWidth()-getWidth())/2;
                getPosition().y = (Gdx.graphics.getHeight()-getHeight())/2;
            }
        }
    }

    public void setBelow(BaseObject bo){
        // Puts this button's top edge on the bottom edge of bo.
        getPosition().y = bo.getPosition().y - getHeight();
    }

    public void setPaddingTop(int paddingTop){
        // Padding is multiplied by Bingo.scale before draw subtracts it from the text baseline.
        this.paddingTop = paddingTop*Bingo.scale;
    }

    public void setPressed(boolean p){
        this.pressed = p;
    }

    public void setText(String t){
        text = t;
    }
    public int getNumber(){
        // Integer.parseInt throws NumberFormatException when the text is not an integer.
        return Integer.parseInt(text);
    }

    public enum Align {
        RIGHT,LEFT,CENTER_HORIZONTAL,BOTTOM,TOP,CENTER_VERTICAL,CENTER
    }
}
