/*
 * Shows a level badge with a progress bar filled in proportion to mProgress against the current
 * level's maximum from LevelManager. The bingo or tombola maximum is chosen by bingo.isBingo() on
 * every call. addProgress adds points to the save game at once and queues them in pResiduo. update
 * then moves the queue into the bar 0.1 per frame; when the bar is full it subtracts that maximum,
 * raises the level and updates the save. appear and disappear start a 0.3-second vertical slide
 * that update drives through yFactor, which draw adds to every y coordinate.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.LevelManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Level extends BaseObject {
	
	float w = 0, h = 0; 
	
	/**
	 * mProgress is the bar's fill in the same units as the LevelManager maximum; holder_h is the
	 * offset appear starts the slide from.
	 */
	float progressW = 0, progressH = 0, holder_h = 0,mProgress = 0;
	
	long level = 0;
	
	String levelStr = "LEVEL: "; 
	float originalProgressW = 0, originalProgressH = 0;
	
	
	private float animProgress = 0;
	boolean toAppear = false, toDisappear = false;
	private float yFactor = 0;
	TextureRegion background, progressT;
	BitmapFont font;
	private Bingo bingo;
	/**
	 * Points added but not yet moved into the bar; -1 marks nothing pending, which addProgress
	 * treats as 0 through Math.max.
	 */
	private float pResiduo = 0;
	private String ls_bingo = "LEVEL: ";
	private String ls_tombola = "LIVELLO: ";
	
	
	/**
	 * The badge sits 30 scaled units right of x and 75% of the way up the holder's spare height;
	 * the label always starts with the "LEVEL: " prefix here, whatever the mode.
	 */
	public Level (Bingo b, long level, long progress, float x, float y, float holder_height, Skin skin) {
		super(x,y);
		bingo = b;
		holder_h = holder_height;
		mProgress = progress;
		this.level = level;
		background = skin.getRegion("indicatore_livello");
		progressT = skin.getRegion("barra_auemento_livello");
		font = skin.getFont("game_font");
		levelStr += level;
		w = background.getRegionWidth()*Bingo.imageScale;
		h = background.getRegionHeight()*Bingo.imageScale;
		progressW = progressT.getRegionWidth()*Bingo.imageScale* 0.97f;
		originalProgressW = progressT.getRegionWidth();
		originalProgressH = progressT.getRegionHeight();
		progressH = progressT.getRegionHeight()*Bingo.imageScale;
		this.setSize(background);
		this.getPosition().x += 30*Bingo.scale;
		this.getPosition().y += (holder_height - this.getHeight())*0.75f;
	}
	
	public Level(Bingo b, float x, float y, float holder_height, Skin skin) {
		this(b,0,0, x, y, holder_height, skin);
	}

	@Override
	public void draw(SpriteBatch batch) {
				batch.draw(background, this.getPosition().x ,this.getPosition().y+yFactor, w , h);
				if (bingo.isBingo()) {
					// Source and destination widths are both scaled by the fill ratio, so the bar
					// texture is cropped rather than squeezed; for example, 5 out of a maximum of
					// 20 draws the left quarter of the region at a quarter of progressW.
					batch.draw(progressT.getTexture(), this.getPosition().x + (this.getWidth()  - progressW)*0.86f, this.getPosition().y+16*Bingo.scale+yFactor, (int)(progressW )*(mProgress/LevelManager.getMaxBingo((int)level)), (int)progressH, progressT.getRegionX(), progressT.getRegionY(), (int)(originalProgressW*(mProgress/LevelManager.getMaxBingo((int)level))), (int)originalProgressH, false, false);
				}
				else {
					batch.draw(progressT.getTexture(), this.getPosition().x + (this.getWidth()  - progressW)*0.86f, this.getPosition().y+16*Bingo.scale+yFactor, (int)(progressW )*(mProgress/LevelManager.getMaxTombola((int)level)), (int)progressH, progressT.getRegionX(), progressT.getRegionY(), (int)(originalProgressW*(mProgress/LevelManager.getMaxTombola((int)level))), (int)originalProgressH, false, false);
				}
				// The label is placed above the bar, raised by 1.3 times its measured text height.
				font.draw(batch, levelStr, this.getPosition().x + (this.getWidth()  - progressW)*1.1f, this.getPosition().y+ progressH+new GlyphLayout(font, levelStr).height*1.3f +16*Bingo.scale+yFactor);

	}

	@Override
	public void update(float dt) {
		// Sliding out, yFactor grows linearly with elapsed time, for example to half the height
		// after 0.15 s; the frame after it reaches the height, it is clamped and the slide stops.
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
		// Sliding in, yFactor starts at holder_h (set by appear) and is then recomputed as (1 -
		// t/0.3) times the height until it reaches 0 or below, when it is clamped to 0.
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
		
		// Feed the pending progress into the bar step by step and level up once the bar is full
		if (pResiduo > 0.1f && ((bingo.isBingo() && !(mProgress >= LevelManager.getMaxBingo((int)level))) || (!bingo.isBingo() && !(mProgress >= LevelManager.getMaxTombola((int)level))))) {
			pResiduo -= 0.1f;
			mProgress+=0.1f;
		}
		else if ((bingo.isBingo() &&  mProgress >= LevelManager.getMaxBingo((int)level)) || (!bingo.isBingo() &&  mProgress >= LevelManager.getMaxTombola((int)level))) {
			if (bingo.isBingo()) {
				if (mProgress >= LevelManager.getMaxBingo((int)level)) {
					mProgress -= LevelManager.getMaxBingo((int)level);
					level += 1;
					levelStr = ls_bingo + String.valueOf(level);
					bingo.getSaveGame().level_b++;
					// The save already holds the whole addition, part of which may still be
					// pending for the bar, so only the level's maximum comes off it.
					bingo.getSaveGame().progress_b -= LevelManager.getMaxBingo((int)level - 1);
				}
			}
			else { 
				if (mProgress >= LevelManager.getMaxTombola((int)level)) {
					mProgress -= LevelManager.getMaxTombola((int)level);
					level += 1;
					levelStr = ls_tombola + String.valueOf(level);
					bingo.getSaveGame().level_t++;
					bingo.getSaveGame().progress_t -= LevelManager.getMaxTombola((int)level - 1);
					
				}
			}
		}
		else {
			if (pResiduo != -1) {
				pResiduo = -1;
			}
		}
	}
	
	/**
	 * Replaces the fill directly, leaving pResiduo and the save game unchanged.
	 */
	public void setProgress(long progress) {
		this.mProgress = progress;
		Gdx.app.log("Level", "Setto progress a " + progress);
	}
	
	/**
	 * The label prefix follows the current mode, unlike the constructor's fixed prefix.
	 */
	public void setLevel(long level) {
		this.level = level;
		if (bingo.isBingo()) {
			levelStr = ls_bingo + String.valueOf(level);
		}
		else  {
			levelStr = ls_tombola + String.valueOf(level);
		}
	}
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
	public long getLevel() {
		return level;
	}
	/**
	 * Returns true when this addition brings the bar within 0.01 of the level's maximum; the check
	 * uses mProgress plus pToAdd only, not points still pending from earlier calls.
	 */
	public boolean addProgress(long pToAdd) {
		// Added to what is still pending; -1 means nothing is.
		pResiduo = Math.max(pResiduo, 0) + pToAdd;
		Gdx.app.log("AddProgress","mProgress " + mProgress + " pToAdd " + pToAdd + " max " + LevelManager.getMaxBingo((int)level));
		if (bingo.isBingo()) {
			bingo.getSaveGame().progress_b += pToAdd;
			if (LevelManager.getMaxBingo((int)level) - (mProgress + pToAdd) <=  0.01f) {
				return true;
			}
		}
		else {
			bingo.getSaveGame().progress_t += pToAdd;
			if (LevelManager.getMaxTombola((int)level) - (mProgress + pToAdd) <=  0.01f) {
				return true;
			}
		}
		return false;
	}
	
}
