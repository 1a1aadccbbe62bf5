/*
 * Draws a button made of a background region stretched to the button's size, with a text string
 * centered on it. The text uses one color normally and another while pressed, and the font's
 * previous color is restored afterwards. Alignment helpers place the button against the screen
 * edges or below another object, and update does nothing, so the button is static.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyTextButton extends BaseObject{
	
	private TextureRegion background;
	private String text;
	private BitmapFont font;
	private float paddingTop = 0;
	private Color textColor = new Color(1, 0, 0, 1);
	private Color pressedColor = new Color(1,0,0,1);
	/**
	 * Scratch color holding the font's color during draw, so a shared font is left unchanged.
	 */
	private Color old= new Color();

	public MyTextButton(TextureRegion background,BitmapFont font,String text, float x, float y ){
		super(x, y);
		this.font = font;
		this.text = text;
		this.background = background;
		setSize(background);
		setVisible(true);

	}

	@Override   
	public void draw(SpriteBatch s){
		if(isVisible()){
			s.draw(background.getTexture(),getPosition().x,getPosition().y,getWidth(),getHeight(), Math.round(background.getRegionX())
					,Math.round(background.getRegionY()), Math.round(background.getRegionWidth()),Math.round(background.getRegionHeight()),false, false);

			// copy the font colour so it can be restored after drawing
			old.set(font.getColor());
			if(!this.pressed)
				font.setColor(textColor);
			else
				font.setColor(pressedColor);
			// BitmapFont takes y as the top of the text, so the text height is added to the
			// vertical centering offset. For a button height of 100 and text height 20, the top is
			// at y+60, then moved down by paddingTop.
			font.draw(s,text, getPosition().x + (getWidth() - new GlyphLayout(font, text).width)/2, getPosition().y + new GlyphLayout(font, text).height + (getHeight() - new GlyphLayout(font, text).height)/2 - paddingTop);
			
	
			font.setColor(old);
		}
	}
	
	/**
	 * Values apply in order, and later ones override the same axis. Unlike the image button, no
	 * original position is stored.
	 */
	public void setAlign(Align ...align){
		for(int i = 0 ; i < align.length ; i++){
			if(align[i] == MyTextButton.Align.LEFT)
				getPosition().x = 0;
			else if(align[i]==MyTextButton.Align.RIGHT)
				getPosition().x = Gdx.graphics.getWidth()- getWidth();
			else if(align[i]==MyTextButton.Align.CENTER_HORIZONTAL)
				getPosition().x = (Gdx.graphics.getWidth()- getWidth())/2;
			else if(align[i]==MyTextButton.Align.BOTTOM)
				getPosition().y=0;
			else if(align[i]==MyTextButton.Align.TOP)
				getPosition().y = Gdx.graphics.getHeight()- getHeight();
			else if(align[i]==MyTextButton.Align.CENTER_VERTICAL)
				getPosition().y = (Gdx.graphics.getHeight()- getHeight())/2;
			else if(align[i]==MyTextButton.Align.CENTER){
				getPosition().x = (Gdx.graphics.getWidth()- getWidth())/2;
				getPosition().y = (Gdx.graphics.getHeight()- getHeight())/2;
			}
		}
	}
	
	public void setBelow(BaseObject b){
		getPosition().y = b.getPosition().y - getHeight();
	}
	
	public void setPaddingTop(int padding){
		// The padding is multiplied by Bingo.scale, so it follows the global scale factor and
		// moves the text down.
		paddingTop = padding*Bingo.scale;
	}
	
	public void setText(String text){
		this.text = text;
	}
	
	public void setTextColor(Color color){
		// Color.set copies the components, so later changes to the caller's Color do not affect
		// the button.
		this.textColor.set(color);
	}

	public void setPressedColor(Color color) {
		this.pressedColor.set(color);
	}

	public enum Align{
		RIGHT,LEFT,CENTER_HORIZONTAL,BOTTOM,TOP,CENTER_VERTICAL,CENTER
	}

	@Override
	public void update(float dt) {
		
	}

}
