/*
 * MultiplayerPopup is a modal popup drawn over a blacked-out screen, with a title, an image,
 * wrapped text and two buttons. Calling show sets the texts, installs the button listeners and
 * makes the popup visible. The owner has to pass input to it as an InputProcessor and call draw
 * and update. The "show again" button only notifies the listener and hides the popup. The other
 * button first stores toShowMultiPopUp=false in the settings preferences and flushes them.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class MultiplayerPopup  extends BaseObject implements InputProcessor {
	
	/**
	 * These defaults are overwritten by every call to show.
	 */
	String titleString="FINE PARTITA";
	String textString="FINE PARTITA";
	
	private Bingo bingo;
	
	private Skin skin;
	
	private MyTextButton okButton, neverButton;
	
	/**
	 * These flags record which button got the touchDown, so that touchUp is forwarded only to that
	 * button.
	 */
	boolean okTouched = false, neverTouched = false;
	
	private Texture popupTexture;
	
	private	NinePatch patch;
	private BitmapFont title;
	private BitmapFont font;
	
	private PopUpInterface listener;

	public MultiplayerPopup(Bingo bingo, PopUpInterface listener) {
		super(0, 0);
		
		// The image is drawn at its pixel size times Bingo.scale.
		popupTexture=new Texture(Gdx.files.internal("data/multi_popup.jpg"));
		
		this.listener=listener;
		this.bingo=bingo;
		
		skin=bingo.getSkin();
		title=bingo.getSkin().getFont("custom_settings_font");
		font=bingo.getSkin().getFont("game_font");
		
		// The nine-patch border grows with scale: 40 px up to 0.57, 50 px up to 0.8125, and 80 px
		// above. For example, a scale of 0.75 gives 50.
		if (Bingo.scale<=0.57f){
		patch=new NinePatch(skin.getRegion("background"), 40, 40, 40, 40);
		}else if (Bingo.scale>0.57f && Bingo.scale<=0.8125f)
		{
			patch=new NinePatch(skin.getRegion("background"), 50, 50, 50, 50);
		
		}else {
			patch=new NinePatch(skin.getRegion("background"), 80, 80, 80, 80);
		}
		
		// Labels are in English when isBingo() is true and in Italian otherwise.
		if (bingo.isBingo())
			okButton= new MyTextButton(bingo.getSkin().getRegion("scelta_giocatori_pulsante"), font, "SHOW AGAIN", 0.0f, 300.0f);
		else 
			okButton= new MyTextButton(bingo.getSkin().getRegion("scelta_giocatori_pulsante"), font, "MOSTRA ANCORA", 0.0f, 300.0f);	
		
		okButton.setTextColor(new Color(1.0f,1.0f,1.0f, 1.0f));
		okButton.setPressedColor(new Color(1.0f,0.0f,0.0f, 1.0f));
		// Both buttons are shrunk to 80% width and 40% height of their initial size.
		okButton.setWidth(okButton.getWidth()*0.8f);
		okButton.setHeight(okButton.getHeight()*0.4f);
		
		if (bingo.isBingo())
			neverButton= new MyTextButton(bingo.getSkin().getRegion("scelta_giocatori_pulsante"), font, "OK, I GOT IT", 0.0f, 300.0f);
		else
			neverButton= new MyTextButton(bingo.getSkin().getRegion("scelta_giocatori_pulsante"), font, "HO CAPITO", 0.0f, 300.0f);
		
		neverButton.setTextColor(new Color(1.0f,1.0f,1.0f, 1.0f));
		neverButton.setPressedColor(new Color(1.0f,0.0f,0.0f, 1.0f));
		neverButton.setWidth(neverButton.getWidth()*0.8f);
		neverButton.setHeight(neverButton.getHeight()*0.4f);
		
		// The popup covers 90% × 85% of the screen. It is centred horizontally, and 70% of the
		// spare height lies below it: on a 1000 px high screen, height is 850 and y is 105.
		setWidth(Gdx.graphics.getWidth()*0.90f);
		setHeight(Gdx.graphics.getHeight()*0.85f);
		setPosition((Gdx.graphics.getWidth()-width)/2.0f, (Gdx.graphics.getHeight()-height)*0.7f);
		
		
		
		// The pair spans 2.4 button widths and is centred on the screen. neverButton is on the
		// left, okButton is 1.2 widths right, leaving a 0.2-width gap. Both sit 20×scale above the
		// popup bottom.
		neverButton.setPosition((Gdx.graphics.getWidth()-(2.4f*okButton.getWidth()))/2.0f, this.getPosition().y+20f*Bingo.scale);
		okButton.setPosition((Gdx.graphics.getWidth()-(2.4f*okButton.getWidth()))/2.0f+1.2f*okButton.getWidth(), this.getPosition().y+20f*Bingo.scale);
		
	}

	
	@Override
	public void draw(SpriteBatch batch) {
		if (visible) {
			// A full-screen black texture is drawn first to cover the scene behind.
			batch.draw(bingo.getBlackTexture(), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			patch.draw(batch, getPosition().x, getPosition().y, width, height);
			// The title is centred horizontally, with its top 20×scale below the popup's top edge.
			title.draw(batch, titleString,  getPosition().x+(width-new GlyphLayout(title, titleString).width)/2.0f, getPosition().y+height-20f*Bingo.scale);
			// The image is inset 10×scale from the left and vertically centred.
			batch.draw(popupTexture, getPosition().x+10f*Bingo.scale, getPosition().y+(height-popupTexture.getHeight()*Bingo.scale)/2.0f, popupTexture.getWidth()*Bingo.scale, popupTexture.getHeight()*Bingo.scale);
			
			// text is wrapped and centred in the area to the right of the image
			font.draw(batch, textString, getPosition().x+popupTexture.getWidth()*Bingo.scale+5f*Bingo.scale+ (width-(popupTexture.getWidth()*Bingo.scale+10f*Bingo.scale)-(new GlyphLayout(font, textString, font.getColor(), width*0.95f-(popupTexture.getWidth()*Bingo.scale+10f*Bingo.scale), com.badlogic.gdx.utils.Align.left, true).width))/2.0f, getPosition().y+(height-new GlyphLayout(font, textString, font.getColor(), width*0.95f-(popupTexture.getWidth()*Bingo.scale+10f*Bingo.scale), com.badlogic.gdx.utils.Align.left, true).height)/2.0f  +new GlyphLayout(font, textString, font.getColor(), width*0.95f-(popupTexture.getWidth()*Bingo.scale+10f*Bingo.scale), com.badlogic.gdx.utils.Align.left, true).height, width*0.95f-(popupTexture.getWidth()*Bingo.scale+10f*Bingo.scale), com.badlogic.gdx.utils.Align.center, true);
			okButton.draw(batch);
			neverButton.draw(batch);
		}
	}

	@Override
	public void update(float dt) {
		okButton.update(dt);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// okButton is set visible whatever the argument is. The buttons are still not drawn while
		// the popup is hidden, because draw checks visible first.
		okButton.setVisible(true);
	}
	
	public void show(String title, String text){
		titleString=title;
		textString=text;
		// Listeners are replaced on each show, so repeated calls do not stack handlers.
		okButton.setOnTouchListner(new OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				// The listener is told before the popup hides itself.
				listener.popUpClosed();
				setVisible(false);
			}
			
			@Override
			public void onTouchDown() {
				
			}
		});	
		
		neverButton.setOnTouchListner(new OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				bingo.getSettingsPrefs().putBoolean("toShowMultiPopUp", false);
				// Flushing writes the preference out before the popup closes.
				bingo.getSettingsPrefs().flush();
				listener.popUpClosed();
				setVisible(false);
			}
			
			@Override
			public void onTouchDown() {
				
			}
		});	
		
		
		setVisible(true);
	}
	
	public MyTextButton getOkButton(){
		return okButton;
	}
	

	public interface PopUpInterface{
		public void popUpClosed();
		
	}


	@Override
	public boolean keyDown(int keycode) {
		return false;
	}


	@Override
	public boolean keyUp(int keycode) {
		return false;
	}


	@Override
	public boolean keyTyped(char character) {
		return false;
	}


	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// libGDX gives screen y from the top, so y is flipped for the button's bottom-up check.
		// isTouched returns 0 on a hit.
		if ( okButton.isTouched(screenX, Gdx.graphics.getHeight()-screenY)==0 )
		{
			okButton.touchDown();
			okTouched=true;
		}
		
		if ( neverButton.isTouched(screenX, Gdx.graphics.getHeight()-screenY)==0 )
		{
			neverButton.touchDown();
			neverTouched=true;
		}
		
		
		// Returning false leaves the event unconsumed for other processors.
		return false;
	}


	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// A release is only passed to a button that was pressed, so lifting a finger onto a button
		// after pressing elsewhere does not trigger it.
		if ( okTouched)
		okButton.touchUp(screenX, Gdx.graphics.getHeight()-screenY);
		if ( neverTouched)
			neverButton.touchUp(screenX, Gdx.graphics.getHeight()-screenY);
		
		// Both flags are cleared on every release, whether or not a button was hit.
		okTouched=false;
		neverTouched=false;
		return false;
	}


	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}


	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}


	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
}
