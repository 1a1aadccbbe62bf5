/*
 * Top-level libGDX Game for a bingo and tombola app, sized against a 1280x720 virtual frame.
 * create computes scale and the asset folder, queues atlases and sounds on the AssetManager and
 * shows a blank screen. render pumps manager.update and, on the first frame where loading is done,
 * runs initSkin, shows Home and starts music; after that it draws toasts over every frame. Screens
 * live in fields that initSkin builds and are shown through setScreen(int), while sizes, sound
 * flags, platform interfaces, theme and toasts sit in public static fields other classes read.
 * Progress is a SaveGame kept in Preferences.
 */
package com.DortaVel.Bingo;

import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.core.Player;
import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.core.ThemeManager;
import com.DortaVel.Bingo.interfaces.AdsInterface;
import com.DortaVel.Bingo.interfaces.BluetoothInterface;
import com.DortaVel.Bingo.interfaces.DeviceInterface;
import com.DortaVel.Bingo.interfaces.MultiplayerInterface;
import com.DortaVel.Bingo.network.Message;
import com.DortaVel.Bingo.screens.Achievements;
import com.DortaVel.Bingo.screens.BlankScreen;
import com.DortaVel.Bingo.screens.BluetoothGameScreen;
import com.DortaVel.Bingo.screens.GameLobby;
import com.DortaVel.Bingo.screens.GpgsGameScreen;
import com.DortaVel.Bingo.screens.Home;
import com.DortaVel.Bingo.screens.Leaderboard;
import com.DortaVel.Bingo.screens.MultiBluetoothLobby;
import com.DortaVel.Bingo.screens.MultiGPGSLobby;
import com.DortaVel.Bingo.screens.SingleLobbyScreen;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.ToastManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Game, so the current screen receives render, resize and dispose through the super calls
 * below. The Bluetooth callbacks implemented further down route events to the Bluetooth lobby, the
 * Bluetooth game screen and toasts.
 */
public class Bingo extends Game implements BluetoothInterface.BluetoothListener {

    /**
     * Target frame ratio, about 1.778. create and resize compare the screen ratio with it to
     * decide whether height or width sets the scale.
     */
    private static final float ASPECT_RATIO = 16f / 9;
    /**
     * Virtual frame size in layout units. 1280 by 720 is itself 16:9, so at exactly the target
     * ratio both dimensions give the same scale.
     */
    private static final int VIRTUAL_WIDTH = 1280;
    private static final int VIRTUAL_HEIGHT = 720;

    /**
     * Zero means no height was reported through setBannerHeight; in that case getBannerHeight
     * estimates one from the screen height.
     */
    private static float bannerHeight = 0;



    /**
     * Rebuilt by every initSkin call and read by render and reloadTheme to choose the soundtrack,
     * so it is null until loading has finished.
     */
    public static ThemeManager theme;

    /**
     * libGDX Color objects are mutable, so any caller that changes one of these shared instances
     * changes it for every other user.
     */
    public static final Color GREEN = new Color(0.102f, 0.369f, 0.047f, 1);
    public static final Color YELLOW = new Color(0.424f, 0.373f, 0.02f, 1);
    public static final Color ORANGE = new Color(0.451f, 0.286f, 0.03f, 1);
    public static final Color RED_TEXT = new Color(0.427f, 0.02f, 0.07f, 1);

    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color RED = new Color(1, 0, 0, 1);
    public static final Color GREY_TRANSPARENT = new Color(0.2f, 0.2f, 0.2f, 0.4f);

    /**
     * Physical pixels per virtual unit, recomputed by create and resize. Font sizes in initSkin
     * are multiplied by it.
     */
    public static float scale = 1;
    /**
     * scale multiplied by 2, 1.6 or 1, according to the same scale band that picks dataPrefix.
     */
    public static float imageScale = 1;

    /**
     * Filled from the constructor arguments. Because they are static, any class can reach these
     * services without a Bingo reference.
     */
    public static AdsInterface ads;
    public static DeviceInterface deviceInterface;
    public static MultiplayerInterface multiInterface;
    public static BluetoothInterface blueInterface;
    public static int numMatch = 0;
    public static boolean debug = false;

    /**
     * The soundtrack for the current theme. reloadTheme stops it before swapping, and turnMusicOn
     * and turnMusicOff act on whichever track it holds at the time.
     */
    public static Music m;
    /**
     * Asset folder for atlases, the bitmap font and PNG textures: "datascaled", "datamid" or
     * "data". Sounds always come from "sounds".
     */
    public static String dataPrefix = "data";
    /**
     * Cleared only when queueing the sounds fails twice in create. Every sound method and the
     * music start in render check it.
     */
    public static boolean soundLoaded = true;

    public static ToastManager toastManager;

    /**
     * These defaults are overwritten in create from the "settings" preferences, where a missing
     * key reads as false.
     */
    public static boolean vibrationEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean soundsEnabled = true;
    /**
     * Local player id, stored by startGame(String, int) and used for the Player added there.
     */
    public static String myId = "";

    /**
     * Created in the constructor and filled in create. render advances its loading each frame, and
     * dispose releases everything it loaded.
     */
    private AssetManager manager;

    /**
     * Its origin is the letterbox offset computed in create and resize. create stores the full
     * screen size, while resize stores the scaled virtual size.
     */
    private Rectangle viewport;
    private SpriteBatch batch;
    /**
     * Whole-board texture for the active theme. initSkin creates it, and the next initSkin call
     * disposes it.
     */
    public  Texture         tomboliere;

    /**
     * Inverse of the "tombola" preference, read by other classes through isBingo(). Here it also
     * picks English (true) or Italian (false) toast texts.
     */
    private boolean isBingo = true;

    private Skin skin;

    /**
     * Built in initSkin: custom_settings_font from a .fnt file; the button, settings2, numbers and
     * game fonts from TrueType files at sizes proportional to scale.
     */
    BitmapFont custom_settings_font;
    BitmapFont button_font;
    BitmapFont settings_font;
    BitmapFont settings_font2;
    BitmapFont game_numbers_font;
    BitmapFont game_font;
    /**
     * Opened straight from files in initSkin, separate from the copies the AssetManager loads.
     * initSkin disposes them before building new ones.
     */
    private TextureAtlas homeGeneral;
    private TextureAtlas settings;
    private  TextureAtlas gameAtlas;
    private  TextureAtlas inGameAtlas;
    private  TextureAtlas classificaAtlas;
    private  TextureAtlas tombolaAtlas;

    /**
     * Skin keys. In initSkin most of them are also the names of the atlas regions registered under
     * them, so changing a value changes both the region looked up and the key.
     */
    public  static final String HOME_BUTTON_FONT        = "home_button_font";
    public  static final String SETTINGS_FONT_2         = "settings_font2";
    public  static final String GAME_FONT               = "game_font";

    public static final String CUSTOM_SETTINGS_FONT     = "custom_settings_font";
    public  static final String SETTINGS_TITLE   = "cartello_impostazioni";
    public  static final String SETTINGS_BACKGROUND = "background";
    public  static final String SETTINGS_EXIT       = "exit";
    public  static final String SETTINGS_TOGGLE_OFF = "icona_palla_bingo_off";
    public  static final String SETTINGS_TOGGLE_ON          = "icona_palla_bingo";
    public  static final String SETTINGS_TOGGLE_BACK_ON     = "switch_verde_on";
    public  static final String SETTINGS_TOGGLE_BACK_OFF    = "switch_rosso_off";

    public  static final String SETTINGS_TOGGLE_TOMBOLA_ON                  = "icona_pedina_tombola";
    public  static final String SETTINGS_TOGGLE_TOMBOLA_BACK_ON             = "switch_verde_scelta_tombola";
    public  static final String SETTINGS_TOGGLE_TOMBOLA_BACK_OFF            = "switch_verde_scelta_bingo";
    public  static final String SETTINGS_TOGGLE_TOMBOLA_ARROW_LEFT          = "freccia_rossa_scartato";
    public  static final String SETTINGS_TOGGLE_TOMBOLA_ARROW_RIGHT         = "freccia_verde_scelta_gioco";
    public  static final String SETTINGS_TOGGLE_TOMBOLA_BIG                 = "scritta_tombola";
    public  static final String SETTINGS_TOGGLE_BINGO_BIG                   = "scritta_bingo";
    public  static final String SETTINGS_TOGGLE_TOMBOLA_BIG_OFF             = "scritta_tombola_off";
    public  static final String SETTINGS_TOGGLE_BINGO_BIG_OFF               = "scritta_bingo_off";
    /**
     * Same value as SETTINGS_TOGGLE_ON, so both names resolve to the same skin entry.
     */
    public  static final String SETTINGS_TOGGLE_BINGO_ON                            = "icona_palla_bingo";

    public  static final String SETTINGS_THEME_CITY_ON      = "scelta_tema_citta_on";
    public  static final String SETTINGS_THEME_CITY_OFF     = "scelta_tema_citta_off";
    public  static final String SETTINGS_THEME_SPACE_ON     = "scelta_tema_space_on";
    public  static final String SETTINGS_THEME_SPACE_OFF    = "scelta_tema_space_off";
    public  static final String SETTINGS_THEME_ZOO_ON       = "scelta_tema_zoo_on";
    public  static final String SETTINGS_THEME_ZOO_OFF      = "scelta_tema_zoo_off";
    public  static final String SETTINGS_THEME_CHRISTMAS_ON       = "scelta_tema_christmas_on";
    public  static final String SETTINGS_THEME_CHRISTMAS_OFF      = "scelta_tema_christmas_off";
    public  static final String SCEGLI_IL_TUO_RUOLO     = "scegli_ruolo";

    //Home buttons
    public  static final String HOME_ICON               = "home";
    /**
     * Each _P constant holds the "on" region that pairs with the "off" region of the same button;
     * initSkin registers both.
     */
    public  static final String SINGLE_PLAYER_BUTTON    = "single_player_off";
    public  static final String SINGLE_PLAYER_BUTTON_P  = "single_player_on";
    public  static final String         MULTI_BLUETOOTH_PLAYER_BUTTON   = "mlti_player__bl_off";
    public  static final String MULTI_BLUETOOTH_PLAYER_BUTTON_P         = "mlti_player__bl_on";
    public  static final String         MULTI_GPGS_PLAYER_BUTTON        = "mlti_player__wifi_off";
    public  static final String MULTI_GPGS_PLAYER_BUTTON_P              = "mlti_player__wifi_on";

    public  static final String BUTTON_BACKGROUND       = "scelta_giocatori_pulsante";
    public  static final String GAME_BACKGROUND_TICKET  = "barra_auemento_ticket";
    public  static final String TICKET                  = "ticket";

    //Indicatori livello e vite
    public  static final String GAME_BACKGROUND_CASH        = "barra_auemento_cash";
    public  static final String GAME_BACKGROUND_PIZZA       = "indicatore_pizza";
    public  static final String GAME_BACKGROUND_LIVELLO     = "indicatore_livello";
    public  static final String GAME_PROGRESS               = "barra_auemento_livello";
    public  static final String ICONA_MONEY                 = "icona_cash";
    public  static final String ICONA_PIZZA                 = "icona_pizza";
    public  static final String CASH_ICON                   = "cash_icon";
    public  static final String GAME_POWERUP_PROGRESS       = "barra_avanzamento_power";
    public  static final String TASTO_ADD                   = "tasto_add";
    public  static final String GAME_NUMBERS_FONT           = "game_numbers";
    public  static final String HOME_BUTTON_LOGOUT          = "tasto_logout_off";
    public  static final String HOME_BUTTON_LOGOUT_P        = "tasto_logout_on";
    public  static final String HOME_BUTTON_SIGNIN          = "tasto_googleplus_off";
    public  static final String HOME_BUTTON_SIGNIN_P        = "tasto_googleplus_on";
    public  static final String HOME_BUTTON_GPLUS           = "tasto_googleplus";
    public  static final String HOME_BUTTON_EXIT            = "quit_off";
    public  static final String HOME_BUTTON_EXIT_P          = "quit_on";
    public  static final String HOME_BUTTON_SETTINGS        = "tasto_settings_off";
    public  static final String HOME_BUTTON_SETTINGS_P      = "tasto_settings_on";

    public  static final String HOME_BUTTON_ACHIEVEMENTS    = "tasto_achievement_off";
    public  static final String HOME_BUTTON_ACHIEVEMENTS_P  = "tasto_achievement_on";
    public  static final String HOME_BUTTON_LEADERBOARD     = "tasto_classifica_off";
    public  static final String HOME_BUTTON_LEADERBOARD_P   = "tasto_classifica_on";
    public  static final String HOME_BUTTON_SOCIAL_HOLDER   = "barra_arancio_tasti_social";
    public  static final String HOME_BUTTON_FACEBOOK        = "tasto_face";
    public  static final String HOME_BUTTON_TWITTER         = "tasto_tweet";

    public  static final String GAME_SCEGLI_CARTELLE        = "scegli_cartelle";

    //CONTINUE
    public  static final String CONTINUE_ICON       = "continue";


    /**
     * Region names used as written in the game atlas. Each "T" variant is a separate region
     * registered next to its number.
     */
    public  static final String     GAME_DUE        = "2";
    public  static final String     GAME_DUE_T      = "2T";
    public  static final String     GAME_TRE        = "3";
    public  static final String     GAME_TRE_T      = "3T";
    public  static final String     GAME_QUATTRO    = "4";
    public  static final String     GAME_QUATTRO_T  = "4T";
    public  static final String     GAME_UNO        = "1";
    public  static final String     GAME_UNO_T      = "1T";

    public  static final String     GAME_2GIOCATORI = "2_giocatori";
    public  static final String     GAME_3GIOCATORI = "3_giocatori";
    public  static final String     GAME_4GIOCATORI = "4_giocatori";

    /**
     * Same value as TASTO_ADD, so it names the skin entry initSkin adds for that constant.
     */
    public  static final String     GAME_ADD        = "tasto_add";


    public  static final String     GAME_BUTTON_HOME_ON     = "round_button_on";
    public  static final String     GAME_BUTTON_HOME_OFF    = "round_button_off";

    public  static final String     GAME_BUTTON_SCROLL_ARROW = "arrow_scroll";
    public  static final String     GAME_BUTTON_SCROLL      = "button_scroll";
    public  static final String     GAME_BUTTON_SCROLL_P    = "button_scrollp";



    public  static final String         GAME_POWERUP        = "barra_powerup";

    public  static final String     POWERUP_INDICATOR       = "power_up_indicator";


    //////  CARTELLE  /////
    public static final String CARTELLA_GIOCO       = "cartella_gioco";
    public static final String GIOCATORE_SMALL      = "giocatore_small";
    public static final String TOMBOLIERE_GIOCO     = "tomboliere_gioco";
    public static final String TOMBOLIERE_SEL       = "tomboliere_sel";
    public static final String TOMBOLIERE_SMALL     = "tomboliere_small";
    public static final String TRASPARENZA_GIOCO    = "trasparenza";
    public static final String CARTELLA_SCELTA      = "cartella_scelta";


    public static final String GAME_HOLDER_LEFT     = "holder_left";
    public static final String GAME_HOLDER_RIGHT    = "holder_right";
    public static final String GAME_HOLDER_CENTER   = "holder_center";


    //classifica
    public static final String HOME_BINGO_DX        = "bingo_dx";
    public static final String HOME_TOMBOLA_DX      = "tombola_dx";
    public static final String HOME_TOMBOLA_CARTELLE_DX      = "tombola_dx_cartelle";
    public static final String HOME_DX              = "home_dx";
    public static final String HOME_DX2             = "home_dx_2";

    public static final String PLAYER_BACKGROUND    = "player_background_classifica";
    public static final String BOTTOM_STRIP         = "barra_colorata_classifiche";
    public static final String         LEADERBOARD_BUTTON_ON           = "freccia_classifiche_on";
    public static final String LEADERBOARD_BUTTON_OFF          = "freccia_classifiche_off";
    public static final String LEADERBOARD_BUTTON_DISABLED     = "freccia_classifiche_disabled";

    public static final String PLAYER_BACKGROUND_ME      = "player_background_me";

    public static final String     LEADERBOARD_MAGGIOR_NUMERO        = "maggiornumero";
    /**
     * These keys contain spaces and are passed to findRegion exactly as written, so the regions in
     * the classifica atlas must carry the same names.
     */
    public static final String     LEADERBOARD_DI_DOLLARI_SEMPRE    = "di dollari di sempre";
    public static final String     LEADERBOARD_DI_DOLLARI_OGGI      = "di dollari di oggi";
    public static final String     LEADERBOARD_DI_BINGO              = "di bingo";
    public static final String     LEADERBOARD_DI_PIZZE              = "di pizze";
    public static final String     LEADERBOARD_DI_TOMBOLE            = "di tombole";

    public static final String     LEADERBOARD_TITLE_TOMBOLA           = "scritta_classifica";
    public static final String     LEADERBOARD_TITLE_BINGO             = "leaderboard";
    public static final String     LEADERBOARD_TITLE_CHRISTMAS         = "scritta_classifica_tombola_natale";



    //////  IN GAME  //////
    public static final String BALL_HOLDER_BACKGROUND = "barra_estrazioni";
    public static final String BOT_WINNED             = "bot_winned";
    public static final String BLUETOOTH_WINNED       = "bluetooth_winned";
    public static final String SAETTA                = "saetta";

    public static final String SEMAFORO_GREEN_ON     = "semaforo_green_on";
    public static final String SEMAFORO_YELLOW_ON    = "semaforo_yellow_on";
    public static final String SEMAFORO_ORANGE_ON    = "semaforo_orange_on";
    public static final String SEMAFORO_RED_ON       = "semaforo_red_on";
    public static final String SEMAFORO_OFF          = "semaforo_off";


    public static final String     WINNERS_TEXT     = "winners";

    public static final String     PEDINA_BINGO_POWER_UP  = "pedina_bingo_power_up";
    public static final String     PEDINA_TOMBOLA_POWER_UP  = "pedina_tombola_powerup";
    public static final String     PEDINA_BINGO        = "pedina_bingo";
    public static final String     PEDINA_TOMBOLA      = "pedina_tombola";
    public static final String     PEDINA_BINGO_B      = "pallina_blu_b_bingo";
    public static final String     PEDINA_BINGO_O      = "pallina_fucsia_o_bingo";
    public static final String     PEDINA_BINGO_I      = "pallina_rossa_i_bingo";
    public static final String     PEDINA_BINGO_N      = "pallina_verde_n_bingo";
    public static final String     PEDINA_BINGO_G      = "pallina_arancio_g_bingo";

    public static final String     BINGO_BUTTON_ON     = "tasto_bingo_on";
    public static final String     BINGO_BUTTON_OFF    = "tasto_bingo_off";

    public static final String     BINGO_TABLE      = "tabellone_bingo";
    public static final String     BINGO_DONE       = "bingo_done";
    public static final String     BINGO_WRONG      = "bingo_wrong";


    public static final String BINGO_ESTRAZIONE_B = "pallina_estrazione_blu_bingo";
    public static final String BINGO_ESTRAZIONE_G = "pallina_estrazione_arancio_bingo";
    public static final String BINGO_ESTRAZIONE_I = "pallina_estrazione_rossa_bingo";
    public static final String BINGO_ESTRAZIONE_N = "pallina_estrazione_verde_bingo";
    public static final String BINGO_ESTRAZIONE_O = "pallina_estrazione_fucsia_bingo";

    public static final String     HOME_TITLE_BINGO            = "titolo_bingo_home";
    public static final String HOME_TITLE_TOMBOLA        = "titolo_home_tombola";

    public static final String GAME_SCELTA_BINGO      = "cartella_bingo_pagina_scelta";
    public static final String GAME_SCELTA_NATALE     = "cartella_scelta_tombola";
    public static final String GAME_SCELTA_CITTA      = "cartella_scelta_tombola_city";
    public static final String GAME_SCELTA_SPACE      = "cartella_scelta_tombola_space";
    public static final String GAME_SCELTA_ZOO        = "cartella_scelta_tombola_zoo";
    public static final String SNOW_1             = "neve1";
    public static final String SNOW_2             = "neve2";
    public static final String SNOW_3             = "neve3";
    public static final String SNOW_4             = "neve4";
    public static final String CROWN       = "crown";
    public static final String SNOW_BASE             = "neve_ferma";

    public static final String     AMBO_TEXT   = "ambo";
    public static final String     AMBO_POPUP   = "ambo_popup";
    public static final String     TERNO_TEXT  = "terno";
    public static final String     TERNO_POPUP  = "terno_popup";
    public static final String     QUATERNA_TEXT   = "quaterna";
    public static final String     QUATERNA_POPUP   = "quaterna_popup";
    public static final String     CINQUINA_TEXT   = "cinquina";
    public static final String     CINQUINA_POPUP   = "cinquina_popup";
    public static final String     TOMBOLA_TEXT   = "tombola";
    public static final String     TOMBOLA_POPUP   = "tombola_popup";

    public static final String TOMBOLA_CHRISTMAS_ALL_MATRIX = "cartellone_tomboliere_natale";
    public static final String TOMBOLA_CHRISTMAS_SINGLE_MATRIX = "cartella_gioco_natale";
    public static final String STAR       = "level_up";

    public static final String TOMBOLA_CITY_ALL_MATRIX     = "cartellone_tomboliere_citta";
    public static final String TOMBOLA_ZOO_ALL_MATRIX      = "cartellone_tomboliere_zoo";
    public static final String TOMBOLA_SPACE_ALL_MATRIX    = "cartellone_tomboliere_space";
    public static final String TOMBOLA_SPACE_SINGLE_MATRIX ="cartella_gioco_space";
    public static final String TOMBOLA_CITY_SINGLE_MATRIX  ="cartella_gioco_city";
    public static final String TOMBOLA_ZOO_SINGLE_MATRIX  = "cartella_gioco_zoo";

    /**
     * Preferences file that holds the SaveGame under the key "gamestate". loadLocal reads it and
     * saveLocal writes it.
     */
    public static final String PREFS_TITLE             = "bingo_state";

    /**
     * Set on the first render after loading finishes, so initSkin, showing Home and starting music
     * happen only once. moveSignInButton also waits for it.
     */
    private boolean called = false;
    /**
     * Set at the end of initSkin. Together with called, it tells moveSignInButton that the home
     * screen exists.
     */
    private boolean initComplete = false;

    private Leaderboard leaderboard;

    private MultiGPGSLobby multiGpgsLobby;

    private Achievements achievements;

    private SaveGame saveGame;

    /**
     * Pending share text read in create. A non-empty value triggers a single share on that launch.
     */
    String twitterMessage = "";
    private GameLobby   gameLobby;

    private SingleLobbyScreen singleLobby;

    private MultiBluetoothLobby multiBluetoothLobby;
    private Home home;

    private GpgsGameScreen game;

    private BluetoothGameScreen         blueGame;

    private Preferences settingsPrefs;

    /**
     * Remembers a moveSignInButton request made before the home screen existed, so initSkin can
     * apply it once the screen is built.
     */
    private boolean signinMoved = false;

    /**
     * Created on the first request by getBlackTexture and reused afterwards.
     */
    private Texture                     blackTexture = null;

    /**
     * Home background region, taken from the skin after the theme has loaded into it.
     */
    public TextureRegion  background;

    /**
     * Screen ids for setScreen(int). GAME_SCREEN and RESULT_SCREEN have no case there, so passing
     * them leaves the current screen in place.
     */
    public static final int HOME_SCREEN = 0;
    public static final int GAME_LOBBY_SCREEN = 1;
    public static final int GAME_SCREEN = 2;
    public static final int SINGLE_LOBBY_SCREEN = 3;
    public static final int LEADERBOARD_SCREEN = 4;
    public static final int MULTI_BLUETOOTH_LOBBY = 5;
    public static final int RESULT_SCREEN = 6;
    public static final int MULTI_GPGS_LOBBY_SCREEN = 7;
    public static final int ACHIEVEMENT_SCREEN = 8;

    /**
     * Stores the platform services and creates an empty SaveGame and the AssetManager. Nothing is
     * loaded until create, where loadLocal replaces this SaveGame with the stored one.
     */
    public Bingo(DeviceInterface deviceInterface, MultiplayerInterface multiplayerInterface, AdsInterface ads, BluetoothInterface bluetoothInterface) {

        this.multiInterface = multiplayerInterface;
        this.ads = ads;
        this.deviceInterface = deviceInterface;
        this.blueInterface = bluetoothInterface;
        saveGame = new SaveGame();

        manager = new AssetManager();
    }

    @Override
    public void create() {
        // Runs before anything reads progress, so the screens built later see the stored SaveGame
        // rather than the empty one from the constructor.
        loadLocal();
        settingsPrefs = Gdx.app.getPreferences("settings");
        // The stored value acts as a one-shot flag. It is cleared and flushed before sharing, so a
        // later launch does not share again even if the share never completes. The text itself is
        // not passed to shareMessage.
        twitterMessage = getSettingsPrefs().getString("twitterMessage", "");
        if (!twitterMessage.equals("")) {
            getSettingsPrefs().putString("twitterMessage", "");
            getSettingsPrefs().flush();
            // Shares on Twitter only. The listener ignores the result.
            deviceInterface.shareMessage(new DeviceInterface.ShareListener() {

                @Override
                public void shareCompleted(int status, int messageLeft) {
                }
            }, new int[]{DeviceInterface.TWITTER});
        }

        // On first launch the mode preference is seeded from the device: "tombola" is true unless
        // automatic bingo is reported. Later launches keep the saved choice.
        if (deviceInterface.isFirstTimeLaunched()) {
            settingsPrefs.putBoolean("tombola", !deviceInterface.isAutomaticBingo());
            settingsPrefs.flush();
        }
        float aspectRatio = (float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();
        // A missing key reads as false, so music, sounds and vibration stay off until enabled,
        // overriding the static defaults of true.
        musicEnabled = settingsPrefs.getBoolean("music", false);
        soundsEnabled = settingsPrefs.getBoolean("sounds", false);
        vibrationEnabled = settingsPrefs.getBoolean("vibration", false);
        // With no "tombola" key stored, the app runs in bingo mode.
        isBingo = !settingsPrefs.getBoolean("tombola", false);
        Vector2 resolution = new Vector2(0, 0);

        // A wider screen is fitted by height and centered horizontally. For example, 2400x1080 has
        // ratio 2.22, so scale = 1080/720 = 1.5 and the x offset = (2400 - 1920)/2 = 240.
        if (aspectRatio > ASPECT_RATIO) {
            scale = (float) Gdx.graphics.getHeight() / VIRTUAL_HEIGHT;
            resolution.x = (Gdx.graphics.getWidth() - scale * VIRTUAL_WIDTH) / 2f;
        } else if (aspectRatio < ASPECT_RATIO) {
            scale = (float) Gdx.graphics.getWidth() / VIRTUAL_WIDTH;
            resolution.y = (Gdx.graphics.getHeight() - VIRTUAL_HEIGHT * scale) / 2f;
        } else {
            scale = (float) Gdx.graphics.getWidth() / VIRTUAL_WIDTH;
        }
        viewport = new Rectangle(resolution.x, resolution.y, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // Scale bands pick the asset folder. Up to 0.57 uses "datascaled" with imageScale doubled
        // (0.5 gives 1.0); up to 0.8125 uses "datamid" at 1.6 times (0.8 gives 1.28); anything
        // larger uses "data" at 1 times.
        if (scale <= scaleLimitDown) {
            imageScale = scale * 2;
            dataPrefix = "datascaled";
        } else if (scale > scaleLimitDown && scale <= scaleLimitUp) {
            imageScale = scale * 1.6f;
            dataPrefix = "datamid";
        } else {
            imageScale = scale * 1;
            dataPrefix = "data";
        }

        // A blank screen stands in while the AssetManager works, because Home needs the skin that
        // initSkin builds after loading.
        setScreen(new BlankScreen());

        // load only queues the files; manager.update in render reads them over many frames. The
        // paths use dataPrefix as it stands at this point.
        manager.load(dataPrefix + "/home_general.txt", TextureAtlas.class);
        manager.load(dataPrefix + "/settings.txt", TextureAtlas.class);
        manager.load(dataPrefix + "/game.txt", TextureAtlas.class);
        manager.load(dataPrefix + "/ingame.txt", TextureAtlas.class);
        manager.load(dataPrefix + "/classifica.txt", TextureAtlas.class);
        manager.load(dataPrefix + "/tombola.txt", TextureAtlas.class);
        manager.load(dataPrefix + "/smorfia.txt", TextureAtlas.class);

        // If queueing throws, the same calls run once more. A second failure clears soundLoaded,
        // so every play method and the music start in render are skipped.
        try {
            manager.load("sounds/bingo_esclamation.ogg", Sound.class);
            manager.load("sounds/number.ogg", Sound.class);
            manager.load("sounds/pizza_coins.ogg", Sound.class);
            manager.load("sounds/pop.ogg", Sound.class);
            manager.load("sounds/powerup.ogg", Sound.class);
            manager.load("sounds/tombola_xmas.ogg", Music.class);
            manager.load("sounds/soundtrack.ogg", Music.class);
            manager.load("sounds/wrong.ogg", Sound.class);
        } catch (Exception e2) {
            try {
                manager.load("sounds/bingo_esclamation.ogg", Sound.class);
                manager.load("sounds/number.ogg", Sound.class);
                manager.load("sounds/pizza_coins.ogg", Sound.class);
                manager.load("sounds/pop.ogg", Sound.class);
                manager.load("sounds/powerup.ogg", Sound.class);
                manager.load("sounds/tombola_xmas.ogg", Music.class);
                manager.load("sounds/soundtrack.ogg", Music.class);
                manager.load("sounds/wrong.ogg", Sound.class);
            } catch (Exception e) {
                e.printStackTrace();
                soundLoaded = false;
            }
        }

        // Used only by render, to draw toasts over the current screen.
        batch = new SpriteBatch();
        setScreen(new BlankScreen());
        ads.loadAd();
    }

    /**
     * Rebuilds the skin and screens after a theme or mode change, so it may run only after
     * initSkin has built them once. It stops Bluetooth, switches to a blank screen, disposes the
     * lobbies and the leaderboard, and re-reads the mode. initSkin then releases the old skin and
     * atlases and creates new screens, after which the new Home is shown and the soundtrack is
     * swapped.
     */
    public void reloadTheme() {
        if (blueInterface != null)
            blueInterface.stop();
        getScreen();
        // The blank screen takes over before the old screens are disposed, so none of them is
        // current when released.
        setScreen(new BlankScreen());

        multiBluetoothLobby.dispose();
        singleLobby.dispose();

        leaderboard.dispose();

        // Re-read here so that the mode stored in preferences applies to the screens initSkin
        // creates next.
        isBingo = !settingsPrefs.getBoolean("tombola", false);
        initSkin();
        setScreen(home);

        if (m != null)
            m.stop();

        // The Christmas theme uses its own track; every other theme uses the general soundtrack.
        if (theme.getThemeId() == ThemeManager.CHRISTMAS)
            m = getChristmasOst();
        else
            m = getGameOst();

        // Unlike render, this does not touch a track when music is off or sounds failed to load.
        // The new track is assigned to m but is neither configured nor played.
        if (m != null)
            if (musicEnabled && soundLoaded) {
                m.setLooping(true);
                m.setVolume(0.4f);
                m.play();
            }
        Gdx.app.log("Check", "M null: " + (m != null) + " musicEnabled " + musicEnabled + " soundLoaded " + soundLoaded + " vibration " + vibrationEnabled);
    }

    @Override
    public void dispose() {

        Gdx.app.log("Chiamato dispose", "Chiamato");


        manager.dispose();
        multiInterface.save(getSaveGame());

        super.dispose();
    }

    @Override
    public void render() {
        super.render();
        if (manager.update()) {//Load some, will return true if done loading
            // The setup below runs only on the first frame where loading has finished; later
            // frames go straight to the toasts.
            if (!called) {
                called = true;
                // initSkin must come before setScreen(home) because home is created inside it. It
                // must also come before the music choice because it sets theme.
                initSkin();
                setScreen(home);
                if (soundLoaded) {

                    if (theme.getThemeId() == ThemeManager.CHRISTMAS)
                        m = getChristmasOst();
                    else
                        m = getGameOst();

                    // With music off, the track is set to loop at volume 0 but is not played.
                    // turnMusicOn can start it later with the usual settings.
                    if (musicEnabled && m != null && soundLoaded) {
                        m.setLooping(true);
                        m.setVolume(0.4f);
                        m.play();
                    } else if (m != null){
                        m.setLooping(true);
                        m.setVolume(0f);
                    }
                }

            }
            // Drawn after super.render so toasts sit on top of the screen. toastManager exists
            // only after initSkin, which is why this waits for loading.
            batch.begin();
            toastManager.draw(batch);
            batch.end();

            // Advanced with the frame's delta time after drawing.
            toastManager.update(Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * Changes only the runtime flag and the track; the "music" preference is not written here.
     * stop also rewinds, so turning music back on starts the track from the beginning.
     */
    public void turnMusicOff() {
        musicEnabled = false;

        if (m != null) {
            m.setVolume(0);
            m.stop();
        }
    }

    /**
     * Restores the looping and the 0.4 volume that turnMusicOff zeroed. If m is null, only the
     * flag changes.
     */
    public void turnMusicOn() {
        musicEnabled = true;
        if (m != null) {
            m.setLooping(true);
            m.setVolume(0.4f);
            m.play();
        }
    }


    @Override
    public void resize(int width, int height) {
        float aspectRatio = (float) width / (float) height;
        Vector2 resolution = new Vector2(0, 0);
        if (aspectRatio > ASPECT_RATIO) {
            scale = (float) height / VIRTUAL_HEIGHT;
            resolution.x = (width - scale * VIRTUAL_WIDTH) / 2f;
        } else if (aspectRatio < ASPECT_RATIO) {
            scale = (float) width / VIRTUAL_WIDTH;
            resolution.y = (height - VIRTUAL_HEIGHT * scale) / 2f;
        } else {
            scale = (float) width / (float) VIRTUAL_WIDTH;
        }

        Gdx.app.log("RATIO: ", "Scale: " + scale + " width: " + Gdx.graphics.getWidth() + " height " + Gdx.graphics.getHeight());
        // dataPrefix may move to another band here. That affects only later loads, such as
        // initSkin and getSmorfiaAtlas; atlases already built keep their folder.
        if (scale <= scaleLimitDown) {
            imageScale = scale * 2;
            dataPrefix = "datascaled";
        } else if (scale > scaleLimitDown && scale <= scaleLimitUp) {
            imageScale = scale * 1.6f;
            dataPrefix = "datamid";
        } else {
            imageScale = scale * 1;
            dataPrefix = "data";
        }

        float gameWidth = VIRTUAL_WIDTH * scale;
        float gameHeight = VIRTUAL_HEIGHT * scale;
        viewport = new Rectangle(resolution.x, resolution.y, gameWidth, gameHeight);
        // Forwards the new size to the current screen.
        super.resize(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Upper bound of the "datascaled" band, inclusive: a scale of exactly 0.57 still uses it.
     */
    public static final float scaleLimitDown = 0.57f;

    /**
     * Upper bound of the "datamid" band, inclusive. 0.8125 equals 1040/1280, so a screen fitted by
     * width at 1040 pixels lands exactly on it and still gets "datamid".
     */
    public static final float scaleLimitUp = 0.8125f;

    /**
     * Maps an id to the stored screen. Only Home is created on demand; every other case uses a
     * field that is null until initSkin has run.
     */
    public void setScreen(int screen) {
        switch (screen) {
            case HOME_SCREEN:
                if (home == null)
                    home = new Home(this);
                setScreen(home);
                break;
            case GAME_LOBBY_SCREEN:
                setScreen(gameLobby);
                break;
            case SINGLE_LOBBY_SCREEN:
                setScreen(singleLobby);
                break;
            case LEADERBOARD_SCREEN:
                setScreen(leaderboard);
                break;

            case MULTI_BLUETOOTH_LOBBY:
                setScreen(multiBluetoothLobby);
                break;
            case MULTI_GPGS_LOBBY_SCREEN:
                // reset is called every time this lobby is shown, not only the first time.
                multiGpgsLobby.reset();
                setScreen(multiGpgsLobby);
                break;
            case ACHIEVEMENT_SCREEN:
                setScreen(achievements);
                break;
        }
    }

    public Skin getSkin() {
        return skin;
    }

    /*-------------------Multiplayer code here--------------------*/

    public void onSignInSucceeded() {
        // Before initSkin has built Home, the notification is dropped.
        if (home != null) {
            home.onSignInSucceeded();
        }
    }

    /**
     * Prepares the GpgsGameScreen for a network match with n players and two cards each. The
     * player list is reset to hold only the local player, flagged true, before the config is
     * applied and the screen shown. It needs game, which only exists after initSkin.
     */
    public void startGame(String myId, int n) {
        this.myId = myId;
        GameConfig conf = new GameConfig();
        conf.numPlayer = n;
        conf.numSchede = 2;
        // Logs the ids left in the list from the previous match before the list is cleared.
        for (int i = 0; i < game.getPlayers().size(); i++) {
            Gdx.app.log("Bingo", "prima di Start Game: " + game.getPlayers().get(i).getId());
        }
        game.getPlayers().clear();
        game.getPlayers().add(new Player(myId, multiInterface.getGoogleId(), multiInterface.getImageUrl(), true));
        Gdx.app.log(getClass().getSimpleName(), "Chiamo startgame con n.players: " + n + " e myId: " + this.myId);

        game.setConfig(conf);
        setScreen(game);
    }

    /**
     * The previous skin is disposed first; Skin.dispose frees the disposable resources added to
     * it, such as fonts and the strip texture. The previous theme's atlases, the shared atlases
     * and the board texture are disposed with it.
     */
    public void initSkin() {
        // skin is null only on the first call, so this release branch runs only when initSkin is
        // called again from reloadTheme.
        if (skin != null) {
            skin.dispose();
            theme.reset();
            for (TextureAtlas atlas : new TextureAtlas[]{homeGeneral, settings, gameAtlas, inGameAtlas, classificaAtlas, tombolaAtlas})
                atlas.dispose();
            tomboliere.dispose();
        }
        skin = new Skin();

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/game_font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font pixel sizes follow scale. At scale 0.5 they are 40, 23, 11 and 19: 45 times 0.5 is
        // 22.5 and 37 times 0.5 is 18.5, and both round up.
        parameter.size = Math.round(80 * scale);
        button_font = generator.generateFont(parameter);
        // Each generator is disposed right after its fonts are generated, and the generated fonts
        // keep their own textures.
        generator.dispose();

        generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/settings_font2.ttf"));
        // One generator and the same parameter object produce two fonts; only the size changes
        // between them.
        parameter.size = Math.round(45 * scale);
        settings_font2 = generator.generateFont(parameter);
        parameter.size = Math.round(22 * scale);
        game_font = generator.generateFont(parameter);

        // Linear filtering on game_font's page texture smooths it when it is drawn at a size other
        // than its own.
        game_font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        generator.dispose();

        generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/game_numbers.ttf"));
        parameter.size = Math.round(37 * scale);
        game_numbers_font = generator.generateFont(parameter);
        generator.dispose();

        // Bitmap font from the current asset folder. It is enlarged by scale instead of being
        // regenerated like the TrueType fonts.
        custom_settings_font = new BitmapFont(Gdx.files.internal(dataPrefix + "/settings_font_little.fnt"));
        custom_settings_font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        custom_settings_font.getData().setScale(scale);

        // These are new atlases read from disk, not the ones the AssetManager already loaded. They
        // follow the current dataPrefix and are released by this method, not by manager.dispose.
        homeGeneral = new TextureAtlas(Gdx.files.internal(dataPrefix + "/home_general.txt"));
        settings = new TextureAtlas(Gdx.files.internal(dataPrefix + "/settings.txt"));
        gameAtlas = new TextureAtlas(Gdx.files.internal(dataPrefix + "/game.txt"));
        inGameAtlas = new TextureAtlas(Gdx.files.internal(dataPrefix + "/ingame.txt"));
        classificaAtlas = new TextureAtlas(Gdx.files.internal(dataPrefix + "/classifica.txt"));
        tombolaAtlas = new TextureAtlas(Gdx.files.internal(dataPrefix + "/tombola.txt"));


        // Every entry is added before ThemeManager and the screens are created further down.
        skin.add(GAME_NUMBERS_FONT, game_numbers_font, BitmapFont.class);
        skin.add(HOME_BUTTON_FONT, button_font, BitmapFont.class);
        skin.add(Bingo.SETTINGS_FONT_2, settings_font2, BitmapFont.class);
        skin.add(Bingo.GAME_FONT, game_font, BitmapFont.class);
        skin.add(Bingo.HOME_BUTTON_LOGOUT, homeGeneral.findRegion(HOME_BUTTON_LOGOUT), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_LOGOUT_P, homeGeneral.findRegion(HOME_BUTTON_LOGOUT_P), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_SIGNIN, homeGeneral.findRegion(HOME_BUTTON_SIGNIN), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_SIGNIN_P, homeGeneral.findRegion(HOME_BUTTON_SIGNIN_P), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_EXIT, homeGeneral.findRegion(HOME_BUTTON_EXIT), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_EXIT_P, homeGeneral.findRegion(HOME_BUTTON_EXIT_P), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_SETTINGS, homeGeneral.findRegion(HOME_BUTTON_SETTINGS), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_SETTINGS_P, homeGeneral.findRegion(HOME_BUTTON_SETTINGS_P), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_ACHIEVEMENTS, homeGeneral.findRegion(HOME_BUTTON_ACHIEVEMENTS), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_ACHIEVEMENTS_P, homeGeneral.findRegion(HOME_BUTTON_ACHIEVEMENTS_P), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_LEADERBOARD, homeGeneral.findRegion(HOME_BUTTON_LEADERBOARD), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_LEADERBOARD_P, homeGeneral.findRegion(HOME_BUTTON_LEADERBOARD_P), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_SOCIAL_HOLDER, homeGeneral.findRegion(HOME_BUTTON_SOCIAL_HOLDER), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_FACEBOOK, homeGeneral.findRegion(HOME_BUTTON_FACEBOOK), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_TWITTER, homeGeneral.findRegion(HOME_BUTTON_TWITTER), TextureRegion.class);
        skin.add(Bingo.HOME_BUTTON_GPLUS, homeGeneral.findRegion(HOME_BUTTON_GPLUS), TextureRegion.class);
        skin.add(Bingo.HOME_TITLE_BINGO, homeGeneral.findRegion(HOME_TITLE_BINGO), TextureRegion.class);
        skin.add(Bingo.HOME_TITLE_TOMBOLA, homeGeneral.findRegion(HOME_TITLE_TOMBOLA), TextureRegion.class);
        skin.add(Bingo.SINGLE_PLAYER_BUTTON, homeGeneral.findRegion(SINGLE_PLAYER_BUTTON), TextureRegion.class);
        skin.add(Bingo.SINGLE_PLAYER_BUTTON_P, homeGeneral.findRegion(SINGLE_PLAYER_BUTTON_P), TextureRegion.class);
        skin.add(Bingo.MULTI_BLUETOOTH_PLAYER_BUTTON, homeGeneral.findRegion(MULTI_BLUETOOTH_PLAYER_BUTTON), TextureRegion.class);
        skin.add(Bingo.MULTI_BLUETOOTH_PLAYER_BUTTON_P, homeGeneral.findRegion(MULTI_BLUETOOTH_PLAYER_BUTTON_P), TextureRegion.class);
        skin.add(Bingo.MULTI_GPGS_PLAYER_BUTTON, homeGeneral.findRegion(MULTI_GPGS_PLAYER_BUTTON), TextureRegion.class);
        skin.add(Bingo.MULTI_GPGS_PLAYER_BUTTON_P, homeGeneral.findRegion(MULTI_GPGS_PLAYER_BUTTON_P), TextureRegion.class);
        // This region comes from the settings atlas, although it sits among the home atlas
        // entries.
        skin.add(Bingo.SCEGLI_IL_TUO_RUOLO, settings.findRegion(SCEGLI_IL_TUO_RUOLO), TextureRegion.class);

        skin.add(Bingo.CUSTOM_SETTINGS_FONT, custom_settings_font, BitmapFont.class);
        skin.add(Bingo.SETTINGS_THEME_CITY_OFF, settings.findRegion(SETTINGS_THEME_CITY_OFF), TextureRegion.class);
        skin.add(Bingo.SETTINGS_THEME_CITY_ON, settings.findRegion(SETTINGS_THEME_CITY_ON), TextureRegion.class);
        skin.add(Bingo.SETTINGS_THEME_SPACE_OFF, settings.findRegion(SETTINGS_THEME_SPACE_OFF), TextureRegion.class);
        skin.add(Bingo.SETTINGS_THEME_SPACE_ON, settings.findRegion(SETTINGS_THEME_SPACE_ON), TextureRegion.class);
        skin.add(Bingo.SETTINGS_THEME_ZOO_OFF, settings.findRegion(SETTINGS_THEME_ZOO_OFF), TextureRegion.class);
        skin.add(Bingo.SETTINGS_THEME_ZOO_ON, settings.findRegion(SETTINGS_THEME_ZOO_ON), TextureRegion.class);
        skin.add(Bingo.SETTINGS_THEME_CHRISTMAS_OFF, settings.findRegion(SETTINGS_THEME_CHRISTMAS_OFF), TextureRegion.class);
        skin.add(Bingo.SETTINGS_THEME_CHRISTMAS_ON, settings.findRegion(SETTINGS_THEME_CHRISTMAS_ON), TextureRegion.class);
        skin.add(Bingo.SETTINGS_BACKGROUND, settings.findRegion(SETTINGS_BACKGROUND), TextureRegion.class);
        skin.add(Bingo.SETTINGS_EXIT, settings.findRegion(SETTINGS_EXIT), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_OFF, settings.findRegion(SETTINGS_TOGGLE_OFF), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_ON, settings.findRegion(SETTINGS_TOGGLE_ON), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_BACK_OFF, settings.findRegion(SETTINGS_TOGGLE_BACK_OFF), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_BACK_ON, settings.findRegion(SETTINGS_TOGGLE_BACK_ON), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_TOMBOLA_ON, settings.findRegion(SETTINGS_TOGGLE_TOMBOLA_ON), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_TOMBOLA_BACK_ON, settings.findRegion(SETTINGS_TOGGLE_TOMBOLA_BACK_ON), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_TOMBOLA_BACK_OFF, settings.findRegion(SETTINGS_TOGGLE_TOMBOLA_BACK_OFF), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_TOMBOLA_ARROW_LEFT, settings.findRegion(SETTINGS_TOGGLE_TOMBOLA_ARROW_LEFT), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_TOMBOLA_ARROW_RIGHT, settings.findRegion(SETTINGS_TOGGLE_TOMBOLA_ARROW_RIGHT), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_TOMBOLA_BIG, settings.findRegion(SETTINGS_TOGGLE_TOMBOLA_BIG), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_BINGO_BIG, settings.findRegion(SETTINGS_TOGGLE_BINGO_BIG), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_TOMBOLA_BIG_OFF, settings.findRegion(SETTINGS_TOGGLE_TOMBOLA_BIG_OFF), TextureRegion.class);
        skin.add(Bingo.SETTINGS_TOGGLE_BINGO_BIG_OFF, settings.findRegion(SETTINGS_TOGGLE_BINGO_BIG_OFF), TextureRegion.class);
        skin.add(Bingo.GAME_HOLDER_LEFT, settings.findRegion(GAME_HOLDER_LEFT), TextureRegion.class);
        skin.add(Bingo.GAME_HOLDER_RIGHT, settings.findRegion(GAME_HOLDER_RIGHT), TextureRegion.class);
        skin.add(Bingo.GAME_HOLDER_CENTER, settings.findRegion(GAME_HOLDER_CENTER), TextureRegion.class);
        skin.add(Bingo.GAME_SCEGLI_CARTELLE, settings.findRegion(GAME_SCEGLI_CARTELLE), TextureRegion.class);

        skin.add(Bingo.POWERUP_INDICATOR, gameAtlas.findRegion(POWERUP_INDICATOR), TextureRegion.class);
        skin.add(TICKET, gameAtlas.findRegion(TICKET), TextureRegion.class);
        skin.add(CASH_ICON, gameAtlas.findRegion(CASH_ICON), TextureRegion.class);
        skin.add(Bingo.TASTO_ADD, gameAtlas.findRegion(TASTO_ADD), TextureRegion.class);
        skin.add(HOME_ICON, gameAtlas.findRegion(HOME_ICON), TextureRegion.class);
        skin.add(Bingo.CROWN, gameAtlas.findRegion(CROWN), TextureRegion.class);
        skin.add(Bingo.CONTINUE_ICON, gameAtlas.findRegion(CONTINUE_ICON), TextureRegion.class);
        skin.add(Bingo.GAME_4GIOCATORI, gameAtlas.findRegion(GAME_4GIOCATORI), TextureRegion.class);
        skin.add(Bingo.GAME_3GIOCATORI, gameAtlas.findRegion(GAME_3GIOCATORI), TextureRegion.class);
        skin.add(Bingo.GAME_2GIOCATORI, gameAtlas.findRegion(GAME_2GIOCATORI), TextureRegion.class);
        skin.add(ICONA_MONEY, gameAtlas.findRegion(ICONA_MONEY), TextureRegion.class);
        skin.add(ICONA_PIZZA, gameAtlas.findRegion(ICONA_PIZZA), TextureRegion.class);
        skin.add(GAME_BACKGROUND_LIVELLO, gameAtlas.findRegion(GAME_BACKGROUND_LIVELLO), TextureRegion.class);
        skin.add(GAME_BACKGROUND_TICKET, gameAtlas.findRegion(GAME_BACKGROUND_TICKET), TextureRegion.class);
        skin.add(GAME_BACKGROUND_CASH, gameAtlas.findRegion(GAME_BACKGROUND_CASH), TextureRegion.class);
        skin.add(GAME_BACKGROUND_PIZZA, gameAtlas.findRegion(GAME_BACKGROUND_PIZZA), TextureRegion.class);
        skin.add(GAME_PROGRESS, gameAtlas.findRegion(GAME_PROGRESS), TextureRegion.class);
        // TASTO_ADD is added a second time with the same region; skin.add replaces the earlier
        // entry under that name and type.
        skin.add(TASTO_ADD, gameAtlas.findRegion(TASTO_ADD), TextureRegion.class);
        skin.add(GAME_BUTTON_HOME_OFF, gameAtlas.findRegion(GAME_BUTTON_HOME_OFF), TextureRegion.class);
        skin.add(GAME_BUTTON_HOME_ON, gameAtlas.findRegion(GAME_BUTTON_HOME_ON), TextureRegion.class);
        skin.add(GAME_DUE, gameAtlas.findRegion(GAME_DUE), TextureRegion.class);
        skin.add(GAME_DUE_T, gameAtlas.findRegion(GAME_DUE_T), TextureRegion.class);
        skin.add(GAME_TRE, gameAtlas.findRegion(GAME_TRE), TextureRegion.class);
        skin.add(GAME_TRE_T, gameAtlas.findRegion(GAME_TRE_T), TextureRegion.class);
        skin.add(GAME_QUATTRO, gameAtlas.findRegion(GAME_QUATTRO), TextureRegion.class);
        skin.add(GAME_QUATTRO_T, gameAtlas.findRegion(GAME_QUATTRO_T), TextureRegion.class);
        skin.add(GAME_UNO, gameAtlas.findRegion(GAME_UNO), TextureRegion.class);
        skin.add(GAME_UNO_T, gameAtlas.findRegion(GAME_UNO_T), TextureRegion.class);

        skin.add(GAME_BUTTON_SCROLL, settings.findRegion(GAME_BUTTON_SCROLL), TextureRegion.class);
        skin.add(GAME_BUTTON_SCROLL_P, settings.findRegion(GAME_BUTTON_SCROLL_P), TextureRegion.class);
        skin.add(GAME_BUTTON_SCROLL_ARROW, settings.findRegion(GAME_BUTTON_SCROLL_ARROW), TextureRegion.class);
        skin.add(GAME_POWERUP, gameAtlas.findRegion(GAME_POWERUP), TextureRegion.class);
        skin.add(GAME_POWERUP_PROGRESS, gameAtlas.findRegion(GAME_POWERUP_PROGRESS), TextureRegion.class);
        skin.add(STAR, inGameAtlas.findRegion(STAR), TextureRegion.class);
        skin.add(PEDINA_TOMBOLA_POWER_UP, inGameAtlas.findRegion(PEDINA_TOMBOLA_POWER_UP), TextureRegion.class);

        skin.add(Bingo.WINNERS_TEXT, inGameAtlas.findRegion(WINNERS_TEXT), TextureRegion.class);
        skin.add(Bingo.BALL_HOLDER_BACKGROUND, inGameAtlas.findRegion(BALL_HOLDER_BACKGROUND), TextureRegion.class);
        skin.add(Bingo.PEDINA_TOMBOLA, inGameAtlas.findRegion(PEDINA_TOMBOLA), TextureRegion.class);
        skin.add(Bingo.TRASPARENZA_GIOCO, inGameAtlas.findRegion(TRASPARENZA_GIOCO), TextureRegion.class);
        skin.add(Bingo.BUTTON_BACKGROUND, inGameAtlas.findRegion(BUTTON_BACKGROUND), TextureRegion.class);
        skin.add(Bingo.BOT_WINNED, inGameAtlas.findRegion(BOT_WINNED), TextureRegion.class);
        skin.add(Bingo.BLUETOOTH_WINNED, inGameAtlas.findRegion(BLUETOOTH_WINNED), TextureRegion.class);

        skin.add(Bingo.SAETTA, inGameAtlas.findRegion(SAETTA), TextureRegion.class);
        skin.add(Bingo.SEMAFORO_GREEN_ON, inGameAtlas.findRegion(SEMAFORO_GREEN_ON), TextureRegion.class);
        skin.add(Bingo.SEMAFORO_YELLOW_ON, inGameAtlas.findRegion(SEMAFORO_YELLOW_ON), TextureRegion.class);
        skin.add(Bingo.SEMAFORO_ORANGE_ON, inGameAtlas.findRegion(SEMAFORO_ORANGE_ON), TextureRegion.class);
        skin.add(Bingo.SEMAFORO_RED_ON, inGameAtlas.findRegion(SEMAFORO_RED_ON), TextureRegion.class);
        skin.add(Bingo.SEMAFORO_OFF, inGameAtlas.findRegion(SEMAFORO_OFF), TextureRegion.class);

////// Terno
        skin.add(Bingo.AMBO_TEXT, inGameAtlas.findRegion(AMBO_TEXT), TextureRegion.class);
        skin.add(Bingo.TERNO_TEXT, inGameAtlas.findRegion(TERNO_TEXT), TextureRegion.class);
        skin.add(Bingo.QUATERNA_TEXT, inGameAtlas.findRegion(QUATERNA_TEXT), TextureRegion.class);
        skin.add(Bingo.CINQUINA_TEXT, inGameAtlas.findRegion(CINQUINA_TEXT), TextureRegion.class);
        skin.add(Bingo.TOMBOLA_TEXT, inGameAtlas.findRegion(TOMBOLA_TEXT), TextureRegion.class);

        // The popup keys look up regions by the _TEXT names in the tombola atlas. Each name
        // therefore yields two entries: the in-game atlas region under _TEXT and the tombola atlas
        // region under _POPUP.
        skin.add(Bingo.AMBO_POPUP, tombolaAtlas.findRegion(AMBO_TEXT), TextureRegion.class);
        skin.add(Bingo.TERNO_POPUP, tombolaAtlas.findRegion(TERNO_TEXT), TextureRegion.class);
        skin.add(Bingo.QUATERNA_POPUP, tombolaAtlas.findRegion(QUATERNA_TEXT), TextureRegion.class);
        skin.add(Bingo.CINQUINA_POPUP, tombolaAtlas.findRegion(CINQUINA_TEXT), TextureRegion.class);
        skin.add(Bingo.TOMBOLA_POPUP, tombolaAtlas.findRegion(TOMBOLA_TEXT), TextureRegion.class);
        skin.add(Bingo.TOMBOLIERE_SEL, tombolaAtlas.findRegion(TOMBOLIERE_SEL), TextureRegion.class);

        // The bottom strip is a standalone PNG from the asset folder rather than an atlas region.
        // It is stored as a Texture, so it must be fetched with the Texture type.
        Texture texture = new Texture(Gdx.files.internal(dataPrefix + "/" + BOTTOM_STRIP + ".png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        skin.add(Bingo.BOTTOM_STRIP, texture, Texture.class);
        skin.add(LEADERBOARD_BUTTON_OFF, gameAtlas.findRegion(LEADERBOARD_BUTTON_OFF), TextureRegion.class);
        skin.add(LEADERBOARD_BUTTON_ON, gameAtlas.findRegion(LEADERBOARD_BUTTON_ON), TextureRegion.class);
        skin.add(LEADERBOARD_BUTTON_DISABLED, gameAtlas.findRegion(LEADERBOARD_BUTTON_DISABLED), TextureRegion.class);


        skin.add(PLAYER_BACKGROUND_ME, inGameAtlas.findRegion(PLAYER_BACKGROUND_ME), TextureRegion.class);

        skin.add(LEADERBOARD_MAGGIOR_NUMERO, classificaAtlas.findRegion(LEADERBOARD_MAGGIOR_NUMERO), TextureRegion.class);
        skin.add(LEADERBOARD_DI_TOMBOLE, classificaAtlas.findRegion(LEADERBOARD_DI_TOMBOLE), TextureRegion.class);
        skin.add(LEADERBOARD_DI_PIZZE, classificaAtlas.findRegion(LEADERBOARD_DI_PIZZE), TextureRegion.class);
        skin.add(LEADERBOARD_DI_DOLLARI_SEMPRE, classificaAtlas.findRegion(LEADERBOARD_DI_DOLLARI_SEMPRE), TextureRegion.class);
        skin.add(LEADERBOARD_DI_DOLLARI_OGGI, classificaAtlas.findRegion(LEADERBOARD_DI_DOLLARI_OGGI), TextureRegion.class);
        skin.add(LEADERBOARD_DI_BINGO, classificaAtlas.findRegion(LEADERBOARD_DI_BINGO), TextureRegion.class);
        skin.add(LEADERBOARD_TITLE_TOMBOLA, classificaAtlas.findRegion(LEADERBOARD_TITLE_TOMBOLA), TextureRegion.class);
        skin.add(LEADERBOARD_TITLE_CHRISTMAS, classificaAtlas.findRegion(LEADERBOARD_TITLE_CHRISTMAS), TextureRegion.class);

        // ThemeManager is created only after the base entries exist. load and addCustomComponents
        // run before "home_background" is read, and no earlier step in this method registers that
        // name.
        theme = new ThemeManager(this, skin);

        theme.load();
        theme.addCustomComponents();
        background = skin.getRegion("home_background");

        // The board texture follows the theme id; only these four ids load one.
        switch (theme.getThemeId()) {
            case ThemeManager.CHRISTMAS:
                tomboliere = new Texture(Gdx.files.internal(dataPrefix + "/" + TOMBOLA_CHRISTMAS_ALL_MATRIX + ".png"));
                break;
            case ThemeManager.ZOO:
                tomboliere = new Texture(Gdx.files.internal(dataPrefix + "/" + TOMBOLA_ZOO_ALL_MATRIX + ".png"));
                break;
            case ThemeManager.CITY:
                tomboliere = new Texture(Gdx.files.internal(dataPrefix + "/" + TOMBOLA_CITY_ALL_MATRIX + ".png"));
                break;
            case ThemeManager.SPACE:
                tomboliere = new Texture(Gdx.files.internal(dataPrefix + "/" + TOMBOLA_SPACE_ALL_MATRIX + ".png"));
                break;
        }

        // Every screen is recreated on each call, so each one is built against the new skin and
        // theme.
        home = new Home(this);

        game = new GpgsGameScreen(this, null);
        blueGame = new BluetoothGameScreen(this, null);
        gameLobby = new GameLobby(this);
        singleLobby = new SingleLobbyScreen(this);
        multiBluetoothLobby = new MultiBluetoothLobby(this);
        multiGpgsLobby = new MultiGPGSLobby(this);

        leaderboard = new Leaderboard(this);
        achievements = new Achievements(this);

        // From this point render can draw toasts.
        toastManager = new ToastManager(this, skin.getFont(SETTINGS_FONT_2), 0, 0);

        GameConfig conf = new GameConfig();
        conf.numPlayer = 2;
        conf.numSchede = 2;

        // A sign-in move requested before Home existed is applied now that it does.
        initComplete = true;
        if (signinMoved)
            moveSignInButton();
    }

    /**
     * Returns the reported height when setBannerHeight gave a nonzero value. Otherwise it returns
     * 45 pixels times a factor chosen from screen height / 480. For example, a 720-pixel height
     * gives 1.5, factor 1.5, and 67.5 rounds to 68; 1080 gives 2.25, factor 2, result 90.
     */
    public static int getBannerHeight() {
        if (bannerHeight == 0)
            return Math.round(45 * resolveBannerHeight(Gdx.graphics.getHeight() / 480.0f));
        else
            return Math.round(bannerHeight);
    }

    /**
     * Maps a ratio to a factor by ranges tested in order. Below 0.6 gives 0.5, below 0.85 gives
     * 0.75, below 1.25 gives 1, below 1.75 gives 1.5, below 3 gives 2, and 3.1 to 3.2 gives 4.2.
     * Values from 3 up to 3.1, and above 3.2, fall through with the starting 1.
     */
    public static float resolveBannerHeight(float ms) {
        float f = 1;
        if (ms < 0.6f) {
            f = 0.5f;
        } else if (ms < 0.85f) {
            f = 0.75f;
        } else if (ms < 1.25f) {
            return f;
        } else if (ms < 1.75) {
            f = 1.5f;
        } else if (ms == 2.5104167f) {
            f = 2.5f;
        } else if (ms < 3f) {
            f = 2.0f;
        } else if (ms >= 3.1 && ms <= 3.2f) {
            f = 4.2f;
        }
        return f;
    }

    /**
     * Network messages go to the GpgsGameScreen that initSkin built.
     */
    public void handleMessageReceived(Message message) {
        Gdx.app.log("Bingo", "HandleMessageReceived: " + message.toString());
        game.handleMessage(message);
    }

    public void onPeerDisconnected(List<String> leaveParticipantIds) {
        game.onPeerDisconnected(leaveParticipantIds);
    }

    /**
     * Returns the theme's extra components for a screen id, so it needs theme from initSkin.
     */
    public ArrayList<BaseObject> getCustomComponents(int screenNum) {
        return theme.getCustomComponents(screenNum);
    }

    @Override
    public void bluetoothEnabled() {
        // Ignored if Home has not been built yet.
        if (home != null)
            home.bluetoothEnabled();
    }

    @Override
    public void bluetoothNotEnabled() {
        // Falls back to Home and, once toasts exist, explains the problem in the language of the
        // current mode.
        setScreen(HOME_SCREEN);
        if (toastManager != null) {
            if (isBingo)
                toastManager.showToast("Bluetooth not enabled");
            else
                toastManager.showToast("Bluetooth non abilitato");

        }
    }

    @Override
    public void connectedToServer() {
        // The toast is shown first; the lobby is told only if it has been built.
        if (isBingo)
            toastManager.showToast("Connected to Server");
        else
            toastManager.showToast("Connesso al Server");

        if (multiBluetoothLobby != null)
            multiBluetoothLobby.connectedToServer();
    }

    @Override
    public void discoveryFinished() {
        // Only a toast; the lobby is not notified here.
        if (isBingo)
            toastManager.showToast("Discovery finished");
        else
            toastManager.showToast("Ricerca finita");
    }

    @Override
    public void addDevice(String name, String address, int bondState) {
        // Discovered devices go to the Bluetooth lobby list and are ignored until initSkin has
        // built it.
        Gdx.app.log("Bingo", "Device to add: " + name + " address: " + address);
        if (multiBluetoothLobby != null) {
            multiBluetoothLobby.addDevice(name, address, bondState);
        }
    }

    @Override
    public void discoveryEnabled() {
        multiBluetoothLobby.discoveryEnabled();

    }

    @Override
    public void discoveryNotEnabled() {
        if (isBingo)
            toastManager.showToast("You need to enable discoverability to be the hoster");
        else
            toastManager.showToast("Devi rendere il cellulare visibile per essere il Tomboliere");
    }

    @Override
    public void deviceConnected(String name, String address, int bondState) {
        // A connected device is added to the lobby list the same way a discovered one is.
        Gdx.app.log("Bingo", "Connected device: " + name + " address: " + address);
        multiBluetoothLobby.addDevice(name, address, bondState);
    }

    @Override
    public void messageReceived(Message message) {
        // Drops messages whose sender id equals this device's own address, so the Bluetooth game
        // screen handles only messages from others.
        if (blueGame != null) {
            if (!message.getId_sender().equals(blueInterface.getMyAddress()))
                blueGame.handleMessage(message);
        }
    }

    public boolean isBingo() {
        return isBingo;
    }

    @Override
    public void startGame(GameConfig gConfig) {
        if (blueGame != null)
            blueGame.dispose();
        GameConfig conf = new GameConfig();
        conf.numPlayer = 2;
        conf.numSchede = 2;
        blueGame.setConfig(gConfig);
        setScreen(blueGame);
        if (gConfig.tomboliere.equals(blueInterface.getMyAddress()))
            blueGame.startGame();

        try {
            blueInterface.stopListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A nonzero value overrides the estimate in getBannerHeight; passing 0 restores the estimate.
     */
    public static void setBannerHeight(int height) {
        Bingo.bannerHeight = height;
    }

    /**
     * Stores the request first so initSkin can replay it, then moves the button only if loading
     * has finished and initSkin completed. The button is right-aligned, using the quit button's x
     * as its margin; for example, a 1280-wide screen, a 100-pixel button and quit at x 20 give x
     * 1160.
     */
    public void moveSignInButton() {
        signinMoved = true;
        if (called && initComplete) {
            home.getSignInButton().setRightMargin(0);
            home.getSignInButton().setPosition((float) Gdx.graphics.getWidth() - home.getSignInButton().getWidth() - home.getQuitButton().getPosition().x, home.getSignInButton().getPosition().y);
        }
    }

    /**
     * Each play method requires both soundLoaded and soundsEnabled and takes its Sound from the
     * AssetManager. This one plays pop.ogg, while playNumberTouchedSound plays number.ogg.
     */
    public void playNumberExtractedSound() {
        if (soundLoaded && soundsEnabled)
        {
            manager.get("sounds/pop.ogg",Sound.class).play();
        }
    }

    public void playBingoSound() {
        if (soundLoaded && soundsEnabled)
        {
            manager.get("sounds/bingo_esclamation.ogg",Sound.class).play();
        }

    }

    public void playPizzaCoinsSound() {
        if (soundLoaded && soundsEnabled)
            manager.get("sounds/pizza_coins.ogg",Sound.class).play();
    }

    public void playNumberTouchedSound() {
        if (soundLoaded && soundsEnabled) {
            manager.get("sounds/number.ogg",Sound.class).play();
        }
    }

    public void vibrateWrong() {
        Gdx.app.log("Check", "vibrateWrong");
        if (vibrationEnabled) {
            Gdx.app.log("Check", "vibrateWrong2");
            // Pattern in milliseconds: no delay, vibrate 200, pause 200, vibrate 400. The repeat
            // index -1 plays it once.
            long[] pattern = {0, 200, 200, 400};
            Gdx.input.vibrate(pattern, -1);
        }
    }

    public void vibrateVictory() {
        // A single pulse of 300 ms; vibrateQuick uses 100 ms. Both respect vibrationEnabled.
        if (vibrationEnabled) {
            Gdx.input.vibrate(300);
        }
    }

    public void vibrateQuick() {
        if (vibrationEnabled) {
            Gdx.input.vibrate(100);
        }
    }

    public void playWrongTouchedSound() {
        if (soundLoaded && soundsEnabled)
            manager.get("sounds/wrong.ogg",Sound.class).play();
    }

    public void playPowerUpSound() {
        if (soundLoaded && soundsEnabled)
            manager.get("sounds/powerup.ogg",Sound.class).play();
    }

    public TextureAtlas getSmorfiaAtlas() {
        TextureAtlas ret;
        // Returns the AssetManager copy when it is loaded under the current dataPrefix. Otherwise,
        // for example before loading ends or after resize changes the folder, it opens a new atlas
        // from disk that the manager does not track, so manager.dispose does not free it.
        if (manager.isLoaded(dataPrefix + "/smorfia.txt", TextureAtlas.class))
            ret = manager.get(dataPrefix + "/smorfia.txt", TextureAtlas.class);
        else
            ret = new TextureAtlas(Gdx.files.internal(dataPrefix + "/smorfia.txt"));
        return ret;
    }

    public Music getGameOst() {
        // Both soundtrack getters read from the AssetManager, so they are called only after
        // loading completes, as render and reloadTheme do.
        return manager.get("sounds/soundtrack.ogg", Music.class);
    }

    public Music getChristmasOst() {
        return manager.get("sounds/tombola_xmas.ogg", Music.class);
    }

    @Override
    public void endGame() {
        // Acts only while the Bluetooth game is showing: it returns to Home, drops the connections
        // and announces the departure in the mode's language.
        if (blueGame != null) {
            if (getScreen() == blueGame) {
                setScreen(HOME_SCREEN);
                blueInterface.clearConnections();
                if (isBingo)
                    toastManager.showToast("THE OTHER PLAYER LEFT THE GAME");
                else
                    toastManager.showToast("L'altro giocatore ha abbandonato il gioco");
            }
        }
    }

    public SaveGame getSaveGame() {
        return saveGame;
    }

    public void updateSaveGame(SaveGame sg) {
        // Merges another SaveGame into the current one through unionWith; setSaveGame replaces it
        // outright.
        saveGame.unionWith(sg);
    }

    public void setSaveGame(SaveGame sg) {
        saveGame = sg;
    }

    public boolean useGoogleCloudSaving() {
        // True only when "useGoogle" has not been turned off (a missing key counts as on) and
        // showFirstTimeDialog has cleared the first-time flag.
        return settingsPrefs.getBoolean("useGoogle", true) && !isFirstTime();
    }

    public void loadLocal() {
        // Replaces the in-memory SaveGame with the one stored under "gamestate"; the logs show
        // both levels read.
        Preferences pref = Gdx.app.getPreferences(PREFS_TITLE);
        saveGame = new SaveGame(pref, "gamestate");
        Gdx.app.log("SaveGame", "LoadLocal: b" + saveGame.level_b);
        Gdx.app.log("SaveGame", "LoadLocal: t" + saveGame.level_t);

    }

    public void saveLocal(long date) {
        // Stamps the given date on the SaveGame before writing it to the same preferences and key
        // that loadLocal reads.
        Preferences pref = Gdx.app.getPreferences(PREFS_TITLE);
        saveGame.date = date;
        saveGame.save(pref, "gamestate");
    }

    public boolean isFirstTime() {
        return settingsPrefs.getBoolean("isFirstTime", true);
    }

    public void showFirstTimeDialog() {
        // The flag is written and flushed before the popup, so the dialog is not offered again
        // even if the app stops while it is showing.
        settingsPrefs.putBoolean("isFirstTime", false);
        settingsPrefs.flush();
        deviceInterface.showGooglePopUp();
    }

    public void turnGoogleSyncOff() {
        // Persisted immediately; from then on useGoogleCloudSaving returns false.
        settingsPrefs.putBoolean("useGoogle", false);
        settingsPrefs.flush();
    }

    public Preferences getSettingsPrefs() {
        return settingsPrefs;
    }

    public Texture getBlackTexture() {
        // A 1x1 black pixel at 75% alpha, built once and cached, so every caller gets the same
        // Texture.
        if (blackTexture == null) {
            Pixmap pixMap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixMap.setColor(0, 0, 0, 0.75f);
            pixMap.fill();
            blackTexture = new Texture(pixMap);
        }
        return blackTexture;
    }

    public void resetMultiplayerLobby() {
        // Does nothing before initSkin has built the lobby.
        if (multiGpgsLobby != null)
            multiGpgsLobby.reset();
    }

    public void updateNumberExtracted() {
        // Passes the extraction update to the GpgsGameScreen once it exists.
        if (game != null) {
            game.updateExtracted();
        }
    }
}
