/*
 * Pops an image up at the centre of the screen with an elastic grow followed by a shrink, driven
 * by update. setImage starts a run: the first phase grows widthFactor over ANIM_DURATION seconds
 * and the second shrinks it at double speed. After that the image is hidden and the optional
 * listener is called. draw only scales the image by widthFactor about the centre.
 */
package com.DortaVel.Bingo.uicomponents;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;

public class ImagePop extends BaseObject
{
	AnimationListener aListener = null;
	
	public interface AnimationListener
	{
		void onAnimFinished();
	}
	
	/**
	 * widthFactor scales both drawn dimensions; passed is the time spent in the current phase.
	 */
	float widthFactor = 0, passed = 0;
	
	float ANIM_DURATION = 2;
	boolean anim = false;
	private TextureRegion image;
	Interpolation inter;
	
	public ImagePop(TextureRegion image)
	{
		this(image, null);
	}
	
	public ImagePop(TextureRegion image, AnimationListener aListener)
	{
		super(0, 0);
		this.image = image;
		inter = Interpolation.Bounce.elastic;
		setSize(image);
		// The constructor doubles the drawn size; setImage later sets the size to the new image's
		// own size.
		setWidth(getWidth() * 2);
		setHeight(getHeight() * 2);
		this.aListener = aListener;
	}

	@Override
	public void draw(SpriteBatch canvas)
	{
		if(visible)
		{
			// Keeps the image centred: the left edge is (W - w)/2 + (1 - f)w/2 = W/2 - f*w/2. With
			// w 200 on an 800-wide screen and f 1.5, the image is 300 wide and starts at x 250.
			canvas.draw(image, (Gdx.graphics.getWidth() - getWidth()) / 2 + ((1 - widthFactor) * getWidth()) / 2, (Gdx.graphics.getHeight() - getHeight()) / 2 + ((1 - widthFactor) * getHeight()) / 2,
						widthFactor * getWidth(), widthFactor * getHeight());
		}
	}

	@Override
	public void update(float deltaTime)
	{
            if(anim)
            {
                // In phase one the elastic curve ends at 1, so widthFactor overshoots and settles
                // near 1.5.
                if(passed + deltaTime < ANIM_DURATION && inter == Interpolation.Bounce.elastic)
                {
                        passed += deltaTime;
                        widthFactor = (inter.apply(passed / ANIM_DURATION)) * 1.5f;
                }
                else if(passed + deltaTime < ANIM_DURATION + deltaTime && inter == Interpolation.Bounce.elasticOut)
                {
                        // Phase two advances at twice speed, so it lasts about one second, and
                        // reads the curve from 1 back to 0 so the image shrinks away.
                        passed += deltaTime * 2;
                        widthFactor = (inter.apply(1 - (passed / ANIM_DURATION))) * 1.5f;
                }
                else
                {
                    // The end of phase one switches curves and restarts the time. The end of phase
                    // two stops, hides the image and restores the elastic curve, so the next
                    // setImage begins with phase one.
                    if(inter == Interpolation.Bounce.elastic)
                    {
                            passed = 0;
                            inter = Interpolation.Bounce.elasticOut;
                    }
                    else
                    {
                            anim = false;
                            passed = 0;
                            setVisible(false);
                            inter = Interpolation.Bounce.elastic;
                            if(aListener != null)
                            {
                                    aListener.onAnimFinished();
                            }
                    }
                }
            }
	}
	
	public void setImage(TextureRegion image)
	{
		setImage(image, null);
	}
	
	public void setImage(TextureRegion image, AnimationListener aListener)
	{
		this.image = image;
		setSize(image);
		// Resetting the time and factor here makes a new image start from zero size, even in the
		// middle of an animation.
		passed = 0;
		widthFactor = 0;
		setVisible(true);
		this.aListener = aListener;
		anim = true;
	}
}
