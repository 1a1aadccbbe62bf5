/*
 * MultiButton draws one menu button whose icon and label are chosen by an integer type code given
 * to the constructor. The constructor picks the icon region and label text and sets the width. The
 * draw method paints a stretched background, then the icon hanging partly past the button's left
 * edge, then the text. It tints the shared font red while the button is pressed and restores the
 * font's colour afterwards. The update method does nothing.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class MultiButton extends BaseObject {
	/**
	 * Type codes are compared with == against the constructor argument. Codes 4–9 share one layout
	 * and differ only in icon and label language.
	 */
	public static int CARTELLA=0;
	public static int TOMBOLIERE=1;
	public static int BINGO=2;
	public static int BINGO_HOSTER=3;
	public static int DUE_GIOCATORI=4;
	public static int TRE_GIOCATORI=5;
	public static int QUATTRO_GIOCATORI=6;
	public static int TWO_PLAYERS=7;
	public static int THREE_PLAYERS=8;
	public static int FOUR_PLAYERS=9;
	
	
	
	
	/**
	 * Stretched to the button's current width and height on every draw.
	 */
	private TextureRegion background;
	
	
	
	/**
	 * Only one of these three regions is filled per button: cartella for CARTELLA, tomboliere for
	 * TOMBOLIERE, and bingo for every other handled type.
	 */
	private TextureRegion cartella;
	private TextureRegion bingo;
	private TextureRegion tomboliere;
	
	
	private int type=-1;
	
	private BitmapFont font;
	
	/**
	 * Multiplies the icon's drawn size only. It stays at (1,1) in the shown code.
	 */
	private Vector2 sizeFactor=new Vector2(1.0f, 1.0f);
	
	String text="";
	
	Color pressedColor=new Color(1.0f,0.0f,0.0f, 1.0f);
	
	/**
	 * Saves the font's colour during a pressed draw. The font comes from the skin and is shared,
	 * so a red tint left on it would leak into other text drawn with it.
	 */
	Color old=new Color();
	
	
	
	
	public MultiButton(int type, Skin skin, float x, float y) {
		super(x, y);
		background=skin.getRegion("scelta_giocatori_pulsante");
		setSize(background);
		// The width is widened to 1.4 times what setSize gave. The player-count types below then
		// replace this width.
		setWidth(getWidth()*1.4f);
		if (type==CARTELLA)
			{
			cartella=skin.getRegion("giocatore_small");
			text="GIOCATORE";
			}else 
	if (type==TOMBOLIERE)
		{
		tomboliere=skin.getRegion("tomboliere_small");
		text="TOMBOLIERE";
		}else if (type==BINGO)
			{
		bingo=skin.getRegion("giocatore_small_bingo");
		text="PLAYER";
			}else if (type==BINGO_HOSTER)
				{
		bingo=skin.getRegion("giocatore_small_bingo");
		text="HOSTER";
				}else if (type==DUE_GIOCATORI)
							{
				bingo=skin.getRegion("2_giocatori");
				text="2 GIOCATORI";
				// Width becomes region width × imageScale × 1.2. For example, a 200 px region at
				// imageScale 0.5 gives a width of 120.
				setWidth(background.getRegionWidth()*Bingo.imageScale*1.2f);
	
							}else if (type==TRE_GIOCATORI)
								{
				bingo=skin.getRegion("3_giocatori");
				text="3 GIOCATORI";
				setWidth(background.getRegionWidth()*Bingo.imageScale*1.2f);
				
								}else if (type==QUATTRO_GIOCATORI)
									{
				bingo=skin.getRegion("4_giocatori");
				text="4 GIOCATORI";
				setWidth(background.getRegionWidth()*Bingo.imageScale*1.2f);
				
									}else if (type==TWO_PLAYERS)
										{
					bingo=skin.getRegion("2_giocatori");
					text="2 PLAYERS";
					setWidth(background.getRegionWidth()*Bingo.imageScale*1.2f);
		
								}else if (type==THREE_PLAYERS)
									{
					bingo=skin.getRegion("3_giocatori");
					text="3 PLAYERS";
					setWidth(background.getRegionWidth()*Bingo.imageScale*1.2f);
					
									}else if (type==FOUR_PLAYERS)
										{
					bingo=skin.getRegion("4_giocatori");
					text="4 PLAYERS";
					setWidth(background.getRegionWidth()*Bingo.imageScale*1.2f);
					
										}
		font=skin.getFont("custom_settings_font");
		// The type is stored after the branches because draw branches on it again.
		this.type=type;
		
		setVisible(true);
		
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (visible){
			
			// The colour is saved before tinting so it can be put back after the text is drawn.
			if (pressed){
				old.set(font.getColor());
				font.setColor(pressedColor);
			}
			
			
			batch.draw(background, getPosition().x, getPosition().y, width, height);
			
			if (type==CARTELLA)
			{
			// The icon is shifted left by 30% of its scaled width. It is vertically centred: with
			// a height of 100 and a scaled icon height of 60, it sits at y+20.
			batch.draw(cartella, getPosition().x-cartella.getRegionWidth()*Bingo.imageScale*0.3f, getPosition().y+(getHeight()-cartella.getRegionHeight()*Bingo.imageScale)/2.0f, cartella.getRegionWidth()*Bingo.imageScale*sizeFactor.x, cartella.getRegionHeight()*Bingo.imageScale*sizeFactor.y);
			// Text is centred in 99% of the width. font.draw takes the top of the text, so the
			// text height is added to the centred bottom offset.
			font.draw(batch, text, getPosition().x+(getWidth()*0.99f-new GlyphLayout(font, text).width)/2.0f, getPosition().y+new GlyphLayout(font, text).height+(getHeight()-new GlyphLayout(font, text).height)/2.0f);
			
			
			}else if (type==TOMBOLIERE){
			batch.draw(tomboliere, getPosition().x-tomboliere.getRegionWidth()*Bingo.imageScale*0.3f, getPosition().y+(getHeight()-tomboliere.getRegionHeight()*Bingo.imageScale)/2.0f, tomboliere.getRegionWidth()*Bingo.imageScale*sizeFactor.x, tomboliere.getRegionHeight()*Bingo.imageScale*sizeFactor.y);
			font.draw(batch, text, getPosition().x+(getWidth()*0.99f-new GlyphLayout(font, text).width)/2.0f, getPosition().y+new GlyphLayout(font, text).height+(getHeight()-new GlyphLayout(font, text).height)/2.0f);
			
			
			
			}else if (type==BINGO){
			batch.draw(bingo, getPosition().x-bingo.getRegionWidth()*Bingo.imageScale*0.3f, getPosition().y+(getHeight()-bingo.getRegionHeight()*Bingo.imageScale)/2.0f, bingo.getRegionWidth()*Bingo.imageScale*sizeFactor.x, bingo.getRegionHeight()*Bingo.imageScale*sizeFactor.y);
			font.draw(batch, text, getPosition().x+(getWidth()*0.99f-new GlyphLayout(font, text).width)/2.0f, getPosition().y+new GlyphLayout(font, text).height+(getHeight()-new GlyphLayout(font, text).height)/2.0f);
			
			
			}else if (type==BINGO_HOSTER){
			batch.draw(bingo, getPosition().x-bingo.getRegionWidth()*Bingo.imageScale*0.3f, getPosition().y+(getHeight()-bingo.getRegionHeight()*Bingo.imageScale)/2.0f, bingo.getRegionWidth()*Bingo.imageScale*sizeFactor.x, bingo.getRegionHeight()*Bingo.imageScale*sizeFactor.y);
			font.draw(batch, text, getPosition().x+(getWidth()*0.99f-new GlyphLayout(font, text).width)/2.0f, getPosition().y+new GlyphLayout(font, text).height+(getHeight()-new GlyphLayout(font, text).height)/2.0f);
			
			
			}else {
			// For the remaining types, the text is centred between the icon's right edge and
			// width. With x=0, a scaled icon of 100, width 300 and text width 80, the text starts
			// at -30+100+(300-100-80)/2 = 130.
			batch.draw(bingo, getPosition().x-bingo.getRegionWidth()*Bingo.imageScale*0.3f, getPosition().y+(getHeight()-bingo.getRegionHeight()*Bingo.imageScale)/2.0f, bingo.getRegionWidth()*Bingo.imageScale*sizeFactor.x, bingo.getRegionHeight()*Bingo.imageScale*sizeFactor.y);
			// text is centred in the space to the right of the icon
			font.draw(batch, text, getPosition().x-bingo.getRegionWidth()*Bingo.imageScale*0.3f+bingo.getRegionWidth()*Bingo.imageScale*sizeFactor.x  +(width-bingo.getRegionWidth()*Bingo.imageScale*sizeFactor.x-new GlyphLayout(font, text).width)/2.0f, getPosition().y+new GlyphLayout(font, text).height+(getHeight()-new GlyphLayout(font, text).height)/2.0f);
			
			}
			
			
			// The colour is only restored when it was changed, so unpressed draws never touch the
			// font.
			if (pressed){
				font.setColor(old);
			}
			
		}
		
		
	}

	@Override
	public void update(float dt) {
		
	}

}
