/*
 * Runs the lobby where the player picks how many cards to play in a single-player game. There are
 * two cards, or four when bingo.isBingo(), and each start is paid for with tickets from the save
 * game. The constructor builds every widget and the toDraw list; render draws and updates that
 * list each frame, and show hands it to SingleLobbyInput as the clickable objects. A card tap
 * checks the ticket count and plays the disappear animation through the holder; on completion it
 * deducts tickets, saves, disposes any earlier SingleGameScreen and switches to a new one. Input
 * focus moves between the lobby input, the welcome TextPopup and the Stage holding the BuyPopUp.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.input.SingleLobbyInput;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.BuyPopUp;
import com.DortaVel.Bingo.uicomponents.MyImageButton;
import com.DortaVel.Bingo.uicomponents.SceltaCartella;
import com.DortaVel.Bingo.uicomponents.SingleLobbyHolder;
import com.DortaVel.Bingo.uicomponents.TextPopup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

public class SingleLobbyScreen implements Screen{

	
	private GameConfig gameConfig;
	private SingleLobbyInput input;
	private ArrayList<BaseObject> toDraw;
	/**
	 * Holds the game screen last started from this lobby, so the next start and dispose() can
	 * dispose it before it is replaced.
	 */
	private SingleGameScreen currentGameScreen = null;
	/**
	 * Heading drawn centred above the cards; the constructor sets its final value later, by game
	 * mode.
	 */
	private String scegli;
	Matrix4 mx4Font = new Matrix4();
	Matrix4 old = new Matrix4();
	
	/**
	 * When true, render acts and draws the stage after the batch ends. showBuyPopup toggles it
	 * rather than setting it, and exitBuyPopup clears it.
	 */
	private boolean isBuyShowing = false;
	
	private Bingo bingo;
	private SpriteBatch batch;
	private BitmapFont font;
	
	private TextureRegion background;
	private SingleLobbyHolder holder;
	private TextureRegion title;
	private MyImageButton home;
	
	private SceltaCartella uno;
	private SceltaCartella due;
	private SceltaCartella tre;
	private SceltaCartella quattro;
	
	private TextPopup popup;
	
	private BuyPopUp buyPopUp;
	private Stage stage;
	
	
	public SingleLobbyScreen(Bingo mBingo){
		
		toDraw = new ArrayList<BaseObject>();
		scegli = "SCEGLI LE TUE CARTELLE:";
		
		bingo = mBingo;
		batch = new SpriteBatch();
		// The font comes from the skin and is not disposed by this screen's dispose().
		font = bingo.getSkin().getFont("custom_settings_font");
		
		
		
		background = bingo.background;
		
		holder = new SingleLobbyHolder(new SingleLobbyHolder.LobbyListener(){

			@Override
			public void onAddClicked() {
				showBuyPopup();
			}
			
		}, bingo, bingo.getSkin(), true);
		title = bingo.getSkin().getRegion("scegli_cartelle");
		
		home = new MyImageButton(bingo.getSkin().getRegion("round_button_off"), bingo.getSkin().getRegion("round_button_on"), 0, 0, false,  bingo.getSkin().getRegion("home"));
		home.setVisible(true);
		home.padTopCenter = 1f * Bingo.scale ;
		home.padRightCenter = 1f * Bingo.scale;
		home.setOnTouchListner(new BaseObject.OnTouchListener(){

			@Override
			public void onTouchUp() {
				bingo.setScreen(Bingo.HOME_SCREEN);
			}

			@Override
			public void onTouchDown() {
				
			}
			
		});
		
		// Places the home button at 4% of the screen width, raised by the banner height so it sits
		// above the banner.
		home.setPosition(0.04f * Gdx.graphics.getWidth(),Bingo.getBannerHeight());
		
		
		// The order of toDraw is the draw order: custom components first, then holder, money and
		// home, then the cards.
		toDraw.addAll(bingo.getCustomComponents(3));
		toDraw.add(holder);
		toDraw.add(holder.getMoney());
		toDraw.add(home);
		
		uno = new SceltaCartella(bingo.isBingo(), 0, 0, 1, bingo.getSkin());
		due = new SceltaCartella(bingo.isBingo(), 50, 50, 2, bingo.getSkin());
		
		// Gap for two cards spread across the width with three equal gaps. For example, width 1000
		// and card 300 give (1000-600)/3 = 133.3, so uno sits at x=133.3 and due at 2*133.3+300 =
		// 566.7.
		float offset = (Gdx.graphics.getWidth() - (2*uno.getWidth()))/3f;		
		
		
		if(bingo.isBingo()){
			tre = new SceltaCartella(bingo.isBingo(), 0, 0, 3, bingo.getSkin());
			quattro = new SceltaCartella(bingo.isBingo(), 0, 0, 4, bingo.getSkin());
			
			// With four cards there are five gaps. For example, width 1000 and card 200 give 40,
			// so tre sits at 2*200+3*40 = 520 and quattro at 600+160 = 760.
			offset = (Gdx.graphics.getWidth() - (4*uno.getWidth()))/5f;
			tre.setPosition((2*uno.getWidth())+3*offset, (Gdx.graphics.getHeight() - uno.getHeight())/2f);
			quattro.setPosition((3*uno.getWidth())+4*offset, (Gdx.graphics.getHeight() - uno.getHeight())/2f);
			
			tre.setOnTouchListner(new BaseObject.OnTouchListener(){

				@Override
				public void onTouchUp() {
					
					// && binds tighter than ||, so this reads (bingo and tickets_b >= 3) or (not
					// bingo and tickets_t >= 3).
					if(bingo.isBingo() && bingo.getSaveGame().tickets_b >=3 || !bingo.isBingo() && bingo.getSaveGame().tickets_t >=3){
					
						gameConfig = new GameConfig();
						gameConfig.numSchede = 3;
						// Tickets are deducted only inside the callback, after the disappear
						// animation has finished.
						disappear(new BaseObject.DisappearInterface(){

							@Override
							public void onDisappearCompleted() {
								
								bingo.getSaveGame().tickets_b -= 3;
								Bingo.multiInterface.save(bingo.getSaveGame());
								// The previous game screen is disposed before it is replaced, so
								// only one game screen is held at a time.
								if(currentGameScreen != null) currentGameScreen.dispose();
								currentGameScreen = new SingleGameScreen(bingo, gameConfig);
								bingo.setScreen(currentGameScreen);
							}
						
						});
						
					}else{
						showTicketsError();
					}
				}

				@Override
				public void onTouchDown() {
					
				}
				
			});
			
			quattro.setOnTouchListner(new BaseObject.OnTouchListener(){

				@Override
				public void onTouchUp() {
					if(bingo.isBingo() && bingo.getSaveGame().tickets_b >=4 || !bingo.isBingo() && bingo.getSaveGame().tickets_t >=4){
						
						gameConfig = new GameConfig();
						gameConfig.numSchede = 4;
						
						disappear(new BaseObject.DisappearInterface(){

							@Override
							public void onDisappearCompleted() {
								bingo.getSaveGame().tickets_b -= 4;
								Bingo.multiInterface.save(bingo.getSaveGame());
								if(currentGameScreen != null) currentGameScreen.dispose();
								currentGameScreen = new SingleGameScreen(bingo, gameConfig);
								bingo.setScreen(currentGameScreen);
								
							}
							
						});
					}else{
						showTicketsError();
					}
				}

				@Override
				public void onTouchDown() {
					
				}
				
			});
			toDraw.add(tre);
			toDraw.add(quattro);
			
		}
		
		
		// uno and due are placed after the branch so that they use the offset of whichever layout
		// applies; every card is centred vertically.
		uno.setPosition(offset, (Gdx.graphics.getHeight() - uno.getHeight())/2f);
		due.setPosition((2*offset)+uno.getWidth(), (Gdx.graphics.getHeight() - uno.getHeight())/2f);
		
		uno.setOnTouchListner(new BaseObject.OnTouchListener(){

			@Override
			public void onTouchUp() {
				
				if(bingo.isBingo() && bingo.getSaveGame().tickets_b >= 1
						|| !bingo.isBingo() && bingo.getSaveGame().tickets_t >= 1){
				
					gameConfig = new GameConfig();
					gameConfig.numSchede = 1;
					disappear(new BaseObject.DisappearInterface(){

						@Override
						public void onDisappearCompleted() {
							
							// Takes the ticket from the pool that matches the current mode, then
							// persists the save game.
							if(bingo.isBingo()){
								bingo.getSaveGame().tickets_b -= 1;
								Bingo.multiInterface.save(bingo.getSaveGame());
							}else{
								bingo.getSaveGame().tickets_t -= 1;
								Bingo.multiInterface.save(bingo.getSaveGame());
							}
							
							if(currentGameScreen != null) currentGameScreen.dispose();
							currentGameScreen = new SingleGameScreen(bingo, gameConfig);
							bingo.setScreen(currentGameScreen);
							
						}
					
					});
				}else{
					
					showTicketsError();
					
					
				}
			}

			@Override
			public void onTouchDown() {
				
			}
			
		});
		
		due.setOnTouchListner(new BaseObject.OnTouchListener(){

			@Override
			public void onTouchUp() {
				
				if(bingo.isBingo() && bingo.getSaveGame().tickets_b >= 2 
						|| !bingo.isBingo() && bingo.getSaveGame().tickets_t >= 2){
				
					gameConfig = new GameConfig();
					gameConfig.numSchede = 2;
					
					disappear(new BaseObject.DisappearInterface(){

						@Override
						public void onDisappearCompleted() {
							if(bingo.isBingo()){
								bingo.getSaveGame().tickets_b -= 2;
								Bingo.multiInterface.save(bingo.getSaveGame());
							}else{
								bingo.getSaveGame().tickets_t -= 2;
								Bingo.multiInterface.save(bingo.getSaveGame());
							}
							
							if(currentGameScreen != null) currentGameScreen.dispose();
							currentGameScreen = new SingleGameScreen(bingo, gameConfig);
							bingo.setScreen(currentGameScreen);
							
						}
					
					});
				}else{
					showTicketsError();
				}
			}

			@Override
			public void onTouchDown() {
				
			}
			
		});
		
		toDraw.add(uno);
		toDraw.add(due);
		
		
		// Overwrites the heading by mode: English for bingo, Italian otherwise.
		if(bingo.isBingo()){
			scegli = "CHOOSE NUMBER OF CARDS:";
		}else{
			scegli = "SCEGLI LE TUE CARTELLE:";
		}
		
		popup = new TextPopup(bingo, new TextPopup.PopUpInterface(){

			@Override
			public void popUpClosed() {
				// Closing the welcome popup gives input back to the lobby's processor.
				Gdx.input.setInputProcessor(input);
				
			}
			
		});
		
		buyPopUp = new BuyPopUp(this, bingo.getSkin(), bingo.isBingo(), bingo);
		
		// The stage's world is sized to the screen in pixels, so the buy popup uses the same
		// coordinates as the batch.
		stage = new Stage();
		stage.getViewport().setWorldSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		stage.addActor(buyPopUp);
		
	}
	
	public void showBuyPopup(){
		Gdx.app.log("LobbyScreen", "showBuyPopup");
		isBuyShowing = !isBuyShowing;
		Gdx.input.setInputProcessor(stage);
		buyPopUp.show();
	}
	
	private void showTicketsError(){
		if(bingo.isBingo()){
			Bingo.toastManager.showToast("You don't have enough tickets to start the match");
		}else{
			Bingo.toastManager.showToast("Non hai abbastanza ticket");
		}
		
	}

	@Override
	public void render(float delta) {

		// Clears to red; the background drawn next covers it.
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		update(delta);
		
		batch.begin();
		// The background starts one pixel left of and below the origin and is one pixel larger, so
		// it still reaches the right and top edges.
		batch.draw(background, -1, -1, Gdx.graphics.getWidth()+1, Gdx.graphics.getHeight()+1);
		// x centres the text using its GlyphLayout width. y is the screen height minus 1.05 holder
		// heights and the scaled title height, then raised by the text height.
		font.draw(batch, scegli, (Gdx.graphics.getWidth()-new GlyphLayout(font, scegli).width)/2f, Gdx.graphics.getHeight() - 1.05f *holder.getHeight()-title.getRegionHeight()*Bingo.imageScale + new GlyphLayout(font, scegli).height);
		// Each object is drawn first and updated afterwards, so an update shows on the next frame.
		for(int i=0; i<toDraw.size();i++){
		
			toDraw.get(i).draw(batch);
            toDraw.get(i).update(delta);
		}
		// holder and home are also in toDraw, so here they are drawn a second time, on top of the
		// list; the popup is drawn last, above everything.
		holder.draw(batch);
		home.draw(batch);
		popup.draw(batch);
		batch.end();
		
		// The stage is drawn outside batch.begin/end because Stage renders with its own batch.
		if(isBuyShowing){
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
		}
		
		
		
		
	}
	
	// The holder and home are in toDraw, which render updates.
	private void update(float delta){
		popup.update(delta);
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// The input processor is created on the first show and reused on later ones.
		if(input == null){
			input = new SingleLobbyInput(this);
		}
		
		input.setClickableObjects(toDraw);
		
		// Catches the Android back key so the system does not handle it.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(input);
		holder.show();
		appear();
		
		
		// The welcome popup appears only while the stored flag is true (missing counts as true).
		// The flag is then written as false and flushed so it persists.
		if(bingo.getSettingsPrefs().getBoolean("firstTimePopup", true)){
			if(bingo.isBingo()){
			
				popup.show("WELCOME", "You've recived $200 and 10 tickets to start playing Bingo, plus we give you $25 and 2 tickets every 6 hours to keep playing. Every BINGO you call in the game will give you 2 extra tickets!\nGood luck!",null);
			}else{
				popup.show("BENVENUTO", "Grazie per aver scelto Tombola!\nPer iniziare a giorare hai a disposizione 200 monete e 10 ticket. Ogni 6 ore ti verranno accreditate altre 25 monete e 3 ticket per continuare a divertirti.\n"
						+ "Ogni cinquina vinta ti farà guadagnare 1 ticket, mentre ogni tombola 2 ticket.",null);
			}
			
			bingo.getSettingsPrefs().putBoolean("firstTimePopup", false);
			bingo.getSettingsPrefs().flush();
			// Overrides the lobby input set above, so only the popup takes input until popUpClosed
			// restores it.
			Gdx.input.setInputProcessor(popup);
			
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
		stage.dispose();
		batch.dispose();
		if(currentGameScreen != null) currentGameScreen.dispose();
	}
	
	
	
	

	/**
	 * Cards one and two animate with false, three and four with true. Only the holder gets the
	 * callback, so its animation decides when the game starts. tre is non-null only in bingo mode,
	 * where quattro is created with it.
	 */
	public void disappear(BaseObject.DisappearInterface dInterface){
		uno.disappear(false);
		due.disappear(false);
		if(tre!=null){
			tre.disappear(true);
			quattro.disappear(true);
		}
		if(dInterface != null) holder.disappear(dInterface);
		else holder.disappear();
	}

	/**
	 * Reverses disappear, with the same flags for each card.
	 */
	public void appear(){
		holder.appear();
		uno.appear(false);
		due.appear(false);
		if(tre!=null){
			tre.appear(true);
			quattro.appear(true);
		}
	}

	public Bingo getBingo() {
		return bingo;
	}

	/**
	 * Gives input back to the lobby and stops the stage from being drawn.
	 */
	public void exitBuyPopup(){
		Gdx.input.setInputProcessor(input);
		isBuyShowing = false;
	}
	
	/**
	 * Forwards the state change to the holder.
	 */
	public void stateChanged() {
		holder.stateChanged();
	}
}
