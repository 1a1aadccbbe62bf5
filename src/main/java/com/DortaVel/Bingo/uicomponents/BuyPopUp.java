/*
 * Builds a shop panel over the lobby where the player spends coins on tickets or power-ups, in
 * packs of one to three. The constructor puts a title and two rows of price buttons in a
 * vertically scrolling table, wraps that in an inner table, and places an exit button above it.
 * Each button's touch listener checks the save game's money for the current mode, debits it and
 * then calls lobby.stateChanged(). show() and hide() each start a 0.3 second moveTo action and
 * reset passed and xDiff, which act() advances so draw() can slide the nine-patch background along
 * with the table.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.screens.SingleLobbyScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class BuyPopUp extends Table {
	private Skin skin;
	/**
	 * content holds the title and button rows inside the scroll pane; big wraps the scroll pane,
	 * and its size drives the background's size.
	 */
	private Table content, big;
	private ScrollPane verticalScroll;
	private SingleLobbyScreen lobby;
	private Label title;
	private Label.LabelStyle style2;
	private NinePatch patch;
	private Button exit;
	/**
	 * showing and hiding pick which slide act() runs; xDiff is the background's horizontal offset,
	 * from minus the screen width (off screen) up to 0, and passed counts seconds since the last
	 * show() or hide().
	 */
	private boolean showing = false, hiding = false;
	private float xDiff = 0,passed = 0;
	private Bingo bingo;

	public BuyPopUp(SingleLobbyScreen lobby, Skin skin, boolean isBingo,Bingo bingo) {
		this.skin = skin;
		this.lobby = lobby;
		content = new Table();
		this.bingo = bingo;
		big = new Table();
		Label.LabelStyle style = new Label.LabelStyle(skin.getFont("custom_settings_font"), new Color(1, 1, 0, 1));
		style2 = new Label.LabelStyle(skin.getFont("settings_font2"), new Color(1, 1, 1, 1));
		Label.LabelStyle style3 = new Label.LabelStyle(skin.getFont("game_font"), new Color(1, 1, 1, 1));
		String titleTxt = "MERCATINO";
		// The title text depends only on the isBingo flag passed in.
		if(isBingo) {
			titleTxt = "TRADE CENTER";
		}

		// The nine-patch border inset follows Bingo.scale: up to 0.57 gives 40, above 0.57 up to
		// 0.8125 gives 50, anything larger gives 80; a scale of 0.7 lands in the middle band and
		// uses 50.
		if(Bingo.scale <= 0.57f) {
			patch = new NinePatch(skin.getRegion("background"), 40, 40, 40, 40);
		}else if(Bingo.scale>0.57f&&Bingo.scale<=0.8125f) {
			patch = new NinePatch(skin.getRegion("background"), 50, 50, 50, 50);
		}else {
			patch = new NinePatch(skin.getRegion("background"), 80, 80, 80, 80);
		}
		exit = new Button(skin.getDrawable("exit"),skin.getDrawable("exit"));
		verticalScroll = new ScrollPane(content);
		verticalScroll.setFillParent(false);
		// Horizontal scrolling is off, so the pane scrolls only vertically.
		verticalScroll.setScrollingDisabled(true, false);

		title = new Label(titleTxt,style);
		content.add(title).align(Align.center);
		content.row();
		Table first = new Table();
		// Each column is the orange bar region's width times imageScale plus 20 percent, which
		// leaves room for the cash icon that overlaps the button.
		first.add(getBuyTicketButton(1)).width(skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale*1.2f);
		first.add(getBuyTicketButton(2)).width(skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale*1.2f);
		first.add(getBuyTicketButton(3)).width(skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale*1.2f);
		content.add(first).padTop(30f*Bingo.scale).padLeft(10f*Bingo.scale);
		content.row();
		Table second = new Table();
		second.add(getBuyPowerUpsButton(1)).width(skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale*1.2f);
		second.add(getBuyPowerUpsButton(2)).width(skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale*1.2f);
		second.add(getBuyPowerUpsButton(3)).width(skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale*1.2f);
		content.add(second).padTop(30f*Bingo.scale).padLeft(10f*Bingo.scale);
		
		// The scroll viewport is fixed at 75 percent of the screen width and half of its height.
		big.add(verticalScroll).align(Align.center).width(Gdx.graphics.getWidth()*0.75f).height(Gdx.graphics.getHeight()*0.5f);

		setBounds(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

		setSize(big.getWidth()*1.1f,big.getHeight()*1.25f);
		// The negative top pad, together with the negative right pad on the exit cell, lifts the
		// exit button up and out past the panel's top right corner.
		padTop(-exit.getHeight()*Bingo.imageScale);
		add(exit).padRight(-exit.getWidth()*Bingo.imageScale).width(exit.getWidth()*Bingo.imageScale).height(exit.getHeight()*Bingo.imageScale).align(Align.right);
		row();
		add(big);

		// Clicking exit only starts the slide out; the lobby is told to close the popup later, in
		// hide()'s callback.
		exit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
			}
		});
	}

	/**
	 * Returns a cell with a row of ticket icons above a price button; the price is 30 per ticket,
	 * so three tickets show and cost 90.
	 */
	public Table getBuyTicketButton(final int numTickets) {
		final Table buyTicket = new Table();

		Button btn = new Button(skin.getDrawable("barra_arancio_tasti_social"));
		Image cash = new Image(skin.getDrawable("cash_icon"));
		Label cost = new Label(String.valueOf(numTickets*30), style2);

		Table t = new Table();
		btn.stack(cost);

		Table imgs = new Table();
		// One icon is added for each index from 0 to 2, so a count above three still shows three
		// icons.
		for(int i=0;i<numTickets;i++){
			Image img = new Image(skin.getDrawable("ticket"));
			if(i==0) {imgs.add(img);}
			if(i==1) {imgs.add(img);}
			if(i==2) {imgs.add(img);}
		}
		t.add(imgs);
		t.row();
		
		buyTicket.add(btn).width(skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale).height(skin.getRegion("barra_arancio_tasti_social").getRegionHeight()*Bingo.imageScale);
		// The negative left pad, the button width plus 30 scaled pixels, pulls the cash icon back
		// over the left end of the button.
		buyTicket.add(cash).align(Align.left).padLeft(-30f*Bingo.scale-skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale);
		
		// Transform must be on for setScale to affect this table's children, and putting the
		// origin at its preferred centre makes the press shrink toward the middle.
		buyTicket.setTransform(true);
		buyTicket.setOrigin(buyTicket.getPrefWidth() * 0.5f, buyTicket.getPrefHeight() * 0.5f);

		t.add(buyTicket);
		buyTicket.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true claims the touch, so this listener also receives touchUp; the
				// button shrinks to 90 percent while held.
				buyTicket.setScale(0.9f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A purchase happens only if the touch lifts inside the button's preferred bounds,
				// so dragging off cancels it; the scale is restored either way.
				if(x>0&&x<buyTicket.getPrefWidth()&&y>0&&y<buyTicket.getPrefHeight()) {
					// Bingo mode spends money_b and adds tickets_b, otherwise money_t and
					// tickets_t; if the money is below the price, nothing changes and the lobby is
					// not notified.
					if(bingo.isBingo()){
						if(bingo.getSaveGame().money_b>=numTickets*30){
							bingo.getSaveGame().money_b-=numTickets*30;
							bingo.getSaveGame().tickets_b+=numTickets;
							lobby.stateChanged();
						}
					}else{
						if(bingo.getSaveGame().money_t>=numTickets*30){
							bingo.getSaveGame().money_t-=numTickets*30;
							bingo.getSaveGame().tickets_t+=numTickets;
							lobby.stateChanged();
						}
					}
				}
				buyTicket.setScale(1f);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		return t;
	}

	/**
	 * Same layout and press handling as the ticket button, but with power-up icons at 20 each, so
	 * two power-ups cost 40 and are added to powerupsB or powerupsT.
	 */
	public Table getBuyPowerUpsButton(final int numPowerups) {
		final Table buyPowerUp = new Table();

		Button btn = new Button(skin.getDrawable("barra_arancio_tasti_social"));
		Image cash = new Image(skin.getDrawable("cash_icon"));
		Label cost = new Label(String.valueOf(numPowerups*20), style2);

		Table t = new Table();
		btn.stack(cost);

		Table imgs = new Table();
		for(int i=0;i<numPowerups;i++){
			Image img = new Image(skin.getDrawable("pedina_tombola_powerup"));
			if(i==0) {imgs.add(img);}
			if(i==1) {imgs.add(img);}
			if(i==2) {imgs.add(img);}
		}
		t.add(imgs);
		t.row();
		
		buyPowerUp.add(btn).width(skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale).height(skin.getRegion("barra_arancio_tasti_social").getRegionHeight()*Bingo.imageScale);
		buyPowerUp.add(cash).align(Align.left).padLeft(-30f*Bingo.scale-skin.getRegion("barra_arancio_tasti_social").getRegionWidth()*Bingo.imageScale);
		
		buyPowerUp.setTransform(true);
		buyPowerUp.setOrigin(buyPowerUp.getPrefWidth() * 0.5f, buyPowerUp.getPrefHeight() * 0.5f);

		t.add(buyPowerUp);
		
		buyPowerUp.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				buyPowerUp.setScale(0.9f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The same rule applies: a release inside the bounds, and enough money for the
				// current mode, or no purchase.
				if(x>0&&x<buyPowerUp.getPrefWidth()&&y>0&&y<buyPowerUp.getPrefHeight()) {
					if(bingo.isBingo()){
						if(bingo.getSaveGame().money_b>=numPowerups*20){
							bingo.getSaveGame().money_b-=numPowerups*20;
							bingo.getSaveGame().powerupsB+=numPowerups;
							lobby.stateChanged();
						}
					}else{
						if(bingo.getSaveGame().money_t>=numPowerups*20){
							bingo.getSaveGame().money_t-=numPowerups*20;
							bingo.getSaveGame().powerupsT+=numPowerups;
							lobby.stateChanged();
						}
					}
				}
				buyPowerUp.setScale(1f);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		return t;
	}

	@Override
	public void act(float delta) {
		// Runs the normal actions first, including the moveTo from show() or hide(), and then
		// recomputes xDiff from passed along a linear 0.3 second ramp.
		super.act(delta);

		passed+=delta;
		if(showing){
			if(xDiff<0) {
				// With a 1000 pixel screen and passed at 0.15, this gives -500; once passed
				// exceeds 0.3 the formula turns positive and min clamps it to 0, so the next frame
				// takes the else branch and ends the slide.
				xDiff = Math.min(0, -Gdx.graphics.getWidth()*(1-passed/(0.3f)));
			}else{
				xDiff = 0;
				showing = false;
			}
		}
		if(hiding){
			if(xDiff>-Gdx.graphics.getWidth()) {
				// Hiding moves xDiff from 0 toward minus the width at the same rate; once it
				// reaches that value it is pinned there and hiding stops.
				xDiff = -Gdx.graphics.getWidth()*(passed/(0.3f));
			}else{
				xDiff = -Gdx.graphics.getWidth();
				hiding = false;
			}
		}
	}

	public void show(){
		// The table starts one screen width to the left and moves to the screen centre.
		Vector2 end = new Vector2(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);

		setPosition(-Gdx.graphics.getWidth(),getY());

		addAction(Actions.moveTo(end.x,end.y,0.3f, Interpolation.linear));
		showing = true;
		// Resetting passed and xDiff here starts the background's slide from off screen at the
		// same moment as the table's action.
		passed = 0;
		xDiff = -Gdx.graphics.getWidth();
	}

	public void hide(){

		// Wrapping the move in a sequence means lobby.exitBuyPopup() runs only after the 0.3
		// second slide finishes.
		addAction(Actions.sequence(Actions.moveTo(-Gdx.graphics.getWidth(),getY(),0.3f,Interpolation.linear),Actions.run(new Runnable() {
			@Override
			public void run() {
				lobby.exitBuyPopup();
			}
		})));
		hiding = true;
		passed = 0;
		xDiff = 0;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Setting opaque white first keeps an earlier batch colour from tinting the black overlay
		// and the patch.
		batch.setColor(1,1,1,1);
		batch.draw(lobby.getBingo().getBlackTexture(),0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		// The background is centred on screen at 1.1 times big's width and 1.25 times its height,
		// shifted by xDiff, and is drawn before the children so they appear on top.
		patch.draw(batch,(Gdx.graphics.getWidth()-big.getWidth()*1.1f)/2+xDiff,(Gdx.graphics.getHeight()-big.getHeight()*1.28f)/2,big.getWidth()*1.1f,1.25f*big.getHeight());
		super.draw(batch,parentAlpha);
		batch.setColor(1,1,1,1);
	}
}
