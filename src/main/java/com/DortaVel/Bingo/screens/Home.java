/*
 * Runs the libGDX home menu. The constructor builds image buttons from the skin, lays them out
 * relative to one another and wires touch listeners that sign in or out, open a lobby, the
 * leaderboard, achievements or settings, or quit. show() installs HomeInput over the shared toDraw
 * list, grants timed and holiday rewards and starts the appear animations. render() draws the
 * background and each toDraw object, and draws the settings Stage only while the pop-up is open.
 * Leaving for another screen goes through disappear(), whose callback calls setScreen once the
 * tied animation completes.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.ThemeManager;
import com.DortaVel.Bingo.input.HomeInput;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.BaseObject.Align;
import com.DortaVel.Bingo.uicomponents.BaseObject.AppearStyle;
import com.DortaVel.Bingo.uicomponents.BaseObject.DisappearInterface;
import com.DortaVel.Bingo.uicomponents.BaseObject.DisappearStyle;
import com.DortaVel.Bingo.uicomponents.BaseObject.OnTouchListener;
import com.DortaVel.Bingo.uicomponents.MyImageButton;
import com.DortaVel.Bingo.uicomponents.SettingsPopUp;
import com.DortaVel.Bingo.uicomponents.SocialHolder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

public class Home implements Screen {

	/**
	 * disappear() sets this to 0.3 for every theme but SPACE, and this class never sets it back,
	 * so the lowered value carries into later calls.
	 */
	public static float DISAPPEAR_NAVICELLA = 0.7f;
	public static float APPEAR_NAVICELLA = 0.8f;

	private HomeInput input;
	private boolean isSettingsShowing = false;


	/**
	 * List order is draw order, so custom components added first sit behind the buttons; the same
	 * list is handed to HomeInput as the clickable objects.
	 */
	private ArrayList<BaseObject> toDraw = new ArrayList<BaseObject>();

	/**
	 * One-shot flag, so rating, the first-time dialog and auto-login run only on the first show()
	 * of this instance.
	 */
	private boolean toTryLogging = true;
	private Bingo bingo;
	private SpriteBatch batch;
	private TextureRegion background;

	// Scene2D IMAGES
	private MyImageButton title, single, multi_bluetooth,multi_gpgs, quit, signin, settings,achievements,leaderboard;
	private SocialHolder social;

	private Stage stage;
	


	// Scene2D WINDOWS
	SettingsPopUp settingsPopUp;

	/**
	 * Construction order matters: title is positioned before the lobby buttons call
	 * setBelow(title), and settings, achievements and leaderboard are chained left to right. The
	 * Amazon adjustments run last because they read positions computed here.
	 */
	@SuppressWarnings("deprecation")
	public Home(Bingo mBingo) {
		bingo = mBingo;
		batch = new SpriteBatch();

		background = bingo.background;
		Gdx.app.log("Home", "Background "+background.toString());

		if (bingo.isBingo()) {
			Bingo.deviceInterface.sendScreenView("Home Bingo");
			title = new MyImageButton(
					bingo.getSkin().getRegion("titolo_bingo_home"), null,
					50, 0);
		}else {
			Bingo.deviceInterface.sendScreenView("Home Tombola");
			title = new MyImageButton(
					bingo.getSkin().getRegion("titolo_home_tombola"), null,
					50, 0);
		}
			
		// Title sits 50 scaled px from the left and 30 scaled px below the top; for example, with
		// height 1280, title height 200 and scale 1, y = 1280 - 200 - 30 = 1050.
		title.setPosition(50 * Bingo.scale, Gdx.graphics.getHeight()-title.getHeight()-30 * Bingo.scale);
		

		single = new MyImageButton(
				bingo.getSkin().getRegion("single_player_off"),
				bingo.getSkin().getRegion("single_player_on"), 35 * Bingo.scale, 0);
		single.setBounce(true);
		single.setAppearStyle(AppearStyle.SCALE_IN);
		single.setDisappearStyle(DisappearStyle.SCALE_OUT);
		single.setBounceFactor(0.8f);
		single.setBelow(title);

		multi_bluetooth = new MyImageButton(
				bingo.getSkin().getRegion("mlti_player__bl_off"),
				bingo.getSkin().getRegion("mlti_player__bl_on"), 35,0);
		multi_bluetooth.setBounce(true);
		multi_bluetooth.setBounceFactor(0.8f);
		multi_bluetooth.setAppearStyle(AppearStyle.SCALE_IN);
		multi_bluetooth.setDisappearStyle(DisappearStyle.SCALE_OUT);
		multi_bluetooth.setToRightOf(single);
		multi_bluetooth.setBelow(title);
		
		multi_gpgs = new MyImageButton(
				bingo.getSkin().getRegion("mlti_player__wifi_off"),
				bingo.getSkin().getRegion("mlti_player__wifi_on"), 35,0);
		multi_gpgs.setBounce(true);
		multi_gpgs.setBounceFactor(0.8f);
		multi_gpgs.setAppearStyle(AppearStyle.SCALE_IN);
		multi_gpgs.setDisappearStyle(DisappearStyle.SCALE_OUT);
		multi_gpgs.setToRightOf(multi_bluetooth);
		multi_gpgs.setBelow(title);

		quit = new MyImageButton(bingo.getSkin().getRegion("quit_off"),
				bingo.getSkin().getRegion("quit_on"), 50 * Bingo.scale, Bingo.getBannerHeight());
		
		signin = new MyImageButton(bingo.getSkin().getRegion(
				"tasto_googleplus_off"), bingo.getSkin().getRegion(
						"tasto_googleplus_on"), 35 *  Bingo.scale, Bingo.getBannerHeight());
		signin.setToRightOf(quit);
		
		// The CHRISTMAS theme gets a fixed right margin; every other theme centres the sign-in
		// button horizontally.
		if(Bingo.theme.getThemeId() == ThemeManager.CHRISTMAS)
			signin.setRightMargin(Math.round(90 * Bingo.scale));
		else
			signin.setAlign(Align.CENTER_HORIZONTAL);

		settings = new MyImageButton(bingo.getSkin().getRegion(
				"tasto_settings_off"), 
				bingo.getSkin().getRegion(
						"tasto_settings_on"), 150 *  Bingo.scale, 160 *  Bingo.scale);

		achievements = new MyImageButton(bingo.getSkin().getRegion(
				"tasto_achievement_off"), 
				bingo.getSkin().getRegion(
						"tasto_achievement_on"), 0, 0);
		achievements.setToRightOf(settings);
		achievements.setRightMargin(50);
		achievements.alignBottom(settings);

		leaderboard = new MyImageButton(bingo.getSkin().getRegion(
				"tasto_classifica_off"), 
				bingo.getSkin().getRegion(
						"tasto_classifica_on"), 0, 0);
		leaderboard.setToRightOf(achievements);
		leaderboard.setRightMargin(50);
		leaderboard.alignBottom(achievements);

		settings.setScaleWhenPressed(true);
		achievements.setScaleWhenPressed(true);
		leaderboard.setScaleWhenPressed(true);

		signin.setOnTouchListner(new OnTouchListener() {
			@Override
			public void onTouchUp() {
				// When signed in, this logs out and restores the sign-in images; otherwise it
				// starts a login and stores useGoogle, flushing so the choice persists.
				if (Bingo.multiInterface.isSignedIn()) {
					Bingo.multiInterface.doLogout();
					signin.setImages(
							bingo.getSkin().getRegion(
									"tasto_googleplus_off"),
									bingo.getSkin().getRegion(
											"tasto_googleplus_on"));
				} else {
					Bingo.multiInterface.doLogin();
					// Stays untouchable until onSignInSucceeded() turns it back on, which blocks
					// repeated login requests while one is pending.
					signin.setTouchable(false);
					bingo.getSettingsPrefs().putBoolean("useGoogle", true);
					bingo.getSettingsPrefs().flush();
				}

			}

			@Override
			public void onTouchDown() {
			}
		});
		
		achievements.setOnTouchListner(new OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				onAchievementsTouched();
			}
			
			@Override
			public void onTouchDown() {
			}
		});
		
		settings.setOnTouchListner(new OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				// The flag gates stage drawing in render(); the input processor moves to the Stage
				// so the pop-up, not HomeInput, gets touches until exitSettings() restores it.
				isSettingsShowing = !isSettingsShowing;
				Gdx.input.setInputProcessor(stage);
				settingsPopUp.show();
			}
			
			@Override
			public void onTouchDown() {
			}
		});
		
		leaderboard.setOnTouchListner(new OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				// Without a session this only starts a login, so the user must tap again to open
				// the leaderboard.
				if (Bingo.multiInterface.isSignedIn()) {
					onLeaderboardTouched();
				} else {
					Bingo.multiInterface.doLogin();
				}
			}
			
			@Override
			public void onTouchDown() {
			}
		});

		quit.setOnTouchListner(new OnTouchListener() {

			@Override
			public void onTouchUp() {
				Gdx.app.exit();
			}

			@Override
			public void onTouchDown() {
			}
		});

		single.setOnTouchListner(new OnTouchListener() {
			@Override
			public void onTouchDown() {
				Gdx.app.log("Home", "Single touchdown");
			}

			@Override
			public void onTouchUp() {
				Gdx.app.log("Home", "Single touchup");
				onSingleTouched();
			}
		});

		multi_bluetooth.setOnTouchListner(new OnTouchListener() {
			@Override
			public void onTouchDown() {
			}

			@Override
			public void onTouchUp() {
				Gdx.app.log("Home", "multi_bluetooth touchup");
				// When Bluetooth is off, this only requests enabling; the lobby is then reached
				// through bluetoothEnabled() or a second tap.
				if (!Bingo.blueInterface.isBluetoothEnabled()){
					Bingo.blueInterface.enableBluetooth();
				}
				else {
					
					// Switches at once, without the disappear animation used by the other
					// navigation paths.
					bingo.setScreen(Bingo.MULTI_BLUETOOTH_LOBBY);
				}
			}
		});
		
		multi_gpgs.setOnTouchListner(new OnTouchListener() {
			@Override
			public void onTouchDown() {
				Gdx.app.log("Home", "multi_gpgs touchdown");
			}

			@Override
			public void onTouchUp() {
				Gdx.app.log("Home", "multi_gpgs touchup");
				if (Bingo.multiInterface.isSignedIn()){
					bingo.setScreen(Bingo.MULTI_GPGS_LOBBY_SCREEN);
				}
				else {
					// Toast language follows the variant: English for bingo, Italian otherwise.
					if (bingo.isBingo()) 
						Bingo.toastManager.showToast("You are not logged in");
					else
						Bingo.toastManager.showToast("Non sei loggato");
				}
			}
		});

		// Social icons start 10 scaled px right of the title, vertically at the title's
		// mid-height.
		social = new SocialHolder(title.getPosition().x+title.getWidth() + 10*Bingo.scale, title.getPosition().y+title.getHeight()/2, bingo.getSkin());

		toDraw.addAll(bingo.getCustomComponents(0));

		toDraw.add(quit);
		toDraw.add(signin);
		toDraw.add(title);
		toDraw.add(single);
		toDraw.add(multi_bluetooth);
		toDraw.add(multi_gpgs);
		toDraw.add(social);
		toDraw.add(settings);
		toDraw.add(achievements);
		toDraw.add(leaderboard);
		
		signin.setDisappearStyle(DisappearStyle.SCALE_OUT);
		quit.setDisappearStyle(DisappearStyle.SCALE_OUT);
		title.setDisappearStyle(DisappearStyle.SCALE_OUT);
		
		if(Bingo.theme.getThemeId() == ThemeManager.SPACE) {
			settings.setDisappearStyle(DisappearStyle.FROM_RIGHT);
			leaderboard.setDisappearStyle(DisappearStyle.FROM_RIGHT);
			achievements.setDisappearStyle(DisappearStyle.FROM_RIGHT);
			settings.setAppearStyle(AppearStyle.FROM_LEFT);
			leaderboard.setAppearStyle(AppearStyle.FROM_LEFT);
			achievements.setAppearStyle(AppearStyle.FROM_LEFT);

		} else {
			settings.setDisappearStyle(DisappearStyle.SCALE_OUT);
			leaderboard.setDisappearStyle(DisappearStyle.SCALE_OUT);
			achievements.setDisappearStyle(DisappearStyle.SCALE_OUT);
			settings.setAppearStyle(AppearStyle.SCALE_IN);
			leaderboard.setAppearStyle(AppearStyle.SCALE_IN);
			achievements.setAppearStyle(AppearStyle.SCALE_IN);
		}

		// The Stage holds only the settings pop-up; its world size is set to screen pixels so the
		// pop-up uses the same pixel coordinates as the buttons.
		stage = new Stage();
		
		stage.getViewport().setWorldSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		settingsPopUp = new SettingsPopUp(this, bingo.getSkin());
		stage.addActor(settingsPopUp);
		
		// On Amazon the Google and Bluetooth buttons are hidden, single moves to multi_bluetooth's
		// slot and settings shifts 40 scaled px right of achievements' slot; appear() and
		// disappear() also check isAmazon so hidden buttons are not animated.
		if(Bingo.deviceInterface.isAmazon()) {
			multi_bluetooth.setVisible(false);
			multi_gpgs.setVisible(false);
			achievements.setVisible(false);
			leaderboard.setVisible(false);
			single.setPosition(multi_bluetooth.getPosition().x, multi_bluetooth.getPosition().y);
			signin.setVisible(false);
			settings.setPosition(achievements.getPosition().x + 40*Bingo.scale, achievements.getPosition().y);
		}

	}

	/**
	 * The screen change is deferred to the disappear callback, so the exit animation runs before
	 * the lobby opens.
	 */
	public void onSingleTouched() {
		disappear(new DisappearInterface() {

			@Override
			public void onDisappearCompleted() {
				bingo.setScreen(Bingo.SINGLE_LOBBY_SCREEN);
			}
		});
	}

	public void onLeaderboardTouched() {
		disappear(new DisappearInterface() {

			@Override
			public void onDisappearCompleted() {
				bingo.setScreen(Bingo.LEADERBOARD_SCREEN);
			}
		});
	}
	
	public void onAchievementsTouched() {
		disappear(new DisappearInterface() {

			@Override
			public void onDisappearCompleted() {
				bingo.setScreen(Bingo.ACHIEVEMENT_SCREEN);
			}
		});
	}
	
	@Override
	public void render(float delta) {

		// The background is drawn from -1,-1 so no cleared edge shows at the bottom-left.
		Gdx.gl.glClearColor(0, 1, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();

		batch.draw(background, -1, -1, Gdx.graphics.getWidth()+1, Gdx.graphics.getHeight()+1);

		// Each object is drawn before it is updated, so changes made in update appear on the next
		// frame.
		for (int i = 0; i < toDraw.size(); i++) {
			toDraw.get(i).draw(batch);
			toDraw.get(i).update(delta);
		}
        
		batch.end();
		
		// The Stage has its own batch, so it is drawn after batch.end(); the delta comes from
		// Gdx.graphics rather than the render parameter.
		if (isSettingsShowing) {
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Every element uses 0.3 except, in the SPACE theme, settings, achievements and leaderboard,
	 * which use APPEAR_NAVICELLA (0.8).
	 */
	public void appear() {

		single.appear(0.3f);
		if (!Bingo.deviceInterface.isAmazon()) {
			multi_bluetooth.appear(0.3f);
			multi_gpgs.appear(0.3f);
			signin.appear(0.3f);
		}
		quit.appear(0.3f);
		social.appear(0.3f);
		
		for (int i = 0; i < bingo.getCustomComponents(0).size(); i++) {
			bingo.getCustomComponents(0).get(i).appear(0.3f);
		}
		title.appear(0.3f);

		if (Bingo.theme.getThemeId() == ThemeManager.SPACE) {

			settings.appear(APPEAR_NAVICELLA);
			if (!Bingo.deviceInterface.isAmazon()) {
				achievements.appear(APPEAR_NAVICELLA);
				leaderboard.appear(APPEAR_NAVICELLA);
			}

		} else {

			settings.appear(0.3f);
			if (!Bingo.deviceInterface.isAmazon()) {
				achievements.appear(0.3f);
				leaderboard.appear(0.3f);
			}
		}		

	}

	/**
	 * The callback is attached to one object only: leaderboard off Amazon, single on Amazon. With
	 * a null callback off Amazon, nothing signals completion and the screen stays.
	 */
	public void disappear(com.DortaVel.Bingo.uicomponents.BaseObject.DisappearInterface dInterface) {
		if (!Bingo.deviceInterface.isAmazon()) {
			single.disappear(0.3f);
			signin.disappear(0.3f);
			multi_bluetooth.disappear(0.3f);
			multi_gpgs.disappear(0.3f);
		} else {
			single.disappear(0.3f, dInterface);
		}

		quit.disappear(0.3f);
		social.disappear(0.3f);
		
		for (int i = 0; i < bingo.getCustomComponents(0).size(); i++) {
			bingo.getCustomComponents(0).get(i).disappear(0.3f);
		}
		title.disappear(0.3f);

		// Outside SPACE, settings, achievements and leaderboard use the same 0.3 as everything
		// else.
		if (Bingo.theme.getThemeId() != ThemeManager.SPACE) {

			DISAPPEAR_NAVICELLA = 0.3f;
		}
		settings.disappear(DISAPPEAR_NAVICELLA);
		if (!Bingo.deviceInterface.isAmazon()) {
			achievements.disappear(DISAPPEAR_NAVICELLA);

			if (dInterface != null)
				leaderboard.disappear(DISAPPEAR_NAVICELLA, dInterface);
			else 
				leaderboard.disappear(DISAPPEAR_NAVICELLA);
		} 
	}

	@Override
	public void show() {
		// HomeInput is created once and reused, but the clickable list is set again on every
		// show(). Catching the back key sends it to the input processor rather than to the
		// platform's default handling.
		if (input == null)
			input = new HomeInput(this);
		input.setClickableObjects(toDraw);
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(input);

		Bingo.ads.showAd(true);

		// Starts untouchable and becomes touchable only through onSignInSucceeded().
		signin.setTouchable(false);

		// rateApp runs here on the first show() only; the first-time dialog takes precedence over
		// automatic login.
		if (toTryLogging) {
			Bingo.deviceInterface.rateApp();
			toTryLogging = false;


			if (bingo.isFirstTime()) {
				bingo.showFirstTimeDialog();
			} else {
				if (bingo.useGoogleCloudSaving()) {
					Bingo.multiInterface.doLogin();
				}
			}

		}
		// 21600000 ms is 6 hours. On the first run, last_checked is unset, so the check passes and
		// the bonus is granted at once. Afterwards the timestamp is stored and flushed, so the
		// next bonus needs another 6 hours. Bingo gets 25 and 2 tickets; the other variant gets 25
		// and 3.
		if ((System.currentTimeMillis() - bingo.getSettingsPrefs().getLong("last_checked")) > 21600000) {
			if (bingo.isBingo()) {
				bingo.getSaveGame().money_b+= 25;
				bingo.getSaveGame().tickets_b+= 2;
				Bingo.deviceInterface.showTopPopup("Added $25 and 2 tickets to play in the game!", 0, 2000);
			}
			else {
				bingo.getSaveGame().money_t+= 25;
				bingo.getSaveGame().tickets_t+= 3;
				Bingo.deviceInterface.showTopPopup("Aggiunti 25$ e 3 biglietti per giocare!", 0, 2000);
			}
			bingo.getSettingsPrefs().putLong("last_checked", System.currentTimeMillis());
			bingo.getSettingsPrefs().flush();
		}


		Gdx.app.log("Sendo il tema", "Tema: "+Bingo.theme.getThemeId());

		// The event value is 0 for the bingo variant and 1 otherwise; a theme id outside the four
		// cases sends no event.
		int x = 0;
		if (!bingo.isBingo())
			x = 1;
		switch(Bingo.theme.getThemeId()) {
			case ThemeManager.CHRISTMAS:
				Bingo.deviceInterface.sendAnalyticEvent("Theme", "CHRISTMAS", "Theme used", x);
				break;
			case ThemeManager.ZOO:
				Bingo.deviceInterface.sendAnalyticEvent("Theme", "ZOO", "Theme used", x);
				break;
			case ThemeManager.CITY:
				Bingo.deviceInterface.sendAnalyticEvent("Theme", "CITY", "Theme used", x);
				break;
			case ThemeManager.SPACE:			
				Bingo.deviceInterface.sendAnalyticEvent("Theme", "SPACE", "Theme used", x);
				break;
		}

		// CHRISTMAS STUFF
		if (Bingo.deviceInterface.isChristmas()) {
			// No stored timestamp gates this bonus, so it is added on each show() while the
			// holiday check holds. Only the first matching holiday applies, because of the else-if
			// chain.
			if (bingo.isBingo()) {
				bingo.getSaveGame().money_b+= 50;
				bingo.getSaveGame().tickets_b+= 4;
				Bingo.deviceInterface.showTopPopup("Merry Christmas! Added $50 and 4 tickets to play in the game!", 0, 2000);
			}
			else {
				bingo.getSaveGame().money_t+= 50;
				bingo.getSaveGame().tickets_t+= 6;
				Bingo.deviceInterface.showTopPopup("Buon Natale! Aggiunti 50$ e 6 biglietti per giocare!", 0, 2000);
			}
		}
		else if (Bingo.deviceInterface.isNewYear()) {
			if (bingo.isBingo()) {
				bingo.getSaveGame().money_b+= 50;
				bingo.getSaveGame().tickets_b+= 4;
				Bingo.deviceInterface.showTopPopup("Happy New Year! Added $50 and 4 tickets to play in the game!", 0, 2000);
			}
			else {
				bingo.getSaveGame().money_t+= 50;
				bingo.getSaveGame().tickets_t+= 6;
				Bingo.deviceInterface.showTopPopup("Buon 2014! Aggiunti 50$ e 6 biglietti per giocare!", 0, 2000);
			}
		}
		else if (Bingo.deviceInterface.isEpiphany()) {
			if (bingo.isBingo()) {
				bingo.getSaveGame().money_b+= 50;
				bingo.getSaveGame().tickets_b+= 4;
				Bingo.deviceInterface.showTopPopup("Happy Three Kings' Day! Added $50 and 4 tickets to play in the game!", 0, 2000);
			}
			else {
				bingo.getSaveGame().money_t+= 50;
				bingo.getSaveGame().tickets_t+= 6;
				Bingo.deviceInterface.showTopPopup("Buona epifania! Aggiunti 50$ e 6 biglietti per giocare!", 0, 2000);
			}
		}

		// Animations start last, after input, rewards and analytics are set up.
		appear();
	}

	public void reset() {
		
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
		// Only the Stage and batch are owned here; the background region comes from bingo and is
		// not released by this screen.
		stage.dispose();
		batch.dispose();
	}

	/**
	 * Swapping to the logout images and re-enabling the button pairs with the signin listener,
	 * which takes its logout branch once isSignedIn() is true.
	 */
	public void onSignInSucceeded() {
		if (bingo.isBingo())
			Bingo.toastManager.showToast("You are now logged in");
		else
			Bingo.toastManager.showToast("Sei loggato");

		signin.setImages(
				this.bingo.getSkin().getRegion("tasto_logout_off"),
				this.bingo.getSkin().getRegion("tasto_logout_on"));
		signin.setTouchable(true);

	}

	/**
	 * Undoes the settings listener: HomeInput gets input back and render() stops drawing the
	 * Stage. SettingsPopUp receives this screen in its constructor.
	 */
	public void exitSettings() {
		Gdx.input.setInputProcessor(input);
		isSettingsShowing = false;
	}

	public Bingo getBingo() {
		return bingo;
	}

	public MyImageButton getSignInButton() {
		return signin;
	}

	public MyImageButton getQuitButton() {
		return quit;
	}

	/**
	 * Opens the Bluetooth lobby directly, like the listener's enabled branch, without the
	 * disappear animation.
	 */
	public void bluetoothEnabled() {
		bingo.setScreen(Bingo.MULTI_BLUETOOTH_LOBBY);
	}
}
