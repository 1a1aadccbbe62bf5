/*
 * Runs one round. The constructor runs init to build the widgets, and a subclass then adds cards
 * with addTableHolder or puts its own board in toDraw. show installs a RoundInput over toDraw, so
 * what is drawn there is also hit-tested. Prizes live in the config's ambo to tombola strings,
 * where empty means not yet taken. getNextRequirement reads them in order. A claim runs claim(n)
 * and then notifyVictory, which tells the theme's victory interface before doNotify. A card's
 * BINGO call comes through victoryCalled and then cardDone, which can end the round through
 * showResPopUp.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.DortaVel.Bingo.input.RoundInput;
import com.DortaVel.Bingo.interfaces.MultiplayerInterface;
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
import com.DortaVel.Bingo.uicomponents.Tomboliere;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

/**
 * What the single round and the Bluetooth match share, as in GpgsGameScreen: the round's widgets
 * and their drawing, the cards' callbacks, exp and tickets, the claim button and the bingo call.
 */
public abstract class RoundScreen implements Screen, TableHolder.TableInterface {

	// Tombola prizes in claim order, with their images ("_popup" appended for the popup) and exp
	protected static final String[] NAMES = {"ambo", "terno", "quaterna", "cinquina", "tombola"};
	/**
	 * EXP[i] is the exp for prize NAMES[i]: ambo 10, up to tombola 100.
	 */
	protected static final int[] EXP = {10, 20, 30, 50, 100};

	private TextureRegion background;
	private TextureRegion trasparency;
	protected MyImageButton home;
	protected MyImageButton scroll;
	protected MyImageButton victoryButton;
	protected MyImageButton winners;
	protected PowerUp powerUp;
	private Level level;
	protected Bingo bingo;
	protected TableHolder tHolder;
	private BallHolder ballHolder;
	private Smorfia smorfia;
	private BingoTable bTable;
	protected SpriteBatch batch;
	protected ImagePop victories;
	private LevelUp lUp;
	protected ResultPopup resPopup;
	/**
	 * Drawn and updated every frame in list order. show gives this same list to RoundInput, so
	 * objects added later, such as the cards, are hit-tested too. A rerun of init expects it
	 * cleared first, or widgets would be added twice.
	 */
	protected ArrayList<BaseObject> toDraw = new ArrayList<BaseObject>();
	/**
	 * Drawn numbers in draw order; its size is the count of draws so far, shown in the results.
	 */
	protected ArrayList<Integer> extracted = new ArrayList<Integer>();
	/**
	 * Numbers pressed on the cards, each listed once however often it is pressed.
	 */
	protected ArrayList<Integer> numberPressed = new ArrayList<Integer>();
	/**
	 * Totals for this round only, shown in the result popup; exp also feeds the level bar.
	 */
	protected long collectedTickets = 0;
	protected long collectedExperience = 0;
	private RoundInput input;
	protected GameConfig config;
	/**
	 * The scheduled draw, or null while none has been scheduled; stopGame cancels it.
	 */
	protected Timer.Task task;
	/**
	 * Picked by the subclass and passed to the ResultPopup that init builds.
	 */
	private int resultType;

	protected RoundScreen(Bingo mBingo, GameConfig config, int resultType) {
		this.bingo = mBingo;
		this.config = config;
		this.resultType = resultType;
		// Built once per screen, so init can rerun for a new match without a new batch.
		batch = new SpriteBatch();
		init();
	}

	/**
	 * Builds the widgets that do not depend on the config and fills toDraw; the cards come after.
	 */
	protected void init() {
		// Done first on every init, so a rerun for a new match starts from the theme's reset
		// state.
		Bingo.theme.getVictoryInterface().reset();
		Bingo.theme.getResultInterface().reset();

		background = bingo.background;
		home = new MyImageButton(bingo.getSkin().getRegion("round_button_off"), bingo.getSkin().getRegion("round_button_on"), 0, 0, false, bingo.getSkin().getRegion("home"));
		home.setVisible(true);
		// Same handler as the back key in RoundInput.
		home.setOnTouchListner(new BaseObject.OnTouchListener() {

			@Override
			public void onTouchUp() {
				onHomeButtonTouched();
			}

			@Override
			public void onTouchDown() {
			}
		});
		// Sits at 85% of the width, 10 scaled pixels above the banner; addTableHolder decides
		// whether it shows.
		scroll = new MyImageButton(bingo.getSkin().getRegion("button_scroll"), bingo.getSkin().getRegion("button_scrollp"), Gdx.graphics.getWidth()*0.85f, Bingo.getBannerHeight()+10*Bingo.scale, false, bingo.getSkin().getRegion("arrow_scroll"));

		home.setPosition(Gdx.graphics.getWidth()*0.04f, Bingo.getBannerHeight());

		level = new Level(bingo, Gdx.graphics.getWidth()*0.1f, Gdx.graphics.getHeight(), 0f, bingo.getSkin());
		level.setPosition(Gdx.graphics.getWidth()*0.04f, Gdx.graphics.getHeight()-level.getHeight()-10*Bingo.scale);
		// Bingo and tombola keep separate levels and progress in the save.
		if (bingo.isBingo()) {
			level.setLevel(bingo.getSaveGame().level_b);
			level.setProgress(bingo.getSaveGame().progress_b);
		} else {
			level.setLevel(bingo.getSaveGame().level_t);
			level.setProgress(bingo.getSaveGame().progress_t);
		}

		powerUp = new PowerUp(Gdx.graphics.getWidth()*0.1f, Gdx.graphics.getHeight(), 0f, bingo.getSkin(), bingo);
		powerUp.setPosition(Gdx.graphics.getWidth()-powerUp.getWidth(), Gdx.graphics.getHeight()-powerUp.getHeight()-10*Bingo.scale);
		powerUp.setOnTouchListner(new BaseObject.OnTouchListener() {

			@Override
			public void onTouchUp() {
				// Works only when the bar is full, that is when progress is exactly 1.
				if (powerUp.getProgress() == 1) {
					bingo.playPowerUpSound();
					powerUp.pressed();
					tHolder.powerUpPressed();
				}
			}

			@Override
			public void onTouchDown() {
			}
		});

		// Custom components come first in toDraw, so they are drawn under everything else.
		toDraw.addAll(bingo.getCustomComponents(2));
		toDraw.add(home);

		scroll.setOnTouchListner(new BaseObject.OnTouchListener() {

			@Override
			public void onTouchUp() {
				// Each tap moves the cards one way, and the arrow flips only when the holder
				// reports that the move happened. The direction lives in the listener itself, so a
				// rerun of init starts again with down.
				if (downNext) {
					if (tHolder.touchedDown()) {
						downNext = false;
						scroll.setRotation(180);
					}
				} else {
					if (tHolder.touchedUp()) {
						downNext = true;
						scroll.setRotation(0);
					}
				}
			}

			@Override
			public void onTouchDown() {
			}

			boolean downNext = true;
		});
		toDraw.add(scroll);
		winners = new MyImageButton(bingo.getSkin().getRegion("winners"), null, 0, 0);
		// Right-aligned 20 scaled pixels from the edge and centred on the theme's winners area:
		// for an area 100 high and a button 60 high, the button sits 20 above the area's y.
		winners.setPosition(Gdx.graphics.getWidth()-winners.getWidth()-20*Bingo.scale, Bingo.theme.getWinnersPosition().y+(Bingo.theme.getWinnersSize().y-winners.getHeight())/2);
		winners.setVisible(true);
		toDraw.add(winners);
		ballHolder = new BallHolder(bingo.isBingo(), 0, 0, bingo.getSkin());
		ballHolder.setPosition((Gdx.graphics.getWidth()-ballHolder.getWidth())/2, Gdx.graphics.getHeight()*0.85f);

		trasparency = bingo.getSkin().getRegion("trasparenza");
		// Exactly one of smorfia and bTable is built for the mode, and numberExtracted relies on
		// this.
		if (!bingo.isBingo()) {
			smorfia = new Smorfia(bingo.getSkin(), bingo.getSmorfiaAtlas(), home.getPosition().x, 0);
			smorfia.setPosition(smorfia.getWidth()*0.602f, (Gdx.graphics.getHeight()*1.4f-smorfia.getHeight())/2);
			toDraw.add(smorfia);
		} else {
			bTable = new BingoTable(bingo.getSkin());
			bTable.setPosition(25*Bingo.scale, (home.getPosition().y+home.getHeight()*1.1f));
			// In bingo the level bar moves to line up with the table's left edge.
			level.setPosition(bTable.getPosition().x, level.getPosition().y);
			toDraw.add(bTable);
		}
		toDraw.add(powerUp);

		victoryButton = new MyImageButton(bingo.getSkin().getRegion("scelta_giocatori_pulsante"), null, 0, 0, false, bingo.getSkin().getRegion("ambo"));
		victoryButton.setWidth(victoryButton.getWidth()*0.45f);
		victoryButton.setHeight(victoryButton.getHeight()*0.45f);
		// Only tombola positions the button; in bingo it stays at 0,0 and is hidden.
		if (smorfia != null) {
			victoryButton.setPosition(Gdx.graphics.getWidth()*0.022f, ((Gdx.graphics.getHeight()*1.4f-smorfia.getHeight())/2)-victoryButton.getHeight()*3);
		}
		victoryButton.setScaleWhenPressed(true);
		victoryButton.setOnTouchListner(new BaseObject.OnTouchListener() {

			@Override
			public void onTouchUp() {
				// Only the next prize in order can be claimed
				int n = getNextRequirement();
				// Checked against the board when there is one, otherwise against the cards. n is
				// -1 once all five prizes are taken. claim runs first, so the prize owner is
				// recorded and getNextRequirement already gives the next prize when doNotify runs.
				if (n != -1 && (getTomboliere() != null ? getTomboliere().checkVictory(extracted, n) : tHolder.checkVictory(extracted, n))) {
					claim(n);
					notifyVictory(VictoryInterface.PLAYER, n);
				}
			}

			@Override
			public void onTouchDown() {
			}
		});
		// Bingo claims come through victoryCalled; the claim button is for tombola mode.
		victoryButton.setVisible(!bingo.isBingo());
		toDraw.add(victoryButton);
		// Starts with the ambo image; setImage swaps it for each popup.
		victories = new ImagePop(bingo.getSkin().getRegion("ambo_popup"));
		resPopup = new ResultPopup(bingo, resultType);
		// The result popup's buttons go into toDraw, so RoundInput hit-tests them.
		toDraw.add(resPopup.getContinueButton());
		toDraw.add(resPopup.getFacebook());
		toDraw.add(resPopup.getTwitter());
		toDraw.add(resPopup.getgPlus());
		// Built last, after level has its final position, including the bingo shift above.
		lUp = new LevelUp(bingo.getSkin(), level.getPosition());
	}

	/**
	 * The player's cards, drawn and touched after the rest.
	 */
	protected void addTableHolder() {
		// Builds config.numSchede cards, centred on the screen.
		tHolder = new TableHolder(this, bingo.getSkin(), 0.2f*Gdx.graphics.getWidth(), Bingo.getBannerHeight(), config.numSchede);
		tHolder.setPosition((Gdx.graphics.getWidth()-tHolder.getWidth())/2, (Gdx.graphics.getHeight()-tHolder.getHeight())/2);
		// Tombola shows the scroll button from two cards up, bingo from three.
		scroll.setVisible(tHolder.getMatrixes().size() > 1 && !bingo.isBingo() || tHolder.getMatrixes().size() > 2);
		// Added last, so the cards are drawn over, and hit-tested after, every other entry in
		// toDraw.
		toDraw.add(tHolder);
	}

	/**
	 * The board that replaces the cards of a Bluetooth tombola host, or null.
	 */
	public Tomboliere getTomboliere() {
		// Null means the round is played on cards; the claim button and RoundInput check for it.
		return null;
	}

	/**
	 * Home button and back key.
	 */
	public abstract void onHomeButtonTouched();

	/**
	 * Takes prize n (2, 3, 4, 5 or 15) for the player.
	 */
	protected abstract void claim(int n);

	/**
	 * After the lamp of a prize: the claim button, rewards, popups, the end of the round.
	 */
	protected abstract void doNotify(int type, int number);

	/**
	 * A good bingo call, after its exp and tickets.
	 */
	protected abstract void bingoCalled();

	/**
	 * Ends the round on this phone.
	 */
	protected abstract void showResPopUp();

	protected void notifyVictory(int type, int number) {
		// The theme's victory interface is told before the subclass reacts.
		Bingo.theme.getVictoryInterface().notifyVictory(type, number);
		doNotify(type, number);
	}

	/**
	 * Tombola: moves the claim button on to the prize after number; gives number's index in NAMES.
	 */
	protected int nextPrizeButton(int number) {
		// Maps the prize number to its index in NAMES: 2, 3, 4 and 5 give 0 to 3, and 15 gives 4.
		// For number 3, i is 1 and the button moves on to quaterna.
		int i = number == 15 ? 4 : number-2;
		// Tombola has no next prize, so the button keeps its image.
		if (i < NAMES.length-1) {
			victoryButton.setCenterImage(bingo.getSkin().getRegion(NAMES[i+1]));
		}
		return i;
	}

	protected void setPrize(int n, String who) {
		// who is the owner stored for the prize; any n other than 2 to 5 is recorded as tombola.
		switch (n) {
		case 2:
			config.ambo = who;
			break;
		case 3:
			config.terno = who;
			break;
		case 4:
			config.quaterna = who;
			break;
		case 5:
			config.cinquina = who;
			break;
		default:
			config.tombola = who;
		}
	}

	protected void numberExtracted(int n) {
		extracted.add(n);
		ballHolder.slideDown(n);
		// smorfia exists only in tombola and bTable only in bingo.
		if (!bingo.isBingo()) {
			smorfia.showSmorfia(n);
		} else {
			bTable.numberExtracted(n);
		}
	}

	/**
	 * Saves and shows the result popup.
	 */
	protected void showResults(long money, long pizza) {
		// Saves before the popup is filled, so exp and tickets added by addExpPoints and
		// addTickets are already in the save game.
		Bingo.multiInterface.save(bingo.getSaveGame());
		resPopup.setMoney(money);
		resPopup.setExp(collectedExperience);
		resPopup.setTickets(collectedTickets);
		resPopup.setPizza(pizza);
		resPopup.setExtracted(extracted.size());
		resPopup.setConfig(config);
		resPopup.setVisible(true);
	}

	protected void stopGame() {
		// Null when no draw was ever scheduled on this screen.
		if (task != null) {
			task.cancel();
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update(delta);
		batch.begin();
		// The background is stretched from one pixel off the bottom-left corner.
		batch.draw(background, -1, -1, Gdx.graphics.getWidth()+1, Gdx.graphics.getHeight()+1);
		for (int i = 0; i < toDraw.size(); i++) {
			toDraw.get(i).draw(batch);
		}
		// A fade strip across the top, as tall as its region times imageScale. home, powerUp and
		// victoryButton are also in toDraw, and drawing them again after it puts them above the
		// strip; lUp is drawn last, on top.
		batch.draw(trasparency, -1, Gdx.graphics.getHeight()-trasparency.getRegionHeight()*Bingo.imageScale, Gdx.graphics.getWidth()+2, trasparency.getRegionHeight()*Bingo.imageScale);
		level.draw(batch);
		powerUp.draw(batch);
		ballHolder.draw(batch);
		victoryButton.draw(batch);
		victories.draw(batch);
		resPopup.draw(batch);
		home.draw(batch);
		lUp.draw(batch);
		batch.end();
	}

	protected void update(float delta) {
		// Widgets drawn outside toDraw get their own update calls below.
		for (int i = 0; i < toDraw.size(); i++) {
			toDraw.get(i).update(delta);
		}
		level.update(delta);
		ballHolder.update(delta);
		victories.update(delta);
		resPopup.update(delta);
		lUp.update(delta);
	}

	@Override
	public void show() {
		// One RoundInput per screen, reused on every show.
		if (input == null) {
			input = new RoundInput(this);
		}
		input.setClickableObjects(toDraw);

		// Catching the back key lets BaseInput.keyDown get BACK instead of the system handling it.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(input);
	}

	@Override
	public void resize(int width, int height) {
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
		stopGame();
	}

	@Override
	public void numberPressed(int number) {
		Integer x = Integer.valueOf(number);
		// Power-up progress counts a drawn number pressed for the first time.
		if (extracted.contains(x) && !numberPressed.contains(x)) {
			powerUp.addProgress();
		}
		if (!numberPressed.contains(x))
			numberPressed.add(x);
	}

	/**
	 * Bingo mode: a card's BINGO button. Either way the card is set aside after the animation.
	 */
	@Override
	public void victoryCalled(int victory_type, final int tableId) {
		// Type 0 is a good call; any other value counts as wrong.
		boolean valid = victory_type == 0;
		if (valid) {
			// A good call gives 50 exp and 2 tickets.
			addExpPoints(50);
			addTickets(2);
			bingoCalled();
			bingo.vibrateVictory();
			bingo.playBingoSound();
		} else {
			bingo.playWrongTouchedSound();
			bingo.vibrateWrong();
		}
		// The card is set aside only from the animation listener, once the popup has finished.
		victories.setImage(bingo.getSkin().getRegion(valid ? "bingo_done" : "bingo_wrong"), new ImagePop.AnimationListener() {

			@Override
			public void onAnimFinished() {
				cardDone(tableId);
			}
		});
	}

	/**
	 * The round ends once no card is left or the third bingo is taken.
	 */
	private void cardDone(int tableId) {
		// Marks the card whose id matches as wrong; notWrong stays false only if every card is now
		// marked. For example, with two cards and one marked, the round goes on unless cinquina is
		// already owned.
		boolean notWrong = false;
		for (int i = 0; i < tHolder.getMatrixes().size(); i++) {
			if (tHolder.getMatrixes().get(i).getId() == tableId)
				tHolder.getMatrixes().get(i).setWrong();
			if (!tHolder.getMatrixes().get(i).isWrong())
				notWrong = true;
		}
		if (!notWrong || !config.cinquina.equals("")) {
			showResPopUp();
		}
	}

	@Override
	public ArrayList<Integer> numbersExtracted() {
		// The live list, not a copy.
		return extracted;
	}

	@Override
	public boolean isBingo() {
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

	@Override
	public void addExpPoints() {
		// 5 exp for each call from the cards.
		addExpPoints(5);
	}

	protected void addExpPoints(int pointsToAdd) {
		collectedExperience += pointsToAdd;
		// On a level-up, the achievement is looked up from the level the bar reports after adding
		// the points.
		if (level.addProgress(pointsToAdd)) {
			lUp.show();
			String a = levelAchievement(bingo.isBingo(), (int) level.getLevel());
			if (a != null)
				Bingo.multiInterface.unlockAchievement(a);
		}
	}

	/**
	 * As in GpgsGameScreen: the achievement of the level the bar leaves on a level-up, or null.
	 */
	static String levelAchievement(boolean isBingo, int level) {
		// Only levels 10, 25, 50 and 75 have achievements in both modes; 100 has one in bingo
		// only.
		switch (level) {
		case 10:
			return isBingo ? MultiplayerInterface.achievement_level_10 : MultiplayerInterface.achievement_livello_10;
		case 25:
			return isBingo ? MultiplayerInterface.achievement_level_25 : MultiplayerInterface.achievement_livello_25;
		case 50:
			return isBingo ? MultiplayerInterface.achievement_level_50 : MultiplayerInterface.achievement_livello_50;
		case 75:
			return isBingo ? MultiplayerInterface.achievement_level_75 : MultiplayerInterface.achievement_livello_75;
		case 100:
			return isBingo ? MultiplayerInterface.achievement_level_100 : null;
		}
		return null;
	}

	protected void addTickets(int ticketToAdd) {
		collectedTickets += ticketToAdd;
		// Tickets go straight into the mode's counter in the save game, which showResults saves.
		if (bingo.isBingo()) {
			bingo.getSaveGame().tickets_b += ticketToAdd;
		} else {
			bingo.getSaveGame().tickets_t += ticketToAdd;
		}
	}

	@Override
	public int getNextRequirement() {
		// The first empty prize in the order ambo, terno, quaterna, cinquina, tombola. With ambo
		// and terno owned it gives 4, and with all five owned it gives -1.
		return config.ambo.equals("") ? 2 : config.terno.equals("") ? 3 : config.quaterna.equals("") ? 4 : config.cinquina.equals("") ? 5 : config.tombola.equals("") ? 15 : -1;
	}
}
