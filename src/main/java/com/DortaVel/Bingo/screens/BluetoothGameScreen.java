package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.bluetooth.BluetoothMessageHandler;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.DortaVel.Bingo.network.Message;
import com.DortaVel.Bingo.uicomponents.ImagePop;
import com.DortaVel.Bingo.uicomponents.ResultPopup;
import com.DortaVel.Bingo.uicomponents.Tomboliere;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

/**
 * Bluetooth match between phones that share one config. The host (config.tomboliere) draws
 * config.numbers and sends each as a type 2 message; a claim goes out as type 3 with body
 * "prize,address", and the host passes clients' claims on. Bluetooth messages arrive on the
 * Android thread, so their work is posted to the libGDX thread.
 */
public class BluetoothGameScreen extends RoundScreen {

	private Tomboliere tomboliere;
	private BluetoothMessageHandler relay = new BluetoothMessageHandler();

	public BluetoothGameScreen(Bingo mBingo, GameConfig config) {
		super(mBingo, config, ResultPopup.BLUETOOTH_GAME);
	}

	/**
	 * Prepares a new match on this object. In tombola the host gets the board, everyone else
	 * gets cards; in bingo everyone gets cards. Bingo disposes this screen before every new match
	 * on the same object, and dispose only stops the draw.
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
				collectedTickets = 0;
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
					addTableHolder();
				}
			}
		});
	}

	/**
	 * Host only: draws config.numbers in order, one every GpgsGameScreen.DELAY seconds.
	 */
	public void startGame() {
		task = Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				int n = config.numbers.get(extracted.size());
				send(String.valueOf(n), Message.MOVE);
				numberExtracted(n);
			}
		}, GpgsGameScreen.DELAY, GpgsGameScreen.DELAY, config.numbers.size() - 1);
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

	private void send(String body, int type) {
		Bingo.blueInterface.sendMessage(new Message(0, Bingo.blueInterface.getMyAddress(), body, type).toString());
	}

	/**
	 * Takes the prize for this phone and tells the others.
	 */
	@Override
	protected void claim(int n) {
		setPrize(n, Bingo.blueInterface.getMyAddress());
		send(n + "," + Bingo.blueInterface.getMyAddress(), Message.VICTORY);
	}

	/**
	 * Tombola only: moves the claim button on to the next prize; this phone's own prize gives
	 * exp and its popup. The tombola ends the match.
	 */
	@Override
	protected void doNotify(int type, int number) {
		if (bingo.isBingo()) {
			return;
		}
		int i = nextPrizeButton(number);
		if (type == VictoryInterface.PLAYER) {
			addExpPoints(EXP[i]);
			if (i == 4) {
				addTickets(2);
			}
			victories.setImage(bingo.getSkin().getRegion(NAMES[i] + "_popup"), i < 4 ? null : new ImagePop.AnimationListener() {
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
	@Override
	protected void showResPopUp() {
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
		showResults(0, 0);
	}

	/**
	 * Home button and back key: leaves the match for everyone.
	 */
	@Override
	public void onHomeButtonTouched() {
		Bingo.blueInterface.stop();
		bingo.setScreen(Bingo.HOME_SCREEN);
	}

	@Override
	public Tomboliere getTomboliere() {
		return tomboliere;
	}

	@Override
	public void show() {
		super.show();
		if (bingo.isBingo()) {
			bingo.getSaveGame().multi_blue_b++;
		} else {
			bingo.getSaveGame().multi_blue_t++;
		}
	}

	@Override
	public void hide() {
		stopGame();
	}

	/**
	 * A good bingo call takes ambo, terno, then cinquina.
	 */
	@Override
	protected void bingoCalled() {
		int n = config.ambo.equals("") ? 2 : config.terno.equals("") ? 3 : config.cinquina.equals("") ? 5 : -1;
		if (n != -1) {
			claim(n);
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
	public boolean getIsBluetooth() {
		return true;
	}
}
