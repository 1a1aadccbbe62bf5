/*
 * Draws a number on a bar texture and slides it vertically through an offset, yFactor. appear()
 * and disappear() only set flags and a start offset; update() then moves the offset linearly over
 * 0.3 s and clears the flag once it finishes.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Ticket extends BaseObject {
    float w = 0,h = 0;

    float addW = 0,addH = 0;
    private float holder_h = 0;
    long ticket = 0;
    TextureRegion background;
    TextureRegion add;
    String ticketString = "";
    BitmapFont font;
    private float animProgress = 0;
    boolean toAppear = false;
    boolean toDisappear = false;
    private float yFactor = 0;
    public Ticket(float x, float y,float holder_height,Skin skin){
        this(0,x,y,holder_height,skin);
    }
    public Ticket(long cartoni,float x, float y,float holder_height, Skin skin) {
        super(x,y);
        this.holder_h = holder_height;
        this.ticket = cartoni;
        this.background = skin.getRegion("barra_auemento_ticket");
        this.add = skin.getRegion("tasto_add");
        font = skin.getFont("settings_font2");
        ticketString = "" + cartoni;
        w = background.getRegionWidth()* Bingo.imageScale;
        h = background.getRegionHeight()* Bingo.imageScale;
        addW = add.getRegionWidth()* Bingo.imageScale*0.97f;
        addH = add.getRegionHeight()* Bingo.imageScale;
        setSize(background);
        // The given x is used as a right-hand reference: the bar is moved left by its own width,
        // 30% of the add button width and 35 * scale.
        getPosition().x -= 35 * Bingo.scale + getWidth() + addW*0.3f;
    }

    @Override
    public void draw(SpriteBatch batch) {
        batch.draw(background,getPosition().x,getPosition().y + yFactor,w,h);
        // The 1.35 and 1.15 factors push the text right of and above the exact centre of the bar.
        font.draw(batch,ticketString,getPosition().x + 1.35f * (w - new GlyphLayout(font, ticketString).width)/2,getPosition().y + 1.15f *(h - new GlyphLayout(font, ticketString).height)/2 + new GlyphLayout(font, ticketString).height + yFactor);
    }

    @Override
    public void update(float dt) {
        if(toDisappear){
            animProgress+=dt;
            if(yFactor < getHeight()){
                // Linear in time: with getHeight() 60 and dt 0.1, yFactor goes 20, 40, 60, and the
                // frame after that clamps it and stops.
                yFactor = ((animProgress /0.3f ) * getHeight());
            } else {
                yFactor = getHeight();
                toDisappear = false;
                animProgress = 0;
            }
        }
        if(toAppear){
            animProgress +=dt;
            if(yFactor > 0) {
                // This counts down from getHeight() rather than from holder_h, so the first update
                // replaces the start value set in appear().
                yFactor =  ((1 - (animProgress /0.3f ) ) * getHeight());
            } else {
                yFactor = 0;
                toAppear = false;
                animProgress = 0;
            }
        }
    }
    public void setTickets(long ticket){
        this.ticket = ticket;
        ticketString = "" + ticket;

    }

    public void appear() {
        toAppear = true;
        animProgress = 0;
        yFactor = holder_h;
    }
    public void disappear() {
        toDisappear = true;
        animProgress = 0;
        yFactor = 0;
    }
}
