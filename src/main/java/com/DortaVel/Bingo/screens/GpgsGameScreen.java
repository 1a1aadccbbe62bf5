/*
 * Runs one online multiplayer bingo or tombola match: it builds the score, power-up, card and
 * popup widgets, elects a leader among the connected players, and shows drawn numbers, prize
 * claims and rewards until a result popup closes the match. setConfig rebuilds every widget and
 * resets the per-match totals, then show hands the clickable widgets to the input processor and
 * announces this player with a START message. The leader shuffles the number order, broadcasts it,
 * and draws one number every DELAY seconds through chained timer tasks. Claims are stored in the
 * GameConfig prize fields as the winner's id, and an empty string means the prize is still
 * unclaimed. Incoming network messages are passed to a MessageHandler built with this screen.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.core.Player;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.DortaVel.Bingo.input.GpgsGameInput;
import com.DortaVel.Bingo.interfaces.MultiplayerInterface;
import com.DortaVel.Bingo.network.Message;
import com.DortaVel.Bingo.network.MessageHandler;
import com.DortaVel.Bingo.uicomponents.BallHolder;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.BingoTable;
import com.DortaVel.Bingo.uicomponents.ImagePop;
import com.DortaVel.Bingo.uicomponents.Level;
import com.DortaVel.Bingo.uicomponents.LevelUp;
import com.DortaVel.Bingo.uicomponents.MyImageButton;
import com.DortaVel.Bingo.uicomponents.PowerUp;
import com.DortaVel.Bingo.uicomponents.ResultPopup;
import com.DortaVel.Bingo.uicomponents.Smorfia;
import com.DortaVel.Bingo.uicomponents.TableHolder;
import com.DortaVel.Bingo.uicomponents.TextPopup;
import com.DortaVel.Bingo.uicomponents.Tomboliere;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GpgsGameScreen implements Screen, TableHolder.TableInterface {
	public static int messageCounter = 0;
	
	/**
	 * Seconds between two draws, used as the timer delay in scheduleNewTask.
	 */
	public static final int DELAY = 4;
	private TextureRegion background;
	private MyImageButton home;
	private MyImageButton scroll;
	private MyImageButton victoryButton;
	private MyImageButton winners;
	private PowerUp powerUp;
	private Level level;
	private Bingo bingo;
	private TableHolder tHolder = null;
	private BallHolder ballHolder;
	private Smorfia smorfia;
	private BingoTable bTable;
	private SpriteBatch batch;

	private ImagePop victories;
	/**
	 * Every widget here is updated and drawn each frame, and show passes this list to the input
	 * processor as the clickable objects; setConfig clears it and init refills it.
	 */
	private ArrayList<BaseObject> toDraw=new ArrayList<BaseObject>();
	private MessageHandler mHandler;
	private int numPlayers;
	/**
	 * Remaining draw order, consumed from the front by the leader's timer task; setConfig replaces
	 * it with the config's own list, so later additions in start go into that same list.
	 */
	private ArrayList<Integer> numbers=new ArrayList<Integer>();
	/**
	 * Numbers drawn so far, in draw order, so the last element is the newest draw.
	 */
	private  ArrayList<Integer> extracted=new ArrayList<Integer>();
	private ArrayList<Player> players = new ArrayList<Player>();
	private TextureRegion trasparency;
	/**
	 * True only on the device that runs the draw timer; stopGame clears the timer only in that
	 * case.
	 */
	boolean amIleader=false;
	
	private TextPopup popup;
	private boolean isTomboliere=false;
	private Tomboliere tomboliere=null;
	private LevelUp lUp;
	/**
	 * Rewards earned in this match alone, shown in the result popup; setConfig sets them back to
	 * zero.
	 */
	private long collectedMoney=0;
	private  long collectedPizza=0;
	private  long collectedTickets=0;
	private long collectedExperience=0;
	private GpgsGameInput input;
	/**
	 * Set by the first timer draw on the leader or through setMatchStarted; while false, show
	 * sends START and updateExtracted does nothing.
	 */
	private boolean matchStarted=false;
	String leaderId="";
	/**
	 * Distinct numbers this player has touched, so each drawn number can feed the power-up only
	 * once.
	 */
	private ArrayList<Integer> numberPressed=new ArrayList<Integer>();
	private ResultPopup resPopup;
	private GameConfig config;
	
	public GpgsGameScreen(Bingo mBingo,GameConfig config){
		this.bingo=mBingo;
		this.config=config;
		batch=new SpriteBatch();
		init();
	}

	

	/**
	 * Builds every widget from the skin and screen size and resets the theme's victory and result
	 * state; it runs from the constructor and again from setConfig after toDraw is cleared. The
	 * card holder and tomboliere board are created in setConfig, not here.
	 */
	private void init() {
		Bingo.theme.getVictoryInterface().reset();
		Bingo.theme.getResultInterface().reset();
		
		
		
		popup=new TextPopup(bingo,new TextPopup.PopUpInterface(){
			@Override
			public void popUpClosed() {
				
				Gdx.app.log("GpgsGame","PopupClosed");
				
							// Closing the text popup gives touches back to this screen's input
							// processor.
							Gdx.input.setInputProcessor(input);
			}
		});
		mHandler =new MessageHandler(this);
		background=bingo.background;
		Gdx.app.log("ThemeMAnager", "GPGS "+background.toString());
		home=new MyImageButton(bingo.getSkin().getRegion("round_button_off"),bingo.getSkin().getRegion("round_button_on"), 0, 0,false,bingo.getSkin().getRegion("home"));
		home.setVisible(true);
		// Leaves the match and returns home; numMatch is counted in show, and the interstitial
		// loaded on the second match is shown here on the third, but only when the result popup is
		// visible.
		home.setOnTouchListner(new BaseObject.OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				stopGame();
				bingo.setScreen(Bingo.HOME_SCREEN);
				if(Bingo.numMatch==3&&resPopup.isVisible()){
					Bingo.numMatch=0;
					Bingo.ads.showInterstitial();
				}
			}
			
			@Override
			public void onTouchDown() {
				
				
			}
		});
		scroll=new MyImageButton(bingo.getSkin().getRegion("button_scroll"), bingo.getSkin().getRegion("button_scrollp"), Gdx.graphics.getWidth()*0.85f, Bingo.getBannerHeight()+10*Bingo.scale, false,bingo.getSkin().getRegion("arrow_scroll"));
		
		home.setPosition(Gdx.graphics.getWidth()*0.04f, Bingo.getBannerHeight());
		
		level=new Level(bingo,Gdx.graphics.getWidth()*0.1f, Gdx.graphics.getHeight(), 0f,bingo.getSkin());
		level.setPosition(Gdx.graphics.getWidth()*0.04f,Gdx.graphics.getHeight()-level.getHeight()-10*Bingo.scale);
		// Bingo and tombola keep separate level and progress slots in the save game (_b and _t).
		if(bingo.isBingo()){
			level.setLevel(bingo.getSaveGame().level_b);
			level.setProgress(bingo.getSaveGame().progress_b);
		}
		else{
			level.setLevel(bingo.getSaveGame().level_t);
			level.setProgress(bingo.getSaveGame().progress_t);
		}
		
		powerUp=new PowerUp(Gdx.graphics.getWidth()*0.1f, Gdx.graphics.getHeight(),0f, bingo.getSkin(),bingo);
		powerUp.setPosition(Gdx.graphics.getWidth()-powerUp.getWidth(),Gdx.graphics.getHeight()-powerUp.getHeight()-10*Bingo.scale);
		powerUp.setOnTouchListner(new BaseObject.OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				
				// The power-up fires only when its bar is full, that is when progress is exactly
				// 1.
				if(powerUp.getProgress()==1){
					bingo.playPowerUpSound();
					powerUp.pressed();
					tHolder.powerUpPressed();
				}
			}
			
			@Override
			public void onTouchDown() {
				
			}
		});
		
		toDraw.addAll(bingo.getCustomComponents(2));
		toDraw.add(home);
		
		scroll.setOnTouchListner(new BaseObject.OnTouchListener() {
			
			
			@Override
			public void onTouchUp() {
				// downNext alternates the scroll direction, and the arrow turns only when the card
				// holder accepted the scroll. Example: the first tap scrolls down and rotates the
				// arrow 180 degrees, and the next tap scrolls up and resets it to 0.
				if(downNext){
					if(tHolder.touchedDown()){
						downNext=false;
						scroll.setRotation(180);
						
					}
				}
				else{
					if(tHolder.touchedUp()){
						downNext=true;
						scroll.setRotation(0);
					}
				}
			}
			
			@Override
			public void onTouchDown() {
				
				
				
			}
			boolean downNext=true;
		});
		toDraw.add(scroll);
		winners=new MyImageButton(bingo.getSkin().getRegion("winners"), null, 0, 0);
		winners.setPosition(Gdx.graphics.getWidth()-winners.getWidth()-20*Bingo.scale, Bingo.theme.getWinnersPosition().y+(Bingo.theme.getWinnersSize().y-winners.getHeight())/2);
		winners.setVisible(true);
		toDraw.add(winners);
		ballHolder=new BallHolder(bingo.isBingo(), 0, 0, bingo.getSkin());
		ballHolder.setPosition((Gdx.graphics.getWidth()-ballHolder.getWidth())/2,Gdx.graphics.getHeight()*0.85f);
		
		trasparency=bingo.getSkin().getRegion("trasparenza");
		// Tombola mode shows the smorfia panel, while bingo mode shows the called-number table and
		// aligns the level widget with it.
		if(!bingo.isBingo()){
			smorfia=new Smorfia(bingo.getSkin(),bingo.getSmorfiaAtlas(),home.getPosition().x,0);
			smorfia.setPosition(smorfia.getWidth()*0.602f, (Gdx.graphics.getHeight()*1.4f-smorfia.getHeight())/2);
			toDraw.add(smorfia);
		}
		else{
			bTable=new BingoTable(bingo.getSkin());
			bTable.setPosition(25*Bingo.scale,(home.getPosition().y+home.getHeight()*1.1f));
			level.setPosition(bTable.getPosition().x, level.getPosition().y);
			toDraw.add(bTable);
		}
		toDraw.add(powerUp);
		
		victoryButton=new MyImageButton(bingo.getSkin().getRegion("scelta_giocatori_pulsante"), null, 0, 0,false,bingo.getSkin().getRegion("ambo"));
		victoryButton.setWidth(victoryButton.getWidth()*0.45f);
		victoryButton.setHeight(victoryButton.getHeight()*0.45f);
		if(smorfia!=null){
		victoryButton.setPosition(Gdx.graphics.getWidth()*0.022f, ((Gdx.graphics.getHeight()*1.4f-smorfia.getHeight())/2)-victoryButton.getHeight()*3);
		}
		victoryButton.setScaleWhenPressed(true);
		// Claims the first prize in the order ambo, terno, quaterna, cinquina, tombola that is
		// unclaimed, present on the board and preceded by all lower prizes. It records this
		// player's id in the config, updates the theme and the local visuals, and broadcasts an
		// "n,id" VICTORY message. Example: ambo is free but the board has no pair, so
		// checkVictory(2) fails; terno then fails in checkPrevious(3), and nothing is sent.
		victoryButton.setOnTouchListner(new BaseObject.OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				Message m=null;
				boolean tombola=false;
				if(config.ambo.equals("")&&checkVictory(2)){
					config.ambo=Bingo.myId;
					Bingo.theme.getVictoryInterface().notifyVictory(VictoryInterface.PLAYER, 2);
					notifyVictory(VictoryInterface.PLAYER,2);
					  m=new Message(0, Bingo.myId, "2,"+Bingo.myId, Message.VICTORY);
				}
				else if (config.terno.equals("")&&checkVictory(3)&&checkPrevious(3)){
					config.terno=Bingo.myId;
					Bingo.theme.getVictoryInterface().notifyVictory(VictoryInterface.PLAYER, 3);
					notifyVictory(VictoryInterface.PLAYER,3);
		
					 m=new Message(0, Bingo.myId, "3,"+Bingo.myId, Message.VICTORY);
					}
				else if (config.quaterna.equals("")&&checkVictory(4)&&checkPrevious(4)){
					config.quaterna=Bingo.myId;
					Bingo.theme.getVictoryInterface().notifyVictory(VictoryInterface.PLAYER, 4);
					notifyVictory(VictoryInterface.PLAYER,4);
		
					 m=new Message(0, Bingo.myId, "4,"+Bingo.myId, Message.VICTORY);
					}
				else if (config.cinquina.equals("")&&checkVictory(5)&&checkPrevious(5)){
					config.cinquina=Bingo.myId;
					Bingo.theme.getVictoryInterface().notifyVictory(VictoryInterface.PLAYER, 5);
					notifyVictory(VictoryInterface.PLAYER,5);
					 m=new Message(0, Bingo.myId, "5,"+Bingo.myId, Message.VICTORY);
					}
				else if (config.tombola.equals("")&&checkVictory(15)&&checkPrevious(15)){
					config.tombola=Bingo.myId;
					Bingo.theme.getVictoryInterface().notifyVictory(VictoryInterface.PLAYER, 15);
					 // The tombola message is sent inside this branch, before the local
					 // notification, and the tombola flag keeps the shared send below from sending
					 // it a second time.
					 m=new Message(0, Bingo.myId, "15,"+Bingo.myId, Message.VICTORY);
					Bingo.multiInterface.sendMessage(m.toString());
					tombola=true;
				
					notifyVictory(VictoryInterface.PLAYER,15);
				}
				if(m!=null&&!tombola)
					Bingo.multiInterface.sendMessage(m.toString());
				
			}
			
			// The player who draws claims with the tomboliere's board, the others with their cards
			private boolean checkVictory(int n) {
				return tomboliere!=null ? tomboliere.checkVictory(extracted,n) : tHolder.checkVictory(extracted,n);
			}
			
			// A prize can only be claimed once all the lower prizes have been taken
			private boolean checkPrevious(int i) {
				switch(i){
				case 3:{
					if((config.ambo.equals(""))){
						return false;
						
					}
					else 
						return true;
				}
				case 4:{
					if((config.ambo.equals("")||config.terno.equals("")))
						return false;
					else return true;
				}
				case 5:{
					if((config.ambo.equals("")||config.terno.equals("")||config.quaterna.equals("")))
						return false;
					else return true;
				}
				case 15:{
					if((config.ambo.equals("")||config.terno.equals("")||config.quaterna.equals("")||config.cinquina.equals("")))
						return false;
					else return true;
				}
				default:
					return false;
				}
			}
			
			@Override
			public void onTouchDown() {
			}
		});
		// In bingo mode wins arrive through victoryCalled from the cards, so the claim button is
		// hidden.
		if(bingo.isBingo()){
			victoryButton.setVisible(false);
		}
		else{
			victoryButton.setVisible(true);
		}
		toDraw.add(victoryButton);
		victories=new ImagePop(bingo.getSkin().getRegion("ambo_popup"));
		resPopup=new ResultPopup(bingo,ResultPopup.MULTI_GAME);
		 // The result popup's buttons join toDraw so the input processor treats them as clickable
		 // objects.
		 toDraw.add(resPopup.getContinueButton());
		 toDraw.add(resPopup.getFacebook()); 
		 toDraw.add(resPopup.getTwitter()); 
		 toDraw.add(resPopup.getgPlus());
		 lUp=new LevelUp(bingo.getSkin(), level.getPosition());
	}

	/**
	 * Resets the per-match state and rebuilds the widgets. init runs before the visibility changes
	 * so that scroll and powerUp exist when they are set. The player named as tomboliere in
	 * tombola mode gets the drawing board instead of cards, and everyone else gets a TableHolder
	 * with config.numSchede cards.
	 */
	public void setConfig(GameConfig config){
		this.config=config;
		this.numPlayers=config.numPlayer;
		
		matchStarted=false;
		amIleader=false;
		collectedMoney=0;
		collectedPizza=0;
		collectedTickets=0;
		collectedExperience=0;
		numberPressed.clear();
		tomboliere=null;
		toDraw.clear();
		init();
		isTomboliere=this.config.tomboliere.equals(Bingo.myId);
			
		
		
		if(isTomboliere&&!bingo.isBingo()){
			scroll.setVisible(false);
			powerUp.setVisible(false);
			tomboliere=new Tomboliere(this, 0, 0, bingo.getSkin());
			tomboliere.setPosition((Gdx.graphics.getWidth()-tomboliere.getWidth())/2, Gdx.graphics.getHeight()*0.83f-tomboliere.getHeight());
			toDraw.add(tomboliere);
			scroll.setVisible(false);
	
		}
		else{
		tHolder=new TableHolder(this,bingo.getSkin(), 0.2f*Gdx.graphics.getWidth(), Bingo.getBannerHeight(), this.config.numSchede);
		
		tHolder.setPosition((Gdx.graphics.getWidth()-tHolder.getWidth())/2,(Gdx.graphics.getHeight()-tHolder.getHeight())/2);
		if(tHolder.getMatrixes().size()>1){
			scroll.setVisible(true);
		}
		else{
			scroll.setVisible(false);
		}
		toDraw.add(tHolder);
		// The && binds first, so this reads as (more than one card in tombola) or (more than two
		// cards). Example: a bingo game with 2 cards hides the scroll button, and a tombola game
		// with 2 cards shows it; this result overrides the check just above.
		if (tHolder.getMatrixes().size()>1&&!bingo.isBingo()||tHolder.getMatrixes().size()>2){
			scroll.setVisible(true);
		}
		else{
			scroll.setVisible(false);
		}
		}
		// The config's list is shared, not copied, so draws and additions change config.numbers
		// too.
		numbers = this.config.numbers;
		extracted.clear();
	}
	
	@Override
	public void render(float delta) {
		
		// Clears to white each frame, then advances every widget in update before any drawing.
		Gdx.gl.glClearColor(1,1,1,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update(delta);
		batch.begin();
		for(int i=0;i<getPlayers().size();i++){
			getPlayers().get(i).draw(batch);
			}
		batch.draw(background, -1, -1, Gdx.graphics.getWidth()+1, Gdx.graphics.getHeight()+1);
	
		for(int i=0;i<toDraw.size();i++){
			toDraw.get(i).draw(batch);
		}
		
		 	
		  
		// Stretches the transparency strip across the full width at the top edge, with its height
		// scaled by imageScale.
		batch.draw(trasparency, -1,Gdx.graphics.getHeight()-trasparency.getRegionHeight()*Bingo.imageScale, Gdx.graphics.getWidth()+2, trasparency.getRegionHeight()*Bingo.imageScale);
		
		
		
		// These widgets are drawn after toDraw so they appear above it, and the popups and
		// level-up come last so they cover everything.
		level.draw(batch);
		powerUp.draw(batch);
		ballHolder.draw(batch);
		
		victoryButton.draw(batch);
		
		victories.draw(batch);
		resPopup.draw(batch);
		home.draw(batch);
		popup.draw(batch);
		lUp.draw(batch);
		
		batch.end();
	}

	private void update(float delta) {
		home.update(delta);
		for(int i=0;i<toDraw.size();i++){
			toDraw.get(i).update(delta);
		}
		level.update(delta);
		powerUp.update(delta);
		winners.update(delta);
		ballHolder.update(delta);
		
		victoryButton.update(delta);
		
		victories.update(delta);
		
		
		resPopup.update(delta);
		lUp.update(delta);
	}

	@Override
	public void resize(int width, int height) {
		
	}

	/**
	 * Reuses one input processor but gives it the current toDraw each time, since setConfig
	 * rebuilds that list. Until the match starts, it broadcasts START with this player's id,
	 * Google id and image URL.
	 */
	@Override
	public void show() {
		if (input == null) {
			input = new GpgsGameInput(this);
		}
		input.setClickableObjects(toDraw);

		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(input);

		if (bingo.isBingo()) {

			Bingo.deviceInterface.sendScreenView("Multiplayer Bingo");
			bingo.getSaveGame().multi_gpgs_b++;
		} else {

			Bingo.deviceInterface.sendScreenView("Multiplayer Tombola");
			bingo.getSaveGame().multi_gpgs_t++;
		}
		
		Gdx.app.log("GpgsGame", "Show, con matchStarted: " + matchStarted);
		if( !matchStarted) {
			Gdx.app.log("GpgsGame", "Inviato il messaggio");
			
			JSONObject json = new JSONObject();
			json.put("p_id", Bingo.myId);
			json.put("google_id", Bingo.multiInterface.getGoogleId());
			json.put("image_url", Bingo.multiInterface.getImageUrl());
			Bingo.multiInterface.sendMessage(
					new Message(++Game.messageCounter, Bingo.myId, json.toString(),
							Message.START).toString());
		}
		
		Bingo.numMatch++;
		
		// The interstitial is loaded on the second match so it can be ready when the home button
		// shows it on the third.
		if(Bingo.numMatch==2){
			Bingo.ads.loadInterstitial();
		}
		
		
	}
	
	/**
	 * Fills the five ball slots from the last five draws, with uno as the newest, and leaves empty
	 * slots at -1, filling from the cinque side. Example: extracted [7,12,40] gives cinque=7,
	 * quattro=12, tre=40 and due=uno=-1.
	 */
	public void updateExtracted() {
		Gdx.app.log("updateExtracted", "Called extracted size: " + extracted.size());
		if( matchStarted ) {
			Gdx.app.log("updateExtracted", "Match started");
			int uno=-1;
			int due=-1;
			int tre=-1;
			int quattro=-1;
			int cinque=-1;
				
				if(extracted.size()>=5){
				 uno=extracted.get(extracted.size()-1);
				 due=extracted.get(extracted.size()-2);
				 tre=extracted.get(extracted.size()-3);
				 quattro=extracted.get(extracted.size()-4);
				 cinque=extracted.get(extracted.size()-5);
				}
				else if (extracted.size()>=4){
					 due=extracted.get(extracted.size()-1);
					 tre=extracted.get(extracted.size()-2);
					 quattro=extracted.get(extracted.size()-3);
					 cinque=extracted.get(extracted.size()-4);
					}
				else if (extracted.size()>=3){
					 tre=extracted.get(extracted.size()-1);
					 quattro=extracted.get(extracted.size()-2);
					 cinque=extracted.get(extracted.size()-3);
					}
				else if (extracted.size()>=2){
					 quattro=extracted.get(extracted.size()-1);
					 cinque=extracted.get(extracted.size()-2);
					}
				else if (extracted.size()>=1){
					  cinque=extracted.get(extracted.size()-1);
					}
				
				
				ballHolder.setExtracted(cinque, quattro, tre, due, uno);
			}
	}
	
	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}
	@Override
	public void dispose() {
		batch.dispose();
		
	}

	/**
	 * The power-up grows only when a drawn number is touched for the first time. Example: touching
	 * 30 before it is drawn records it, so touching 30 again after the draw adds no progress.
	 */
	@Override
	public void numberPressed(int number) {
		Integer x=new Integer(number);
		if(extracted.contains(x)&&!numberPressed.contains(x)){
			powerUp.addProgress();
			
		}
		if(!numberPressed.contains(x))
			numberPressed.add(x);
		
	}

	/**
	 * Used in bingo mode only. A valid call (type 0) gives 50 experience and 2 tickets, claims the
	 * first free prize among ambo, terno and cinquina, and broadcasts it. In both the valid and
	 * the wrong case, the animation then marks the calling card as wrong. A valid call ends the
	 * match once cinquina is taken or no card is left unmarked, while a wrong call ends it only
	 * when every card is marked.
	 */
	@Override
	public void victoryCalled(int victory_type,final int tableId) {
		
		if (bingo.isBingo()) {

			if (victory_type == 0) {
				Message m=null;

				addExpPoints(50);
				addTickets(2);
			
				if(config.ambo.equals("")){
					config.ambo=Bingo.myId;
					m=new Message(0, Bingo.myId, "2,"+Bingo.myId, Message.VICTORY);
				}
				else if(config.terno.equals("")){
					config.terno=Bingo.myId;
					
					m=new Message(0, Bingo.myId, "3,"+Bingo.myId, Message.VICTORY);
				}
				else if(config.cinquina.equals("")){
					config.cinquina=Bingo.myId;
					
					m=new Message(0, Bingo.myId, "5,"+Bingo.myId, Message.VICTORY);
				}
				
				if(m!=null){
					Bingo.multiInterface.sendMessage(m.toString());
					}

				victories.setImage(bingo.getSkin().getRegion("bingo_done"),new ImagePop.AnimationListener() {
					
					@Override
					public void onAnimFinished() {
						boolean notWrong=false;
						for (int i = 0; i < tHolder.getMatrixes().size(); i++) {

							if (tHolder.getMatrixes().get(i).getId() == tableId)
								tHolder.getMatrixes().get(i).setWrong();
							if(!tHolder.getMatrixes().get(i).isWrong())
								notWrong=true;
						}
						if(notWrong&&config.cinquina.equals("")){
							
						}
						else
							 showResPopUp();
					}
				});
				bingo.vibrateVictory();
				bingo.playBingoSound();
			} else {
				bingo.playWrongTouchedSound();
				victories.setImage(bingo.getSkin().getRegion("bingo_wrong"),new ImagePop.AnimationListener() {	
					@Override
					public void onAnimFinished() {
						boolean notWrong=false;
						for (int i = 0; i < tHolder.getMatrixes().size(); i++) {

							if (tHolder.getMatrixes().get(i).getId() == tableId)
								tHolder.getMatrixes().get(i).setWrong();
							if(!tHolder.getMatrixes().get(i).isWrong())
								notWrong=true;
						}
						if(notWrong){
							
						}
						else
							 showResPopUp();
					}
				});
				bingo.vibrateWrong();

			}
		}
	}
		
	/**
	 * Looks up the winner's avatar by player id, leaving it null if no player matches, and passes
	 * it to the theme. The && binds first, so the result popup opens on cinquina in bingo mode and
	 * on tombola (15) in either mode.
	 */
	public void notifyVictory(final int type,final int number,String id){
		Texture t=null;
		for(int i=0;i<getPlayers().size();i++){
			Gdx.app.log("NotifyV", "Controllo "+getPlayers().get(i).getId()+" con id: "+id);
			if(getPlayers().get(i).getId().equals(id)){
				t=getPlayers().get(i).getTexture();
				
			}
		}
		
		Bingo.theme.getVictoryInterface().notifyVictory(type, number,t);
		
		doNotify(type,number);
		
		if(bingo.isBingo()&&(number==5)||(number==15)){
			showResPopUp();
		}
	}

	/**
	 * Used for this player's own claims, so no avatar lookup is done.
	 */
	public void notifyVictory(final int type,final int number){
		
		Bingo.theme.getVictoryInterface().notifyVictory(type, number);
		
		doNotify(type,number);
	}
	/**
	 * Acts only in tombola mode: each prize moves the claim button image on to the next prize, and
	 * a win by this player adds a popup, experience (10, 20, 30 or 50) and vibration. Any number
	 * other than 2 to 5 is treated as tombola: this player gets 100 experience, 2 tickets and the
	 * results after the animation, while a tombola by someone else opens the results at once.
	 */
	public void doNotify(final int type,final int number){
		
		if(!bingo.isBingo()){
			if(number==2){
				victoryButton.setCenterImage(bingo.getSkin().getRegion("terno"));
				if(type==VictoryInterface.PLAYER){
					victories.setImage(bingo.getSkin().getRegion("ambo_popup"));
					addExpPoints(10);

					bingo.vibrateVictory();
				}
			}
			else if(number==3){
				victoryButton.setCenterImage(bingo.getSkin().getRegion("quaterna"));
				if(type==VictoryInterface.PLAYER){
					victories.setImage(bingo.getSkin().getRegion("terno_popup"));
					addExpPoints(20);

					bingo.vibrateVictory();
				}
			}
			else if(number==4){
				victoryButton.setCenterImage(bingo.getSkin().getRegion("cinquina"));
				if(type==VictoryInterface.PLAYER){
					victories.setImage(bingo.getSkin().getRegion("quaterna_popup"));
					addExpPoints(30);

					bingo.vibrateVictory();
				}
			}
			else if(number==5){
				victoryButton.setCenterImage(bingo.getSkin().getRegion("tombola"));
				if(type==VictoryInterface.PLAYER){
					victories.setImage(bingo.getSkin().getRegion("cinquina_popup"));
					addExpPoints(50);

					bingo.vibrateVictory();
				}
			}
			
			else {
				if(type==VictoryInterface.PLAYER){
					addExpPoints(100);
					addTickets(2);
					victories.setImage(bingo.getSkin().getRegion("tombola_popup"),new ImagePop.AnimationListener() {
						@Override
						public void onAnimFinished() {
							showResPopUp();	
						}
					});
					bingo.vibrateVictory();
				}
				else 
					showResPopUp();	
			}
			
		}
		
	}
	/**
	 * Ends the match locally: it blocks touches, stops the game, saves, and fills the popup with
	 * this match's totals and the count of drawn numbers.
	 */
	public void showResPopUp() {
		// Disabilito qualsiasi cosa
		if(tHolder!=null){
			tHolder.setTouchable(false);
		}
		if(tomboliere!=null){
			tomboliere.setTouchable(false);
		}
		if(scroll!=null){
			scroll.setTouchable(false);
		}
		if(victoryButton!=null){
			victoryButton.setTouchable(false);
		}
		
		
		// Chiudo la partita visto che il gioco è concluso
		stopGame();
		
		
		// Salvo informazioni aggiornate
		Bingo.multiInterface.save(bingo.getSaveGame());
		resPopup.setMoney(collectedMoney);
		resPopup.setExp(collectedExperience);
		resPopup.setTickets(collectedTickets);
		resPopup.setPizza(collectedPizza);
		resPopup.setExtracted(numbersExtracted().size());
		config.isBingo=bingo.isBingo();
		
		// Maps each prize slot to its winner's avatar: in bingo 0 is ambo, 1 terno and 2 cinquina,
		// and in tombola 0 to 4 run from ambo to tombola. A player who won several prizes appears
		// under several keys, and a prize with no matching player has no key.
		HashMap<Integer, Texture> txs = new HashMap<Integer, Texture>();
		if( bingo.isBingo() ) {
			for(int i = 0; i < getPlayers().size(); i++) {
				Gdx.app.log("Confronto", "Player id: " + getPlayers().get(i).getId());
				
				if( getPlayers().get(i).getId().equals(config.ambo) ) {
					txs.put(0, getPlayers().get(i).getTexture());
				}
				if( getPlayers().get(i).getId().equals(config.terno) ) {
					txs.put(1, getPlayers().get(i).getTexture());
				}
				if( getPlayers().get(i).getId().equals(config.cinquina) ) {
					txs.put(2, getPlayers().get(i).getTexture());
				}
			}
			
		} else {
			for(int i = 0; i < getPlayers().size(); i++) {
				if( getPlayers().get(i).getId().equals(config.ambo) ) {
					txs.put(0, getPlayers().get(i).getTexture());
				}
				if( getPlayers().get(i).getId().equals(config.terno) ) {
					txs.put(1, getPlayers().get(i).getTexture());
				}
				if( getPlayers().get(i).getId().equals(config.quaterna) ) {
					txs.put(2, getPlayers().get(i).getTexture());
				}
				if( getPlayers().get(i).getId().equals(config.cinquina) ) {
					txs.put(3, getPlayers().get(i).getTexture());
				}
				if( getPlayers().get(i).getId().equals(config.tombola) ) {
					txs.put(4, getPlayers().get(i).getTexture());
				}
			}
		}

		resPopup.setConfigMulti(config,txs);
		resPopup.setVisible(true);
	}

	public Tomboliere getTomboliere(){
		return tomboliere;
	}
	@Override
	public ArrayList<Integer> numbersExtracted() {
		return extracted;
	}

	@Override
	public boolean isBingo(){
		return bingo.isBingo();
	}
	@Override
	public void playCellTouchedSound() {
		bingo.playNumberTouchedSound();
		
	}



	@Override
	public void playPrizeWonSound() {
	 bingo.playPizzaCoinsSound();
		
	}

	/**
	 * Each call from the card holder is worth 5 experience points.
	 */
	@Override
	public void addExpPoints() {
		addExpPoints(5);
	}
	
	/**
	 * Adds the points to the match total and the level, and on a level-up shows the banner and
	 * unlocks the achievement matching that exact level. Bingo has milestones at 10, 25, 50, 75
	 * and 100, and tombola at 10, 25, 50 and 75.
	 */
	private void addExpPoints(int pointsToAdd) {
		collectedExperience += pointsToAdd;
		if(bingo.isBingo()){
			if(level.addProgress(pointsToAdd)){
				lUp.show();
				if(level.getLevel()==100){
					Bingo.multiInterface.unlockAchievement(MultiplayerInterface.achievement_level_100);
				}
				else if(level.getLevel()==75){
					Bingo.multiInterface.unlockAchievement(MultiplayerInterface.achievement_level_75);
				}
				else if(level.getLevel()==50){
					Bingo.multiInterface.unlockAchievement(MultiplayerInterface.achievement_level_50);
				}
				else if(level.getLevel()==25){
					Bingo.multiInterface.unlockAchievement(MultiplayerInterface.achievement_level_25);
				}
				else if(level.getLevel()==10){
					Bingo.multiInterface.unlockAchievement(MultiplayerInterface.achievement_level_10);
				}
			}
			
		}
		else{
			if(level.addProgress(pointsToAdd)){
				lUp.show();
				if(level.getLevel()==75){
					Bingo.multiInterface.unlockAchievement(MultiplayerInterface.achievement_livello_75);
				}
				else if(level.getLevel()==50){
					Bingo.multiInterface.unlockAchievement(MultiplayerInterface.achievement_livello_50);
				}
				else if(level.getLevel()==25){
					Bingo.multiInterface.unlockAchievement(MultiplayerInterface.achievement_livello_25);
				}
				else if(level.getLevel()==10){
					Bingo.multiInterface.unlockAchievement(MultiplayerInterface.achievement_livello_10);
				}
			}
		}
	}



	@Override
	public void addPizza() {
		collectedPizza++;
		bingo.getSaveGame().addPizza(bingo.isBingo());
	}



	@Override
	public void addMoney() {
		collectedMoney++;
		bingo.getSaveGame().addMoney(bingo.isBingo());
	}
	
	/**
	 * Tickets go to the save slot of the current mode as well as to the match total.
	 */
	public void addTickets(int ticketToAdd) {
		collectedTickets+=ticketToAdd;
		if(bingo.isBingo()){
			bingo.getSaveGame().tickets_b+=ticketToAdd;
		}
		else{
			bingo.getSaveGame().tickets_t+=ticketToAdd;
		}
	}
	
	/**
	 * Returns the lowest unclaimed prize, or -1 once all are claimed. Example: with ambo and terno
	 * set and quaterna empty, it returns 4.
	 */
	@Override
	public int getNextRequirement() {
		return config.ambo.equals("") ? 2 : config.terno.equals("") ? 3 : config.quaterna.equals("") ? 4 : config.cinquina.equals("") ? 5 : config.tombola.equals("") ? 15 : -1;
	}

	@Override
	public boolean getIsBluetooth() {
		return false;
	}


	/**
	 * Requests every player's avatar and elects the leader. The leader fills numbers with 1 to max
	 * (90, or 75 in bingo), evens first then odds, shuffles them, and broadcasts them as a
	 * comma-joined NUMBERS message with a trailing comma, for example "3,1,2,". players must hold
	 * at least one alive player, or getNextLeader returns -1 and get throws
	 * IndexOutOfBoundsException.
	 */
	public void start() {
		Gdx.app.log(getClass().getSimpleName(), "Chiamato Start!");
		
		// Start the generation of the bitmap of all players
		for(int i = 0; i < players.size(); i++) {
			Bingo.multiInterface.getBitmapForPlayer(players.get(i));
		}
		
		leaderId = players.get(getNextLeader()).getId();
		Gdx.app.log("GpgsGaeme", "Il mio id è :"+Bingo.myId+" l'id del leader è: "+leaderId);
		if (Bingo.myId.equals(leaderId)) {
			Gdx.app.log("Leaders", "Entro in SONO IO IL LEADER");
			
			amIleader = true;

			int max = 90;
			if (bingo.isBingo()) {
				max = 75;
			}
			for (int i = 1; i <= max; i++) {
				if (i % 2 == 0) {
					numbers.add(i);
				}

			}
			for (int i = 1; i <= max; i++) {
				if (i % 2 != 0) {
					numbers.add(i);
				}

			}
			
			Collections.shuffle(numbers);
			Collections.shuffle(numbers);
			Collections.shuffle(numbers);
			
			String message = "";
			for(int i = 0; i < numbers.size(); i++) {
				message += String.valueOf(numbers.get(i)) + ",";
			}
			
			Bingo.multiInterface.sendMessage(
					new Message(++Game.messageCounter, Bingo.myId, message,
					Message.NUMBERS).toString());
			scheduleNewTask();
		}
	}
	
	/**
	 * Picks the alive player whose id is greatest by String.compareTo, so devices that see the
	 * same alive players pick the same leader; it returns the index, or -1 when no player is
	 * alive. Example: ids "b", "a" and a dead "c" give the index of "b".
	 */
	public int getNextLeader() {
		int bigger = -1;
		String biggerId = "";
		
		for(int i = 0; i < players.size(); i++) {
			Gdx.app.log("Leaders", "Esamino: "+players.get(i).getId());
			if(players.get(i).isAlive() && players.get(i).getId().compareTo(biggerId) > 0) {
				bigger = i;
				biggerId = players.get(i).getId();
			}
		}
		return bigger;
	}
	
	/**
	 * Schedules one draw DELAY seconds from now. The run marks the match started, takes the front
	 * number, broadcasts it as MOVE, records it and animates it, then schedules the next draw
	 * while numbers remain. The chain stops when stopGame clears the shared Timer instance.
	 */
	public void scheduleNewTask() {
		Timer.Task t = new Timer.Task() {

			@Override
			public void run() {
				Gdx.app.log("Leaders", "Chiamato schedule new task");
				
				matchStarted = true;
				
				// This local variable hides the field, so the list is reached below through
				// GpgsGameScreen.this.
				int extracted = numbers.get(0);
				numbers.remove(0);
				Bingo.multiInterface.sendMessage(
						new Message(++Game.messageCounter, Bingo.myId,
								String.valueOf(extracted),
								Message.MOVE).toString());
				
				GpgsGameScreen.this.extracted.add(extracted);
				ballHolder.slideDown(extracted);
				if (!bingo.isBingo()) {
					smorfia.showSmorfia(extracted);
				} else {
					bTable.numberExtracted(extracted);
				}
				
				if( numbers.size() > 0)
				scheduleNewTask();
			}
			
		};
		Timer.schedule(t, DELAY);
	}
	
	/**
	 * Marks each departed player as not alive, keeping them in the list for avatars and results.
	 * If the leader left, it elects a new one, and if that is this device it resumes drawing from
	 * its own remaining numbers.
	 */
	public void onPeerDisconnected(List<String> peersWhoLeft) {
		Gdx.app.log(getClass().getSimpleName(), "Chiamato onPeerDisconnected");
		boolean isLeaderGone = false;
		
		for(int i = 0; i < getPlayers().size(); i++) {
			boolean found = false;
			Gdx.app.log(getClass().getSimpleName(), "Player " + getPlayers().get(i).getId());
			for(int j = 0; j < peersWhoLeft.size(); j++) {
				Gdx.app.log(getClass().getSimpleName(), "Parto con " + peersWhoLeft.get(j));
				if (getPlayers().get(i).getId().equals(peersWhoLeft.get(j))) {
					Gdx.app.log(getClass().getSimpleName(), "Player " + peersWhoLeft + " left the room");
					found = true;
				}
			}
			
			if(found) {
				Gdx.app.log(getClass().getSimpleName(), "Rimuovo player con id: " + getPlayers().get(i).getId());
				getPlayers().get(i).setAlive(false);
				if(getPlayers().get(i).getId().equals(leaderId)) {
					isLeaderGone = true;
				}
			}
		}

		
		if(isLeaderGone) {
			leaderId = players.get(getNextLeader()).getId();
			if (Bingo.myId.equals(leaderId)) {
			
				amIleader = true;
				Bingo.toastManager.showToast("SONO IO IL LEADER");
				if( numbers.size() > 0)
				scheduleNewTask();
			}
		}
	}
	
	public ArrayList<Player> getPlayers() { return players; }

	public void handleMessage(Message m) {
		mHandler.handleMessage(m);
	}
	public void setNumPlayers(int numPlayers) {
		this.numPlayers = numPlayers;
	}
	public int getNumPlayers() {
		return numPlayers;
	}
	public void setNumbers(ArrayList<Integer> numbers) {
		this.numbers = numbers;
	}
	public ArrayList<Integer> getNumbers() {
		return numbers;
	}
	public ArrayList<Integer> getExtracted() {
		return extracted;
	}
	public Bingo getBingo() {
		return bingo;
	}



	public BallHolder getBallHolder() {
		return ballHolder;
	}



	public Smorfia getSmorfia() {
		return smorfia;
	}



	public BingoTable getbTable() {
		return bTable;
	}



	public GameConfig getConfig() {
		return config;
	}
	
	/**
	 * Clears the draw timer only on the leader, then leaves the multiplayer room. The clear
	 * applies to the whole shared Timer instance, not just the draw tasks.
	 */
	public void stopGame(){
		Gdx.app.log("GpgsGameScreen","stopGame()");
		matchStarted = false;
		if(amIleader){
			Timer.instance().clear();
		}
		Bingo.multiInterface.leaveRoom();
	}
	
	public void setMatchStarted(boolean b) {
		matchStarted = b;
	}
	
	public boolean isResultShown() {
		return resPopup.isVisible();
	}
	
}
