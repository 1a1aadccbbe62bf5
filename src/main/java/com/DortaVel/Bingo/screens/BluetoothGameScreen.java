package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.bluetooth.BluetoothMessageHandler;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.DortaVel.Bingo.input.BluetoothGameInput;
import com.DortaVel.Bingo.network.Message;
import com.DortaVel.Bingo.uicomponents.BallHolder;
import com.DortaVel.Bingo.uicomponents.BaseObject;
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
import com.DortaVel.Bingo.uicomponents.Tomboliere;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

/**
 * Bluetooth match between phones that share one config. The host (config.tomboliere) draws
 * config.numbers and sends each as a type 2 message; a claim goes out as type 3 with body
 * "prize,address", and the host passes clients' claims on. Bluetooth messages arrive on the
 * Android thread, so their work is posted to the libGDX thread.
 */
public class BluetoothGameScreen implements Screen, TableHolder.TableInterface {

	/**
	 * Seconds between two draws.
	 */
	public static final int DELAY = 4;
	private static final String[] PREMI = {"ambo", "terno", "quaterna", "cinquina", "tombola"};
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
	private Tomboliere tomboliere;
	private BallHolder ballHolder;
	private Smorfia smorfia;
	private BingoTable bTable;
	private SpriteBatch batch;
	private ImagePop victories;
	private LevelUp lUp;
	private ResultPopup resPopup;
	private ArrayList<BaseObject> toDraw = new ArrayList<BaseObject>();
	private ArrayList<Integer> extracted = new ArrayList<Integer>();
	private ArrayList<Integer> numberPressed = new ArrayList<Integer>();
	private long collectedTicked = 0;
	private long collectedExperience = 0;
	private BluetoothMessageHandler relay = new BluetoothMessageHandler();
	private Timer.Task draw;
	private BluetoothGameInput input;
	private GameConfig config;

	public BluetoothGameScreen(Bingo mBingo, GameConfig config) {
		this.bingo = mBingo;
		this.config = config;
		batch = new SpriteBatch();
		init();
	}

	/**
	 * Builds the widgets that do not depend on the config and fills toDraw.
	 */
	private void init() {
		Bingo.theme.getVictoryInterface().reset();
		Bingo.theme.getResultInterface().reset();
		background = bingo.background;
		trasparency = bingo.getSkin().getRegion("trasparenza");

		home = new MyImageButton(bingo.getSkin().getRegion("round_button_off"), bingo.getSkin().getRegion("round_button_on"), 0, 0, false, bingo.getSkin().getRegion("home"));
		home.setVisible(true);
		home.setPosition(Gdx.graphics.getWidth() * 0.04f, Bingo.getBannerHeight());
		home.setOnTouchListner(new BaseObject.OnTouchListener() {
			@Override
			public void onTouchUp() {
				onHomeButtonTouched();
			}

			@Override
			public void onTouchDown() {
			}
		});

		level = new Level(bingo, Gdx.graphics.getWidth() * 0.1f, Gdx.graphics.getHeight(), 0f, bingo.getSkin());
		level.setPosition(Gdx.graphics.getWidth() * 0.04f, Gdx.graphics.getHeight() - level.getHeight() - 10 * Bingo.scale);
		level.setLevel(bingo.isBingo() ? bingo.getSaveGame().level_b : bingo.getSaveGame().level_t);
		level.setProgress(bingo.isBingo() ? bingo.getSaveGame().progress_b : bingo.getSaveGame().progress_t);

		powerUp = new PowerUp(Gdx.graphics.getWidth() * 0.1f, Gdx.graphics.getHeight(), 0f, bingo.getSkin(), bingo);
		powerUp.setPosition(Gdx.graphics.getWidth() - powerUp.getWidth(), Gdx.graphics.getHeight() - powerUp.getHeight() - 10 * Bingo.scale);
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

		scroll = new MyImageButton(bingo.getSkin().getRegion("button_scroll"), bingo.getSkin().getRegion("button_scrollp"), Gdx.graphics.getWidth() * 0.85f, Bingo.getBannerHeight() + 10 * Bingo.scale, false, bingo.getSkin().getRegion("arrow_scroll"));
		scroll.setOnTouchListner(new BaseObject.OnTouchListener() {
			boolean t = true;

			@Override
			public void onTouchUp() {
				if (t ? tHolder.touchedDown() : tHolder.touchedUp()) {
					t = !t;
					scroll.setRotation(t ? 0 : 180);
				}
			}

			@Override
			public void onTouchDown() {
			}
		});
		toDraw.add(scroll);

		winners = new MyImageButton(bingo.getSkin().getRegion("winners"), null, 0, 0);
		winners.setPosition(Gdx.graphics.getWidth() - winners.getWidth() - 20 * Bingo.scale, Bingo.theme.getWinnersPosition().y + (Bingo.theme.getWinnersSize().y - winners.getHeight()) / 2);
		winners.setVisible(true);
		toDraw.add(winners);

		ballHolder = new BallHolder(bingo.isBingo(), 0, 0, bingo.getSkin());
		ballHolder.setPosition((Gdx.graphics.getWidth() - ballHolder.getWidth()) / 2, Gdx.graphics.getHeight() * 0.85f);

		if (!bingo.isBingo()) {
			smorfia = new Smorfia(bingo.getSkin(), bingo.getSmorfiaAtlas(), home.getPosition().x, 0);
			smorfia.setPosition(smorfia.getWidth() * 0.602f, (Gdx.graphics.getHeight() * 1.4f - smorfia.getHeight()) / 2);
			toDraw.add(smorfia);
		} else {
			bTable = new BingoTable(bingo.getSkin());
			bTable.setPosition(25 * Bingo.scale, (home.getPosition().y + home.getHeight() * 1.1f));
			level.setPosition(bTable.getPosition().x, level.getPosition().y);
			toDraw.add(bTable);
		}
		toDraw.add(powerUp);

		// Tombola claims: only the next free prize can be claimed. Bingo claims come from the
		// cards' buttons through victoryCalled.
		victoryButton = new MyImageButton(bingo.getSkin().getRegion("scelta_giocatori_pulsante"), null, 0, 0, false, bingo.getSkin().getRegion("ambo"));
		victoryButton.setWidth(victoryButton.getWidth() * 0.45f);
		victoryButton.setHeight(victoryButton.getHeight() * 0.45f);
		if (smorfia != null) {
			victoryButton.setPosition(Gdx.graphics.getWidth() * 0.022f, ((Gdx.graphics.getHeight() * 1.4f - smorfia.getHeight()) / 2) - victoryButton.getHeight() * 3);
		}
		victoryButton.setScaleWhenPressed(true);
		victoryButton.setOnTouchListner(new BaseObject.OnTouchListener() {
			@Override
			public void onTouchUp() {
				int n = getNextRequirement();
				if (n != -1 && (tomboliere != null ? tomboliere.checkVictory(extracted, n) : tHolder.checkVictory(extracted, n))) {
					claim(n);
					notifyVictory(VictoryInterface.PLAYER, n);
				}
			}

			@Override
			public void onTouchDown() {
			}
		});
		victoryButton.setVisible(!bingo.isBingo());
		toDraw.add(victoryButton);

		victories = new ImagePop(bingo.getSkin().getRegion("ambo_popup"));
		resPopup = new ResultPopup(bingo, ResultPopup.BLUETOOTH_GAME);
		toDraw.add(resPopup.getContinueButton());
		toDraw.add(resPopup.getFacebook());
		toDraw.add(resPopup.getTwitter());
		toDraw.add(resPopup.getgPlus());
		lUp = new LevelUp(bingo.getSkin(), level.getPosition());
	}

	/**
	 * Prepares a new match on this object. In tombola the host gets the board, everyone else
	 * gets cards; in bingo everyone gets cards.
	 */
	public void setConfig(final GameConfig config) {
		this.config = config;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				toDraw.clear();
				init();
				extracted.clear();
				numberPressed.clear();
				collectedTicked = 0;
				collectedExperience = 0;
				tHolder = null;
				tomboliere = null;
				if (!bingo.isBingo() && config.tomboliere.equals(Bingo.blueInterface.getMyAddress())) {
					scroll.setVisible(false);
					powerUp.setVisible(false);
					tomboliere = new Tomboliere(BluetoothGameScreen.this, 0, 0, bingo.getSkin());
					tomboliere.setPosition((Gdx.graphics.getWidth() - tomboliere.getWidth()) / 2, Gdx.graphics.getHeight() * 0.83f - tomboliere.getHeight());
					toDraw.add(tomboliere);
				} else {
					tHolder = new TableHolder(BluetoothGameScreen.this, bingo.getSkin(), 0.2f * Gdx.graphics.getWidth(), Bingo.getBannerHeight(), config.numSchede);
					tHolder.setPosition((Gdx.graphics.getWidth() - tHolder.getWidth()) / 2, (Gdx.graphics.getHeight() - tHolder.getHeight()) / 2);
					// Tombola shows the scroll button from two cards up, bingo from three.
					scroll.setVisible(tHolder.getMatrixes().size() > 1 && !bingo.isBingo() || tHolder.getMatrixes().size() > 2);
					toDraw.add(tHolder);
				}
			}
		});
	}

	/**
	 * Host only: draws config.numbers in order, one every DELAY seconds.
	 */
	public void startGame() {
		draw = Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				int n = config.numbers.get(extracted.size());
				send(String.valueOf(n), Message.MOVE);
				numberExtracted(n);
			}
		}, DELAY, DELAY, config.numbers.size() - 1);
	}

	public void handleMessage(final Message m) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (m.getType() == Message.MOVE) {
					numberExtracted(Integer.parseInt(m.getMessage()));
				} else if (m.getType() == Message.VICTORY) {
					relay.handleMessage(m);
					String[] v = m.getMessage().split(",");
					int n = Integer.parseInt(v[0]);
					setPrize(n, v[1]);
					notifyVictory(VictoryInterface.BLUETOOTH, n);
					if (bingo.isBingo() && n == 5) {
						showResPopUp();
					}
				}
			}
		});
	}

	private void numberExtracted(int n) {
		extracted.add(n);
		ballHolder.slideDown(n);
		if (!bingo.isBingo()) {
			smorfia.showSmorfia(n);
		} else {
			bTable.numberExtracted(n);
		}
	}

	private void send(String body, int type) {
		Bingo.blueInterface.sendMessage(new Message(0, Bingo.blueInterface.getMyAddress(), body, type).toString());
	}

	/**
	 * Takes the prize for this phone and tells the others.
	 */
	private void claim(int n) {
		setPrize(n, Bingo.blueInterface.getMyAddress());
		send(n + "," + Bingo.blueInterface.getMyAddress(), Message.VICTORY);
	}

	private void setPrize(int n, String address) {
		switch (n) {
		case 2:
			config.ambo = address;
			break;
		case 3:
			config.terno = address;
			break;
		case 4:
			config.quaterna = address;
			break;
		case 5:
			config.cinquina = address;
			break;
		default:
			config.tombola = address;
		}
	}

	private void notifyVictory(int type, int number) {
		Bingo.theme.getVictoryInterface().notifyVictory(type, number);
		doNotify(type, number);
	}

	/**
	 * Tombola only: moves the claim button on to the next prize; this phone's own prize gives
	 * exp and its popup. The tombola ends the match.
	 */
	private void doNotify(int type, int number) {
		if (bingo.isBingo()) {
			return;
		}
		int i = number == 15 ? 4 : number - 2;
		if (i < 4) {
			victoryButton.setCenterImage(bingo.getSkin().getRegion(PREMI[i + 1]));
		}
		if (type == VictoryInterface.PLAYER) {
			addExpPoints(EXP[i]);
			if (i == 4) {
				addTicked(2);
			}
			victories.setImage(bingo.getSkin().getRegion(PREMI[i] + "_popup"), i < 4 ? null : new ImagePop.AnimationListener() {
				@Override
				public void onAnimFinished() {
					showResPopUp();
				}
			});
			bingo.vibrateVictory();
		} else if (i == 4) {
			showResPopUp();
		}
	}

	/**
	 * Ends the match for this phone: no more touches on the cards, save, results.
	 */
	private void showResPopUp() {
		if (tHolder != null) {
			tHolder.setTouchable(false);
		}
		if (tomboliere != null) {
			tomboliere.setTouchable(false);
		}
		scroll.setTouchable(false);
		victoryButton.setTouchable(false);
		// A host whose bingo cards are all used keeps drawing for the others.
		if (!bingo.isBingo() || !config.cinquina.equals("")) {
			stopGame();
		}
		Bingo.multiInterface.save(bingo.getSaveGame());
		resPopup.setMoney(0);
		resPopup.setExp(collectedExperience);
		resPopup.setTickets(collectedTicked);
		resPopup.setPizza(0);
		resPopup.setExtracted(extracted.size());
		resPopup.setConfig(config);
		resPopup.setVisible(true);
	}

	private void stopGame() {
		if (draw != null) {
			draw.cancel();
		}
	}

	/**
	 * Home button and back key: leaves the match for everyone.
	 */
	public void onHomeButtonTouched() {
		Bingo.blueInterface.stop();
		bingo.setScreen(0);
	}

	public Tomboliere getTomboliere() {
		return tomboliere;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update(delta);
		batch.begin();
		batch.draw(background, -1, -1, Gdx.graphics.getWidth() + 1, Gdx.graphics.getHeight() + 1);
		for (int i = 0; i < toDraw.size(); i++) {
			toDraw.get(i).draw(batch);
		}
		batch.draw(trasparency, -1, Gdx.graphics.getHeight() - trasparency.getRegionHeight() * Bingo.imageScale, Gdx.graphics.getWidth() + 2, trasparency.getRegionHeight() * Bingo.imageScale);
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
		if (input == null) {
			input = new BluetoothGameInput(this);
		}
		input.setClickableObjects(toDraw);
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(input);
		if (bingo.isBingo()) {
			bingo.getSaveGame().multi_blue_b++;
		} else {
			bingo.getSaveGame().multi_blue_t++;
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
		stopGame();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Bingo disposes this screen before every new match on the same object, so only the draw
	 * stops here.
	 */
	@Override
	public void dispose() {
		stopGame();
	}

	@Override
	public void numberPressed(int number) {
		// Power-up progress counts each drawn number once.
		if (!numberPressed.contains(number)) {
			numberPressed.add(number);
			if (extracted.contains(number)) {
				powerUp.addProgress();
			}
		}
	}

	/**
	 * Bingo mode: a card's BINGO button. A good call takes ambo, terno, then cinquina; either way
	 * the card is used up afterwards.
	 */
	@Override
	public void victoryCalled(int victory_type, final int tableId) {
		final boolean valid = victory_type == 0;
		if (valid) {
			addExpPoints(50);
			addTicked(2);
			int n = config.ambo.equals("") ? 2 : config.terno.equals("") ? 3 : config.cinquina.equals("") ? 5 : -1;
			if (n != -1) {
				claim(n);
			}
			bingo.vibrateVictory();
			bingo.playBingoSound();
		} else {
			bingo.playWrongTouchedSound();
			bingo.vibrateWrong();
		}
		victories.setImage(bingo.getSkin().getRegion(valid ? "bingo_done" : "bingo_wrong"), new ImagePop.AnimationListener() {
			@Override
			public void onAnimFinished() {
				boolean notWrong = false;
				for (Matrix m : tHolder.getMatrixes()) {
					if (m.getId() == tableId) {
						m.setWrong();
					}
					if (!m.isWrong()) {
						notWrong = true;
					}
				}
				if (!notWrong || !config.cinquina.equals("")) {
					showResPopUp();
				}
			}
		});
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
			String a = SingleGameScreen.levelAchievement(bingo.isBingo(), (int) level.getLevel());
			if (a != null)
				Bingo.multiInterface.unlockAchievement(a);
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

	/**
	 * No prize cells in Bluetooth games.
	 */
	@Override
	public void addPizza() {
	}

	@Override
	public void addMoney() {
	}

	@Override
	public int getNextRequirement() {
		return config.ambo.equals("") ? 2 : config.terno.equals("") ? 3 : config.quaterna.equals("") ? 4 : config.cinquina.equals("") ? 5 : config.tombola.equals("") ? 15 : -1;
	}

	@Override
	public boolean getIsBluetooth() {
		return true;
	}
}
