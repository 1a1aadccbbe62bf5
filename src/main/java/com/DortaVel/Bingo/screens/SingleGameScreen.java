package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.core.ThemeManager;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.DortaVel.Bingo.input.SingleGameInput;
import com.DortaVel.Bingo.interfaces.MultiplayerInterface;
import com.DortaVel.Bingo.uicomponents.BallHolder;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.BingoMatrix;
import com.DortaVel.Bingo.uicomponents.BingoTable;
import com.DortaVel.Bingo.uicomponents.ImagePop;
import com.DortaVel.Bingo.uicomponents.Level;
import com.DortaVel.Bingo.uicomponents.LevelUp;
import com.DortaVel.Bingo.uicomponents.Matrix;
import com.DortaVel.Bingo.uicomponents.MyImageButton;
import com.DortaVel.Bingo.uicomponents.PowerUp;
import com.DortaVel.Bingo.uicomponents.ResultPopup;
import com.DortaVel.Bingo.uicomponents.Smorfia;
import com.DortaVel.Bingo.uicomponents.TableHolder;
import com.DortaVel.Bingo.uicomponents.TableMatrix;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Single-player round against bots, in bingo mode (numbers 1-75) or tombola mode (numbers 1-90).
 * The numbers are shuffled here and drawn one every DELAY seconds. Prize winners are written into
 * the config as ResultPopup.setConfig reads them: "a" for the player, "bot" for a bot. In bingo
 * mode the first, second and third bingo go in ambo, terno and cinquina.
 */
public class SingleGameScreen implements Screen, TableHolder.TableInterface {

	private static final String ME = "a";
	private static final String BOT = "bot";

	// Tombola prizes in claim order, with their images ("_popup" appended for the popup) and exp
	private static final int[] PRIZES = {2, 3, 4, 5, 15};
	private static final String[] NAMES = {"ambo", "terno", "quaterna", "cinquina", "tombola"};
	private static final int[] EXP = {10, 20, 30, 50, 100};

	private TextureRegion background;
	private TextureRegion trasparency;
	private MyImageButton home;
	private MyImageButton scroll;
	private MyImageButton victoryButton;
	private MyImageButton winners;
	private PowerUp powerUp;
	private Level level;
	private Bingo bingo;
	private TableHolder tHolder;
	private BallHolder ballHolder;
	private Smorfia smorfia;
	private BingoTable bTable;
	private SpriteBatch batch;
	private ImagePop victories;
	private LevelUp lUp;
	private ResultPopup resPopup;
	private ArrayList<BaseObject> toDraw = new ArrayList<BaseObject>();
	private ArrayList<Integer> numbers = new ArrayList<Integer>();
	private ArrayList<Integer> extracted = new ArrayList<Integer>();
	private ArrayList<Integer> numberPressed = new ArrayList<Integer>();
	/**
	 * Cards of the numPlayer-1 bots, numSchede each. A bingo card leaves the list once it has won.
	 */
	private ArrayList<Matrix> botCards = new ArrayList<Matrix>();
	private long collectedMoney = 0;
	private long collectedPizza = 0;
	private long collectedTicked = 0;
	private long collectedExperience = 0;
	private SingleGameInput input;
	private GameConfig config;
	private Timer.Task task = null;
	private boolean ended = false;

	public SingleGameScreen(Bingo mBingo, GameConfig config) {
		this.bingo = mBingo;
		this.config = config;
		batch = new SpriteBatch();
		init();

		int max = bingo.isBingo() ? 75 : 90;
		for (int i = 1; i <= max; i++) {
			numbers.add(i);
		}
		Collections.shuffle(numbers);

		// Bot cards come from the same constructors as the player's; all their tokens are down,
		// so checkVictory counts just the numbers drawn.
		for (int b = 1; b < config.numPlayer; b++) {
			for (int j = 0; j < config.numSchede; j++) {
				if (bingo.isBingo()) {
					BingoMatrix m = new BingoMatrix(j, this, 0, 0, bingo.getSkin());
					m.coverAll();
					botCards.add(m);
				} else {
					TableMatrix m = new TableMatrix(this, 0, 0, bingo.getSkin());
					m.coverAll();
					botCards.add(m);
				}
			}
		}
	}

	/**
	 * Builds the widgets as GpgsGameScreen does, with the player's cards.
	 */
	private void init() {
		Bingo.theme.getVictoryInterface().reset();
		Bingo.theme.getResultInterface().reset();

		background = bingo.background;
		home = new MyImageButton(bingo.getSkin().getRegion("round_button_off"), bingo.getSkin().getRegion("round_button_on"), 0, 0, false, bingo.getSkin().getRegion("home"));
		home.setVisible(true);
		home.setOnTouchListner(new BaseObject.OnTouchListener() {

			@Override
			public void onTouchUp() {
				onHomeButtonTouched();
			}

			@Override
			public void onTouchDown() {
			}
		});
		scroll = new MyImageButton(bingo.getSkin().getRegion("button_scroll"), bingo.getSkin().getRegion("button_scrollp"), Gdx.graphics.getWidth()*0.85f, Bingo.getBannerHeight()+10*Bingo.scale, false, bingo.getSkin().getRegion("arrow_scroll"));

		home.setPosition(Gdx.graphics.getWidth()*0.04f, Bingo.getBannerHeight());

		level = new Level(bingo, Gdx.graphics.getWidth()*0.1f, Gdx.graphics.getHeight(), 0f, bingo.getSkin());
		level.setPosition(Gdx.graphics.getWidth()*0.04f, Gdx.graphics.getHeight()-level.getHeight()-10*Bingo.scale);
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

		toDraw.addAll(bingo.getCustomComponents(2));
		toDraw.add(home);

		scroll.setOnTouchListner(new BaseObject.OnTouchListener() {

			@Override
			public void onTouchUp() {
				if (t) {
					if (tHolder.touchedDown()) {
						t = false;
						scroll.setRotation(180);
					}
				} else {
					if (tHolder.touchedUp()) {
						t = true;
						scroll.setRotation(0);
					}
				}
			}

			@Override
			public void onTouchDown() {
			}

			boolean t = true;
		});
		toDraw.add(scroll);
		winners = new MyImageButton(bingo.getSkin().getRegion("winners"), null, 0, 0);
		winners.setPosition(Gdx.graphics.getWidth()-winners.getWidth()-20*Bingo.scale, Bingo.theme.getWinnersPosition().y+(Bingo.theme.getWinnersSize().y-winners.getHeight())/2);
		winners.setVisible(true);
		toDraw.add(winners);
		ballHolder = new BallHolder(bingo.isBingo(), 0, 0, bingo.getSkin());
		ballHolder.setPosition((Gdx.graphics.getWidth()-ballHolder.getWidth())/2, Gdx.graphics.getHeight()*0.85f);

		trasparency = bingo.getSkin().getRegion("trasparenza");
		if (!bingo.isBingo()) {
			smorfia = new Smorfia(bingo.getSkin(), bingo.getSmorfiaAtlas(), home.getPosition().x, 0);
			smorfia.setPosition(smorfia.getWidth()*0.602f, (Gdx.graphics.getHeight()*1.4f-smorfia.getHeight())/2);
			toDraw.add(smorfia);
		} else {
			bTable = new BingoTable(bingo.getSkin());
			bTable.setPosition(25*Bingo.scale, (home.getPosition().y+home.getHeight()*1.1f));
			level.setPosition(bTable.getPosition().x, level.getPosition().y);
			toDraw.add(bTable);
		}
		toDraw.add(powerUp);

		victoryButton = new MyImageButton(bingo.getSkin().getRegion("scelta_giocatori_pulsante"), null, 0, 0, false, bingo.getSkin().getRegion("ambo"));
		victoryButton.setWidth(victoryButton.getWidth()*0.45f);
		victoryButton.setHeight(victoryButton.getHeight()*0.45f);
		if (smorfia != null) {
			victoryButton.setPosition(Gdx.graphics.getWidth()*0.022f, ((Gdx.graphics.getHeight()*1.4f-smorfia.getHeight())/2)-victoryButton.getHeight()*3);
		}
		victoryButton.setScaleWhenPressed(true);
		victoryButton.setOnTouchListner(new BaseObject.OnTouchListener() {

			@Override
			public void onTouchUp() {
				// Only the next prize in order can be claimed
				int n = getNextRequirement();
				if (n != -1 && tHolder.checkVictory(extracted, n)) {
					setWinner(n, ME);
					Bingo.theme.getVictoryInterface().notifyVictory(VictoryInterface.PLAYER, n);
					doNotify(VictoryInterface.PLAYER, n);
				}
			}

			@Override
			public void onTouchDown() {
			}
		});
		// Bingo claims come through victoryCalled; the claim button is for tombola mode.
		victoryButton.setVisible(!bingo.isBingo());
		toDraw.add(victoryButton);
		victories = new ImagePop(bingo.getSkin().getRegion("ambo_popup"));
		resPopup = new ResultPopup(bingo, ResultPopup.SINGLE_GAME);
		toDraw.add(resPopup.getContinueButton());
		toDraw.add(resPopup.getFacebook());
		toDraw.add(resPopup.getTwitter());
		toDraw.add(resPopup.getgPlus());
		lUp = new LevelUp(bingo.getSkin(), level.getPosition());

		tHolder = new TableHolder(this, bingo.getSkin(), 0.2f*Gdx.graphics.getWidth(), Bingo.getBannerHeight(), config.numSchede);
		tHolder.setPosition((Gdx.graphics.getWidth()-tHolder.getWidth())/2, (Gdx.graphics.getHeight()-tHolder.getHeight())/2);
		// Tombola shows the scroll button from two cards up, bingo from three.
		scroll.setVisible(tHolder.getMatrixes().size() > 1 && !bingo.isBingo() || tHolder.getMatrixes().size() > 2);
		toDraw.add(tHolder);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update(delta);
		batch.begin();
		batch.draw(background, -1, -1, Gdx.graphics.getWidth()+1, Gdx.graphics.getHeight()+1);
		for (int i = 0; i < toDraw.size(); i++) {
			toDraw.get(i).draw(batch);
		}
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

	private void update(float delta) {
		home.update(delta);
		for (int i = 0; i < toDraw.size(); i++) {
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

	@Override
	public void show() {
		if (input == null) {
			input = new SingleGameInput(this);
		}
		input.setClickableObjects(toDraw);

		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(input);

		// The round starts on its first show
		if (task == null) {
			if (bingo.isBingo()) {
				Bingo.deviceInterface.sendScreenView("Single Player Bingo");
				bingo.getSaveGame().single_b++;
			} else {
				Bingo.deviceInterface.sendScreenView("Single Player Tombola");
				bingo.getSaveGame().single_t++;
			}
			Bingo.numMatch++;
			if (Bingo.numMatch == 2) {
				Bingo.ads.loadInterstitial();
			}
			scheduleNewTask();
		}
	}

	/**
	 * Each run first lets the bots claim with the numbers drawn so far, so the player has DELAY
	 * seconds to claim a prize completed by the same number; then it draws the head of numbers.
	 * It goes on while numbers remain or the bots hold cards; then the round ends.
	 */
	private void scheduleNewTask() {
		task = new Timer.Task() {

			@Override
			public void run() {
				botsPlay();
				if (ended) {
					return;
				}
				if (numbers.size() > 0) {
					int n = numbers.remove(0);
					extracted.add(n);
					ballHolder.slideDown(n);
					if (!bingo.isBingo()) {
						smorfia.showSmorfia(n);
					} else {
						bTable.numberExtracted(n);
					}
				}
				if (numbers.size() > 0 || botCards.size() > 0) {
					scheduleNewTask();
				} else {
					showResPopUp();
				}
			}
		};
		Timer.schedule(task, GpgsGameScreen.DELAY);
	}

	/**
	 * A bot takes at most one prize a tick: in bingo mode with the first card that has a bingo,
	 * in tombola mode the next prize once one of its cards holds it.
	 */
	private void botsPlay() {
		for (int i = 0; i < botCards.size(); i++) {
			Matrix m = botCards.get(i);
			if (bingo.isBingo()) {
				if (m.checkVictory(extracted, -1)) {
					botCards.remove(i);
					// Same lamp as BingoMatrix lights for the player's bingo
					Bingo.theme.getVictoryInterface().notifyVictory(VictoryInterface.BOT, 5-Bingo.theme.getVictoryInterface().getBingosLeft());
					setBingo(BOT);
					if (!config.cinquina.equals("")) {
						showResPopUp();
					}
					return;
				}
			} else {
				int n = getNextRequirement();
				if (n != -1 && m.checkVictory(extracted, n)) {
					setWinner(n, BOT);
					Bingo.theme.getVictoryInterface().notifyVictory(VictoryInterface.BOT, n);
					doNotify(VictoryInterface.BOT, n);
					return;
				}
			}
		}
	}

	private void setWinner(int n, String who) {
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

	/**
	 * The first free bingo of the three.
	 */
	private void setBingo(String who) {
		if (config.ambo.equals("")) {
			config.ambo = who;
		} else if (config.terno.equals("")) {
			config.terno = who;
		} else if (config.cinquina.equals("")) {
			config.cinquina = who;
		}
	}

	/**
	 * Tombola mode: the claim button moves on to the next prize. The player's prize gives exp, the
	 * popup, +1 ticket for the cinquina and +2 for the tombola; any tombola ends the round.
	 */
	private void doNotify(int type, int number) {
		int i = 0;
		while (PRIZES[i] != number) {
			i++;
		}
		if (i < PRIZES.length-1) {
			victoryButton.setCenterImage(bingo.getSkin().getRegion(NAMES[i+1]));
		}
		if (type == VictoryInterface.PLAYER) {
			addExpPoints(EXP[i]);
			countPrize(number);
			bingo.vibrateVictory();
			if (number == 5) {
				addTicked(1);
			}
		}
		if (number == 15) {
			stopGame();
			if (type == VictoryInterface.PLAYER) {
				addTicked(2);
				victories.setImage(bingo.getSkin().getRegion("tombola_popup"), new ImagePop.AnimationListener() {

					@Override
					public void onAnimFinished() {
						showResPopUp();
					}
				});
			} else {
				showResPopUp();
			}
		} else if (type == VictoryInterface.PLAYER) {
			victories.setImage(bingo.getSkin().getRegion(NAMES[i]+"_popup"));
		}
	}

	/**
	 * The player's prize counts in the save; 0 stands for a bingo.
	 */
	private void countPrize(int number) {
		SaveGame sg = bingo.getSaveGame();
		int theme = Bingo.theme.getThemeId();
		switch (number) {
		case 0:
			sg.n_bingo++;
			if (theme == ThemeManager.CHRISTMAS) sg.n_bingo_christmas++;
			else if (theme == ThemeManager.ZOO) sg.n_bingo_zoo++;
			else if (theme == ThemeManager.CITY) sg.n_bingo_city++;
			else if (theme == ThemeManager.SPACE) sg.n_bingo_space++;
			break;
		case 2:
			sg.n_ambo++;
			break;
		case 3:
			sg.n_terno++;
			break;
		case 4:
			sg.n_quaterna++;
			break;
		case 5:
			sg.n_cinquina++;
			break;
		default:
			sg.n_tombola++;
			if (theme == ThemeManager.CHRISTMAS) sg.n_tombola_christmas++;
			else if (theme == ThemeManager.ZOO) sg.n_tombola_zoo++;
			else if (theme == ThemeManager.CITY) sg.n_tombola_city++;
			else if (theme == ThemeManager.SPACE) sg.n_tombola_space++;
		}
	}

	/**
	 * Ends the round: stops the draw and the cards, saves, and fills the result popup.
	 */
	private void showResPopUp() {
		if (ended) {
			return;
		}
		ended = true;
		tHolder.setTouchable(false);
		scroll.setTouchable(false);
		victoryButton.setTouchable(false);
		stopGame();

		Bingo.multiInterface.save(bingo.getSaveGame());
		resPopup.setMoney(collectedMoney);
		resPopup.setExp(collectedExperience);
		resPopup.setTickets(collectedTicked);
		resPopup.setPizza(collectedPizza);
		resPopup.setExtracted(extracted.size());
		config.isBingo = bingo.isBingo();
		resPopup.setConfig(config);
		resPopup.setVisible(true);
	}

	/**
	 * Home button and back key. The interstitial shows every third round, from the result popup.
	 */
	public void onHomeButtonTouched() {
		stopGame();
		bingo.setScreen(0);
		if (Bingo.numMatch == 3 && resPopup.isVisible()) {
			Bingo.numMatch = 0;
			Bingo.ads.showInterstitial();
		}
	}

	private void stopGame() {
		if (task != null) {
			task.cancel();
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
		stopGame();
		batch.dispose();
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

	@Override
	public void victoryCalled(int victory_type, final int tableId) {
		if (victory_type == 0) {
			addExpPoints(50);
			addTicked(2);
			countPrize(0);
			setBingo(ME);
			// The third bingo stops the draw; the results follow the animation
			if (!config.cinquina.equals("")) {
				stopGame();
			}
			victories.setImage(bingo.getSkin().getRegion("bingo_done"), new ImagePop.AnimationListener() {

				@Override
				public void onAnimFinished() {
					cardDone(tableId);
				}
			});
			bingo.vibrateVictory();
			bingo.playBingoSound();
		} else {
			bingo.playWrongTouchedSound();
			victories.setImage(bingo.getSkin().getRegion("bingo_wrong"), new ImagePop.AnimationListener() {

				@Override
				public void onAnimFinished() {
					cardDone(tableId);
				}
			});
			bingo.vibrateWrong();
		}
	}

	/**
	 * After a call the card is set aside; the round ends once no card is left or the third bingo
	 * is taken.
	 */
	private void cardDone(int tableId) {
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
		addExpPoints(5);
	}

	private void addExpPoints(int pointsToAdd) {
		collectedExperience += pointsToAdd;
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

	/**
	 * A pizza cell: one pizza.
	 */
	@Override
	public void addPizza() {
		collectedPizza++;
		if (bingo.isBingo()) {
			bingo.getSaveGame().pizza_b++;
		} else {
			bingo.getSaveGame().pizza_t++;
		}
	}

	/**
	 * A coin cell: one coin, in the purse and in the all-time total.
	 */
	@Override
	public void addMoney() {
		collectedMoney++;
		if (bingo.isBingo()) {
			bingo.getSaveGame().money_b++;
			bingo.getSaveGame().money_total_B++;
		} else {
			bingo.getSaveGame().money_t++;
			bingo.getSaveGame().money_total_T++;
		}
	}

	private void addTicked(int ticketToAdd) {
		collectedTicked += ticketToAdd;
		if (bingo.isBingo()) {
			bingo.getSaveGame().tickets_b += ticketToAdd;
		} else {
			bingo.getSaveGame().tickets_t += ticketToAdd;
		}
	}

	@Override
	public int getNextRequirement() {
		return config.ambo.equals("") ? 2 : config.terno.equals("") ? 3 : config.quaterna.equals("") ? 4 : config.cinquina.equals("") ? 5 : config.tombola.equals("") ? 15 : -1;
	}

	@Override
	public boolean getIsBluetooth() {
		return false;
	}

	/**
	 * Numbers still to draw, in draw order.
	 */
	public ArrayList<Integer> getNumbers() {
		return numbers;
	}

	/**
	 * Numbers drawn so far, in draw order.
	 */
	public ArrayList<Integer> getExtracted() {
		return extracted;
	}

	public GameConfig getConfig() {
		return config;
	}

	public TableHolder getTableHolder() {
		return tHolder;
	}

	public MyImageButton getVictoryButton() {
		return victoryButton;
	}
}
