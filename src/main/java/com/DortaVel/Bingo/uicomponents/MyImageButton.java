/*
 * Draws an image button, made of a normal or pressed background plus an optional centered image,
 * and animates it. widthFactor and heightFactor scale everything about the button's center. update
 * either runs an idle "bounce" wobble of those factors or moves the button along a timed appear or
 * disappear path. appear()/disappear() set startPos, destPos and state. Then each update call
 * interpolates between them until animCounter reaches ANIM_DURATION, snaps to destPos, returns to
 * STATIC, sets touchability and visibility, and fires the stored callback. The positioning helpers
 * also write `original`, which is the spot appear() animates back to.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class MyImageButton extends BaseObject{
	
	/**
	 * State codes for update: STATIC runs only the optional bounce, while APPEAR and DISAPPEAR
	 * advance the timed animation.
	 */
	public static final int STATIC = 0,APPEAR=1,DISAPPEAR=2;
	boolean toScaleWhenPressed = false;
	private boolean bounce = false;
	public float padTopCenter=0,padRightCenter=0;
	int state = STATIC;
	private AppearStyle appearStyle = AppearStyle.NONE;
	private DisappearStyle disappearStyle = DisappearStyle.NONE;
	int rotation = 0;
	/**
	 * Scale multipliers applied about the button center in draw: 1 is full size and 0 is zero
	 * size. Bounce, SCALE_IN and SCALE_OUT all change them.
	 */
	float widthFactor = 1f,heightFactor = 1f;
	/**
	 * Bounce step per update call, not scaled by dt. Width moves three times this amount per call
	 * and height moves this amount.
	 */
	private float factor = 0.0004f;
	boolean isWidthGrowing = true;
	
	// vari anim
	float ANIM_DURATION = 0.7f ;
	/**
	 * Seconds elapsed since appear() or disappear() reset it to 0; the fraction
	 * animCounter/ANIM_DURATION drives every animation style.
	 */
	float animCounter = 0;
	Vector2 destPos = new Vector2();
	Vector2 startPos = new Vector2();
	AppearInterface aInterface;
	DisappearInterface dInterface;
	
	
	TextureRegion background,center_image,background_p;

	/**
	 * Size comes from the background region, and the starting x,y is recorded in original so
	 * appear() can return here.
	 */
	public MyImageButton(TextureRegion background,TextureRegion background_p,float x,float y,boolean bounce,TextureRegion center_image){
		super(x, y);
		this.background = background;
		this.background_p = background_p;
		this.bounce = bounce;
		if(center_image!=null)
			this.center_image = center_image;
		setSize(background);
		
		original.set(x, y);
	}

	public MyImageButton (TextureRegion background,TextureRegion background_p,float x,float y){
		this(background,background_p,x, y,false,null);
		
	}

	public void draw(SpriteBatch s){
		if(isVisible()){
			// With scaling on, the pressed texture is drawn 1.3 times larger and shifted by
			// (w-1.3w)/2 to stay centered, e.g. width 100 gives 130 wide, starting 15 further
			// left.
			if(pressed && background_p!=null){
				if(background_p!=null && !toScaleWhenPressed )
					s.draw(background_p,getPosition().x+right_margin+  (1-widthFactor)*getWidth()/2 , getPosition().y+bottom_margin+ (1-heightFactor)*getHeight()/2 , width*widthFactor, height*heightFactor);
				else if(background_p!=null ){
					s.draw(background_p,getPosition().x+right_margin + (width-(width*1.3f))/2 + (1-widthFactor)*getWidth()/2 , getPosition().y+bottom_margin+ (height-(height*1.3f))/2 +(1-heightFactor)*getHeight()/2, width*1.3f*widthFactor , height*1.3f*heightFactor);
				}
			}
			else if(background!=null&& !pressed){
				// The (1-widthFactor)*width/2 offset keeps the scaled image centered: with width
				// 100 and widthFactor 0.5 it is drawn 50 wide, starting 25 in.
				s.draw(background,getPosition().x+right_margin+ (1-widthFactor)*getWidth()/2 , getPosition().y+bottom_margin+ (1-heightFactor)*getHeight()/2 , width*widthFactor, height*heightFactor);
			}
			else if(toScaleWhenPressed && pressed){
				s.draw(background,getPosition().x+right_margin + (width-(width*0.8f))/2 + (1-widthFactor)*getWidth()/2 , getPosition().y+bottom_margin+ (height-(height*0.8f))/2 + (1-heightFactor)*getHeight()/2, width*0.8f*widthFactor , height*0.8f*heightFactor);
			}
        	else
        		s.draw(background,getPosition().x+right_margin+ (1-widthFactor)*getWidth()/2 , getPosition().y+bottom_margin+ (1-heightFactor)*getHeight()/2 , width*widthFactor, height*heightFactor);  
		// The center image is its region size times Bingo.imageScale, centered in the button and
		// rotated about its own middle by rotation. padRightCenter and padTopCenter shift it left
		// and down.
		if(center_image!=null){
			// When pressed with scaling on, it is drawn at 0.8 size and moved 0.1 of its size
			// right and up, so it stays centered.
			if(pressed && toScaleWhenPressed)
				s.draw(center_image, 
						-padRightCenter + getPosition().x+right_margin+ (1-widthFactor)*getWidth()/2  + (getWidth()-center_image.getRegionWidth()*Bingo.imageScale)/2 + center_image.getRegionWidth()*Bingo.imageScale*widthFactor*0.1f ,
						-padTopCenter + getPosition().y+bottom_margin+ (1-heightFactor)*getHeight()/2 +   (getHeight()-center_image.getRegionHeight()*Bingo.imageScale)/2  + center_image.getRegionHeight()*Bingo.imageScale*heightFactor*0.1f ,
						center_image.getRegionWidth()*Bingo.imageScale*widthFactor/2  , 
						center_image.getRegionHeight()*Bingo.imageScale*heightFactor/2 ,
						center_image.getRegionWidth()*Bingo.imageScale*widthFactor*0.8f , 
						center_image.getRegionHeight()*Bingo.imageScale*heightFactor*0.8f ,
						1, 
						1, 
						rotation );
			else
				s.draw(center_image, 
						-padRightCenter + getPosition().x+right_margin + (1-widthFactor)*getWidth()/2 
								+ (getWidth()-center_image.getRegionWidth()*Bingo.imageScale)/2 ,
						-padTopCenter + getPosition().y+bottom_margin + (1-heightFactor)*getHeight()/2  
								+ (getHeight()-center_image.getRegionHeight()*Bingo.imageScale)/2 ,
						center_image.getRegionWidth()*Bingo.imageScale*widthFactor /2  ,
						center_image.getRegionHeight()*Bingo.imageScale*heightFactor /2  , 
						center_image.getRegionWidth()*Bingo.imageScale*widthFactor , 
						center_image.getRegionHeight()*Bingo.imageScale*heightFactor , 
						1 , 
						1 , 
						rotation );
				
			}
		}
	}

	public void setRotation(int rotationCenterImage){
		rotation=rotationCenterImage;
	}

	public void update(float dt) {
		if(state == STATIC){
	        if (bounce){
	            // Width and height swing in opposite directions between 0.97 and 1.03. With factor
	            // 0.0004, width grows 0.0012 per call, so going from 1 to 1.03 takes 25 calls,
	            // while height drops to 0.99.
	            if((widthFactor < 1.03f) && isWidthGrowing){
	                    widthFactor += factor*3;
	                    heightFactor -= factor;
	            }
	            else if((widthFactor>=1.03f ) && isWidthGrowing){
	                    isWidthGrowing = false;
	            }
	            else if((widthFactor > 0.97f) && !isWidthGrowing){
	                    widthFactor -= factor*3;
	                    heightFactor += factor;
	            }
	            else if((widthFactor <= 0.97f) && !isWidthGrowing){
	                    isWidthGrowing = true;
	            }
	        }
		}
		// animazione appear
		else if(state == APPEAR){
			// The counter is checked before it grows, so the last step can go slightly past the
			// destination; the next call snaps to destPos. For style NONE, the counter jumps to
			// the end so the next call completes at once.
			if(animCounter < ANIM_DURATION){
				animCounter += dt;
				if(appearStyle == AppearStyle.FROM_TOP){
					// Example FROM_TOP with screen height 800, button height 100 and destination y
					// 300: the start is 850 and the distance 550, so at half the duration y is
					// 575.
					getPosition().y = startPos.y - (animCounter/ANIM_DURATION)*Math.abs(startPos.y - destPos.y);
				}
				else if(appearStyle == AppearStyle.FROM_BOTTOM){
					getPosition().y = startPos.y + (animCounter/ANIM_DURATION)*Math.abs(startPos.y - destPos.y);
					
				}
				else if(appearStyle == AppearStyle.FROM_LEFT){
					getPosition().x = startPos.x + (animCounter/ANIM_DURATION)*Math.abs(startPos.x - destPos.x);
				}
				else if(appearStyle == AppearStyle.FROM_RIGHT){
					getPosition().x = startPos.x - (animCounter/ANIM_DURATION)*Math.abs(startPos.x - destPos.x);
				}
				else if(appearStyle == AppearStyle.SCALE_IN){
					heightFactor = (animCounter/ANIM_DURATION);
					widthFactor = (animCounter/ANIM_DURATION);
				}
				else if(appearStyle == AppearStyle.NONE)
					animCounter = ANIM_DURATION;
			}
			else{
				// Completion restores the exact destination and full scale, and only then
				// re-enables touch and notifies aInterface.
				getPosition().y = destPos.y;
				getPosition().x = destPos.x;
				widthFactor = 1;
				heightFactor = 1;
				// stop animation
				state = STATIC;
				setTouchable(true);
				if(aInterface!=null)
					aInterface.onAppearCompleted();
			}
			
		}
		// animazione disappear
		else if(state == DISAPPEAR){
			// The disappear styles move the opposite way to the appear styles: FROM_TOP rises,
			// FROM_BOTTOM falls, FROM_LEFT goes left and FROM_RIGHT goes right.
			if(animCounter < ANIM_DURATION){
				animCounter += dt;
				if(disappearStyle == DisappearStyle.FROM_TOP){
					getPosition().y = startPos.y + (animCounter/ANIM_DURATION)*Math.abs(startPos.y - destPos.y);
				}
				else if(disappearStyle == DisappearStyle.FROM_BOTTOM){
					getPosition().y = startPos.y - (animCounter/ANIM_DURATION)*Math.abs(startPos.y - destPos.y);
					
				}
				else if(disappearStyle == DisappearStyle.FROM_LEFT){
					// spengo a sinistra
					getPosition().x = startPos.x - (animCounter/ANIM_DURATION)*Math.abs(startPos.x - destPos.x);
				}
				else if(disappearStyle == DisappearStyle.FROM_RIGHT){
					// spengo a destra
					getPosition().x = startPos.x + (animCounter/ANIM_DURATION)*Math.abs(startPos.x - destPos.x);
				}
				else if(disappearStyle == DisappearStyle.SCALE_OUT){
					// SCALE_OUT shrinks both factors linearly from 1 to 0 over the duration.
					heightFactor = (1-(animCounter/ANIM_DURATION));
					widthFactor = (1-(animCounter/ANIM_DURATION));
				}
				else if(disappearStyle == DisappearStyle.NONE)
					animCounter = ANIM_DURATION;
			}
			else{
				// The button ends at zero scale, hidden and untouchable, before dInterface is
				// notified.
				getPosition().y = destPos.y;
				getPosition().x = destPos.x;
				widthFactor = 0;
				heightFactor = 0;
				// stop animation
				state = STATIC;
				setTouchable(false);
				setVisible(false);
				if(dInterface!=null)
					dInterface.onDisappearCompleted();
			}
		}
	}
	
	/**
	 * Each value is applied in order, so later entries override earlier ones on the same axis,
	 * e.g. (LEFT, CENTER_VERTICAL) sets both axes. RIGHT on a 480-wide screen with a 100-wide
	 * button gives x 380.
	 */
	public void setAlign(Align ...align){
		for(int i = 0 ; i < align.length ; i++){
			if(align[i] ==Align.LEFT)
				getPosition().x = 0;
			else if(align[i]==Align.RIGHT)
				getPosition().x = Gdx.graphics.getWidth()- getWidth();
			else if(align[i]==Align.CENTER_HORIZONTAL)
				getPosition().x = (Gdx.graphics.getWidth()- getWidth())/2;
			else if(align[i]==Align.BOTTOM)
				getPosition().y=0;
			else if(align[i]==Align.TOP)
				getPosition().y = Gdx.graphics.getHeight()- getHeight();
			else if(align[i]==Align.CENTER_VERTICAL)
				getPosition().y = (Gdx.graphics.getHeight()- getHeight())/2;
			else if(align[i]==Align.CENTER){
				getPosition().x = (Gdx.graphics.getWidth()- getWidth())/2;
				getPosition().y = (Gdx.graphics.getHeight()- getHeight())/2;
			}
			// Storing the aligned position in original makes later appear() calls animate to it.
			original.x = getPosition().x;
			original.y = getPosition().y;
		}
	}
	
	public void setBelow(BaseObject b){
		getPosition().y = b.getPosition().y - getHeight();
		original.y = getPosition().y;
	}
	
	public void setToRightOf(BaseObject b){
		// The other object's right_margin is added so the gap matches how it is drawn.
		getPosition().x = b.getPosition().x + b.getWidth() + b.right_margin;
		original.x = getPosition().x;
	}
	
	public void alignBottom(BaseObject b){
		getPosition().y = b.getPosition().y ;
		original.y = getPosition().y;
	}

	public void setScaleWhenPressed(boolean toScale){
		toScaleWhenPressed = toScale;
	}

	public void setImages(TextureRegion normal,TextureRegion pressed){
		background = normal;
		background_p = pressed;
	}
	
	public void setBounce(boolean bounce){
		this.bounce = bounce;
	}
	
	public void setBounceFactor(float factor){
		// Multiplies the current step rather than replacing it, so repeated calls compound: 2 then
		// 2 gives four times the default.
		this.factor *= factor;
	}
	
	public void appear() {
		state = APPEAR;
		animCounter = 0;
		getPosition().x = original.x;
		getPosition().y = original.y;
		widthFactor = 1;
		heightFactor = 1;
		// The destination is captured from original before the position is moved to the style's
		// off-screen start.
		destPos.set(getPosition().x, getPosition().y);
		if(appearStyle == AppearStyle.FROM_TOP)
			getPosition().y = Gdx.graphics.getHeight()+(height*0.5f) ;
		else if(appearStyle == AppearStyle.FROM_BOTTOM){
			getPosition().y = -height*1.5f;
		}
		else if (appearStyle == AppearStyle.FROM_LEFT){
			getPosition().x -= Gdx.graphics.getWidth() ;
		}
		else if (appearStyle == AppearStyle.FROM_RIGHT){
			// FROM_RIGHT starts half a width past the right edge, and FROM_LEFT starts one screen
			// width to the left of the destination.
			getPosition().x = Gdx.graphics.getWidth()+(width*0.5f) ;
		}
		else if(appearStyle == AppearStyle.SCALE_IN){
			widthFactor = 0;
			heightFactor = 0;
		}
		startPos.set(getPosition().x, getPosition().y);
		setVisible(true);
		// Touch stays off until the animation completes in update.
		setTouchable(false);
	}
	
	@Override
	public void appear(float seconds) {
		// The new duration stays in the field, so later appear() or disappear() calls without a
		// time reuse it.
		ANIM_DURATION = seconds;
		appear();
	}

	@Override
	public void disappear(float seconds) {
		ANIM_DURATION = seconds;
		disappear();
	}
	public void disappear(){
		state = DISAPPEAR;
		animCounter = 0;
		// The start is wherever the button is now. The style's end point is found by moving the
		// position itself and then reading it into destPos.
		startPos.set(getPosition().x, getPosition().y);
		if(disappearStyle == DisappearStyle.FROM_TOP)
			getPosition().y = Gdx.graphics.getHeight()+(height*0.5f) ;
		else if(disappearStyle == DisappearStyle.FROM_BOTTOM){
			getPosition().y = -height*1.5f;
		}
		else if (disappearStyle == DisappearStyle.FROM_LEFT){
			getPosition().x = -width*1.5f ;
		}
		else if (disappearStyle == DisappearStyle.FROM_RIGHT){
			getPosition().x += Gdx.graphics.getWidth() ;
		}
		else if(disappearStyle == DisappearStyle.SCALE_OUT){
			widthFactor = 0;
			heightFactor = 0;
		}
		destPos.set(getPosition().x, getPosition().y);
		getPosition().y = startPos.y;
		getPosition().x = destPos.x;
		setVisible(true);
		setTouchable(false);
	}
	public void disappear(float time,DisappearInterface dInterface){
		// The callback stays stored and fires on every later disappear completion until replaced.
		this.dInterface = dInterface;
		disappear(time);
	}
	public void appear(float time,AppearInterface aInterface){
		this.aInterface = aInterface;
		appear(time);
	}
	
	public void setAppearStyle(AppearStyle style){
		appearStyle = style;
	}
	public void setDisappearStyle(DisappearStyle style){
		disappearStyle = style;
	}
	
	public void setCenterImage(TextureRegion center_image){
		this.center_image = center_image;
	}
}
