/*
 * Draws a level-up star sprite that grows from nothing to 1.5 times its size and can later shrink
 * back to nothing, calling a listener when either animation ends. The RIGHT origin mirrors the
 * sprite horizontally, and isUp mirrors it vertically. update changes the scale by a fixed step
 * per call and ignores dt, so both animations run per frame, not per second.
 */
package com.DortaVel.Bingo.uicomponents;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Star extends BaseObject
{
    private Skin skin;
    private TextureRegion star;
    public static final int LEFT   = 0;
    public static final int RIGHT  = 1;
    public static final int CENTER = 2;
    /**
     * Starts at 0, so the star is invisible until startAnimation runs.
     */
    private float scale = 0;
    private float rotation = 0;
    private boolean toAnimate = false;
    private Vector2 origin = new Vector2();
    int sign = 1; 
    int signY = 1; 
    public boolean scaleDown = false;
    private StarInterface listener;

	public Star(Skin skin,float x, float y,int origin,boolean isUp)
    {
       super(x,y);
       this.skin = skin;
       
       if(isUp) signY = -1;
       star = skin.getRegion("level_up");
       if(origin==RIGHT)
       {
    	 sign = -1;  
       }
       setSize(star);
       // RIGHT, LEFT and any other value pivot on the corner at (width, height); only CENTER
       // pivots on (width/2, height).
       if(origin==RIGHT)
       this.origin.set(width, height);
       else
       if(origin==CENTER)
       this.origin.set(width/2, height);
       else
       this.origin.set(width, height);
       
    }
    
    
    @Override
    public void draw(SpriteBatch batch)
    {
    	batch.draw(star, getPosition().x, getPosition().y,origin.x,origin.y, width, height, sign*scale, signY*scale, rotation);
    }
    
    public void startAnimation(StarInterface listener)
    {
    	this.listener = listener;
    	scale = 0f;
    	toAnimate = true;
    }
    
    @Override
    public void update(float dt)
    {
    	if(toAnimate)
    	{
    	  // At 0.025 per call, growing to 1.5 takes about 60 updates, and hideFinished is called
    	  // when growing ends too.
    	  if(scale<1.5f)
    	  scale+=0.025f;
    	  else
    	  {
    		  toAnimate = false;
    		  if(listener!=null)
    		  {
    			  listener.hideFinished();
    			  listener = null;
    		  }
    	  }
    	}
    	// Both animations share one listener field, and whichever animation finishes first calls
    	// it and clears it.
    	if(scaleDown)
    	{
    	  if(scale>0)
    	  scale-=0.025f;
    	  else
    	  {
    		  scaleDown = false;
    		  if(listener!=null)
    		  {
    			  listener.hideFinished();
    			  listener = null;
    		  }
    	  }
    	}
    }
    
    public void hideAnimation(StarInterface listener)
    {
    	 this.listener = listener;
    	 scaleDown = true;
    }
    
    public static interface StarInterface
    {
    	public void hideFinished();
    }

}
