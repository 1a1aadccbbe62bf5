/*
 * Builds a horizontal bar with three share buttons, which open Facebook, Twitter and Google Plus
 * through the device interface when released. A hit test finds the touched button and stores its
 * index in pressed. The later touchDown and touchUp calls go only to that button, so isTouched
 * must run before them. Appearing and disappearing are passed on to all three buttons, and each
 * one scales in or out.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class SocialHolder extends BaseObject
{
	private Skin skin;
	private TextureRegion holder;
	private MyImageButton  facebook;
	private MyImageButton  twitter;
	private MyImageButton  gPlus;
	/**
	 * Index of the button hit by the last isTouched: 0 is Facebook, 1 is Twitter, 2 is Google Plus
	 * and -1 means none.
	 */
	int pressed = -1;
    public SocialHolder(float x, float y, Skin skin)
    {
		super(x, y);
		this.skin = skin;
		holder = skin.getRegion("barra_arancio_tasti_social");
		setSize(holder);
		// The given y is the bar's vertical centre: with a height of 60 the bar's bottom sits at
		// y-30, and all three buttons share that bottom.
		float pos = y - height/2;
		setPosition(x,pos);
		// Facebook starts 8 scaled units left of the bar's left edge. Twitter is centred across
		// the bar's width. Google Plus is right-aligned using Twitter's width and then pushed 8
		// scaled units past the right edge.
		facebook = new MyImageButton(skin.getRegion("tasto_face"), skin.getRegion("tasto_face"),x-Bingo.scale*8, pos);
		twitter = new MyImageButton(skin.getRegion("tasto_tweet"), skin.getRegion("tasto_tweet"),x, pos);
		twitter.setPosition((width-twitter.getWidth())/2+x,pos);
		gPlus = new MyImageButton(skin.getRegion("tasto_googleplus"), skin.getRegion("tasto_googleplus"),x, pos);
		gPlus.setPosition(width-twitter.getWidth()+x+Bingo.scale*8, pos);
		
		facebook.setScaleWhenPressed(true);
		twitter.setScaleWhenPressed(true);
		gPlus.setScaleWhenPressed(true);
		
		facebook.setAppearStyle(AppearStyle.SCALE_IN);
		twitter.setAppearStyle(AppearStyle.SCALE_IN);
		gPlus.setAppearStyle(AppearStyle.SCALE_IN);
		
		facebook.setDisappearStyle(DisappearStyle.SCALE_OUT);
		twitter.setDisappearStyle(DisappearStyle.SCALE_OUT);
		gPlus.setDisappearStyle(DisappearStyle.SCALE_OUT);
		
	    // onTouchDown is left empty in all three listeners, so a link opens only when the finger
	    // lifts.
	    facebook.setOnTouchListner(new OnTouchListener() 
	    {
			@Override
			public void onTouchUp() 
			{
				Bingo.deviceInterface.openFacebook();
			}
			@Override
			public void onTouchDown() 
			{
			}
		});
	    twitter.setOnTouchListner(new OnTouchListener() 
	    {
			@Override
			public void onTouchUp() 
			{
				Bingo.deviceInterface.openTwitter();
			}
			@Override
			public void onTouchDown() 
			{
			}
		});
	    
	    gPlus.setOnTouchListner(new OnTouchListener() 
	    {
			@Override
			public void onTouchUp() 
			{
				Bingo.deviceInterface.openGooglePlus();
			}
			@Override
			public void onTouchDown() 
			{
			}
		});
    }
    
    @Override
    public void draw(SpriteBatch batch)
    {
    	// Buttons are drawn after the bar so they sit on top of it, and nothing at all is drawn
    	// while the bar is hidden.
    	if(visible)
    	{
    		batch.draw(holder, getPosition().x, getPosition().y,width, height);
    		facebook.draw(batch);
    		twitter.draw(batch);
    		gPlus.draw(batch);
    	}
    }
    
    @Override
    public void update(float dt)
    {
    	// Buttons are updated whether or not the bar is visible, so their animations keep
    	// advancing while it is hidden.
    	facebook.update(dt);
    	twitter.update(dt);
    	gPlus.update(dt);
    }
    
    @Override
    public int isTouched(float x, float y) 
    {
		// Buttons are tested in a fixed order, and the first whose own test returns 0 wins. The
		// result is 0 for a hit and -1 for a miss, and a miss leaves pressed unchanged.
		int b = -1;
		if(facebook.isTouched(x, y)==0)
		{
			b = 0;
			pressed = 0;
		}
		else
		if(twitter.isTouched(x, y)==0)
		{
			b = 0;
			pressed = 1;
		}
		else
		if(gPlus.isTouched(x, y)==0)
		{
			b = 0;
			pressed = 2;
		}
		return b;
	}
	
	@Override
	public void touchUp(float screenX, float screenY) 
	{
		if(pressed==0)
		facebook.touchUp(screenX, screenY);
		else
		if(pressed==1)
		twitter.touchUp(screenX, screenY);
		else
		if(pressed==2)
		gPlus.touchUp(screenX, screenY);
		// Cleared after every release, so a touchDown that has no new hit test before it forwards
		// to no button.
		pressed = -1;
	}
	
	@Override
	public void touchDown() 
	{
		if(pressed==0)
		facebook.touchDown();
		else
		if(pressed==1)
		twitter.touchDown();
		else
			if(pressed==2)
			gPlus.touchDown();
	}
   
   @Override
   public void appear(float time)
   {
	    // The bar is made visible before the buttons start scaling in, so their appear animation
	    // is drawn from its first frame.
	    super.appear(time);
	    setVisible(true);
	    facebook.appear(time);
	    twitter.appear(time);
	    gPlus.appear(time);
   }
   
	@Override
	public void disappear(float time)
	{
		facebook.disappear(time);
	    twitter.disappear(time);
	    // The bar hides once the last button has scaled out, so the animation is seen.
	    gPlus.disappear(time, new DisappearInterface() {
			@Override
			public void onDisappearCompleted() {
				setVisible(false);
			}
		});
	}
  
  

}
