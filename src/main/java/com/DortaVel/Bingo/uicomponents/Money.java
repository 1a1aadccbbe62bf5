/*
 * Shows a coin count on a bar, with an optional add button on its right edge. The bar is centred
 * horizontally on screen and slides vertically with the same 0.3-second appear/disappear scheme
 * driven by yFactor in update. isTouched shifts the touch point by the same offset.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Money extends BaseObject {
	
	float w = 0, h = 0, addW = 0, addH = 0; 
	
	long money = 0;
	public Money (long money, float x, float y, float holder_height, Skin skin, boolean plus) {
		super(x,y);
		this.plus = plus;
		holder_h = holder_height;
		this.money = money;
		background = skin.getRegion("barra_auemento_cash");
		add = skin.getRegion("tasto_add"); 
		font = skin.getFont("settings_font2");
		plusTexture = skin.getRegion("tasto_add");
		moneyString = String.valueOf(money);
		w = background.getRegionWidth()*Bingo.imageScale;
		h = background.getRegionHeight()*Bingo.imageScale;
		addW = add.getRegionWidth()*Bingo.imageScale* 0.97f;
		addH = add.getRegionHeight()*Bingo.imageScale;
		this.setSize(background);
		// Replaces the x argument so that the bar plus 0.3 of the add button's width is centred on
		// screen; y is kept as given.
		this.getPosition().x = (Gdx.graphics.getWidth() - this.getWidth() - 0.3f*addW)/2;
		
		this.setVisible(true);

	}
	
	public Money(float x, float y, float holder_height, Skin skin, boolean plus) {
		this(0, x, y, holder_height, skin, plus);
	}

	@Override
	public void draw(SpriteBatch batch) {
				batch.draw(background, this.getPosition().x ,this.getPosition().y+yFactor, w , h);
				// The 1.35 and 1.15 factors push the text right of and above true centre within
				// the bar.
				font.draw(batch, moneyString, this.getPosition().x + 1.35f*(  w-new GlyphLayout(font, moneyString).width)/2,this.getPosition().y + 1.15f*(  h-new GlyphLayout(font, moneyString).height)/2 + new GlyphLayout(font, moneyString).height + yFactor  );
				if (plus) {
					// The button overlaps the bar's right edge by 0.7 of its width and is centred
					// vertically on the bar.
					batch.draw(plusTexture, this.getPosition().x + w - plusTexture.getRegionWidth()*Bingo.imageScale*0.7f, this.getPosition().y + yFactor  + (h - plusTexture.getRegionHeight()*Bingo.imageScale)*0.5f , plusTexture.getRegionWidth()*Bingo.imageScale, plusTexture.getRegionHeight()*Bingo.imageScale);
				}
	}

	@Override
	public void update(float dt) {
		if (toDisappear) {
			animProgress += dt;
			if (yFactor < this.getHeight()) {
				yFactor =  animProgress/0.3f*(this.getHeight());

			}
			else {
				yFactor = this.getHeight();
				toDisappear = false;
				animProgress = 0;
			}
		}
		if (toAppear) {
			animProgress += dt;
			if (yFactor > 0) {
				yFactor = (1 - animProgress/0.3f)*(this.getHeight());

			}
			else {
				yFactor = 0;
				toAppear = false;
				animProgress = 0;
			}
		}
	}
	public void setMoney(long money) {
		this.money = money;
		moneyString = String.valueOf(money);
	}
	public void addMoney(int moneyToAdd) {
		
		this.money += moneyToAdd;
		moneyString = String.valueOf(money);
	}
	/**
	 * These initializers run after super(x, y) but before the constructor body, so the
	 * constructor's assignments to plus, holder_h and the textures are not overwritten.
	 */
	String moneyString = "";
	private float animProgress = 0;
	private boolean plus = false;
	boolean toAppear = false, toDisappear = false;
	private float yFactor = 0, holder_h = 0;
	TextureRegion background, add, plusTexture;
	BitmapFont font;
	public void appear() {
		toAppear = true;
		animProgress = 0;
		yFactor = holder_h;
		
	}
	public void disappear() {
		toDisappear = true;
		animProgress = 0;
		yFactor = 0;
	}
	@Override
	public int isTouched(float x, float y) {
		return super.isTouched(x, y - yFactor);
	}
}
