package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.core.ThemeManager;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.DortaVel.Bingo.uicomponents.BingoMatrix;
import com.DortaVel.Bingo.uicomponents.ImagePop;
import com.DortaVel.Bingo.uicomponents.Matrix;
import com.DortaVel.Bingo.uicomponents.MyImageButton;
import com.DortaVel.Bingo.uicomponents.ResultPopup;
import com.DortaVel.Bingo.uicomponents.TableHolder;
import com.DortaVel.Bingo.uicomponents.TableMatrix;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Single-player round against bots, in bingo mode (numbers 1-75) or tombola mode (numbers 1-90).
 * The numbers are shuffled here and drawn one every DELAY seconds. Prize winners are written into
 * the config as ResultPopup.setConfig reads them: "a" for the player, "bot" for a bot. In bingo
 * mode the first, second and third bingo go in ambo, terno and cinquina.
 */
public class SingleGameScreen extends RoundScreen {

	private static final String ME = "a";
	private static final String BOT = "bot";

	private ArrayList<Integer> numbers = new ArrayList<Integer>();
	/**
	 * Cards of the numPlayer-1 bots, numSchede each. A bingo card leaves the list once it has won.
	 */
	private ArrayList<Matrix> botCards = new ArrayList<Matrix>();
	private long collectedMoney = 0;
	private long collectedPizza = 0;
	private boolean ended = false;

	public SingleGameScreen(Bingo mBingo, GameConfig config) {
		super(mBingo, config, ResultPopup.SINGLE_GAME);
		addTableHolder();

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
	 * As GpgsGameScreen: home, the power-up, winners and the claim button, all in toDraw too,
	 * update twice a frame.
	 */
	@Override
	protected void update(float delta) {
		home.update(delta);
		super.update(delta);
		powerUp.update(delta);
		winners.update(delta);
		victoryButton.update(delta);
	}

	@Override
	public void show() {
		super.show();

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
					numberExtracted(numbers.remove(0));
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
					setPrize(n, BOT);
					notifyVictory(VictoryInterface.BOT, n);
					return;
				}
			}
		}
	}

	@Override
	protected void claim(int n) {
		setPrize(n, ME);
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
	@Override
	protected void doNotify(int type, int number) {
		int i = nextPrizeButton(number);
		if (type == VictoryInterface.PLAYER) {
			addExpPoints(EXP[i]);
			countPrize(number);
			bingo.vibrateVictory();
			if (number == 5) {
				addTickets(1);
			}
		}
		if (number == 15) {
			stopGame();
			if (type == VictoryInterface.PLAYER) {
				addTickets(2);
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
	@Override
	protected void showResPopUp() {
		if (ended) {
			return;
		}
		ended = true;
		tHolder.setTouchable(false);
		scroll.setTouchable(false);
		victoryButton.setTouchable(false);
		stopGame();
		config.isBingo = bingo.isBingo();
		showResults(collectedMoney, collectedPizza);
	}

	/**
	 * Home button and back key. The interstitial shows every third round, from the result popup.
	 */
	@Override
	public void onHomeButtonTouched() {
		stopGame();
		bingo.setScreen(Bingo.HOME_SCREEN);
		if (Bingo.numMatch == 3 && resPopup.isVisible()) {
			Bingo.numMatch = 0;
			Bingo.ads.showInterstitial();
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
	}

	/**
	 * The first free bingo of the three is the player's; the third stops the draw, and the
	 * results follow the animation.
	 */
	@Override
	protected void bingoCalled() {
		countPrize(0);
		setBingo(ME);
		if (!config.cinquina.equals("")) {
			stopGame();
		}
	}

	/**
	 * A pizza cell: one pizza.
	 */
	@Override
	public void addPizza() {
		collectedPizza++;
		bingo.getSaveGame().addPizza(bingo.isBingo());
	}

	/**
	 * A coin cell: one coin, in the purse and in the all-time total.
	 */
	@Override
	public void addMoney() {
		collectedMoney++;
		bingo.getSaveGame().addMoney(bingo.isBingo());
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
