/*
 * Loads the texture atlases for the theme saved in preferences, plus a separate bingo atlas in
 * bingo mode, then registers theme regions in the shared Skin under fixed keys and builds
 * per-screen lists of BaseObject components. Calls must run in order: the constructor reads the
 * theme id, load() opens the atlases, and addCustomComponents() fills the Skin, the screen lists,
 * both victory displays and the winners and power-up geometry, after which the getters return
 * useful values. reset() and dispose() release the atlases and clear the lists; after reset() the
 * same load() then addCustomComponents() cycle runs again with the re-read id. The color and
 * table-position getters choose per-theme values directly from themeId.
 */
package com.DortaVel.Bingo.core;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.BaseObject.AppearStyle;
import com.DortaVel.Bingo.uicomponents.BaseObject.DisappearStyle;
import com.DortaVel.Bingo.uicomponents.BeeObject;
import com.DortaVel.Bingo.uicomponents.Befana;
import com.DortaVel.Bingo.uicomponents.CarObject;
import com.DortaVel.Bingo.uicomponents.ChristmasVictory;
import com.DortaVel.Bingo.uicomponents.Light;
import com.DortaVel.Bingo.uicomponents.MyImageButton;
import com.DortaVel.Bingo.uicomponents.Navicella;
import com.DortaVel.Bingo.uicomponents.Planet;
import com.DortaVel.Bingo.uicomponents.Semaforo;
import com.DortaVel.Bingo.uicomponents.SnowManager2;
import com.DortaVel.Bingo.uicomponents.SpaceVictory;
import com.DortaVel.Bingo.uicomponents.ZooVictory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeManager {
	/**
	 * Theme ids stored under the "theme_id" preference: CHRISTMAS 0, ZOO 1, CITY 2, SPACE 3. Any
	 * other id falls into the default branches, which behave as CHRISTMAS in load,
	 * addCustomComponents, the color getters and getTableMatrixPos.
	 */
	final public static int CHRISTMAS = 0;
	/**
	 * The SETTINGS_TITLE_* names are looked up in customAtlas, and the SETTINGS_TITLE_BINGO_*
	 * names in bingoAtlas when in bingo mode.
	 */
	final public static String SETTINGS_TITLE_CHRISTMAS = "cartello_impostazioni_popup_"+"natale";
	final public static String SETTINGS_TITLE_BINGO_CHRISTMAS = "cartello_settings_popup_"+"natale";

	final public static String HOME_TITLE_BINGO = "titolo_bingo_home";
	final public static String HOME_TITLE_TOMBOLA = "titolo_home_tombola";
	final public static String HOME_BACKGROUND = "home_background";
	final public static String HOME_BUTTONS_HOLDER = "home_buttons_holder";
	final public static String HOME_CUSTOM_COMPONENT = "home_custom_component";
	final public static String BINGO_LEFT = "bingo_left";

	final public static String GIOCATORE_BUTTON_CHRISTMAS = "giocatore_small_"+"christmas";
	final public static String TOMBOLIERE_BUTTON_CHRISTMAS = "tomboliere_small_"+"christmas";
	final public static String GIOCATORE_BINGO = "giocatore_small_bingo";

	//christmas-specific
	final public static String NUVOLA_1 = "movimento_nuvola_1";
	final public static String NUVOLA_2 = "movimento_nuvola_2";
	final public static String NUVOLA_3 = "movimento_nuvola_3";
	final public static String CHRISTMAS_TREE = "albero_palla";
	final public static String PLAYER_BACKGROUND_CHRISTMAS = "player_background_christmas";
	
	//CITY
	final public static int CITY = 2;
	final public static String SETTINGS_TITLE_CITY = "cartello_impostazioni_popup_"+"citta";
	final public static String SETTINGS_TITLE_BINGO_CITY = "cartello_settings_popup_"+"citta";
	
	final public static String PLAYER_BACKGROUND_CITY = "player_background_city";
	final public static String TOMBOLIERE_BUTTON_CITY = "tomboliere_small_"+"city";
	final public static String GIOCATORE_BUTTON_CITY = "giocatore_small_"+"city";

	final public static String SEMAFORO_PALO = "semaforo_palo";
	final public static String SEMAFORO_RED = "semaforo_red";
	final public static String SEMAFORO_ORANGE = "semaforo_orange";
	final public static String SEMAFORO_YELLOW = "semaforo_yellow";
	final public static String SEMAFORO_GREEN = "semaforo_green";

	final public static String CARTELLO_CITY = "cartello_city";

	/**
	 * These region names are looked up in bingoAtlas and registered in the Skin under the same
	 * strings, so callers read them back by these constants.
	 */
	final public static String NUMBER_OF = "number of";
	final public static String PIZZAS_COLLECTED = "pizzas collected";
	final public static String DOLLARS_ALLTIME = "dollars all-time";
	final public static String DOLLARS_TODAY = "dollars today";

	final public static String BINGOS = "ofbingos";

	//SPACE
	final public static int SPACE = 3;
	final public static String SETTINGS_TITLE_SPACE = "cartello_impostazioni_popup_"+"space";
	final public static String SETTINGS_TITLE_BINGO_SPACE = "cartello_settings_popup_"+"spazio";
	final public static String PLAYER_BACKGROUND_SPACE = "player_background_space";
	final public static String TOMBOLIERE_BUTTON_SPACE = "tomboliere_small_"+"space";
	final public static String GIOCATORE_BUTTON_SPACE = "giocatore_small_"+"space";
    final public static String WINNERS_BACKGROUND_SPACE = "winners_background_space";

	final public static String PLANET = "pianeta";
	final public static String CARTELLO_SPACE = "cartello_space";

	
	//ZOO
	final public static int ZOO = 1;
	final public static String SETTINGS_TITLE_ZOO = "cartello_impostazioni_popup_"+"zoo";
	final public static String SETTINGS_TITLE_BINGO_ZOO = "cartello_settings_popup_"+"zoo";
	final public static String PLAYER_BACKGROUND_ZOO = "player_background_zoo";
	final public static String TOMBOLIERE_BUTTON_ZOO = "tomboliere_small_"+"zoo";
	final public static String GIOCATORE_BUTTON_ZOO = "giocatore_small_"+"zoo";
    /**
     * All three constants share one region name, so each theme resolves it in its own customAtlas
     * rather than sharing a single image.
     */
    final public static String WINNERS_BACKGROUND_ZOO = "sfondoPowerup";
    final public static String POWER_UP_BACKGROUND_ZOO = "sfondoPowerup";
	final public static String POWER_UP_BACKGROUND_CITY = "sfondoPowerup";

	final public static String CARTELLO_ZOO = "cartello_zoo";

	final public static String MACCHINA = "macchina_animali_tombola";
	final public static String APE_1 = "ape1";
	final public static String APE_2 = "ape2";
	final public static String CORDA_ZOO = "zoo_corda";


    //cities
    final public static String WINNERS_BACKGROUND_CITY = "semaforo_winners";

	TextureAtlas bingoAtlas;
	TextureAtlas customAtlas;

	/**
	 * Maps a screen id (0 home, 3 lobby, 2 game, 4 leaderboard) to the components drawn on that
	 * screen; it is filled only by addCustomComponents.
	 */
	private HashMap<Integer, ArrayList<BaseObject>> customComponents = new HashMap<Integer, ArrayList<BaseObject>>();
	/**
	 * The constructor overwrites this placeholder with the saved preference, and reset() reads it
	 * again.
	 */
	int themeId = -1;
	/**
	 * Cached copy of bingo.isBingo(), refreshed by the constructor and by load();
	 * addCustomComponents relies on the value load() left here.
	 */
	boolean isBingo  = false;
	private Bingo bingo;
	Preferences prefs;
	/**
	 * Set only by the CITY branch of addCustomComponents, so it stays null for the other themes.
	 */
	private Semaforo semaforoResult = null;
    /**
     * In-game victory display for the current theme, assigned in every branch of
     * addCustomComponents.
     */
    private VictoryInterface vInterface = null;
	/**
	 * Second instance of the theme's victory display, the one that had setResult() called on it;
	 * for CITY it is semaforoResult.
	 */
	private VictoryInterface resultInterface = null;
    /**
     * Position is set at the end of addCustomComponents, while both sizes are copied from the
     * background buttons built inside each theme branch.
     */
    private Vector2 winnersPosition = new Vector2();
    private Vector2 winnersSize = new Vector2();

	private Vector2 powerUpPosition = new Vector2();
	private Vector2 powerUpSize = new Vector2();

	/**
	 * A single instance reused by getTableMatrixPos, which overwrites it on each call.
	 */
	Vector2 tableMatrixPos = new Vector2();

	private Skin skin;

	public ThemeManager(Bingo bingo, Skin skin) {
		this.bingo = bingo;
		// Reads the "settings" preferences; with nothing saved the theme defaults to CITY (2).
		prefs = Gdx.app.getPreferences("settings");
		themeId = prefs.getInteger("theme_id", CITY);
		isBingo = bingo.isBingo();
		this.skin = skin;
	}

	public void load(){
		// Re-reads bingo mode so the atlases opened here match the branch choices
		// addCustomComponents makes from the same flag.
		isBingo = bingo.isBingo();
		// bingoAtlas is opened only in bingo mode; in the other mode it stays as it was, which is
		// null unless an earlier load opened it.
		if(isBingo) bingoAtlas = new TextureAtlas(Gdx.files.internal(Bingo.dataPrefix+"/bingo.txt"));
		// Exactly one theme atlas is opened; CHRISTMAS and any unknown id share the default
		// home_natale atlas.
		switch (themeId) {
		case ZOO:
			customAtlas = new TextureAtlas(Gdx.files.internal(Bingo.dataPrefix+"/home_zoo.txt"));
			break;
		case CITY:
			customAtlas = new TextureAtlas(Gdx.files.internal(Bingo.dataPrefix+"/home_city.txt"));
			break;
		case SPACE:
			customAtlas = new TextureAtlas(Gdx.files.internal(Bingo.dataPrefix+"/home_space.txt"));
			break;
		default:
			customAtlas = new TextureAtlas(Gdx.files.internal(Bingo.dataPrefix+"/home_natale.txt"));
			break;
		}
	}

	/**
	 * Requires load() first, since it reads customAtlas and, in bingo mode, bingoAtlas. Several
	 * components, such as the Light, SnowManager2, Planet and the optional Befana, are the same
	 * instance placed in more than one screen list, so any state they hold is shared across those
	 * screens.
	 */
	public void addCustomComponents(){
		ArrayList<BaseObject> home = new ArrayList<BaseObject>();
		ArrayList<BaseObject> lobbyScreen = new ArrayList<BaseObject>();
		ArrayList<BaseObject> gameScreen = new ArrayList<BaseObject>();
		ArrayList<BaseObject> leaderboardScreen = new ArrayList<BaseObject>();
		Texture dx2 = null;
		MyImageButton bingoRight2 = null;

		// The Befana is added before any theme component, so when present it comes first in the
		// home, game and lobby lists whatever the theme.
		if(Bingo.deviceInterface.checkBefana()){
			Befana bef = new Befana();
			home.add(bef);
			gameScreen.add(bef);
			lobbyScreen.add(bef);
		}
		// Bingo-only regions are registered under their own atlas names whatever the theme, so
		// screens can read them by name.
		if(isBingo){
			skin.add(GIOCATORE_BINGO, bingoAtlas.findRegion("giocatore_small_bingo"), TextureRegion.class);
			skin.add("pedina_bingo", bingoAtlas.findRegion("pedina_bingo"), TextureRegion.class);
			skin.add("pedina_bingo_power_up", bingoAtlas.findRegion("pedina_bingo_power_up"), TextureRegion.class);
			skin.add("pallina_blu_b_bingo", bingoAtlas.findRegion("pallina_blu_b_bingo"), TextureRegion.class);
			skin.add("pallina_rossa_i_bingo", bingoAtlas.findRegion("pallina_rossa_i_bingo"), TextureRegion.class);
			skin.add("pallina_verde_n_bingo", bingoAtlas.findRegion("pallina_verde_n_bingo"), TextureRegion.class);
			skin.add("pallina_arancio_g_bingo", bingoAtlas.findRegion("pallina_arancio_g_bingo"), TextureRegion.class);
			skin.add("pallina_fucsia_o_bingo", bingoAtlas.findRegion("pallina_fucsia_o_bingo"), TextureRegion.class);
			skin.add("tabellone_bingo", bingoAtlas.findRegion("tabellone_bingo"), TextureRegion.class);
			skin.add("pallina_estrazione_blu_bingo", bingoAtlas.findRegion("pallina_estrazione_blu_bingo"), TextureRegion.class);
			skin.add("pallina_estrazione_rossa_bingo", bingoAtlas.findRegion("pallina_estrazione_rossa_bingo"), TextureRegion.class);
			skin.add("pallina_estrazione_verde_bingo", bingoAtlas.findRegion("pallina_estrazione_verde_bingo"), TextureRegion.class);
			skin.add("pallina_estrazione_arancio_bingo", bingoAtlas.findRegion("pallina_estrazione_arancio_bingo"), TextureRegion.class);
			skin.add("pallina_estrazione_fucsia_bingo", bingoAtlas.findRegion("pallina_estrazione_fucsia_bingo"), TextureRegion.class);
			skin.add("tasto_bingo_off", bingoAtlas.findRegion("tasto_bingo_off"), TextureRegion.class);
			skin.add("tasto_bingo_on", bingoAtlas.findRegion("tasto_bingo_on"), TextureRegion.class);
			skin.add("bingo_done", bingoAtlas.findRegion("bingo_done"), TextureRegion.class);
			skin.add("bingo_wrong", bingoAtlas.findRegion("bingo_wrong"), TextureRegion.class);
			skin.add("leaderboard", bingoAtlas.findRegion("leaderboard"), TextureRegion.class);

			skin.add(NUMBER_OF, bingoAtlas.findRegion(NUMBER_OF), TextureRegion.class);
			skin.add(PIZZAS_COLLECTED, bingoAtlas.findRegion(PIZZAS_COLLECTED), TextureRegion.class);
			skin.add(DOLLARS_ALLTIME, bingoAtlas.findRegion(DOLLARS_ALLTIME), TextureRegion.class);
			skin.add(DOLLARS_TODAY, bingoAtlas.findRegion(DOLLARS_TODAY), TextureRegion.class);

			skin.add(BINGOS, bingoAtlas.findRegion(BINGOS), TextureRegion.class);
		}
		// Java matches case labels regardless of order, so this leading default block runs for
		// CHRISTMAS (0) and for any id other than 1, 2 or 3.
		switch (themeId) {
		default: {
			Texture texture;
			//BACKGROUND HOMESCREEN
			texture = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/sfondo_home_tombola.jpg"));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Gdx.app.log("ThemeMAnager", "Background "+texture.toString());
			skin.add(HOME_BACKGROUND, texture, Texture.class);

			//EXTRA ELEMENTS
			skin.add(HOME_CUSTOM_COMPONENT, customAtlas.findRegion(CHRISTMAS_TREE), TextureRegion.class);

			// This texture is registered as "neve_ferma" only after the four atlas snow regions,
			// which SnowManager2 receives through the skin.
			texture = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"neve_ferma"+".png"));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			skin.add("neve1", customAtlas.findRegion("neve1"), TextureRegion.class);
			skin.add("neve2", customAtlas.findRegion("neve2"), TextureRegion.class);
			skin.add("neve3", customAtlas.findRegion("neve3"), TextureRegion.class);
			skin.add("neve4", customAtlas.findRegion("neve4"), TextureRegion.class);
			skin.add("neve_ferma", texture, Texture.class);

			skin.add("bingo_left", customAtlas.findRegion("bingo_left"), TextureRegion.class);

			// Both modes register the cards under the same two skin keys, taking bingo regions
			// from bingoAtlas and theme regions from customAtlas, so callers need not know the
			// mode.
			if(isBingo) {
				skin.add("cartella_gioco", bingoAtlas.findRegion("cartella_gioco"), TextureRegion.class);
				skin.add("cartella_scelta", bingoAtlas.findRegion("cartella_scelta"), TextureRegion.class);
			}
			else {
				skin.add("cartella_gioco", customAtlas.findRegion("cartella_gioco_natale"), TextureRegion.class);
				skin.add("cartella_scelta", customAtlas.findRegion("cartella_scelta_tombola"), TextureRegion.class);
			}

			// In bingo mode this entry is replaced after the switch by a region from bingoAtlas.
			skin.add("player_background_classifica", customAtlas.findRegion(PLAYER_BACKGROUND_CHRISTMAS), TextureRegion.class);
			if(isBingo) skin.add("cartello_impostazioni", bingoAtlas.findRegion(SETTINGS_TITLE_BINGO_CHRISTMAS), TextureRegion.class);
			else skin.add("cartello_impostazioni", customAtlas.findRegion(SETTINGS_TITLE_CHRISTMAS), TextureRegion.class);

			skin.add("tomboliere_small", customAtlas.findRegion(TOMBOLIERE_BUTTON_CHRISTMAS), TextureRegion.class);
			skin.add("giocatore_small", customAtlas.findRegion(GIOCATORE_BUTTON_CHRISTMAS), TextureRegion.class);

			// Scene2d places y upward from the bottom-left, so width minus width and height minus
			// height put the button flush against the top-right corner.
			MyImageButton christmas = new MyImageButton(skin.getRegion(HOME_CUSTOM_COMPONENT), null, 0, 0);
			christmas.setPosition(Gdx.graphics.getWidth()-christmas.getWidth(), Gdx.graphics.getHeight()-christmas.getHeight());
			christmas.setDisappearStyle(DisappearStyle.SCALE_OUT);

			SnowManager2 snowManager = new SnowManager2(skin);


            // Shrunk to 74.8% of the region's width and 60% of its height, then right-aligned at
            // 76% of screen height; for a 400x200 region on a 1280x720 screen that gives 299.2x120
            // at (980.8, 547.2).
            MyImageButton winnersBackground = new MyImageButton(customAtlas.findRegion(POWER_UP_BACKGROUND_ZOO), null, 0, 0);
            winnersBackground.setVisible(true);
            winnersBackground.setWidth(winnersBackground.getWidth() * 0.748f);
            winnersBackground.setHeight(winnersBackground.getHeight() * 0.6f);
            winnersBackground.setPosition(Gdx.graphics.getWidth() - winnersBackground.getWidth(), Gdx.graphics.getHeight() * 0.76f);
            // Stores the scaled size, which getWinnersSize hands to callers.
            winnersSize.set(winnersBackground.getWidth(), winnersBackground.getHeight());

			MyImageButton powerUpBackground = new MyImageButton(customAtlas.findRegion(POWER_UP_BACKGROUND_ZOO), null, 0, 0);
			powerUpBackground.setVisible(true);
			// Placing x at screen width minus 95% of the width leaves 5% past the right edge; a
			// 300-wide region ends 15 px off-screen.
			powerUpBackground.setPosition(Gdx.graphics.getWidth() - powerUpBackground.getWidth() * 0.95f, Gdx.graphics.getHeight() * 0.86f);
			powerUpSize.set(powerUpBackground.getWidth(), powerUpBackground.getHeight());

			ChristmasVictory cVictory = new ChristmasVictory(!isBingo, skin, customAtlas.findRegion("palladinatale"), 0,0);
			// In bingo mode the display sits at 65% of the free vertical space instead of the
			// middle; with a 720 screen and a 100-high display, y is 403 minus 20*scale versus 310
			// minus 20*scale.
			if(isBingo) cVictory.setPosition(Gdx.graphics.getWidth()-cVictory.getWidth()*1.75f, (Gdx.graphics.getHeight()-cVictory.getHeight())*0.65f - 20 * Bingo.scale);
			else cVictory.setPosition(Gdx.graphics.getWidth()-cVictory.getWidth()*1.75f, (Gdx.graphics.getHeight()-cVictory.getHeight())/2 - 20 * Bingo.scale);
            vInterface = cVictory;

			//BUTTONS HOLDER
			MyImageButton cartello = new MyImageButton(customAtlas.findRegion(POWER_UP_BACKGROUND_ZOO), null, 0, 0);
			cartello.setWidth(cartello.getWidth() * 1.65f);
			cartello.setHeight(cartello.getHeight() * 1.3f);
			cartello.setPosition(130 * Bingo.scale, 147 * Bingo.scale);

            MyImageButton babboNatale = new MyImageButton(customAtlas.findRegion("babbonatale"), null, 0, 0);
			// Placed at 98% of the sign's width, 2 scaled px further left, so it overlaps the
			// sign's right edge; its vertical center lands at 120*scale.
			babboNatale.setPosition(cartello.getPosition().x + cartello.getWidth() * 0.98f - 2 * Bingo.scale, 120 * Bingo.scale - babboNatale.getHeight() * 0.5f);

			ChristmasVictory resVictory = new ChristmasVictory(!isBingo, skin, customAtlas.findRegion("palladinatale"), 0,0);
			// The result copy sits right of center at half the screen width plus 3.2 of its own
			// widths, and setResult() marks it as the result variant.
			resVictory.setPosition(Gdx.graphics.getWidth()/2 + resVictory.getWidth()*3.2f, (Gdx.graphics.getHeight()-resVictory.getHeight())/2 - 20 * Bingo.scale);
			resVictory.setResult();
            resultInterface = resVictory;

			home.add(christmas);
			home.add(snowManager);
			home.add(babboNatale);
			home.add(cartello);

			//nell'atrio solo la neve
			lobbyScreen.add(snowManager);

			gameScreen.add(cVictory);
			gameScreen.add(powerUpBackground);
			gameScreen.add(winnersBackground);

			// Added last, so the snow comes after the victory display and both backgrounds in the
			// game list.
			gameScreen.add(snowManager);
			break;
		}
		case CITY: {
			//BACKGROUND HOMESCREEN
			Texture texture = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/home_city_backgorund.png"));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			skin.add(HOME_BACKGROUND, texture, Texture.class);

			//BUTTONS HOLDER
			skin.add(HOME_BUTTONS_HOLDER, customAtlas.findRegion(CARTELLO_CITY), TextureRegion.class);

			if(isBingo) {
				skin.add("cartella_gioco", bingoAtlas.findRegion("cartella_gioco"), TextureRegion.class);
				skin.add("cartella_scelta", bingoAtlas.findRegion("cartella_scelta"), TextureRegion.class);
			}
			else {
				skin.add("cartella_gioco", customAtlas.findRegion("cartella_gioco_city"), TextureRegion.class);
				skin.add("cartella_scelta", customAtlas.findRegion("cartella_scelta_tombola_city"), TextureRegion.class);
			}

			if(isBingo) skin.add("cartello_impostazioni", bingoAtlas.findRegion(SETTINGS_TITLE_BINGO_CITY), TextureRegion.class);
			else skin.add("cartello_impostazioni", customAtlas.findRegion(SETTINGS_TITLE_CITY), TextureRegion.class);

			skin.add("player_background_classifica", customAtlas.findRegion(PLAYER_BACKGROUND_CITY), TextureRegion.class);

			skin.add("tomboliere_small", customAtlas.findRegion(TOMBOLIERE_BUTTON_CITY), TextureRegion.class);
			skin.add("giocatore_small", customAtlas.findRegion(GIOCATORE_BUTTON_CITY), TextureRegion.class);

			skin.add("bingo_left", customAtlas.findRegion("bingo_left"), TextureRegion.class);

			// dx2 was declared before the switch and stays null in bingo mode, so the check below
			// adds "home_dx_2" only in the other mode.
			Texture dx;
			if(isBingo) {
				dx = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"bingo_dx"+".png"));
				dx.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else {
				dx = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"tombola_dx"+".png"));
				dx.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				dx2 = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"tombola_dx_cartelle"+".png"));
				dx2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			skin.add("home_dx", dx, Texture.class);
			if(dx2!=null) skin.add("home_dx_2", dx2, Texture.class);

			// Skin.getRegion wraps the Texture registered under "home_dx" in a TextureRegion when
			// no region exists under that name.
			MyImageButton bingoRight = new MyImageButton(skin.getRegion("home_dx"), null, 0, 0);
			bingoRight.setPosition(Gdx.graphics.getWidth()-bingoRight.getWidth(), Gdx.graphics.getHeight()-bingoRight.getHeight());
			bingoRight.setDisappearStyle(DisappearStyle.FROM_RIGHT);
			bingoRight.setAppearStyle(AppearStyle.FROM_RIGHT);

			if(!isBingo) {
				bingoRight2 = new MyImageButton(skin.getRegion("home_dx_2"), null, 0, 0);
				// y 0 pins the second image to the bottom-right corner, while bingoRight sits at
				// the top-right.
				bingoRight2.setPosition(Gdx.graphics.getWidth()-bingoRight2.getWidth(), 0);
				bingoRight2.setDisappearStyle(DisappearStyle.FROM_RIGHT);
				bingoRight2.setAppearStyle(AppearStyle.FROM_RIGHT);
			}

			// One Light at the origin, shared by all four screen lists.
			Light light = new Light(0,0);


			Semaforo semaforo;
			// In bingo mode null is passed in place of the orange region; in the other mode all
			// four lamp regions are given.
			if(!isBingo) {
				semaforo = new Semaforo(skin, customAtlas.findRegion(SEMAFORO_PALO), customAtlas.findRegion(SEMAFORO_RED), customAtlas.findRegion(SEMAFORO_ORANGE),
						customAtlas.findRegion(SEMAFORO_YELLOW), customAtlas.findRegion(SEMAFORO_GREEN), 0, 0);
			}
			else {
				semaforo = new Semaforo(skin, customAtlas.findRegion(SEMAFORO_PALO), customAtlas.findRegion(SEMAFORO_RED), null,
						customAtlas.findRegion(SEMAFORO_YELLOW), customAtlas.findRegion(SEMAFORO_GREEN), 0, 0);
			}
			// Bottom-aligned and 1.5 of its widths from the right edge; a 100-wide Semaforo on a
			// 1280 screen sits at x 1130.
			semaforo.setPosition(Gdx.graphics.getWidth()-semaforo.getWidth()*1.5f, 0);


			if(isBingo) semaforoResult = new Semaforo(skin, customAtlas.findRegion(SEMAFORO_PALO), customAtlas.findRegion(SEMAFORO_RED), null,
					customAtlas.findRegion(SEMAFORO_YELLOW), customAtlas.findRegion(SEMAFORO_GREEN), 0, 0);
			else semaforoResult = new Semaforo(skin, customAtlas.findRegion(SEMAFORO_PALO), customAtlas.findRegion(SEMAFORO_RED), customAtlas.findRegion(SEMAFORO_ORANGE),
					customAtlas.findRegion(SEMAFORO_YELLOW), customAtlas.findRegion(SEMAFORO_GREEN), 0, 0);
			// x comes from the in-game Semaforo's width: on a 1280 screen with width 100 it is 640
			// + 320 = 960. It starts with every lamp off before setResult switches it to result
			// mode with 16% of the screen height.
			semaforoResult.setPosition(Gdx.graphics.getWidth()/2 + semaforo.getWidth()*3.2f, 0);
			semaforoResult.turnOffAll();
			semaforoResult.setResult(true, Gdx.graphics.getHeight()*0.16f);


			//BUTTONS HOLDER
			MyImageButton cartello = new MyImageButton(skin.getRegion(HOME_BUTTONS_HOLDER), null, 0, 0);
			cartello.setPosition(110 * Bingo.scale, 77 * Bingo.scale);


            // Unlike the other themes, the winners background keeps its region's own size here.
            MyImageButton winnersBackground = new MyImageButton(customAtlas.findRegion(WINNERS_BACKGROUND_CITY), null, 0, 0);
            winnersBackground.setVisible(true);
            winnersBackground.setPosition(Gdx.graphics.getWidth() - winnersBackground.getWidth(), Gdx.graphics.getHeight() * 0.76f);
            winnersSize.set(winnersBackground.getWidth(), winnersBackground.getHeight());

			MyImageButton powerUpBackground = new MyImageButton(customAtlas.findRegion(POWER_UP_BACKGROUND_CITY), null, 0, 0);
			powerUpBackground.setVisible(true);
			powerUpBackground.setPosition(Gdx.graphics.getWidth() - powerUpBackground.getWidth() * 0.95f, Gdx.graphics.getHeight() * 0.86f);
			powerUpSize.set(powerUpBackground.getWidth(), powerUpBackground.getHeight());

			home.add(light);
			home.add(bingoRight);
			if(!isBingo) home.add(bingoRight2);

			home.add(cartello);

			lobbyScreen.add(light);

			gameScreen.add(light);
			gameScreen.add(semaforo);
            gameScreen.add(winnersBackground);
            gameScreen.add(powerUpBackground);
            // In CITY the in-game Semaforo serves as the victory display, and the separate
            // semaforoResult as the result one.
            vInterface = semaforo;

			leaderboardScreen.add(light);
            resultInterface = semaforoResult;

			break;
		}
		case SPACE: {
			//BACKGROUND HOMESCREEN
			Texture texture = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/home_space_backgorund.jpg"));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			skin.add(HOME_BACKGROUND, texture, Texture.class);

			//BUTTONS HOLDER
			skin.add(HOME_BUTTONS_HOLDER, customAtlas.findRegion(CARTELLO_SPACE), TextureRegion.class);

			if(isBingo) {
				skin.add("cartella_gioco", bingoAtlas.findRegion("cartella_gioco"), TextureRegion.class);
				skin.add("cartella_scelta", bingoAtlas.findRegion("cartella_scelta"), TextureRegion.class);
			}
			else {
				skin.add("cartella_gioco", customAtlas.findRegion("cartella_gioco_space"), TextureRegion.class);
				skin.add("cartella_scelta", customAtlas.findRegion("cartella_scelta_tombola_space"), TextureRegion.class);
			}

			if(isBingo) skin.add("cartello_impostazioni", bingoAtlas.findRegion(SETTINGS_TITLE_BINGO_SPACE), TextureRegion.class);
			else skin.add("cartello_impostazioni", customAtlas.findRegion(SETTINGS_TITLE_SPACE), TextureRegion.class);

			skin.add("player_background_classifica", customAtlas.findRegion(PLAYER_BACKGROUND_SPACE), TextureRegion.class);

			// The literal "pianeta" equals PLANET, so the skin.getRegion(PLANET) call below finds
			// this entry.
			skin.add("pianeta", customAtlas.findRegion(PLANET), TextureRegion.class);

			skin.add("tomboliere_small", customAtlas.findRegion(TOMBOLIERE_BUTTON_SPACE), TextureRegion.class);
			skin.add("giocatore_small", customAtlas.findRegion(GIOCATORE_BUTTON_SPACE), TextureRegion.class);

			skin.add("winners_background_space", customAtlas.findRegion(WINNERS_BACKGROUND_SPACE), TextureRegion.class);

			skin.add("bingo_left", customAtlas.findRegion("bingo_left"), TextureRegion.class);

			Texture dx;
			if(isBingo) {
				dx = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"bingo_dx"+".png"));
				dx.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else {
				dx = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"tombola_dx"+".png"));
				dx.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				dx2 = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"tombola_dx_cartelle"+".png"));
				dx2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			skin.add("home_dx", dx, Texture.class);
			if(dx2!=null) skin.add("home_dx_2", dx2, Texture.class);

			MyImageButton bingoRight = new MyImageButton(skin.getRegion("home_dx"), null, 0, 0);
			bingoRight.setPosition(Gdx.graphics.getWidth()-bingoRight.getWidth(), Gdx.graphics.getHeight()-bingoRight.getHeight());
			bingoRight.setDisappearStyle(DisappearStyle.FROM_RIGHT);
			bingoRight.setAppearStyle(AppearStyle.FROM_RIGHT);

			if(!isBingo) {
				bingoRight2 = new MyImageButton(skin.getRegion("home_dx_2"), null, 0, 0);
				bingoRight2.setPosition(Gdx.graphics.getWidth()-bingoRight2.getWidth(), 0);
				bingoRight2.setDisappearStyle(DisappearStyle.FROM_RIGHT);
				bingoRight2.setAppearStyle(AppearStyle.FROM_RIGHT);
			}

			// The ship reuses the buttons-holder region and starts at x = -244*scale, left of the
			// screen; it enters from the left and leaves to the right.
			MyImageButton navicella = new Navicella(skin.getRegion(HOME_BUTTONS_HOLDER), null, 0, 0);
			navicella.setPosition(-244 * Bingo.scale, 130 * Bingo.scale);

			Planet planet = new Planet(skin.getRegion(PLANET));

			navicella.setAppearStyle(AppearStyle.FROM_LEFT);
			navicella.setDisappearStyle(DisappearStyle.FROM_RIGHT);


			MyImageButton winnersBackground = new MyImageButton(customAtlas.findRegion(WINNERS_BACKGROUND_SPACE), null, 0, 0);
			winnersBackground.setVisible(true);
			// Narrowed to 93% of the region width before right-alignment; the trailing 1f factor
			// leaves it flush with the right edge.
			winnersBackground.setWidth(winnersBackground.getWidth() * 0.93f);
			winnersBackground.setPosition(Gdx.graphics.getWidth() - winnersBackground.getWidth() * 1f,  Gdx.graphics.getHeight() * 0.76f);
			winnersSize.set(winnersBackground.getWidth(), winnersBackground.getHeight());

			MyImageButton powerUpBackground = new MyImageButton(customAtlas.findRegion(WINNERS_BACKGROUND_SPACE), null, 0, 0);
			powerUpBackground.setVisible(true);
			// Sized from the winners background, not its own region: 150% of that width and 190%
			// of that height, with 5% of the width left past the right edge.
			powerUpBackground.setWidth(winnersBackground.getWidth() * 1.5f);
			powerUpBackground.setHeight(winnersBackground.getHeight() * 1.9f);
			powerUpBackground.setPosition(Gdx.graphics.getWidth() - powerUpBackground.getWidth() * 0.95f,  Gdx.graphics.getHeight() * 0.855f);
			powerUpSize.set(powerUpBackground.getWidth(), powerUpBackground.getHeight());

			SpaceVictory sVictory = new SpaceVictory(!isBingo, skin, customAtlas.findRegion("casco"), 0,0);
			// Non-bingo centers the helmet vertically; bingo uses 65% of the free height minus
			// 20*scale, the same rule as the other themes.
			if(!isBingo) sVictory.setPosition(Gdx.graphics.getWidth()-sVictory.getWidth()*1.5f, (Gdx.graphics.getHeight()-sVictory.getHeight())/2);
			else sVictory.setPosition(Gdx.graphics.getWidth()-sVictory.getWidth()*1.5f, (Gdx.graphics.getHeight()-sVictory.getHeight())*0.65f - 20 * Bingo.scale);
            vInterface = sVictory;

			// The single Planet instance appears on all four screens.
			home.add(planet);
			lobbyScreen.add(planet);

			gameScreen.add(planet);
			gameScreen.add(winnersBackground);
			gameScreen.add(powerUpBackground);

			gameScreen.add(sVictory);

			leaderboardScreen.add(planet);

			home.add(bingoRight);
			if(!isBingo) home.add(bingoRight2);
			home.add(navicella);

            SpaceVictory rVictory = new SpaceVictory(!isBingo, skin, customAtlas.findRegion("casco"), 0,0);
            // Unlike the other themes' result copies, no 20*scale downward offset is applied here.
            rVictory.setPosition(Gdx.graphics.getWidth()/2 + rVictory.getWidth()*3.2f, (Gdx.graphics.getHeight()-rVictory.getHeight())/2);
            rVictory.setResult();
            resultInterface = rVictory;
		break;
		}
		case ZOO: {
			Texture texture = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/home_zoo_backgorund.png"));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			skin.add(HOME_BACKGROUND, texture, Texture.class);

			//BUTTONS HOLDER
			skin.add(HOME_BUTTONS_HOLDER, customAtlas.findRegion("cartello_zoo"), TextureRegion.class);

			// Shares the HOME_CUSTOM_COMPONENT key with CHRISTMAS, which stores its tree region
			// there.
			skin.add(HOME_CUSTOM_COMPONENT, customAtlas.findRegion(MACCHINA), TextureRegion.class);

			// Registered under their own names so BeeObject below can read both back from the
			// skin.
			skin.add(APE_1, customAtlas.findRegion(APE_1), TextureRegion.class);
			skin.add(APE_2, customAtlas.findRegion(APE_2), TextureRegion.class);

			skin.add(BINGO_LEFT, customAtlas.findRegion(BINGO_LEFT), TextureRegion.class);

			if(isBingo) {
				skin.add("cartella_gioco", bingoAtlas.findRegion("cartella_gioco"), TextureRegion.class);
				skin.add("cartella_scelta", bingoAtlas.findRegion("cartella_scelta"), TextureRegion.class);
			}
			else {
				skin.add("cartella_gioco", customAtlas.findRegion("cartella_gioco_zoo"), TextureRegion.class);
				skin.add("cartella_scelta", customAtlas.findRegion("cartella_scelta_tombola_zoo"), TextureRegion.class);
			}

			skin.add("player_background_classifica", customAtlas.findRegion(PLAYER_BACKGROUND_ZOO), TextureRegion.class);

			if(isBingo) skin.add("cartello_impostazioni", bingoAtlas.findRegion(SETTINGS_TITLE_BINGO_ZOO), TextureRegion.class);
			else skin.add("cartello_impostazioni", customAtlas.findRegion(SETTINGS_TITLE_ZOO), TextureRegion.class);

			skin.add("tomboliere_small", customAtlas.findRegion(TOMBOLIERE_BUTTON_ZOO), TextureRegion.class);
			skin.add("giocatore_small", customAtlas.findRegion(GIOCATORE_BUTTON_ZOO), TextureRegion.class);

			//EXTRA ELEMENTS
			skin.add("zoo_corda", customAtlas.findRegion(CORDA_ZOO), TextureRegion.class);

			Texture dx;
			if(isBingo) {
				dx = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"bingo_dx"+".png"));
				dx.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			else {
				dx = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"tombola_dx"+".png"));
				dx.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				dx2 = new Texture(Gdx.files.internal(Bingo.dataPrefix+"/"+"tombola_dx_cartelle"+".png"));
				dx2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			skin.add("home_dx", dx, Texture.class);
			if(dx2!=null) skin.add("home_dx_2", dx2, Texture.class);

			MyImageButton bingoRight = new MyImageButton(skin.getRegion("home_dx"), null, 0, 0);
			bingoRight.setPosition(Gdx.graphics.getWidth()-bingoRight.getWidth(), Gdx.graphics.getHeight()-bingoRight.getHeight());
			bingoRight.setDisappearStyle(DisappearStyle.FROM_RIGHT);
			bingoRight.setAppearStyle(AppearStyle.FROM_RIGHT);

			if(!isBingo) {
				bingoRight2 = new MyImageButton(skin.getRegion("home_dx_2"), null, 0, 0);
				bingoRight2.setPosition(Gdx.graphics.getWidth()-bingoRight2.getWidth(), 0);
				bingoRight2.setDisappearStyle(DisappearStyle.FROM_RIGHT);
				bingoRight2.setAppearStyle(AppearStyle.FROM_RIGHT);
			}

			//BUTTONS HOLDER
			MyImageButton cartello = new MyImageButton(skin.getRegion(HOME_BUTTONS_HOLDER), null, 0, 0);
			cartello.setPosition(130 * Bingo.scale, 60 * Bingo.scale);

			CarObject macchina = new CarObject(skin.getRegion(HOME_CUSTOM_COMPONENT), null, 0, 0);
			// bingoRight2 is non-null only outside bingo mode, so the car moves left of the second
			// image there (by 80% of its width) and otherwise left of bingoRight (by 40%).
			// Vertically it centers in the lower 90% of the screen: with 720 high and 200 tall, y
			// is (648-200)/2 = 224.
			if(bingoRight2!=null) macchina.setPosition(Gdx.graphics.getWidth()-bingoRight2.getWidth()-macchina.getWidth()*0.8f, (Gdx.graphics.getHeight()*0.9f-macchina.getHeight())/2);
			else macchina.setPosition(Gdx.graphics.getWidth()-bingoRight.getWidth()-macchina.getWidth()*0.4f, (Gdx.graphics.getHeight()*0.9f-macchina.getHeight())/2);

			macchina.setDisappearStyle(DisappearStyle.SCALE_OUT);
			macchina.setAppearStyle(AppearStyle.SCALE_IN);

			BeeObject bee = new BeeObject(skin.getRegion(APE_1), skin.getRegion(APE_2));


            // Same scaling and placement as the CHRISTMAS winners background: 74.8% by 60% of the
            // region, right-aligned at 76% of the height.
            MyImageButton winnersBackground = new MyImageButton(customAtlas.findRegion(POWER_UP_BACKGROUND_ZOO), null, 0, 0);
            winnersBackground.setVisible(true);
            winnersBackground.setWidth(winnersBackground.getWidth() * 0.748f);
            winnersBackground.setHeight(winnersBackground.getHeight() * 0.6f);
            winnersBackground.setPosition(Gdx.graphics.getWidth() - winnersBackground.getWidth(), Gdx.graphics.getHeight() * 0.76f);
            winnersSize.set(winnersBackground.getWidth(), winnersBackground.getHeight());

			MyImageButton powerUpBackground = new MyImageButton(customAtlas.findRegion(POWER_UP_BACKGROUND_ZOO), null, 0, 0);
			powerUpBackground.setVisible(true);
			powerUpBackground.setPosition(Gdx.graphics.getWidth() - powerUpBackground.getWidth() * 0.95f, Gdx.graphics.getHeight() * 0.86f);
			powerUpSize.set(powerUpBackground.getWidth(), powerUpBackground.getHeight());

			home.add(macchina);
			home.add(bingoRight);
			if(!isBingo) home.add(bingoRight2);
			home.add(bee);
			home.add(cartello);

            ZooVictory zVictory = new ZooVictory(!isBingo, skin, customAtlas.findRegion("zoo_winner"), 0,0);
            if(!isBingo) zVictory.setPosition(Gdx.graphics.getWidth()-zVictory.getWidth()*1.75f, (Gdx.graphics.getHeight()-zVictory.getHeight())/2 - 20 * Bingo.scale);
            else zVictory.setPosition(Gdx.graphics.getWidth()-zVictory.getWidth()*1.75f, (Gdx.graphics.getHeight()-zVictory.getHeight())*0.65f - 20 * Bingo.scale);
            vInterface = zVictory;

			// ZOO adds nothing to the lobby or leaderboard lists, so those screens get only the
			// optional Befana or nothing.
			gameScreen.add(zVictory);
            gameScreen.add(powerUpBackground);
            gameScreen.add(winnersBackground);

            ZooVictory reVictory = new ZooVictory(!isBingo, skin, customAtlas.findRegion("zoo_winner"), 0,0);
            reVictory.setPosition(Gdx.graphics.getWidth()/2 + reVictory.getWidth()*3.2f, (Gdx.graphics.getHeight()-reVictory.getHeight())/2 - 20 * Bingo.scale);
            reVictory.setResult();

            resultInterface = reVictory;
            vInterface = zVictory;
        break;
		}
		}


		// Runs after every theme branch, so in bingo mode this replaces the theme's
		// "player_background_classifica" and adds "player_background_me" from the same bingo
		// region.
		if(isBingo)skin.add("player_background_classifica", bingoAtlas.findRegion("casella_bingo_classifica"), TextureRegion.class);
		if(isBingo)skin.add("player_background_me", bingoAtlas.findRegion("casella_bingo_classifica"), TextureRegion.class);

        // x equals the full screen width and y matches the 76% height used for each winners
        // background; on 1280x720 this is (1280, 547.2), and the power-up point below is (1280,
        // 619.2).
        winnersPosition.set(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.76f);
		powerUpPosition.set(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*0.86f);


		// keyed by screen id: home, lobby, game, leaderboard
		customComponents.put(0, home);
		// With screen ids 0, 3, 2 and 4 filled, any other id has no entry.
		customComponents.put(3, lobbyScreen);
		customComponents.put(2, gameScreen);
		customComponents.put(4, leaderboardScreen);
	}



	/**
	 * Holds the id read at construction or by the latest reset(), which may not match loaded
	 * assets until load() runs again.
	 */
	public int getThemeId() {
		return themeId;
	}

	/**
	 * Returns the stored list itself, or null for an unmapped screen id or before
	 * addCustomComponents has run.
	 */
	public ArrayList<BaseObject> getCustomComponents(int screen){
		return customComponents.get(screen);
	}

	/**
	 * This disposes customAtlas and bingoAtlas, so load() must run again before
	 * addCustomComponents. It re-reads the saved theme id, falling back to CITY when none is
	 * saved, as the constructor does.
	 */
	public void reset() {
		// Clearing first makes getCustomComponents return null for every screen until
		// addCustomComponents runs again.
		customComponents.clear();
		customAtlas.dispose();
		if (bingoAtlas != null) bingoAtlas.dispose();
		themeId = prefs.getInteger("theme_id", CITY);
	}

	/**
	 * Reads bingo mode live from bingo rather than the cached flag; bingo mode returns the shared
	 * Bingo.RED, while every theme branch builds a new Color with the same orange components.
	 */
	public Color getColorPosition(){
		Color color = null;
		if(bingo.isBingo()) color = Bingo.RED;
		else{
			switch (themeId) {
			case CHRISTMAS:
				color = new Color(0.96f, 0.45f, 0.153f, 1f);
				break;
			case ZOO:
				color = new Color(0.96f, 0.45f, 0.153f, 1f);
				break;
			case CITY:
				color = new Color(0.96f, 0.45f, 0.153f, 1f);
				break;
			case SPACE:
				color = new Color(0.96f, 0.45f, 0.153f, 1f);
				break;
			default:
				color = new Color(0.96f, 0.45f, 0.153f, 1f);
				break;
			}
		}

		return color;
	}

	/**
	 * Ignores bingo mode; CITY gets yellow (1, 0.945, 0), SPACE white, and all other ids the blue
	 * used for CHRISTMAS and ZOO. A new Color is built on each call.
	 */
	public Color getColorPoints(){
		Color color = null;
		switch (themeId) {
		case CHRISTMAS:
			color = new Color(0.0475f, 0.29f, 0.603f, 1f);
			break;
		case ZOO:
			color = new Color(0.0475f, 0.29f, 0.603f, 1f);
			break;
		case CITY:
			color = new Color(1, 0.945f, 0, 1f);
			break;
		case SPACE:
			color = new Color(1, 1, 1, 1f);
			break;
		default:
			color = new Color(0.0475f, 0.29f, 0.603f, 1f);
			break;
		}
		return color;
	}

	/**
	 * Only SPACE differs, with green (0.098, 1, 0); every other id gets the same orange as
	 * getColorPosition.
	 */
	public Color getColorName(){
		Color color = null;
		switch (themeId) {
		case CHRISTMAS:
			color = new Color(0.96f, 0.45f, 0.153f, 1f);
			break;
		case ZOO:
			color = new Color(0.96f, 0.45f, 0.153f, 1f);
			break;
		case CITY:
			color = new Color(0.96f, 0.45f, 0.153f, 1f);
			break;
		case SPACE:
			color = new Color(0.098f, 1f, 0f, 1f);
			break;
		default:
			color = new Color(0.96f, 0.45f, 0.153f, 1f);
			break;
		}
		return color;
	}
	/**
	 * Only ZOO returns orange; all other ids, including unknown ones, return the red (0.847,
	 * 0.011, 0.125).
	 */
	public Color getColorMe(){
		Color color = null;
		switch (themeId) {
		case CHRISTMAS:
			color = new Color(0.847f, 0.011f, 0.125f, 1);
			break;
		case ZOO:
			color = new Color(0.96f, 0.45f, 0.153f, 1f);
			break;
		case CITY:
			color = new Color(0.847f, 0.011f, 0.125f, 1);
			break;
		case SPACE:
			color = new Color(0.847f, 0.011f, 0.125f, 1);
			break;
		default:
			color = new Color(0.847f, 0.011f, 0.125f, 1);
			break;
		}
		return color;
	}
	/**
	 * Returns the shared static colors from Bingo rather than a new instance: RED in bingo mode,
	 * WHITE otherwise.
	 */
	public Color getColorPositionMe() {
		Color color = null;
		if(bingo.isBingo()) color = Bingo.RED;
		else color = Bingo.WHITE;
		return color;
	}

	/**
	 * Writes the per-theme pair into the shared tableMatrixPos field and returns that field, so a
	 * caller holding an earlier result sees it change on the next call; unknown ids get the
	 * CHRISTMAS values.
	 */
	public Vector2 getTableMatrixPos() {
		switch (themeId) {
		case CHRISTMAS:
			tableMatrixPos.set(0.36f, 0.96f);
			break;
		case CITY:
			tableMatrixPos.set(0.29f, 0.96f);
			break;
		case SPACE:
			tableMatrixPos.set(0.32f, 0.93f);
			break;
		case ZOO:
			tableMatrixPos.set(0.32f, 0.93f);
			break;
		default:
			tableMatrixPos.set(0.36f, 0.96f);
			break;
		}
		return tableMatrixPos;
	}


    /**
     * Non-null only after addCustomComponents has run with the CITY theme.
     */
    public Semaforo getResultSemaforo() {
		return semaforoResult;
	}

	public VictoryInterface getResultInterface() {
		return resultInterface;
	}

	public VictoryInterface getVictoryInterface(){
		return vInterface;
	}

    /**
     * Returns the internal Vector2 itself, so changes a caller makes to it are seen by later
     * callers; the same holds for the three getters below.
     */
    public Vector2 getWinnersPosition() {
        return winnersPosition;
    }

	public Vector2 getPowerUpPosition() {
		return powerUpPosition;
	}

	public Vector2 getPowerUpSize() {
		return powerUpSize;
	}

	public Vector2 getWinnersSize() {
        return winnersSize;
    }

	/**
	 * Dereferences customAtlas without a check, so load() must have run before this is called.
	 */
	public void dispose() {
		customAtlas.dispose();
		if(bingoAtlas != null) bingoAtlas.dispose();
		customComponents.clear();
	}

}
