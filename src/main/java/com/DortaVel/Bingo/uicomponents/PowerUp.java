/*
 * Shows a power-up bar with a background frame, a fill strip, a "POWER UP" label and an indicator
 * holding the count of stored power-ups. Fill changes are queued in progressFactor and applied
 * gradually by update(), which empties the queue 0.01 per frame. Three addProgress() steps fill
 * the bar, make it bounce and notify a listener once. pressed() drains the bar, and when it
 * empties one power-up is spent and the bar refills if any remain. The count is kept in step with
 * the save game, using powerupsB when bingo.isBingo() and powerupsT otherwise.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class PowerUp extends BaseObject {

	TextureRegion background, progressT;
	BitmapFont font;
	float w = 0;
	float h = 0;

	float progressW = 0;
	float progressH = 0;

	float holder_h = 0;

	/**
	 * Fill fraction from 0 to 1; it scales the drawn strip width and its cropped source rectangle.
	 */
	float progress = 0;
	String levelStr = "POWER UP";

	/**
	 * Unscaled texel size of the fill region, used to crop the source rectangle rather than squash
	 * the texture.
	 */
	float originalProgressW = 0, originalProgressH = 0;

	private long numbersValue = 0;
	String numbers = "3";
	private TextureRegion indicator;

	private boolean bounce = false;
	float widthFactor = 1;
	float heightFactor = 1;
	private float factor = 0.0004f;
	boolean isWidthGrowing = true;
	/**
	 * Pending change still to be applied to progress: positive values fill the bar, negative
	 * values empty it.
	 */
	private float progressFactor = 0;
	/**
	 * Counts 0.33 steps since the bar last emptied; the power-up award checks for the third one.
	 */
	int counter = 0;

	private ProgressListener pListener = null;

	private float animProgress = 0;
	boolean toAppear = false;
	boolean toDisappear = false;

	/**
	 * Vertical offset added to every drawn element, animated by appear() and disappear().
	 */
	private float yFactor = 0;

	private Bingo bingo;

	public PowerUp(float progress, float x, float y, float holder_height, Skin skin, Bingo bingo) {
		super(x, y);
		this.bingo = bingo;
		this.holder_h = holder_height;
		this.progress = progress;
		this.background = skin.getRegion("barra_powerup");
		this.progressT = skin.getRegion("barra_avanzamento_power");
		this.font = skin.getFont("game_font");
		this.indicator = skin.getRegion("power_up_indicator");
		this.w = background.getRegionWidth() * Bingo.imageScale;
		this.h = background.getRegionHeight() * Bingo.imageScale;

		// The strip is drawn 3% narrower and 5% shorter than its region so it sits inside the
		// frame.
		this.progressW = progressT.getRegionWidth() * Bingo.imageScale * 0.97f;
		this.originalProgressW = progressT.getRegionWidth();
		this.originalProgressH = progressT.getRegionHeight();
		this.progressH = progressT.getRegionHeight() * Bingo.imageScale * 0.95f;
		setSize(background);

		getPosition().x += 30 * Bingo.scale;
		// Places the bar at three quarters of the spare height inside its holder.
		getPosition().y += (holder_height - this.getHeight()) * 0.75f;
		if (bingo.isBingo()) {
			numbersValue = bingo.getSaveGame().powerupsB;
		} else {
			numbersValue = bingo.getSaveGame().powerupsT;
		}
		numbers = String.valueOf(numbersValue);
		// A saved stock of power-ups makes the bar start full: +1 is queued and filled over the
		// next updates.
		if (numbersValue > 0) {
			addProgress(1f);
		}
		setVisible(true);
	}

	public PowerUp(float x, float y, float holder_height, Skin skin, Bingo bingo) {
		this(0f, x, y, holder_height, skin, bingo);
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (visible) {
			batch.draw(background, getPosition().x + this.getWidth() * (1 - this.widthFactor) / 2, getPosition().y
					+ this.yFactor + this.getHeight() * (1 - this.heightFactor) / 2, this.w * this.widthFactor, this.h
					* this.heightFactor);

			// Right-aligns the strip to 95.5% of the frame width.
			float progressStart = 0.955f * this.getWidth() - this.progressW;
			// The source width is originalProgressW * progress, so at progress 0.5 the left half
			// of the region is drawn at half width and the strip looks cropped rather than
			// compressed.
			batch.draw(this.progressT.getTexture(), getPosition().x + progressStart + (1 - this.widthFactor) * this.progressW
					* this.progress / 2, 20 * Bingo.scale + getPosition().y + this.yFactor
					+ (1 - this.heightFactor) * this.progressH, (int) this.progressW * this.progress * this.widthFactor,
					(int) this.progressH * this.heightFactor, this.progressT.getRegionX(), this.progressT.getRegionY(),
					(int) (this.originalProgressW * this.progress), (int) this.originalProgressH, false, false);

			font.draw(batch, levelStr, getPosition().x + (getWidth() - this.progressW) * 1.1f, getPosition().y
					+ new GlyphLayout(font, levelStr).height + (this.getHeight() - new GlyphLayout(font, levelStr).height) / 2
					+ this.yFactor);

			batch.draw(this.indicator, getPosition().x + this.getWidth() - this.indicator.getRegionWidth()
					* Bingo.imageScale, getPosition().y + this.yFactor - 10 * Bingo.scale, this.indicator.getRegionWidth()
					* Bingo.imageScale, this.indicator.getRegionHeight() * Bingo.imageScale);

			// Centres the count text horizontally and vertically inside the indicator image.
			font.draw(batch, numbers, getPosition().x - 2 * Bingo.scale + this.getWidth() - this.indicator.getRegionWidth()
					* Bingo.imageScale + (this.indicator.getRegionWidth() * Bingo.imageScale - new GlyphLayout(font, numbers).width) / 2,
					getPosition().y + this.yFactor - 9 * Bingo.scale + new GlyphLayout(font, "3").height
							+ (this.indicator.getRegionHeight() * Bingo.imageScale - new GlyphLayout(font, numbers).height) / 2);
		}
	}

	@Override
	public void update(float dt) {
		// Slides the bar up linearly from 0 to its height over 0.3 s; with height 100, yFactor is
		// 50 after 0.15 s.
		if (toDisappear) {
			this.animProgress += dt;
			if (yFactor < this.getHeight()) {
				yFactor = (animProgress / 0.3f) * this.getHeight();
			} else {
				yFactor = this.getHeight();
				toDisappear = false;
				animProgress = 0;
			}
		}
		// Slides the bar down from holder_h to 0 over 0.3 s.
		if (toAppear) {
			this.animProgress += dt;
			if (yFactor > 0) {
				yFactor = (1 - animProgress / 0.3f) * this.holder_h;
			} else {
				yFactor = 0;
				toAppear = false;
				animProgress = 0;
			}
		}
		// Each update moves 0.01 from the queue into progress, so a full +1 takes 100 updates
		// whatever dt is.
		if (Math.abs(this.progressFactor) > 0.01f) {
			this.progressFactor -= Math.signum(progressFactor) * 0.01f;
			progress += Math.signum(progressFactor) * 0.01f;
		} else if (this.progress >= 0.9f && progressFactor != 0) {
			progress = 1;
			this.bounce = true;
			if (this.pListener != null) {
				pListener.onProgressReached();
				this.pListener = null;
			}
			progressFactor = 0;
		} else if (this.progress <= 0.1f && progressFactor != 0) {
			this.counter = 0;
			numbersValue--;
			numbers = String.valueOf(numbersValue);
			if (bingo.isBingo()) {
				bingo.getSaveGame().powerupsB--;
			} else {
				bingo.getSaveGame().powerupsT--;
			}
			progressFactor = 0;
			if (numbersValue > 0) {
				addProgress(1f);
			}
		}
		// Width swings between 0.97 and 1.03 in steps of 0.0012 per update, while height moves the
		// other way by a third of each step.
		if (bounce) {
			if (this.widthFactor < 1.03f && this.isWidthGrowing) {
				this.widthFactor += 3 * this.factor;
				this.heightFactor -= this.factor;
			} else if (this.widthFactor >= 1.03f && this.isWidthGrowing) {
				this.isWidthGrowing = false;
			} else if (this.widthFactor > 0.97f && !this.isWidthGrowing) {
				this.widthFactor -= 3 * this.factor;
				this.heightFactor += this.factor;
			} else if (this.widthFactor <= 0.97f && !this.isWidthGrowing) {
				this.isWidthGrowing = true;
			}
		}
	}

	/**
	 * Queues one third of the bar; three calls reach 0.99, which passes the 0.9 full threshold.
	 */
	public void addProgress() {
		this.progressFactor += 0.33f;
		counter++;
		// Awards a power-up on the third step if that step takes the bar past 0.9. The progress
		// value may still lag behind earlier steps, so the steps still queued count too.
		if (this.progress + this.progressFactor > 0.9f && counter == 3) {
			numbersValue++;
			this.numbers = String.valueOf(numbersValue);
			if (bingo.isBingo()) {
				bingo.getSaveGame().powerupsB++;
			} else {
				bingo.getSaveGame().powerupsT++;
			}
		}
	}

	/**
	 * Queues a raw amount without counting a step or awarding a power-up.
	 */
	public void addProgress(float progressToAdd) {
		this.progressFactor += progressToAdd;
	}

	/**
	 * Same step as addProgress(), and also stores the listener, replacing any earlier one.
	 */
	public void addProgress(ProgressListener pListener) {
		this.progressFactor += 0.33f;
		counter++;
		if (this.progress + this.progressFactor > 0.9f && counter == 3) {
			numbersValue++;
			this.numbers = String.valueOf(numbersValue);
			if (bingo.isBingo()) {
				bingo.getSaveGame().powerupsB++;
			} else {
				bingo.getSaveGame().powerupsT++;
			}
		}
		this.pListener = pListener;
	}

	public void appear() {
		this.toAppear = true;
		this.animProgress = 0;
		this.yFactor = this.holder_h;
	}

	public void disappear() {
		this.toDisappear = true;
		this.animProgress = 0;
		this.yFactor = 0;
	}

	@Override
	public int isTouched(float x, float y) {
		return super.isTouched(x, y);
	}

	public float getProgress() {
		return this.progress;
	}

	/**
	 * Stops the bounce and queues -1 so update() drains the bar to empty.
	 */
	public void pressed() {
		this.bounce = false;
		this.progressFactor = -1;
	}
	
	public interface ProgressListener {
		public void onProgressReached();
	}
}
