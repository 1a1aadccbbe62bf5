/*
 * Builds and draws the end-of-match popup: a darkened screen with a nine-patch panel, a title,
 * four reward indicators with their values, a drawn-numbers line, a continue button and three
 * share buttons. The constructor lays everything out once from the screen size, Bingo.scale and
 * Bingo.imageScale, and picks English or Italian labels. Callers then fill in values through the
 * setters and through setConfig or setConfigMulti, which turn each prize winner into notifyVictory
 * calls on the theme's result interface. update and draw forward each frame to the buttons and to
 * that result interface, which is static state reached through Bingo.theme. The game type given to
 * the constructor decides which lobby the continue button opens.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.interfaces.DeviceInterface;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;

public class ResultPopup extends BaseObject {

	/**
	 * Game-type codes for the constructor; the continue button compares against them when it is
	 * released. These fields are public and not final, so they can be reassigned and change that
	 * comparison.
	 */
	public static int BLUETOOTH_GAME = 0;
	public static int SINGLE_GAME = 1;
	public static int MULTI_GAME = 2;

	/**
	 * Bottom-left corners of the four indicators, computed once in the constructor from the screen
	 * size at that moment.
	 */
	private Vector2 levelPosition = new Vector2();
	private Vector2 moneyPosition = new Vector2();
	private Vector2 ticketsPosition = new Vector2();
	private Vector2 pizzaPosition = new Vector2();

	/**
	 * Drawn sizes: each region's pixel size times Bingo.imageScale times 0.9.
	 */
	private Vector2 levelSize = new Vector2();
	private Vector2 moneySize = new Vector2();
	private Vector2 ticketsSize = new Vector2();
	private Vector2 pizzaSize = new Vector2();

	/**
	 * Placeholder values, shown until setExp, setMoney, setTickets and setPizza replace them.
	 */
	private String levelTxt = "LEVEL: 10";
	private String moneyTxt = "2000";
	private String ticketsTxt = "20";
	private String pizzaTxt = "5";
	private String numeriEstrattiTxt = "";
	private String numeriEstr = "NUMERI ESTRATTI:";
	private String haiGuadagnato = "HAI GUADAGNATO";
	private Vector2 haiGuadagnatoPos = new Vector2();
	private Vector2 numeriEstrattiPos = new Vector2();

	/**
	 * The constructor always overwrites -1 with the given type.
	 */
	private int type = -1;

	String titleStr = "FINE PARTITA";
	private Bingo bingo;
	private Skin skin;
	private BitmapFont title;
	private BitmapFont font;
	private BitmapFont font2;
	private NinePatch patch;
	private MyImageButton continueButton;
	private TextureRegion level;
	private TextureRegion money;
	private TextureRegion tickets;
	private TextureRegion pizza;

	private MyImageButton facebook;
	private MyImageButton twitter;
	private MyImageButton gPlus;

	/**
	 * The theme's result interface is hidden here and is only shown again by setVisible. The type
	 * should be one of the three codes above, or the continue button changes no screen.
	 */
	public ResultPopup(final Bingo bingo, int type) {
		super(0, 0);
		this.type = type;
		Bingo.theme.getResultInterface().setVisible(false);
		this.bingo = bingo;
		skin = bingo.getSkin();
		this.title =  bingo.getSkin().getFont("custom_settings_font");
		this.font = bingo.getSkin().getFont("game_font");
		this.font2 = bingo.getSkin().getFont("settings_font2");
		// The corner inset grows with the UI scale. For example, a scale of 0.5 gives 40, 0.7
		// gives 50 and 1.0 gives 80.
		if (Bingo.scale <= 0.57f)
			this.patch = new NinePatch(bingo.getSkin().getRegion("background"),
					40, 40, 40, 40);
		else if (Bingo.scale > 0.57f && Bingo.scale <= 0.8125f)
			this.patch = new NinePatch(bingo.getSkin().getRegion("background"),
					50, 50, 50, 50);
		else
			this.patch = new NinePatch(bingo.getSkin().getRegion("background"),
					80, 80, 80, 80);

		this.continueButton = new MyImageButton(skin.getRegion("round_button_off"),
				skin.getRegion("round_button_on"),
				0, 0, false, skin.getRegion("continue"));

		// The button's right edge sits at 96% of the screen width, and its bottom sits on top of
		// the banner area.
		this.continueButton
				.setPosition(Gdx.graphics.getWidth() * 0.96f
						- continueButton.getWidth(), Bingo.getBannerHeight());
		this.continueButton
				.setOnTouchListner(new BaseObject.OnTouchListener() {

					public void onTouchUp() {
						// Only an exact count of 3 shows an interstitial. The counter is zeroed in
						// the same step, so the count starts again.
						if (Bingo.numMatch == 3) {
							Bingo.numMatch = 0;
							Bingo.ads.showInterstitial();
						}
						// The type is read at release time. Any value other than the three codes
						// falls through every branch, and the current screen stays.
						if (ResultPopup.this.type == SINGLE_GAME)
							bingo.setScreen(Bingo.SINGLE_LOBBY_SCREEN);
						else if (ResultPopup.this.type == BLUETOOTH_GAME)
							bingo.setScreen(Bingo.MULTI_BLUETOOTH_LOBBY);
						else if (ResultPopup.this.type == MULTI_GAME)
							bingo.setScreen(Bingo.MULTI_GPGS_LOBBY_SCREEN);
					}

					public void onTouchDown() {
					}
				});

		// Stays hidden until setVisible, which always makes it visible.
		this.continueButton.setVisible(false);

		level = bingo.getSkin().getRegion("indicatore_livello");
		money = bingo.getSkin().getRegion("barra_auemento_cash");
		tickets = bingo.getSkin().getRegion("barra_auemento_ticket");
		pizza = bingo.getSkin().getRegion("indicatore_pizza");

		// For example, a 200×100 region with imageScale 1 is drawn at 180×90.
		levelSize.set(level.getRegionWidth() * Bingo.imageScale * 0.9f, level.getRegionHeight()
				* Bingo.imageScale * 0.9f);
		moneySize.set(money.getRegionWidth() * Bingo.imageScale * 0.9f, money.getRegionHeight() * Bingo.imageScale * 0.9f);
		ticketsSize.set(tickets.getRegionWidth() * Bingo.imageScale * 0.9f,
				tickets.getRegionHeight() * Bingo.imageScale * 0.9f);
		pizzaSize.set(pizza.getRegionWidth() * Bingo.imageScale * 0.9f, pizza.getRegionHeight()
				* Bingo.imageScale * 0.9f);

		// Level indicator: 23% from the left edge, with its top 55*scale below 60% of the screen
		// height.
		levelPosition
				.set(Gdx.graphics.getWidth() * 0.23f, Gdx.graphics.getHeight()
						* 0.60f - levelSize.y - 55 * Bingo.scale);
		// Tickets sit 25*scale to the right of the level indicator and are centred on it
		// vertically. For example, heights of 90 and 60 give an offset of 15.
		ticketsPosition.set(levelPosition.x + levelSize.x + 25 * Bingo.scale,
				levelPosition.y + (levelSize.y - ticketsSize.y) / 2);
		moneyPosition.set(Gdx.graphics.getWidth() * 0.23f,
				Gdx.graphics.getHeight() * 0.45f - moneySize.y - 55 * Bingo.scale);
		// Pizza shares the tickets' right edge. Adding moneySize.y - pizzaSize.y lines its top up
		// with the money bar's top.
		pizzaPosition.set(ticketsPosition.x + ticketsSize.x - pizzaSize.x,
				moneyPosition.y + (moneySize.y - pizzaSize.y));

		// The labels depend on isBingo(). numeriEstr is the prefix that setExtracted builds on
		// later.
		if (bingo.isBingo()) {
			titleStr = "MATCH ENDED";
			numeriEstrattiTxt = "NUMBER EXTRACTED: ";
			numeriEstr = "NUMBER EXTRACTED: ";
			haiGuadagnato = "YOU COLLECTED";
		} else {
			titleStr = "FINE PARTITA";
			numeriEstrattiTxt = "NUMERI ESTRATTI: ";
			numeriEstr = "NUMERI ESTRATTI: ";
			haiGuadagnato = "HAI GUADAGNATO";
		}

		// Both labels are centred across the span from the level indicator's left edge to the
		// tickets' right edge. They sit 2 and 4 text heights above the level indicator. These
		// positions are fixed here, so later text changes do not move them.
		haiGuadagnatoPos.set(levelPosition.x + (ticketsPosition.x + ticketsSize
				.x - levelPosition.x - new GlyphLayout(font2, haiGuadagnato).width) / 2,
				levelPosition.y + levelSize.y + new GlyphLayout(font2, haiGuadagnato).height * 2);
		numeriEstrattiPos.set(levelPosition.x + (ticketsPosition.x + ticketsSize
				.x - levelPosition.x - new GlyphLayout(font2, numeriEstrattiTxt).width) / 2,
				levelPosition.y + levelSize.y + 4 * new GlyphLayout(font2, numeriEstrattiTxt).height);

		facebook = new MyImageButton(skin.getRegion("tasto_face"),
				skin.getRegion("tasto_face"), 0, 0);
		twitter = new MyImageButton(skin.getRegion("tasto_tweet"),
				skin.getRegion("tasto_tweet"), 0, 0);
		gPlus = new MyImageButton(skin.getRegion("tasto_googleplus"),
				skin.getRegion("tasto_googleplus"), 0, 0);
		facebook.setScaleWhenPressed(true);
		twitter.setScaleWhenPressed(true);
		gPlus.setScaleWhenPressed(true);

		facebook.setVisible(false);
		twitter.setVisible(false);
		gPlus.setVisible(false);

		// For example, on a 1000-wide screen with 100-wide buttons and dieci 10, the buttons start
		// at x 340, 450 and 560. Only facebook's width is used for all three slots.
		float dieci = 10 * Bingo.scale;

		// three share buttons centred horizontally, spaced by "dieci"
		facebook.setPosition(
				(Gdx.graphics.getWidth() - 3 * facebook.getWidth() - 2 * dieci) / 2,
				Gdx.graphics.getHeight() * 0.15f + dieci);
		twitter.setPosition(
				(Gdx.graphics.getWidth() - 3 * facebook.getWidth() - 2 * dieci) / 2 + dieci
						+ facebook.getWidth(), Gdx.graphics.getHeight() * 0.15f + dieci);
		gPlus.setPosition(
				(Gdx.graphics.getWidth() - 3 * facebook.getWidth() - 2 * dieci) / 2 + 2 * dieci
						+ 2 * facebook.getWidth(), Gdx.graphics.getHeight() * 0.15f + dieci);

		facebook.setOnTouchListner(new BaseObject.OnTouchListener() {

			public void onTouchUp() {
				// Each share button passes a one-element array holding its own index: 0, 1 or 2.
				int[] i = new int[] { 0 };
				// The completion callback is empty, so the share result and the count are ignored.
				Bingo.deviceInterface.shareMessage(new DeviceInterface.ShareListener() {
					public void shareCompleted(int result, int numShared) {
					}
				}, i);

			}

			public void onTouchDown() {
			}
		});

		twitter.setOnTouchListner(new BaseObject.OnTouchListener() {

			public void onTouchUp() {
				// Same share call as facebook, with index 1.
				int[] i = new int[] { 1 };
				Bingo.deviceInterface.shareMessage(new DeviceInterface.ShareListener() {
					public void shareCompleted(int result, int numShared) {
					}
				}, i);

			}

			public void onTouchDown() {
			}
		});

		gPlus.setOnTouchListner(new BaseObject.OnTouchListener() {

			public void onTouchUp() {
				// Same share call, with index 2.
				int[] i = new int[] { 2 };
				Bingo.deviceInterface.shareMessage(new DeviceInterface.ShareListener() {
					public void shareCompleted(int result, int numShared) {
					}
				}, i);

			}

			public void onTouchDown() {
			}
		});

	}

	public void draw(SpriteBatch batch) {
		// Nothing is drawn while hidden, but update still runs every frame.
		if (visible) {

			// Order matters: the full-screen black texture, then the panel, then the content. Each
			// later draw covers the earlier ones.
			batch.draw(bingo.getBlackTexture(), 0, 0,
					Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight());
			// The panel covers 70% of the width and 76% of the height, starting 15% in from the
			// left and bottom.
			patch.draw(batch, Gdx.graphics.getWidth() * 0.15f,
					Gdx.graphics.getHeight() * 0.15f,
					0.70f * Gdx.graphics.getWidth(),
					0.76f * Gdx.graphics.getHeight());

			this.continueButton.draw(batch);

			batch.draw(level, levelPosition.x, levelPosition.y, levelSize.x,
					levelSize.y);

			// BitmapFont.draw takes y as the top of the text. Adding the text height to the
			// vertically centred bottom edge centres the line in the bar. The level text starts
			// 40% of the way across the indicator.
			font.draw(batch, levelTxt, levelPosition.x + levelSize.x * 0.4f,
					levelPosition.y + (levelSize.y - new GlyphLayout(font, levelTxt).height) / 2
							+ new GlyphLayout(font, levelTxt).height);

			batch.draw(money, moneyPosition.x, moneyPosition.y, moneySize.x,
					moneySize.y);

			// The money value is centred within the right 80% of the bar. The tickets and pizza
			// values below do the same within their right 82% and 84%.
			font.draw(batch, moneyTxt, moneyPosition.x + moneySize.x * 0.2f
					+ (moneySize.x * .8f - new GlyphLayout(font, moneyTxt).width) / 2,
					moneyPosition.y + ((moneySize.y - new GlyphLayout(font, moneyTxt).height) / 2)
							+ new GlyphLayout(font, moneyTxt).height);

			batch.draw(tickets, ticketsPosition.x, ticketsPosition.y,
					ticketsSize.x, ticketsSize.y);

			font.draw(batch, ticketsTxt, ticketsPosition.x
					+ ticketsSize.x * 0.18f
					+ (ticketsSize.x * .82f - new GlyphLayout(font, ticketsTxt).width)
					/ 2, ticketsPosition.y
					+ (ticketsSize.y - new GlyphLayout(font, ticketsTxt).height) / 2
					+ new GlyphLayout(font, ticketsTxt).height);

			batch.draw(pizza, pizzaPosition.x, pizzaPosition.y, pizzaSize.x,
					pizzaSize.y);

			font.draw(batch, pizzaTxt, pizzaPosition.x
					+ pizzaSize.x * 0.16f
					+ (pizzaSize.x * .84f - new GlyphLayout(font, pizzaTxt).width) / 2,
					pizzaPosition.y
							+ (pizzaSize.y - new GlyphLayout(font, pizzaTxt).height) / 2
							+ new GlyphLayout(font, levelTxt).height);

			font2.draw(batch, haiGuadagnato, haiGuadagnatoPos.x,
					haiGuadagnatoPos.y);
			font2.draw(batch, numeriEstrattiTxt, numeriEstrattiPos.x,
					numeriEstrattiPos.y);
			// The result interface is drawn over the panel texts. The title at 89% of the height
			// and the share buttons are drawn after it.
			Bingo.theme.getResultInterface().draw(batch);
			title.draw(
					batch,
					titleStr,
					(Gdx.graphics.getWidth() - new GlyphLayout(title, titleStr).width) / 2,
					Gdx.graphics.getHeight() * 0.89f);

			facebook.draw(batch);
			twitter.draw(batch);
			gPlus.draw(batch);

		}
	}

	/**
	 * Runs whether or not the popup is visible, so buttons and the result interface keep updating
	 * while hidden.
	 */
	public void update(float dt) {
		continueButton.update(dt);
		Bingo.theme.getResultInterface().update(dt);
		facebook.update(dt);
		twitter.update(dt);
		gPlus.update(dt);
	}

	public MyImageButton getContinueButton() {
		return continueButton;
	}

	/**
	 * Hiding affects only this popup's body and the share buttons. The continue button and the
	 * result interface are made visible even on setVisible(false).
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		continueButton.setVisible(true); // sempre visibile
		Bingo.theme.getResultInterface().setVisible(true);
		facebook.setVisible(visible);
		twitter.setVisible(visible);
		gPlus.setVisible(visible);

	}

	/**
	 * Setters only replace the displayed strings, and the next draw picks them up.
	 */
	public void setMoney(long collectedMoney) {
		moneyTxt = String.valueOf(collectedMoney);
	}

	public void setExp(long collectedExperience) {
		// For example, 120 is shown as "120 EXP", which replaces the placeholder level text.
		levelTxt = String.valueOf(collectedExperience) + " EXP";
	}

	public void setTickets(long collectedTickets) {
		ticketsTxt = String.valueOf(collectedTickets);
	}

	public void setPizza(long collectedPizza) {
		pizzaTxt = String.valueOf(collectedPizza);
	}

	public void setExtracted(int size) {
		// For example, size 90 with English labels gives "NUMBER EXTRACTED: 90".
		numeriEstrattiTxt = numeriEstr + String.valueOf(size);
	}

	// winner "bot" -> bot, "a" or own address -> local player, "" -> nobody, anything else -> opponent
	public void setConfig(GameConfig config) {

		Gdx.app.log("ResPopUp", "ambo " + config.ambo);
		Gdx.app.log("ResPopUp", "terno " + config.terno);
		Gdx.app.log("ResPopUp", "quaterna " + config.quaterna);
		Gdx.app.log("ResPopUp", "cinquina " + config.cinquina);
		Gdx.app.log("ResPopUp", "tombola " + config.tombola);

		// The reset runs before any notifyVictory call in this method.
		Bingo.theme.getResultInterface().reset();

		// Bingo mode outside multiplayer reports three prizes: ambo, terno and cinquina. Every
		// other case reports five; a prize nobody took (an empty string) notifies nothing. Every
		// prize field must be non-null, because equals is called on it.
		if (config.isBingo && this.type != MULTI_GAME) {
			// notifyVictory takes a winner code (0 bot, 1 local player, 2 anyone else), a prize
			// value and a number. For example, terno "bot" gives notifyVictory(0, 3, 1.5f). In
			// this branch cinquina is sent with 4 and 2, the values quaterna uses in the
			// five-prize branch.
			if (config.ambo.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 2, 1);
			else if (config.ambo.equals("a")
					|| config.ambo.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 2, 1);
			else if (!config.ambo.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(2, 2, 1);

			if (config.terno.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 3, 1.5f);
			else if (config.terno.equals("a")
					|| config.terno.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 3, 1.5f);

			else if (!config.terno.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(2, 3, 1.5f);

			if (config.cinquina.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 4, 2);

			else if (config.cinquina.equals("a")
					|| config.cinquina.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 4, 2);
			else if (!config.cinquina.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(2, 4, 2);

		} else {
			// Five-prize reporting: ambo, terno, quaterna, cinquina and tombola, sent with prize
			// values 2, 3, 4, 5 and 15.
			if (config.ambo.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 2, 1);
			else if (config.ambo.equals("a")
					|| config.ambo.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 2, 1);
			else if (!config.ambo.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(2, 2, 1);

			if (config.terno.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 3, 1.5f);
			else if (config.terno.equals("a")
					|| config.terno.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 3, 1.5f);

			else if (!config.terno.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(2, 3, 1.5f);

			if (config.quaterna.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 4, 2);
			else if (config.quaterna.equals("a")
					|| config.quaterna.equals(Bingo.blueInterface.getMyAddress()))

				Bingo.theme.getResultInterface().notifyVictory(1, 4, 2);

			else if (!config.quaterna.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(2, 4, 2);

			if (config.cinquina.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 5, 2.5f);
			else if (config.cinquina.equals("a")
					|| config.cinquina.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 5, 2.5f);
			else if (!config.cinquina.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(2, 5, 2.5f);

			if (config.tombola.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 15, 3);
			else if (config.tombola.equals("a")
					|| config.tombola.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 15, 3);

			else if (!config.tombola.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(2, 15, 3);
		}
	}
	
	/**
	 * Follows setConfig's rules for winners, with two differences: another player's win is sent
	 * with code 3 instead of 2, and a texture taken from texHash goes along with each
	 * notification. It calls no reset first and branches on config.isBingo alone, whatever the
	 * popup's type.
	 */
	public void setConfigMulti(GameConfig config, HashMap<Integer, Texture> texHash) {

		Gdx.app.log("ResPopUp", "ambo " + config.ambo);
		Gdx.app.log("ResPopUp", "terno " + config.terno);
		Gdx.app.log("ResPopUp", "quaterna " + config.quaterna);
		Gdx.app.log("ResPopUp", "cinquina " + config.cinquina);
		Gdx.app.log("ResPopUp", "tombola " + config.tombola);
		
		if (config.isBingo) {
		
			// texHash keys follow the order of the prizes reported: in Bingo mode 0, 1 and 2 for
			// ambo, terno and cinquina. A missing key makes HashMap.get return null, and that null
			// is passed on.
			if (config.ambo.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 2, texHash.get(0),1);
			else if (config.ambo.equals("a")
					|| config.ambo.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 2, texHash.get(0),1);
			else if (!config.ambo.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(3, 2, texHash.get(0),1);
 
			if (config.terno.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 3, texHash.get(1),1.5f);
			else if (config.terno.equals("a")
					|| config.terno.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 3, texHash.get(1),1.5f);

			else if (!config.terno.equals("")) {
			
			 		Bingo.theme.getResultInterface().notifyVictory(3, 3,texHash.get(1),1.5f);
			
			}
			if (config.cinquina.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 4, texHash.get(2),2);

			else if (config.cinquina.equals("a")
					|| config.cinquina.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 4,texHash.get(2), 2);
			
			else if (!config.cinquina.equals(""))
			 		Bingo.theme.getResultInterface().notifyVictory(3, 4, texHash.get(2),2);
				

		} else {
			
			// In the five-prize case the keys 0 to 4 map to ambo, terno, quaterna, cinquina and
			// tombola.
			if (config.ambo.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 2, texHash.get(0),1);
			else if (config.ambo.equals("a")
					|| config.ambo.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 2,texHash.get(0), 1);
			else if (!config.ambo.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(3, 2,texHash.get(0), 1);

			if (config.terno.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 3, texHash.get(1), 1.5f);
			else if (config.terno.equals("a")
					|| config.terno.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 3, texHash.get(1),1.5f);

			else if (!config.terno.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(3, 3, texHash.get(1),1.5f);

			if (config.quaterna.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 4, texHash.get(2),2);
			else if (config.quaterna.equals("a")
					|| config.quaterna.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 4, texHash.get(2), 2);

			else if (!config.quaterna.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(3, 4, texHash.get(2),2);

			if (config.cinquina.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 5, texHash.get(3),2.5f);
			else if (config.cinquina.equals("a")
					|| config.cinquina.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 5,texHash.get(3), 2.5f);
			else if (!config.cinquina.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(3, 5, texHash.get(3),2.5f);

			// As in setConfig, every prize field must be non-null, because equals is called on it.
			if (config.tombola.equals("bot"))
				Bingo.theme.getResultInterface().notifyVictory(0, 15,texHash.get(4), 3);
			else if (config.tombola.equals("a")
					|| config.tombola.equals(Bingo.blueInterface.getMyAddress()))
				Bingo.theme.getResultInterface().notifyVictory(1, 15, texHash.get(4),3);
		
			else if (!config.tombola.equals(""))
				Bingo.theme.getResultInterface().notifyVictory(3, 15, texHash.get(4),3);
		}
	}

	public MyImageButton getFacebook() {
		return facebook;
	}

	public MyImageButton getTwitter() {
		return twitter;
	}

	public MyImageButton getgPlus() {
		return gPlus;
	}

}
