/*
 * Runs the Bluetooth multiplayer lobby, where the player first picks hosting or joining with two
 * role buttons, and either choice switches the screen into a device-list mode. Each frame draws
 * the background, the top holder bar with a centred prompt, the buttons and, once a role is
 * picked, a panel behind a scene2d stage whose scrolling table lists devices. addDevice only
 * records a found device and raises a flag; render later turns every unlisted entry into a
 * tappable label that asks the Bluetooth interface to connect. Play builds a GameConfig with a
 * shuffled number pool, sends it in a START message and starts the game. reset, called from home
 * and hide, brings back the role choice and empties the list.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.input.MultiBluetoothLobbyInput;
import com.DortaVel.Bingo.network.Message;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.BaseObject.DisappearInterface;
import com.DortaVel.Bingo.uicomponents.BaseObject.OnTouchListener;
import com.DortaVel.Bingo.uicomponents.MultiButton;
import com.DortaVel.Bingo.uicomponents.MyImageButton;
import com.DortaVel.Bingo.uicomponents.MyTextButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Collections;

public class MultiBluetoothLobby implements Screen
{
	private Bingo bingo;
	private SpriteBatch batch;
	private TextureRegion background, title;
	
	//elementi della lobby
	private MyImageButton home;
	/**
	 * The upper button hosts and the lower one joins; their captions come from the bingo or
	 * tombola variant chosen in the constructor.
	 */
	private MultiButton tomboliereButton, cartellaButton;
	
	//dati della barra
	private ArrayList<BaseObject> toDraw = new ArrayList<BaseObject>();
	private TextureRegion left, right, center;
	private Vector2 holderLeftPos = new Vector2(), holderLeftSize = new Vector2(), holderCenterPos = new Vector2(), holderCenterSize = new Vector2(), holderRightPos = new Vector2(), holderRightSize = new Vector2();
	private NinePatch patch;
	/**
	 * centerRepeat is how many center tiles of width centerSizeX fit in the bar; the drawn center
	 * width is their product, so after rounding it can differ slightly from holderCenterSize.x.
	 */
	private int centerRepeat = 0, centerSizeX = 0;
	/**
	 * Added to the y of all three bar pieces when drawing; nothing in this class changes it from
	 * 0.
	 */
	private float yFactor = 0f;
	
	private MultiBluetoothLobbyInput input;
	
	/**
	 * Kept in arrival order; rows and each label's fixed index point into this list, so it and
	 * rows must be cleared together.
	 */
	private ArrayList<BluetoothDevice> devices = new ArrayList<>();
	/**
	 * Holds one discovered device; a null name becomes PLAYER, and the address is what addDevice
	 * compares to spot duplicates.
	 */
	public class BluetoothDevice
	{
		private static final String DEFAULT_NAME = "PLAYER";
		
		String name = "";
		String address = "";
		int bondState = -1;
		public BluetoothDevice(String name, String address, int bondState) {
			if(name != null) {
				this.name = name;
			}else {
				this.name = DEFAULT_NAME;
			}
			this.address = address;
			this.bondState = bondState;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public int getBondState() {
			return bondState;
		}
		public void setBondState(int bondState) {
			this.bondState = bondState;
		}
	}
	
	//font
	private BitmapFont font, custom;
	
	//Gestione porzione dispositivi bluetooth
	private NinePatch patchBackground;
	private TextureRegion buttonBckg, arrow;
	/**
	 * text is the prompt drawn in the bar; scegliIlTomboliere is overwritten when hosting and
	 * restored by reset.
	 */
	private String scegliRuoloText = "SCEGLI IL TUO RUOLO:", text = "", scegliIlTomboliere = "SCEGLI IL TOMBOLIERE:", dispositiviConnessi = "DISPOSITIVI COLLEGATI:", play = "PLAY";
	/**
	 * Height of the panel and of the device table: from 30 scaled units above the banner up to the
	 * bottom of the bar.
	 */
	private float spaceY = 0f;
	private MyTextButton playButton;
	
	private Stage stage;
	private Table big, content;
	private ScrollPane scroll;
	/**
	 * True once a role has been chosen; only then is the panel behind the device table drawn.
	 */
	private boolean pressed = false;
	private LabelStyle labelStyle;
	
	/**
	 * firstTime limits the request to switch Bluetooth on to the first show.
	 */
	private boolean toAdd = false, firstTime = true;
	/**
	 * How many of devices have a row in the list.
	 */
	private int rows = 0;
	
	public MultiBluetoothLobby(Bingo mBingo) {
		
		this.bingo = mBingo;
		this.batch = new SpriteBatch();
		
		// The Italian strings are the defaults; the bingo variant replaces them with English ones.
		if(this.bingo.isBingo()) {
			text = "CHOOSE YOUR ROLE:";
			dispositiviConnessi = "DEVICES CONNECTED:";
			scegliIlTomboliere = "CHOOSE THE HOSTER:";
		}else {
			text = scegliRuoloText;
		}
		
		this.background = this.bingo.background;
		this.title = this.bingo.getSkin().getRegion("scegli_cartelle");
		
		this.home = new MyImageButton(this.bingo.getSkin().getRegion("round_button_off"), this.bingo.getSkin().getRegion("round_button_on"), 0, 0, false, this.bingo.getSkin().getRegion("home"));
		this.home.setVisible(true);
		this.home.setOnTouchListner(new OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				reset();
				
				MultiBluetoothLobby.this.bingo.setScreen(Bingo.HOME_SCREEN);
				
			}
			
			@Override
			public void onTouchDown() {}
		});
		this.home.setPosition(10f * Bingo.scale, Bingo.getBannerHeight());
		
		
		// toDraw is also handed to the input processor in show as its clickable objects, so
		// anything meant to be tappable must be in it.
		toDraw.addAll(this.bingo.getCustomComponents(3));
		toDraw.add(home);
		
		
		if(bingo.isBingo()) {
			tomboliereButton = new MultiButton(MultiButton.BINGO_HOSTER, mBingo.getSkin() ,0, 0);
			// With screen height H and button height h, the host button sits at (H-h)/2 + h and
			// the join button at (H-h)/2 - 0.6h, which leaves a 0.6h gap between them.
			tomboliereButton.setPosition((Gdx.graphics.getWidth() - tomboliereButton.getWidth()) / 2, (Gdx.graphics.getHeight() - tomboliereButton.getHeight() ) /2  + tomboliereButton.getHeight());
			
			cartellaButton = new MultiButton(MultiButton.BINGO, mBingo.getSkin(), 0, 0);
			cartellaButton.setPosition((Gdx.graphics.getWidth() - cartellaButton.getWidth()) / 2, (Gdx.graphics.getHeight() - cartellaButton.getHeight() ) /2  - (cartellaButton.getHeight()*0.6f));
		}else {
			tomboliereButton = new MultiButton(MultiButton.TOMBOLIERE, mBingo.getSkin() ,0, 0);
			tomboliereButton.setPosition((Gdx.graphics.getWidth() - tomboliereButton.getWidth()) / 2, (Gdx.graphics.getHeight() - tomboliereButton.getHeight() ) /2  + tomboliereButton.getHeight());
			
			cartellaButton = new MultiButton(MultiButton.CARTELLA, mBingo.getSkin(), 0, 0);
			cartellaButton.setPosition((Gdx.graphics.getWidth() - cartellaButton.getWidth()) / 2, (Gdx.graphics.getHeight() - cartellaButton.getHeight() ) /2  - (cartellaButton.getHeight()*0.6f));
		}
		

		toDraw.add(tomboliereButton);
		toDraw.add(cartellaButton);
		
		left = mBingo.getSkin().getRegion("holder_left");
		right = mBingo.getSkin().getRegion("holder_right");
		// A copy is made so that trimming one texel column from each side does not change the
		// skin's shared region.
		center = new TextureRegion(mBingo.getSkin().getRegion("holder_center"));
		center.setRegion(center.getRegionX() + 1, center.getRegionY(), center.getRegionWidth() - 2, center.getRegionHeight());
		
		holderLeftSize.set(Math.round(left.getRegionWidth() * Bingo.imageScale), left.getRegionHeight() * Bingo.imageScale);
		holderCenterSize.set(Math.round(Gdx.graphics.getWidth() * 0.6f), center.getRegionHeight()  * Bingo.imageScale);
		holderRightSize.set(Math.round(right.getRegionWidth() * Bingo.imageScale), right.getRegionHeight()  * Bingo.imageScale);
		
		// Centres the whole bar horizontally: (width - left - center - right) / 2, with every
		// piece's top at the top of the screen.
		holderLeftPos.set(Math.round((Gdx.graphics.getWidth() - holderLeftSize.x - holderCenterSize.x - holderRightSize.x) / 2), Gdx.graphics.getHeight() - holderLeftSize.y);
		holderCenterPos.set(Math.round(holderLeftPos.x + holderLeftSize.x), Gdx.graphics.getHeight() - holderLeftSize.y );
		centerSizeX = Math.round(center.getRegionWidth() * Bingo.imageScale);
		// Example: on a 1000-pixel-wide screen the center is 600; with centerSizeX 7, centerRepeat
		// = round(85.7) = 86, so the drawn center is 602 and the right cap starts 602 past
		// center.x.
		centerRepeat = Math.round(holderCenterSize.x / centerSizeX);
		holderRightPos.set(Math.round(holderCenterPos.x + (centerRepeat * centerSizeX)), Gdx.graphics.getHeight() - holderLeftSize.y);
		
		patch = new NinePatch(center);
		
		tomboliereButton.setOnTouchListner(new OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				
				// Hosting starts only when not already connected; it makes the device
				// discoverable, shows Play and sets canConnect to false so that tapping a list
				// entry never opens an outgoing connection from the host.
				if(!Bingo.blueInterface.isConnected()) {
					
					Bingo.blueInterface.enableDiscoverability();
					cartellaButton.setVisible(false);
					tomboliereButton.setVisible(false);
					pressed = true;
					playButton.setVisible(true);
					text = dispositiviConnessi;
					scegliIlTomboliere = dispositiviConnessi;
					
					canConnect = false;
					
					if(MultiBluetoothLobby.this.bingo.isBingo()) {
						Bingo.toastManager.showToast("Wait for other players");
					}else {
						Bingo.toastManager.showToast("Attendi gli altri giocatori");
					}
					 
				}
			}
			
			@Override
			public void onTouchDown() {}
		});
		
		cartellaButton.setOnTouchListner(new OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				
				// Joining starts discovery unless it is already running; found devices come back
				// through addDevice.
				if(!Bingo.blueInterface.isDiscovering()) {
					
					Bingo.blueInterface.discoverDevices();
					tomboliereButton.setVisible(false);
					cartellaButton.setVisible(false);
					text = scegliIlTomboliere;
					pressed = true;
				
				}
				
			}
			
			@Override
			public void onTouchDown() {}
		});
		
		
		/*
		 * Parte che riguarda la scelta dei dispositivi collegati
		 */
		
		font = bingo.getSkin().getFont("settings_font2");
		custom = bingo.getSkin().getFont("custom_settings_font");
		
		// The border size of the panel grows with Bingo.scale: 40 up to 0.57, 50 up to 0.8125, and
		// 80 above that.
		if(Bingo.scale <= 0.57f) {
			patchBackground = new NinePatch(bingo.getSkin().getRegion("background"), 40, 40, 40, 40);
		}else if(Bingo.scale > 0.57f && Bingo.scale <= 0.8125f) {
			patchBackground = new NinePatch(bingo.getSkin().getRegion("background"), 50, 50, 50, 50);
		}else {
			patchBackground = new NinePatch(bingo.getSkin().getRegion("background"), 80, 80, 80, 80);
		}
		
		spaceY = holderCenterPos.y - Bingo.getBannerHeight() - (30f * Bingo.scale);
		buttonBckg = bingo.getSkin().getRegion("scelta_giocatori_pulsante");
		arrow = bingo.getSkin().getRegion("freccia_classifiche_on");
		
		playButton = new MyTextButton(buttonBckg, font, "PLAY", 0, 300);
		playButton.setTextColor(new Color(1f, 1f, 1f, 1f));
		playButton.setPressedColor(new Color(1f, 0f, 0f, 1f));
		// Sized from the text layout, 1.4 times the text width and twice its height, and centred
		// vertically on the home button: y = home.y + (home height - 2 × text height) / 2.
		playButton.setWidth(new GlyphLayout(font, play).width * 1.4f);
		playButton.setHeight(new GlyphLayout(font, play).height * 2f);
		playButton.setPosition(Gdx.graphics.getWidth() * 0.82f,  home.getPosition().y + (home.getHeight() - new GlyphLayout(font, play).height * 2f) / 2f );
		playButton.setOnTouchListner(new OnTouchListener() {
			
			@Override
			public void onTouchUp() {
				
				// Needs at least one listed device; the player count is the connected devices plus
				// this host, and the pool holds 1 to 90, or 1 to 75 for bingo.
				if(devices.size() > 0) {
					
					GameConfig g = new GameConfig(bingo.isBingo(), Bingo.blueInterface.getNumConnectedDevices() + 1, 2);
					ArrayList<Integer> numbers = new ArrayList<Integer>();
					int num  = 90;
					if(bingo.isBingo()) {
						num = 75;
					}
					
					for(int i = 1; i <= num; i++) {
						numbers.add(i);
					}
					
					Collections.shuffle(numbers);
					Collections.shuffle(numbers);
					Collections.shuffle(numbers);
					
					g.numbers = numbers;
					// The config sent to peers carries this device's own address as tomboliere.
					g.tomboliere = Bingo.blueInterface.getMyAddress();
					
					// The START message is sent before the local game starts, so peers receive the
					// same config and number order.
					String s = new Message(0, Bingo.blueInterface.getMyAddress(), g.toString(), Message.START).toString();
					
					Gdx.app.log("MBluetooth", "Sendo: " + s);
					
					Bingo.blueInterface.sendMessage(s);
					
					
					
					
					MultiBluetoothLobby.this.bingo.startGame(g);
					
					
					
				}
			}
			
			@Override
			public void onTouchDown() {}
		});
		
		toDraw.add(playButton);
		
		
		// The world size equals the screen size in pixels, so the table uses the same coordinates
		// as the batch drawing.
		this.stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
		this.stage.getViewport().setWorldSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		
		
		this.big = new Table();
		this.big.setSize(Gdx.graphics.getWidth() * 0.6f, spaceY);
		// Sits at 20% of the width with 60% width, matching the panel drawn in render at the same
		// x, width and height, so the panel frames the list.
		this.big.setPosition(Gdx.graphics.getWidth() * 0.2f, Bingo.getBannerHeight() + (15f * Bingo.scale));
		this.content = new Table(); 
		this.content.setWidth(Gdx.graphics.getWidth() * 0.58f);
		this.content.align(Align.left);
		// An empty one-pixel-high cell fixes the column width even when no labels exist; reset
		// adds it again after clearing.
		this.content.add().width(Gdx.graphics.getWidth() * 0.58f).height(1);
		this.content.row();
		
		this.scroll = new ScrollPane(content);
		this.scroll.setFillParent(false);
		this.big.add(scroll).width(Gdx.graphics.getWidth() * 0.58f);
		this.labelStyle = new LabelStyle(font, new Color(1,1, 1, 1f));
		
		stage.addActor(big);
		
		this.playButton.setVisible(false);

		
	}

	@Override
	public void render(float delta) {
		
		Gdx.gl.glClearColor(1, 1, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		this.update(delta);
		
		this.batch.begin();
		// Drawn from -1 with one extra pixel on each axis so it covers the whole screen.
		this.batch.draw(background, -1f, -1f, Gdx.graphics.getWidth() + 1f, Gdx.graphics.getHeight() + 1f);
		
		// Each object is drawn before its update for this frame.
		for(int i = 0; i < toDraw.size(); i++) {
			toDraw.get(i).draw(batch);
			toDraw.get(i).update(delta);
		}
		
		patch.draw(batch, holderCenterPos.x, holderCenterPos.y + yFactor, centerSizeX * centerRepeat, holderCenterSize.y);
		batch.draw(left, holderLeftPos.x, holderLeftPos.y + yFactor, holderLeftSize.x, holderLeftSize.y);
		batch.draw(right, holderRightPos.x, holderRightPos.y + yFactor, holderRightSize.x, holderRightSize.y);
		
		
		// The font draws downward from y, so adding the text height after centring puts the prompt
		// in the middle of the bar: center.y + (bar height - text height) / 2 + text height.
		custom.draw(batch, text, (Gdx.graphics.getWidth() - new GlyphLayout(custom, text).width)/2f, holderCenterPos.y + (holderCenterSize.y - new GlyphLayout(custom, text).height) / 2f + new GlyphLayout(custom, text).height );

		
		// Draws these buttons again, this time above the bar and the prompt.
		home.draw(batch);
		
		tomboliereButton.draw(batch);
		cartellaButton.draw(batch);
		
		// Drawn inside the batch before the stage, so the device labels appear on top of it.
		if(pressed) {
			patchBackground.draw(batch, Gdx.graphics.getWidth() * 0.2f, Bingo.getBannerHeight() + (5f * Bingo.scale), Gdx.graphics.getWidth() * 0.6f, spaceY);
		}
		
		
		batch.end();
		
		stage.act(delta);
		stage.draw();
		
		// addDevice only raises a flag; the table rows are built here, after the stage has been
		// drawn, so the stage is never changed during its own act/draw.
		if(toAdd) {
			toAdd = false;
			while(rows < devices.size()) {
				addDeviceToTable();
			}
		}
		
	}
	
	private void update(float delta) {
		this.home.update(delta);
		this.tomboliereButton.update(delta);
		this.cartellaButton.update(delta);
		this.playButton.update(delta);
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {

		// The input processor is made once and reused on later shows; its clickable list is
		// refreshed on every show.
		if(input == null) {
			input = new MultiBluetoothLobbyInput(this.stage, this);
		}
		
		Bingo.blueInterface.init();
		
		
		input.setClickableObjects(toDraw);
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(input);
		this.appear();
		
		
		if(!Bingo.blueInterface.isBluetoothEnabled() && firstTime) {
			Bingo.blueInterface.enableBluetooth();
		}
		
		firstTime = false;
		// Lets list taps connect again; show is the only place here that sets this back to true.
		canConnect = true;
	}

	@Override
	public void hide() {
		reset();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		batch.dispose();
		stage.dispose();
	}
	
	public void disappear(DisappearInterface dInterface) {
		
	}
	
	public void appear() {
		
	}
	
	public void discoveryEnabled() {
		// Starts the Bluetooth server so that joining devices can connect to this host.
		Bingo.blueInterface.startServer();
	}
	
	/**
	 * Duplicate addresses are ignored and the stored name is not updated; the table itself is
	 * changed later, in render.
	 */
	public void addDevice(String name, String address, int bondState) {
		
		Gdx.app.log("Bingo", "Device to add: " + name +" address: " + address);
		
		boolean found = false;
		
		for(int i = 0; i < devices.size(); i++) {
			if(devices.get(i).getAddress().equals(address)) {
				found = true;
			}
		}
		
		if(!found) {
			devices.add(new BluetoothDevice(name, address, bondState));
			
			toAdd = true;
			
		}
		
		
	}
	
	private boolean canConnect = true;
	
	/**
	 * Builds the row of the first entry in devices that has none yet. The index is fixed when the
	 * label is made, so a tap always connects to that same entry.
	 */
	private void addDeviceToTable() {
		// The post-increment makes current the first unlisted index and moves rows on, so render's
		// loop ends once every device has a label.
		int current = rows++;
		Label l = new Label(devices.get(current).getName() + " ", labelStyle);
		l.setAlignment(Align.left);
		
		l.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// Only the first tap after show starts a connection; the flag stays false until
				// the next show.
				if(canConnect) {
					if(bingo.isBingo()) {
						Bingo.toastManager.showToast("Connecting with: " + devices.get(current).getName());
					}else {
						Bingo.toastManager.showToast("Provo a collegarmi con: " + devices.get(current).getName());
					}
					
					Bingo.blueInterface.connectTo(devices.get(current).getAddress());
					canConnect = false;
				}
				
				
				
			}
		});
		
		
		// Rows are left aligned with a scaled 40-unit gap below each.
		this.content.add(l).align(Align.left).padBottom(40f * Bingo.scale);
		this.content.row();
		
	}
	
	/**
	 * Restores the role buttons and prompt, hides Play and empties both devices and the table,
	 * leaving only the width spacer.
	 */
	public void reset() {
		
		tomboliereButton.setVisible(true);
		cartellaButton.setVisible(true);
		playButton.setVisible(false);
		
		if(bingo.isBingo()) {
			text = "CHOOSE YOUR ROLE";
		}else {
			text = scegliRuoloText;
		}
		
		
		pressed = false;
		scegliIlTomboliere = bingo.isBingo() ? "CHOOSE THE HOSTER:" : "SCEGLI IL TOMBOLIERE:";
		
		devices.clear();
		rows = 0;
		
		content.clear();
		content.add().width(Gdx.graphics.getWidth() * 0.58f).height(1);
		content.row();
		
	}
	
	/**
	 * Keeps canConnect false once joined, so further taps on the list open no second connection.
	 */
	public void connectedToServer() {
		
		if(bingo.isBingo()) {
			Bingo.toastManager.showToast("Connected to the hoster, wait for start");
		}else {
			Bingo.toastManager.showToast("Connesso al tomboliere, attendi l'inizio della partita");
		}
		canConnect = false;
		
	}

}
