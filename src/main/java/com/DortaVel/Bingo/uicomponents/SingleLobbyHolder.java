/*
 * Builds a bar at the top of the screen from left, tiled center and right skin pieces, and places
 * Level, Money and Ticket readouts on it, filled from the save game's _b or _t fields depending on
 * bingo.isBingo(). The constructor computes all geometry once from the screen size and
 * Bingo.imageScale. appear and disappear start a slide that update advances each frame through
 * yFactor. show and stateChanged reload the readouts from the save game.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class SingleLobbyHolder extends BaseObject {
	
	/**
	 * Called when the money readout is released, and only if the holder was built with addButton
	 * true.
	 */
	public interface LobbyListener
	{
		public void onAddClicked();
	
	}
	private LobbyListener listener;
	public static final float APPEAR_TIME=0.3f;
	private TextureRegion left;
	private TextureRegion right;
	private TextureRegion center;
	
	public SingleLobbyHolder(LobbyListener listener,Bingo bingo, Skin skin,boolean addButton) {
		super(0, 0);
		this.listener=listener;
		this.bingo=bingo;
		left=skin.getRegion("holder_left");
		right=skin.getRegion("holder_right");
		// A copy, so that trimming it leaves the skin's shared region as it is.
		center=new TextureRegion(skin.getRegion("holder_center"));
		
		// Trims one pixel from each side of the center piece, e.g. a 10 px region becomes x+1, 8
		// px wide.
		center.setRegion(center.getRegionX()+1, center.getRegionY(), 
				center.getRegionWidth()-2, center.getRegionHeight());
		
		holderLeftSize.set(Math.round(left.getRegionWidth() * Bingo.imageScale),
				left.getRegionHeight() * Bingo.imageScale);
		// Nominal center width is 60% of the screen; the drawn width is later snapped to a whole
		// number of scaled center pieces.
		holderCenterSize.set(
				Math.round(Gdx.graphics.getWidth() * 0.6f),
				center.getRegionHeight() * Bingo.imageScale);
		holderRightSize.set(Math.round(right.getRegionWidth() * Bingo.imageScale),
				right.getRegionHeight() * Bingo.imageScale);

		// Centers the nominal total (left + center + right) horizontally and puts the bar's top at
		// the screen height; all three pieces use the left piece's height for y.
		holderLeftPos.set(Math
				.round((Gdx.graphics.getWidth() - holderLeftSize.x
						- holderCenterSize.x - holderRightSize.x) / 2),
				Gdx.graphics.getHeight() - holderLeftSize.y);

		holderCenterPos.set(Math.round(holderLeftPos.x + holderLeftSize.x),
				Gdx.graphics.getHeight() - holderLeftSize.y);
		centerSizeX = Math.round(center.getRegionWidth() * Bingo.imageScale);
		// Example: a 1000 px screen gives 600, an 8 px trimmed center at imageScale 2 gives
		// centerSizeX 16, and 600/16 = 37.5 rounds to 38, so the right cap starts 608 px after the
		// center, not 600. This needs a non-zero scaled center width.
		centerRepeat = Math.round(holderCenterSize.x / centerSizeX);

		holderRightPos.set(
				Math.round(holderCenterPos.x + (centerRepeat
						* centerSizeX)), Gdx.graphics.getHeight()
						- holderLeftSize.y);
		
		// Uses the snapped center, so it can differ by a few pixels from the nominal total used
		// for centering.
		setWidth(Math.round(centerRepeat*centerSizeX+holderLeftSize.x+holderRightSize.x));
		setHeight(holderLeftSize.y); 
		
		// Level sits at the bar's left, Money starts at Level's right edge, and Ticket is given
		// the bar's right edge as x.
		if (bingo.isBingo()) {
			this.level = new Level(bingo, bingo.getSaveGame().level_b,
					bingo.getSaveGame().progress_b, holderLeftPos.x,
					holderLeftPos.y, getHeight(), skin);
			this.money = new Money(bingo.getSaveGame().money_b,
					this.level.getPosition().x + this.level.getWidth(),
					this.level.getPosition().y, getHeight(), skin,addButton);
			this.ticket = new Ticket(bingo.getSaveGame().tickets_b,
					holderLeftPos.x+ getWidth(),
					money.getPosition().y, getHeight(), skin);
		} else {
			this.level = new Level(bingo, bingo.getSaveGame().level_t,
					bingo.getSaveGame().progress_t, holderLeftPos.x,
					holderLeftPos.y, getHeight(), skin);
			this.money = new Money(bingo.getSaveGame().money_t,
					this.level.getPosition().x + this.level.getWidth(),
					this.level.getPosition().y, getHeight(), skin,addButton);
			this.ticket = new Ticket(bingo.getSaveGame().tickets_t,
					holderLeftPos.x+ getWidth(),
					money.getPosition().y, getHeight(), skin);
		}
		if(addButton)
		{
			// The anonymous listener reads the constructor's listener parameter, the same object
			// stored in the field; a null listener makes the tap do nothing.
			money.setOnTouchListner(new BaseObject.OnTouchListener() {
				
				@Override
				public void onTouchUp() {
					if(listener!=null)
					{
						listener.onAddClicked();
					}
				}
				
				@Override
				public void onTouchDown() {
					
				}
			});
		}
		
		// A NinePatch built from one region stretches it to the size draw passes, here
		// centerSizeX*centerRepeat.
		patch=new NinePatch(center);
		
	}

	public SingleLobbyHolder(Bingo bingo, Skin skin) {
		this(null,bingo, skin,false);
	}

	private boolean x = false;

	@Override
	public void draw(SpriteBatch batch) {
		
		// The center goes first so the caps are drawn over its ends; the readouts get no yFactor
		// and slide through their own appear and disappear.
		patch.draw(batch, holderCenterPos.x,
				holderCenterPos.y + yFactor, centerSizeX * centerRepeat
				, holderCenterSize.y);
		batch.draw(left, holderLeftPos.x,
				holderLeftPos.y + yFactor, holderLeftSize.x,
				holderLeftSize.y);
		if (!x)
			for (int i = 0; i < centerRepeat; i++) {
				x = true;
			}
		batch.draw(right, holderRightPos.x,
				holderRightPos.y + yFactor, holderRightSize.x,
				holderRightSize.y);
		level.draw(batch);
		money.draw(batch);
		ticket.draw(batch);
	}

	public void show() {
		if (bingo.isBingo()) {
			this.level.setLevel(bingo.getSaveGame().level_b);
			this.level.setProgress(bingo.getSaveGame().progress_b);
		} else {
			this.level.setLevel(bingo.getSaveGame().level_t);
			this.level.setProgress(bingo.getSaveGame().progress_t);
		}
		if (bingo.isBingo()) {
			this.money.setMoney(bingo.getSaveGame().money_b);
			this.ticket.setTickets(bingo.getSaveGame().tickets_b);
		} else {
			this.money.setMoney(bingo.getSaveGame().money_t);
			this.ticket.setTickets(bingo.getSaveGame().tickets_t);
		}
	}

	private float yFactor = 0.0f;

	@Override
	public void update(float dt) {
		// yFactor grows linearly from 0 to the height over APPEAR_TIME, e.g. height 100 after 0.15
		// s gives 50. The check runs before the new value is set, so one frame can overshoot
		// before the clamp.
		if (this.toDisappear) {
			animProgress += dt;
			if (yFactor < getHeight()) {
				yFactor = ((animProgress / SingleLobbyHolder.APPEAR_TIME) * getHeight());
			} else {
				yFactor = getHeight();
				this.toDisappear = false;
				animProgress = 0;
				// The callback fires once and is then dropped.
				if(this.dInterface!=null)
				{
					dInterface.onDisappearCompleted();
					dInterface=null;
				}
			}
		}
		// Mirrors the branch above, taking yFactor from the height down to 0; both branches share
		// animProgress if both flags are set.
		if (this.toAppear) {
			animProgress += dt;
			if (yFactor > 0.0f) {
				yFactor = ((1 - (animProgress / SingleLobbyHolder.APPEAR_TIME)) * getHeight());
			} else {
				yFactor = 0.0f;
				this.toAppear = false;
				animProgress = 0;
			}
		}

		level.update(dt);
		money.update(dt);
		ticket.update(dt);
	}

	private float animProgress = 0;
	boolean toAppear = false;

	/**
	 * Starts fully offset by the height, and update slides it back to 0.
	 */
	public void appear() {
		this.toAppear = true;
		this.animProgress = 0;
		yFactor = getHeight();
		level.appear();
		money.appear();
		ticket.appear();
	}

	boolean toDisappear = false;
	private BaseObject.DisappearInterface dInterface;

	/**
	 * Leaves toAppear as it is, unlike the overload below, which cancels a running appear.
	 */
	public void disappear() {
		this.toDisappear = true;
		this.animProgress = 0;
		yFactor = 0.0f;
		level.disappear();
		money.disappear();
		ticket.disappear();
	}
	public void disappear(BaseObject.DisappearInterface dInterface) {
		this.dInterface=dInterface;
		this.toAppear = false;
		this.toDisappear = true;
		this.animProgress = 0;
		yFactor = 0.0f;
		level.disappear();
		money.disappear();
		ticket.disappear();
	}

	private Vector2 holderLeftPos = new Vector2(), holderLeftSize = new Vector2();
	private Vector2 holderCenterPos = new Vector2(), holderCenterSize = new Vector2();
	private Vector2 holderRightPos = new Vector2(), holderRightSize = new Vector2();
	private int centerRepeat = 0, centerSizeX = 0;
	public Money getMoney() {
		return money;
	}

	private NinePatch patch;

	private Ticket ticket;
	private Money money;
	private Level level;
	private Bingo bingo;

	/**
	 * Reloads only money and tickets, while show also reloads level and progress.
	 */
	public void stateChanged() {
		if (bingo.isBingo()) {
			this.money.setMoney(bingo.getSaveGame().money_b);
			this.ticket.setTickets(bingo.getSaveGame().tickets_b);
		} else {
			this.money.setMoney(bingo.getSaveGame().money_t);
			this.ticket.setTickets(bingo.getSaveGame().tickets_t);
		}
	}
}
