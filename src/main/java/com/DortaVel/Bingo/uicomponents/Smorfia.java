/*
 * Shows an atlas image picked by number, with that number's text from SmorfiaText centered under
 * it; nothing is drawn until showSmorfia sets an image.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Smorfia extends BaseObject{

	
	TextureRegion current=null;
	SmorfiaText texts=new SmorfiaText();
	String text="Pippo";
	int counter=0;
	Skin skin;
	TextureAtlas smorfiaAtlas;
	BitmapFont font;
	
	
	
	
	public Smorfia(Skin skin, TextureAtlas tAtlas, float x, float y) {
		super(x, y);
		this.skin=skin;
		this.smorfiaAtlas=tAtlas;
		font=skin.getFont("game_font");
		setSize(smorfiaAtlas.findRegion("2"));
		// The size comes from the atlas region named "2" scaled by Bingo.imageScale, so every
		// image is drawn at that size.
		setWidth(smorfiaAtlas.findRegion("2").getRegionWidth()*Bingo.imageScale);
		setHeight(smorfiaAtlas.findRegion("2").getRegionHeight()*Bingo.imageScale);
	}

	@Override
	public void draw(SpriteBatch batch) {
		if(current!=null)
		{
			batch.draw(current, getPosition().x,getPosition().y,width,height);
			// The text wraps at twice the image width and is centered against the image width,
			// with its top one layout-height below the image's bottom.
			font.draw(batch, text, getPosition().x+(getWidth()-new GlyphLayout(font, text, font.getColor(), getWidth()*2, com.badlogic.gdx.utils.Align.left, true).width)/2, getPosition().y-new GlyphLayout(font, text, font.getColor(), getWidth()*2, com.badlogic.gdx.utils.Align.left, true).height, getWidth()*2, com.badlogic.gdx.utils.Align.left, true);
		}
	}

	@Override
	public void update(float dt) {
		
	}
	public void showSmorfia(int number)
	{
		// findRegion returns null for a name missing from the atlas, and then draw shows nothing;
		// getText accepts only 1 to 90.
		current=smorfiaAtlas.findRegion(String.valueOf(number));
		counter=0;
		text=texts.getText(number);
		
	}
	

}
