/*
 * An image button whose timed appear and disappear ignore the requested time and always use Home's
 * fixed durations.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.screens.Home;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Navicella extends MyImageButton{
	
	public Navicella(TextureRegion background,TextureRegion background_p,float x,float y){
		super(background, background_p, x, y);
	}
	
	@Override
	public void appear(float time){
		super.appear(Home.APPEAR_NAVICELLA);
	}
	
	@Override
	public void disappear(float time){
		super.disappear(Home.DISAPPEAR_NAVICELLA);
	}
}
