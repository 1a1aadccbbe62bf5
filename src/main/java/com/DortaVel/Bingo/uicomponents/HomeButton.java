package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Text-only button whose size is the font bounds of its text.
 */
public class HomeButton extends BaseObject
{
	private boolean pressed = false;
	private float paddingTop = 0;
	private BitmapFont font;
	private String text;
	
	public enum Align
	{
                /**Aligns a button on the right of the screen*/
		RIGHT,
                /**Aligns a button on the left of the screen*/
		LEFT,
                /**Aligns a button horizontally centered in the screen*/
		CENTER_HORIZONTAL,
                /**Aligns a button on the bottom of the screen*/
		BOTTOM,
                /**Aligns a button on the top of the screen*/
		TOP,
                /**Aligns a button vertically centered in the screen*/
		CENTER_VERTICAL,
                /**Aligns a button at the center of the screen*/
		CENTER
	}
	
	public HomeButton(BitmapFont font, String text, float x, float y)
	{
		super(x, y);
		this.font = font;
		this.text = text;
		// Measured once here. setText leaves width and height unchanged, so alignment and setBelow
		// keep using these values.
		setHeight(new GlyphLayout(font, text).height);
		setWidth(new GlyphLayout(font, text).width);
		setVisible(true);
	}

	@Override
	public void draw(SpriteBatch canvas)
	{
            if(isVisible())
            {
                // BitmapFont draws from the text top, so adding the height keeps the text bottom
                // at position.y. paddingTop then moves it down.
                font.draw(canvas, text, getPosition().x, getPosition().y + new GlyphLayout(font, text).height - paddingTop);
            }
	}

	@Override
	public void update(float deltaTime) {}
	
	/**
	 * Aligns are applied in order and later ones overwrite the same axis. e.g. setAlign(LEFT,
	 * CENTER) ends up centred on both axes. Uses screen size and current width and height.
	 */
	public void setAlign(Align... align)
	{
            for(int i = 0; i < align.length; i++)
            {
                if(align[i] == Align.LEFT)
                {
                    getPosition().x = 0;
                }
                else if(align[i] == Align.RIGHT)
                {
                    getPosition().x = Gdx.graphics.getWidth() - getWidth();
                }
                else if(align[i] == Align.CENTER_HORIZONTAL)
                {
                    getPosition().x = (Gdx.graphics.getWidth() - getWidth()) / 2;
                }
                else if(align[i] == Align.BOTTOM)
                {
                    getPosition().y = 0;
                }
                else if(align[i] == Align.TOP)
                {
                    getPosition().y = Gdx.graphics.getHeight() - getHeight();
                }
                else if(align[i] == Align.CENTER_VERTICAL)
                {
                    getPosition().y = (Gdx.graphics.getHeight() - getHeight()) / 2;
                }
                else if(align[i] == Align.CENTER)
                {
                    getPosition().x = (Gdx.graphics.getWidth() - getWidth()) / 2;
                    getPosition().y = (Gdx.graphics.getHeight() - getHeight()) / 2;

                }
            }
	}
        
        /**
         * Places a button directly below the given object
         * @param b the object
         */
        public void setBelow(BaseObject b)
        {
            // Only y changes; x is kept.
            getPosition().y = b.getPosition().y - getHeight();
        }
	
	public void setPaddingTop(int padding)
	{
		// Padding is given in unscaled units and multiplied by Bingo.scale.
		this.paddingTop = padding * Bingo.scale;
	}
	
	public void setPressed(boolean pressed)
	{
		this.pressed = pressed;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
}
