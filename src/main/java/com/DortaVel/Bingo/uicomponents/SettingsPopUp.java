/*
 * A libGDX scene2d settings popup lets the player pick a theme, switch music, sounds and
 * vibration, and choose between bingo and tombola modes. The constructor reads saved booleans from
 * the "settings" Preferences, builds the widgets, and attaches click listeners. Each listener
 * writes its choice back to the preferences and flushes it at once, then updates the game through
 * home.getBingo() or the static Bingo flags. show() and hide() start a move action and set a flag;
 * act() turns that flag into xDiff, which draw() adds to the x of the hand-drawn nine-patch and
 * title so they slide along with the table's children.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.screens.Home;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class SettingsPopUp extends Table {
	
	/**
	 * Keys within the "settings" preferences store; the constructor reads them and the listeners
	 * write them.
	 */
	public static final String MUSIC = "music";
	public static final String THEME_ID = "theme_id";
	public static final String SOUNDS = "sounds";
	public static final String VIBRATION = "vibration";
	public static final String TOMBOLA = "tombola";
	public static final String SETTINGS_PREFS = "settings";

	/**
	 * Start values read from preferences in the constructor, with false when a key is absent;
	 * isTombola is also updated by the mode listeners.
	 */
	boolean isMusicOn = false;
	boolean isSoundOn = false;
	boolean isVibrationOn = false;
	boolean isTombola = false;
	
	private String musicaTxt = "MUSICA";
	private String scegliIlTemaTxt = "SCEGLI IL TEMA:";
	private String effettiTxt = "EFFETTI:";
	private String suoniTxt = "SUONI";
	private String vibrazioneTxt = "VIBRAZIONE";
	
	/**
	 * Holds the three theme ids offered as buttons. Index 0, 1 and 2 match theme1, theme2 and
	 * theme3, and a click swaps one entry with themeOut.
	 */
	private ArrayList<Integer> themes = new ArrayList<Integer>();
	/**
	 * Id of the theme left off the buttons, taken as the active one. It stays -1 if no list entry
	 * matched Bingo.theme.getThemeId(), and -1 maps to the default christmas drawables.
	 */
	private int themeOut = -1;
	/**
	 * Flags read by act() to animate xDiff during a slide-in or slide-out; show() and hide() set
	 * them and act() clears them.
	 */
	private boolean showing = false;
	private boolean hiding = false;

    private Home home;
    private Table content;
    private Table big;
    private Label selectTheme;
    private Label effects;
    private Label musica;
    private Label suoni;
    private Label vibrazione;
    private NinePatch patch;
    private Preferences settingsPrefs;
    private ToggleActor musicaT;
    private ToggleActor suoniT;
    private ToggleActor vibrazioneT;
    private ToggleActor tombolaBingoT;
    private Button bingo;
    private Button tombola;
    private Image arrowLeft;
    private Image arrowRight;
    private TextureRegion title;
	private Skin skin;
	private Button exit;
	private Button theme1;
	private Button theme2;
	private Button theme3;
	private ScrollPane verticalScroll;

    public SettingsPopUp(Home home, Skin skin) {

        super();
        this.skin = skin;
        this.home = home;

        content = new Table();
        big = new Table();
        Label.LabelStyle titleStyle = new Label.LabelStyle(skin.getFont("custom_settings_font"), new Color(255/255f, 255/255f, 0/255f, 1));
        Label.LabelStyle generalStyle = new Label.LabelStyle(skin.getFont("settings_font2"), new Color(255/255f, 255/255f, 255/255f, 1));
        Label.LabelStyle generalStyle2 = new Label.LabelStyle(skin.getFont("game_font"), new Color(255/255f, 255/255f, 255/255f, 1));
        
        // isBingo() picks English labels; otherwise the Italian defaults are assigned again.
        if (home.getBingo().isBingo()){
	        	this.musicaTxt = "MUSIC";
	        	this.scegliIlTemaTxt = "CHOOSE THE THEME:";
	        	this.effettiTxt = "EFFECTS:";
	        	this.suoniTxt = "SOUNDS";
	        	this.vibrazioneTxt = "VIBRATION";
    	}
    	else{
    		this.musicaTxt = "MUSICA";
        	this.scegliIlTemaTxt = "SCEGLI IL TEMA:";
        	this.effettiTxt = "EFFETTI:";
        	this.suoniTxt = "SUONI";
    		this.vibrazioneTxt = "VIBRAZIONE";
    	} 
        selectTheme = new Label(scegliIlTemaTxt, titleStyle);
        effects = new Label(effettiTxt, titleStyle);
        musica = new Label(musicaTxt, generalStyle);
        suoni = new Label(suoniTxt, generalStyle);
        vibrazione = new Label(vibrazioneTxt, generalStyle);
        // Corner insets for the background nine-patch grow with Bingo.scale: up to 0.57 gives 40,
        // above that up to 0.8125 gives 50, and anything larger gives 80. For example, a scale of
        // 0.7 uses 50-pixel corners.
        if(Bingo.scale <= 0.57f)
        	patch = new NinePatch(skin.getRegion("background"), 40, 40, 40, 40);
        else if (Bingo.scale>0.57f && Bingo.scale<=0.8125f)
        	patch = new NinePatch(skin.getRegion("background"), 50, 50, 50, 50);
        else
        	patch = new NinePatch(skin.getRegion("background"), 80, 80, 80, 80);
        settingsPrefs = Gdx.app.getPreferences(SETTINGS_PREFS);
        
        isMusicOn = settingsPrefs.getBoolean(MUSIC, false);
        isSoundOn = settingsPrefs.getBoolean(SOUNDS, false);
        isVibrationOn = settingsPrefs.getBoolean(VIBRATION, false);
        isTombola = settingsPrefs.getBoolean(TOMBOLA, false);

        musicaT = new ToggleActor(skin.getDrawable("switch_verde_on"), skin.getDrawable("icona_palla_bingo"), skin.getDrawable("switch_rosso_off"), skin.getDrawable("icona_palla_bingo_off"), isMusicOn);
        suoniT = new ToggleActor(skin.getDrawable("switch_verde_on"), skin.getDrawable("icona_palla_bingo"), skin.getDrawable("switch_rosso_off"), skin.getDrawable("icona_palla_bingo_off"), isSoundOn);
        vibrazioneT = new ToggleActor(skin.getDrawable("switch_verde_on"), skin.getDrawable("icona_palla_bingo"), skin.getDrawable("switch_rosso_off"), skin.getDrawable("icona_palla_bingo_off"), isVibrationOn);
        // For this toggle, "on" means tombola mode and "off" means bingo mode. Its listener and
        // the bingo and tombola buttons keep it matched to isTombola.
        tombolaBingoT = new ToggleActor(skin.getDrawable("switch_verde_scelta_tombola"), skin.getDrawable("icona_pedina_tombola"), skin.getDrawable("switch_verde_scelta_bingo"), skin.getDrawable("icona_palla_bingo"), isTombola);
        // The third drawable is the checked image, the "_off" variant. The mode that is not
        // selected is set checked so it looks dimmed.
        bingo = new Button(skin.getDrawable("scritta_bingo"), skin.getDrawable("scritta_bingo"), skin.getDrawable("scritta_bingo_off"));
        tombola = new Button(skin.getDrawable("scritta_tombola"), skin.getDrawable("scritta_tombola"), skin.getDrawable("scritta_tombola_off"));
        arrowLeft = new Image(skin.getDrawable("freccia_rossa_scartato"));
        arrowRight = new Image(skin.getDrawable("freccia_verde_scelta_gioco"));
        title = skin.getRegion("cartello_impostazioni");
        exit = new Button(skin.getDrawable("exit"), skin.getDrawable("exit"));
        selectTheme.setAlignment(Align.center);
        
        // theme ids: 0 christmas, 1 zoo, 2 city, 3 space
        themes.add(2);
        themes.add(3);
        themes.add(1);
        themes.add(0);
        
        // the current theme is left out of the selectable buttons
        for(int i = 0; i < themes.size(); i++){
        	if(themes.get(i) == Bingo.theme.getThemeId()){
        		themeOut = themes.get(i);
        		themes.remove(i);
        	}
        }
        
        // Assumes exactly one id was removed, so three entries remain; get(2) would throw if the
        // current theme matched none.
        theme1 = new Button(getDrawableOffByTheme(themes.get(0)), getDrawableOnByTheme(themes.get(0)));
        theme2 = new Button(getDrawableOffByTheme(themes.get(1)), getDrawableOnByTheme(themes.get(1)));
        theme3 = new Button(getDrawableOffByTheme(themes.get(2)), getDrawableOnByTheme(themes.get(2)));
        
        // This local Table shadows the themes field, which is why the listeners reach the id list
        // through SettingsPopUp.this.themes.
        Table themes = new Table();
        
        themes.add(theme1).width(theme1.getWidth()*Bingo.imageScale).height(theme1.getHeight()*Bingo.imageScale);
        themes.add(theme2).width(theme1.getWidth()*Bingo.imageScale).height(theme1.getHeight()*Bingo.imageScale);
        themes.add(theme3).width(theme1.getWidth()*Bingo.imageScale).height(theme1.getHeight()*Bingo.imageScale);
        
        Gdx.app.log("Settings", "musicaT.getWidth(): "+musicaT.getWidth());
        Table effectsT = new Table();
        effectsT.add(musica).padRight(15*Bingo.scale);
        // Toggles are sized from their own reported width and height, while images and buttons are
        // multiplied by Bingo.imageScale.
        effectsT.add(musicaT).padRight(15*Bingo.scale).width(musicaT.getWidth()).height(musicaT.getHeight());
        effectsT.add(suoni).padRight(15*Bingo.scale);
        effectsT.add(suoniT).padRight(15*Bingo.scale).width(suoniT.getWidth()).height(suoniT.getHeight());
        effectsT.add(vibrazione).padRight(15*Bingo.scale);
        effectsT.add(vibrazioneT).padRight(15*Bingo.scale).width(vibrazioneT.getWidth()).height(vibrazioneT.getHeight());
        
        Table bingoTombola = new Table();
        
        bingoTombola.add(bingo).padRight(30*Bingo.scale).width(bingo.getWidth()*Bingo.imageScale).height(bingo.getHeight()*Bingo.imageScale);
        bingoTombola.add(arrowLeft).padRight(10*Bingo.scale).width(arrowLeft.getWidth()*Bingo.imageScale).height(arrowLeft.getHeight()*Bingo.imageScale);
        bingoTombola.add(tombolaBingoT).padRight(10*Bingo.scale).width(tombolaBingoT.getWidth()).height(tombolaBingoT.getHeight());
        bingoTombola.add(arrowRight).padRight(30*Bingo.scale).width(arrowRight.getWidth()*Bingo.imageScale).height(arrowRight.getHeight()*Bingo.imageScale);
        bingoTombola.add(tombola).padRight(30*Bingo.scale).width(tombola.getWidth()*Bingo.imageScale).height(tombola.getHeight()*Bingo.imageScale);
        
        
        musicaT.addListener( new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The branch follows the toggle's current visual state, not isMusicOn, so the
				// saved value always flips the state on screen.
				if (musicaT.isOn()){
					musicaT.switchOff();
					settingsPrefs.putBoolean(MUSIC, false);
					SettingsPopUp.this.home.getBingo().turnMusicOff();
				}
				else{
					musicaT.switchOn();
					settingsPrefs.putBoolean(MUSIC, true);
					SettingsPopUp.this.home.getBingo().turnMusicOn();
				}
				// Flushing after every change writes the choice to storage immediately rather than
				// waiting for the popup to close.
				settingsPrefs.flush();
			}
        });
        
        // When in bingo mode, tombola is checked and so shows its "_off" image, and bingo stays
        // unchecked and lit; tombola mode is the reverse.
        if (!isTombola){
			bingo.setChecked(false);
			tombola.setChecked(true);
		}
		else {
			bingo.setChecked(true);
			tombola.setChecked(false);
		}
        
        vibrazioneT.addListener( new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (vibrazioneT.isOn()){
					vibrazioneT.switchOff();
					settingsPrefs.putBoolean(VIBRATION, false);
					// Only the static Bingo.vibrationEnabled flag and the preference change here;
					// nothing else in this class reads the flag.
					Bingo.vibrationEnabled = false;
				}
				else{
					vibrazioneT.switchOn();
					settingsPrefs.putBoolean(VIBRATION, true);
					Bingo.vibrationEnabled = true;
				}
				settingsPrefs.flush();
			}
        });
        
        suoniT.addListener( new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (suoniT.isOn()){
					suoniT.switchOff();
					settingsPrefs.putBoolean(SOUNDS, false);
					Bingo.soundsEnabled = false;
				}
				else{
					suoniT.switchOn();
					settingsPrefs.putBoolean(SOUNDS, true);
					Bingo.soundsEnabled = true;
				}
				settingsPrefs.flush();
			}
        });
        
        tombolaBingoT.addListener( new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Flips mode from the toggle's state, then mirrors it onto the two text buttons
				// before flushing. reloadTheme() runs last, after the new mode has been stored.
				if (tombolaBingoT.isOn()){
					tombolaBingoT.switchOff();
					settingsPrefs.putBoolean(TOMBOLA, false);
					isTombola = false;
				}
				else{
					tombolaBingoT.switchOn();
					settingsPrefs.putBoolean(TOMBOLA, true);
					isTombola = true;
				}
				
				if (!isTombola){
					bingo.setChecked(false);
					tombola.setChecked(true);
				}
				else {
					bingo.setChecked(true);
					tombola.setChecked(false);
				}
				
				settingsPrefs.flush();
				
				SettingsPopUp.this.home.getBingo().reloadTheme();
			}
        });
        
        // Clicking the word "bingo" forces bingo mode whatever the current state, so a repeat
        // click rewrites the same value and reloads again.
        bingo.addListener(new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				tombolaBingoT.switchOff();
				settingsPrefs.putBoolean(TOMBOLA, false);
				isTombola = false;
				bingo.setChecked(false);
				tombola.setChecked(true);
				
				settingsPrefs.flush();
				
				SettingsPopUp.this.home.getBingo().reloadTheme();
			}
        });
        
        tombola.addListener(new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				tombolaBingoT.switchOn();
				settingsPrefs.putBoolean(TOMBOLA, true);
				isTombola = true;
				bingo.setChecked(true);
				tombola.setChecked(false);
				
				settingsPrefs.flush();
				
				SettingsPopUp.this.home.getBingo().reloadTheme();
			}
        });
        
        
        // Swaps the clicked theme with the active one. temp keeps the clicked id before set()
        // overwrites index 0. For example, with list [2, 3, 0] and themeOut 1, clicking theme1
        // stores 2, turns the list into [1, 3, 0], shows zoo on the button, and sets themeOut to
        // 2.
        theme1.addListener(new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				int temp = SettingsPopUp.this.themes.get(0);
				settingsPrefs.putInteger(THEME_ID, SettingsPopUp.this.themes.get(0));
				SettingsPopUp.this.themes.set(0, themeOut);

				// A new style is needed because the button's drawables now stand for the theme
				// just swapped out. The checked drawable is null, so there is no checked look.
				theme1.setStyle(new Button.ButtonStyle(getDrawableOffByTheme(SettingsPopUp.this.themes.get(0)), getDrawableOnByTheme(SettingsPopUp.this.themes.get(0)), null));

				settingsPrefs.flush();
				themeOut = temp;
				SettingsPopUp.this.home.getBingo().reloadTheme();
			}
        });
        
        theme2.addListener(new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				int temp = SettingsPopUp.this.themes.get(1);
				settingsPrefs.putInteger(THEME_ID, SettingsPopUp.this.themes.get(1));
				SettingsPopUp.this.themes.set(1, themeOut);

				theme2.setStyle(new Button.ButtonStyle(getDrawableOffByTheme(SettingsPopUp.this.themes.get(1)), getDrawableOnByTheme(SettingsPopUp.this.themes.get(1)), null));

				settingsPrefs.flush();
				themeOut = temp;
				SettingsPopUp.this.home.getBingo().reloadTheme();
			}
        });
        
        theme3.addListener(new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				int temp = SettingsPopUp.this.themes.get(2);
				settingsPrefs.putInteger(THEME_ID, SettingsPopUp.this.themes.get(2));
				SettingsPopUp.this.themes.set(2, themeOut);
		        
				theme3.setStyle(new Button.ButtonStyle(getDrawableOffByTheme(SettingsPopUp.this.themes.get(2)), getDrawableOnByTheme(SettingsPopUp.this.themes.get(2)), null));

				settingsPrefs.flush();
				themeOut = temp;
				SettingsPopUp.this.home.getBingo().reloadTheme();
			}
        });
        
        content.add(selectTheme);
        content.row();
        content.add(themes);
        content.row();
        content.add(effects);
        content.row();
        content.add(effectsT);
        content.row();
        content.add(bingoTombola).padTop(10*Bingo.scale);
        // Only vertical scrolling is enabled. The pane is fixed at 75% of screen width and 50% of
        // screen height inside big.
        verticalScroll = new ScrollPane(content);
        verticalScroll.setFillParent(false);
        verticalScroll.setScrollingDisabled(true,false);
        big.add(verticalScroll).align(Align.center).width(Gdx.graphics.getWidth()*0.75f).height(Gdx.graphics.getHeight()*0.5f);
        
        // setSize on the next line replaces the size set here, leaving the table at 1.1 times
        // big's width and 1.25 times its height, matching the drawn nine-patch.
        setBounds(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setSize(big.getWidth()*1.1f, big.getHeight()*1.25f);
        // The negative top and right pads pull the exit button up and out so it sits over the
        // popup's top-right corner.
        padTop(-exit.getHeight()*Bingo.imageScale);
        add(exit).padRight(-exit.getWidth()*Bingo.imageScale).width(exit.getWidth()*Bingo.imageScale).height(exit.getHeight()*Bingo.imageScale).align(Align.right);
        row();
        add(big);
        
        exit.addListener(new ClickListener(){
        	@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
			}
        });
    }
    
    private float passed = 0f;
    private float xDiff = 0f;
    
    /**
     * Tracks seconds since show() or hide() in passed and maps them linearly over 0.3 s onto
     * xDiff. For example, on a 1000-pixel-wide screen at 0.15 s, xDiff is -500 while showing and
     * -500 while hiding too.
     */
    @Override
	public void act(float delta) {
		super.act(delta);
		this.passed += delta;
		if(showing){
			// Once passed goes past 0.3 s, the formula yields a value at or above zero, and the
			// next frame clamps xDiff to 0 and ends the slide-in.
			if(xDiff <0){
				xDiff = -Gdx.graphics.getWidth()*( (1-(passed/0.3f))); 
			}
			else{
				this.xDiff = 0;
				showing = false;
			}
		}
		if(hiding){
			// Past 0.3 s the value drops below -width, so the next frame clamps it to exactly
			// -width and clears hiding.
			if(xDiff > -Gdx.graphics.getWidth()){
				xDiff = -Gdx.graphics.getWidth()*( (((passed/0.3f)))); 
			}
			else{
				this.xDiff = -Gdx.graphics.getWidth();
				hiding = false;
			}
		}
	}
    
    /**
     * Must come before act() frames so that passed and xDiff start from -width. The moveTo targets
     * the screen centre, but in the table's own position units.
     */
    public void show() {
        Vector2 popupStandardPos = new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);

        // start off-screen to the left and slide in
        setPosition(-Gdx.graphics.getWidth(), getY());


        addAction(Actions.moveTo(popupStandardPos.x, popupStandardPos.y, 0.3f, Interpolation.linear));
        this.showing = true;
        this.passed = 0;
        this.xDiff = -Gdx.graphics.getWidth();
    }

    /**
     * The move and exitSettings() run as one sequence, so home is told to leave settings only
     * after the 0.3 s slide-out finishes. Clearing passed and xDiff restarts act()'s hide
     * animation from the centred position.
     */
    public void hide() {
    	addAction(
    		Actions.sequence(
    			Actions.moveTo(-Gdx.graphics.getWidth(), getY(),  0.3f, Interpolation.linear),
    			
    			Actions.run(new Runnable() {
    				public void run() {
	    				home.exitSettings();
    				}
    			})
    		)
    	);
    	this.hiding = true;
    	this.passed = 0;
    	this.xDiff = 0;
        
    }
    
	/**
	 * Draw order is full-screen black backdrop, nine-patch panel, children, and then the title
	 * sign last so it overlaps the panel's top edge.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(1f, 1f, 1f, 1f);
		batch.draw(home.getBingo().getBlackTexture(), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The patch is centred by screen size plus xDiff instead of the actor's position. Its size
		// uses the same 1.1 and 1.25 factors as setSize.
		patch.draw(batch, (Gdx.graphics.getWidth()-big.getWidth()*1.1f)/2+this.xDiff, (Gdx.graphics.getHeight()-big.getHeight()*1.28f)/2, big.getWidth()*1.1f, 1.25f*big.getHeight());
		super.draw(batch, parentAlpha);
		// Resets the batch tint after the children draw so the title is drawn at full opacity and
		// uncoloured.
		batch.setColor(1f, 1f, 1f, 1f);
		// The title is drawn at 0.6 times imageScale, with its bottom 0.2 of the scaled region
		// height below the panel top, so it sticks out about 0.4 above it.
		batch.draw(this.title, (Gdx.graphics.getWidth()-this.title.getRegionWidth()*Bingo.imageScale*0.6f)/2+this.xDiff, (Gdx.graphics.getHeight()-big.getHeight()*1.28f)/2+big.getHeight()*1.25f - this.title.getRegionHeight()*Bingo.imageScale*0.2f, this.title.getRegionWidth()*Bingo.imageScale*0.6f, this.title.getRegionHeight()*Bingo.imageScale*0.6f);
	}
	
	
	/**
	 * Maps a theme id to its unselected button image. Ids 2, 3 and 1 have their own cases, and any
	 * other value, including 0 and -1, gets the christmas image.
	 */
	private Drawable getDrawableOffByTheme(int theme){
		switch(theme){
		case 2:
			return skin.getDrawable("scelta_tema_citta_off");
		case 3:
			return skin.getDrawable("scelta_tema_space_off");
		case 1:
			return skin.getDrawable("scelta_tema_zoo_off");
		default:
			return skin.getDrawable("scelta_tema_christmas_off");
		}
	}
	
	/**
	 * Matches getDrawableOffByTheme case for case, returning the pressed image used as the
	 * button's down drawable.
	 */
	private Drawable getDrawableOnByTheme(int theme){
		switch(theme){
		case 2:
			return skin.getDrawable("scelta_tema_citta_on");
		case 3:
			return skin.getDrawable("scelta_tema_space_on");
		case 1:
			return skin.getDrawable("scelta_tema_zoo_on");
		default:
			return skin.getDrawable("scelta_tema_christmas_on");
		}
	}
}
