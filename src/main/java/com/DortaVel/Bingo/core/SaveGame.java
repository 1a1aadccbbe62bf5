/*
 * Holds one player's saved progress for two game modes, kept as parallel _t and _b field sets
 * (money, tickets, level, progress, pizzas, match counts) plus win counters for tombola and bingo.
 * toString passes every field through Protezione.crypt with the reversed key chiave and wraps them
 * in a JSON object tagged with SERIAL_VERSION. loadFromJson undoes that after first resetting
 * everything with zero(). Preferences and byte arrays carry the same JSON text through save,
 * toBytes and the matching constructors. unionWith merges two saves mode by mode, keeping
 * whichever side has the higher level.
 */
package com.DortaVel.Bingo.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveGame {
	
	/**
	 * Stored encrypted like the other fields and required by loadFromJson; unlike most keys it has
	 * no _t or _b twin.
	 */
	public static final String DATE = "date";

	/**
	 * Ticket count a fresh save starts with in each mode.
	 */
	public static final int TICKET_STANDARD = 10;
	/**
	 * Starting purse for each mode, 10 * 20 = 200 coins, used by the field initializers and by
	 * zero().
	 */
	public static final int MONEY_STANDARD = TICKET_STANDARD*20;

	/**
	 * Every JSON key is the lowercased constant text, so MONEY_TOTAL_T is written and read as
	 * "money_total_t". toString and loadFromJson must use the same constant for a field or it will
	 * not round-trip.
	 */
	public static final String MONEY_TOTAL_T = ("MONEY_TOTAL_T").toLowerCase(),
								MONEY_TOTAL_B = ("MONEY_TOTAL_B").toLowerCase();
	public static final String MONEY_T = ("MONEY_T").toLowerCase(),
			TICKETS_T = ("TICKETS_T").toLowerCase(),
			LEVEL_T = ("LEVEL_T").toLowerCase(),
			PROGRESS_T = ("PROGRESS_T").toLowerCase(),
			PIZZAS_T = ("PIZZAS_T").toLowerCase(),
			PARTITE_SINGLE_T = ("PARTITE_SINGLE_T").toLowerCase(),
			PARTITE_MULTI_BLUE_T = ("PARTITE_MULTI_BLUE_T").toLowerCase(),
			PARTITE_MULTI_GPGS_T = ("PARTITE_MULTI_GPGS_T").toLowerCase();
			
	/**
	 * The power-up keys are the only optional ones on load: loadFromJson reads them only when
	 * POWER_UPS_B is present.
	 */
	public static final String POWER_UPS_T = ("POWER_UPS_T").toLowerCase(), POWER_UPS_B = ("POWER_UPS_B").toLowerCase();


	public static final String MONEY_B = ("MONEY_B").toLowerCase(),
			TICKETS_B = ("TICKETS_B").toLowerCase(),
			LEVEL_B = ("LEVEL_B").toLowerCase(),
			PROGRESS_B = ("PROGRESS_B").toLowerCase(),
			PIZZAS_B = ("PIZZAS_B").toLowerCase(),
			PARTITE_SINGLE_B = ("PARTITE_SINGLE_B").toLowerCase(),
			PARTITE_MULTI_BLUE_B = ("PARTITE_MULTI_BLUE_B").toLowerCase(),
			PARTITE_MULTI_GPGS_B = ("PARTITE_MULTI_GPGS_B").toLowerCase();

	
	//Tombola
	public static final String N_AMBO = ("N_AMBO").toLowerCase(),
						N_TERNO = ("N_TERNO").toLowerCase(),
						N_QUATERNA = ("N_QUATERNA").toLowerCase(),
						N_CINQUINA = ("N_CINQUINA").toLowerCase(),
						N_TOMBOLE = ("N_TOMBOLE").toLowerCase(),
	
						N_TOMBOLE_CHRISTMAS = ("N_TOMBOLE_CHRISTMAS").toLowerCase(),
						N_TOMBOLE_CITY = ("N_TOMBOLE_CITY").toLowerCase(),
						N_TOMBOLE_SPACE = ("N_TOMBOLE_SPACE").toLowerCase(),	
						N_TOMBOLE_ZOO = ("N_TOMBOLE_ZOO").toLowerCase(),
						
						//Bingo
						N_BINGO = ("N_BINGO").toLowerCase(),
						N_BINGO_CHRISTMAS = ("N_BINGO_CHRISTMAS").toLowerCase(),
						N_BINGO_CITY = ("N_BINGO_CITY").toLowerCase(),	
						N_BINGO_SPACE = ("N_BINGO_SPACE").toLowerCase(),
						N_BINGO_ZOO = ("N_BINGO_ZOO").toLowerCase(),
						N_BINGO_LOST_BY_ONE = ("N_BINGO_LOST_BY_ONE").toLowerCase(),
	
						N_FAST_BINGO = ("N_FAST_BINGO").toLowerCase(), 
						N_FAST_TOMBOLA = ("N_FAST_TOMBOLA").toLowerCase(), 
						N_TOMBOLA_LOST_BY_ONE = ("N_TOMBOLA_LOST_BY_ONE").toLowerCase();
	
	/**
	 * All-time coins earned per mode; addMoney raises these together with money_t or money_b.
	 */
	public long money_total_T = 0, money_total_B = 0;

	public long powerupsT = 0;
	public long powerupsB = 0;
	
	/**
	 * These defaults must match zero(), since constructors that skip loading rely on the
	 * initializers alone.
	 */
	public long money_t = MONEY_STANDARD;
	public long tickets_t = TICKET_STANDARD;
	public long level_t = 1;
	public long progress_t =  0;
	public long pizza_t = 0;
	public long single_t = 0;
	public long multi_blue_t = 0;
	public long multi_gpgs_t = 0;
	
	public long money_b = MONEY_STANDARD;
	public long tickets_b = TICKET_STANDARD;
	public long level_b = 1;
	public long progress_b =  0;
	public long pizza_b = 0;
	public long single_b = 0;
	public long multi_blue_b = 0;
	public long multi_gpgs_b = 0;


	/**
	 * Win counters: unionWith moves the tombola ones together with the _t group and the bingo ones
	 * together with the _b group.
	 */
	public long	n_ambo = 0,	
				n_terno = 0,
				n_quaterna = 0,
				n_cinquina = 0,
				n_tombola = 0,

				n_tombola_christmas = 0,
				n_tombola_city = 0,
				n_tombola_space = 0,
				n_tombola_zoo = 0,

				n_bingo = 0,
				n_bingo_christmas = 0,
				n_bingo_space = 0,
				n_bingo_city = 0,
				n_bingo_zoo = 0,
				n_bingo_lost = 0,
				n_tombola_lost = 0,
				n_fast_bingo = 0,
				n_fast_tombola = 0;

	/**
	 * Written under "version" by toString; loadFromJson rejects any other value, which leaves all
	 * fields at their zero() defaults.
	 */
	private static final String SERIAL_VERSION = "1";
	
	/**
	 * Within this class only unionWith assigns it a fresh value, System.currentTimeMillis(); clone
	 * and the JSON round-trip just carry it.
	 */
	public long date = 0;
	
	/**
	 * When true, the constructors, unionWith and save log through Gdx.app, and save logs the full
	 * serialized string.
	 */
	private boolean debug = true;

	// Stored reversed; each constructor reverses it into the actual key
	private String chiave = ("SAVE_KEY_PLACEHOLDER");

	/**
	 * Loads nothing, so every field keeps its initializer default; clone builds on this before
	 * copying fields over.
	 */
	public SaveGame (){
		chiave = new StringBuffer(chiave).reverse().toString();
	}

	public SaveGame(Preferences sp, String key){

		chiave = new StringBuffer(chiave).reverse().toString();

		if(debug)Gdx.app.log("SaveGame", "Load Local");
		// A missing key yields "", which loadFromJson treats as an empty save and leaves the
		// zero() defaults.
		this.loadFromJson(sp.getString(key, ""));
	}
	
	public SaveGame(String value){
		
		chiave = new StringBuffer(chiave).reverse().toString();
		
		if(debug)Gdx.app.log("SaveGame", "From json");
		// On null nothing is loaded and the initializer defaults stand, the same values zero()
		// would give.
		if(value != null)this.loadFromJson(value);
		
	}
	
	public SaveGame(byte[] data){
		
		chiave = new StringBuffer(chiave).reverse().toString();
		
		if(debug)Gdx.app.log("SaveGame", "From byte");
		// Decodes with the platform default charset, as toBytes encodes with it, so both ends must
		// run under the same charset.
		if(data != null)this.loadFromJson(new String(data));
	}

	/**
	 * Replaces the whole state with text produced by toString. Any failure (bad JSON, wrong
	 * version, missing key, decrypt error) is caught below and stops the load at that point.
	 * Fields read before it keep their decoded values; later ones keep the zero() defaults.
	 */
	public void loadFromJson(String json){
		// Resetting first means a partial or rejected load never mixes in values from the previous
		// state.
		zero();
		if(json == null || json.trim().equals(""))return;
		
		try{
		    JSONObject objectJson = new JSONObject(json);

		    String format = objectJson.getString("version");

		    // This exception is caught by the catch at the end, so a version mismatch just leaves
		    // the zero() state.
		    if (!format.equals(SERIAL_VERSION)) {
		      throw new RuntimeException("Unexpected loot format " + format);
		    }

		    JSONObject state = objectJson.getJSONObject("state");

		    // getString throws when a key is absent, so every key from here through DATE is
		    // required.
		    this.money_total_T = Protezione.decrypt(chiave, state.getString(MONEY_TOTAL_T));
		    this.money_total_B = Protezione.decrypt(chiave, state.getString(MONEY_TOTAL_B));

		    this.money_t = Protezione.decrypt(chiave, state.getString(MONEY_T));
			this.tickets_t = Protezione.decrypt(chiave, state.getString(TICKETS_T));
			this.level_t = Protezione.decrypt(chiave, state.getString(LEVEL_T));
			this.progress_t =  Protezione.decrypt(chiave, state.getString(PROGRESS_T));
			this.pizza_t = Protezione.decrypt(chiave, state.getString(PIZZAS_T));
		    this.single_t = Protezione.decrypt(chiave, state.getString(PARTITE_SINGLE_T));
		    this.multi_blue_t = Protezione.decrypt(chiave, state.getString(PARTITE_MULTI_BLUE_T));
		    this.multi_gpgs_t = Protezione.decrypt(chiave, state.getString(PARTITE_MULTI_GPGS_T));
			
			this.money_b = Protezione.decrypt(chiave, state.getString(MONEY_B));
			this.tickets_b = Protezione.decrypt(chiave, state.getString(TICKETS_B));
			this.level_b = Protezione.decrypt(chiave, state.getString(LEVEL_B));
			this.progress_b =  Protezione.decrypt(chiave, state.getString(PROGRESS_B));
			this.pizza_b = Protezione.decrypt(chiave, state.getString(PIZZAS_B));
			this.single_b = Protezione.decrypt(chiave, state.getString(PARTITE_SINGLE_B));
			this.multi_blue_b = Protezione.decrypt(chiave, state.getString(PARTITE_MULTI_BLUE_B));
			this.multi_gpgs_b = Protezione.decrypt(chiave, state.getString(PARTITE_MULTI_GPGS_B));

			//Tombola
			this.n_ambo = Protezione.decrypt(chiave, state.getString(N_AMBO));
			this.n_terno = Protezione.decrypt(chiave, state.getString(N_TERNO));
			this.n_quaterna = Protezione.decrypt(chiave, state.getString(N_QUATERNA));
			this.n_cinquina = Protezione.decrypt(chiave, state.getString(N_CINQUINA));
			this.n_tombola = Protezione.decrypt(chiave, state.getString(N_TOMBOLE));

			this.n_tombola_christmas = Protezione.decrypt(chiave, state.getString(N_TOMBOLE_CHRISTMAS));
			this.n_tombola_city = Protezione.decrypt(chiave, state.getString(N_TOMBOLE_CITY));
			this.n_tombola_space = Protezione.decrypt(chiave, state.getString(N_TOMBOLE_SPACE));
			this.n_tombola_zoo = Protezione.decrypt(chiave, state.getString(N_TOMBOLE_ZOO));

			//Bingo
			this.n_bingo = Protezione.decrypt(chiave, state.getString(N_BINGO));
			this.n_bingo_christmas = Protezione.decrypt(chiave, state.getString(N_BINGO_CHRISTMAS));
			this.n_bingo_space = Protezione.decrypt(chiave, state.getString(N_BINGO_SPACE));
			this.n_bingo_city = Protezione.decrypt(chiave, state.getString(N_BINGO_CITY));
			this.n_bingo_zoo = Protezione.decrypt(chiave, state.getString(N_BINGO_ZOO));
			this.n_bingo_lost = Protezione.decrypt(chiave, state.getString(N_BINGO_LOST_BY_ONE));
			this.n_tombola_lost = Protezione.decrypt(chiave, state.getString(N_TOMBOLA_LOST_BY_ONE));
			this.n_fast_bingo = Protezione.decrypt(chiave, state.getString(N_FAST_BINGO));
			this.n_fast_tombola = Protezione.decrypt(chiave, state.getString(N_FAST_TOMBOLA));
			
			this.date = Protezione.decrypt(chiave, state.getString(DATE));
			 
			// Only POWER_UPS_B is checked; a state without it loads fully with both power-up
			// counts left at 0.
			if(state.has(POWER_UPS_B)){
			
				this.powerupsB = Protezione.decrypt(chiave, state.getString(POWER_UPS_B));
				this.powerupsT = Protezione.decrypt(chiave, state.getString(POWER_UPS_T));
			}
			
			// Logged on every load that gets this far, whatever the debug flag says.
			Gdx.app.log("SaveGame", "Progress bingo "+ this.progress_b+" tombola: "+this.progress_t);
			

		}catch (Exception e) {
			// Load errors are ignored; fields read so far are kept
		}		
	}
	
	/**
	 * Encodes toString's JSON with the platform default charset; the byte[] constructor decodes it
	 * back.
	 */
	public byte[] toBytes(){
		
		return this.toString().getBytes();
	}
	
	@Override
	public String toString(){
		try
	    {
	      JSONObject state = new JSONObject();
				  
		   state.put(MONEY_TOTAL_T, Protezione.crypt(chiave, this.money_total_T));
		   state.put(MONEY_TOTAL_B, Protezione.crypt(chiave, this.money_total_B));
		   state.put(POWER_UPS_B, Protezione.crypt(chiave, this.powerupsB));
		   state.put(POWER_UPS_T, Protezione.crypt(chiave, this.powerupsT));
		    
		   state.put(MONEY_T, Protezione.crypt(chiave, this.money_t));
		   state.put(TICKETS_T, Protezione.crypt(chiave, this.tickets_t));
		   state.put(LEVEL_T, Protezione.crypt(chiave, this.level_t));
		   state.put(PROGRESS_T, Protezione.crypt(chiave, this.progress_t));
		   state.put(PIZZAS_T, Protezione.crypt(chiave, this.pizza_t));
		   state.put(PARTITE_SINGLE_T, Protezione.crypt(chiave, this.single_t));
		   state.put(PARTITE_MULTI_BLUE_T, Protezione.crypt(chiave, this.multi_blue_t));
		   state.put(PARTITE_MULTI_GPGS_T, Protezione.crypt(chiave, this.multi_gpgs_t));
		   
		   state.put(MONEY_B, Protezione.crypt(chiave, this.money_b));
		   state.put(TICKETS_B, Protezione.crypt(chiave, this.tickets_b));
		   state.put(LEVEL_B, Protezione.crypt(chiave, this.level_b));
		   state.put(PROGRESS_B, Protezione.crypt(chiave, this.progress_b));
		   state.put(PIZZAS_B, Protezione.crypt(chiave, this.pizza_b));
		   state.put(PARTITE_SINGLE_B, Protezione.crypt(chiave, this.single_b));
		   state.put(PARTITE_MULTI_BLUE_B, Protezione.crypt(chiave, this.multi_blue_b));
		   state.put(PARTITE_MULTI_GPGS_B, Protezione.crypt(chiave, this.multi_gpgs_b));

		   //Tombola
		   state.put(N_AMBO, Protezione.crypt(chiave, this.n_ambo));
		   state.put(N_TERNO, Protezione.crypt(chiave, this.n_terno));
		   state.put(N_QUATERNA, Protezione.crypt(chiave, this.n_quaterna));
		   state.put(N_CINQUINA, Protezione.crypt(chiave, this.n_cinquina));
		   state.put(N_TOMBOLE, Protezione.crypt(chiave, this.n_tombola));

		   state.put(N_TOMBOLE_CHRISTMAS, Protezione.crypt(chiave, this.n_tombola_christmas));
		   state.put(N_TOMBOLE_CITY, Protezione.crypt(chiave, this.n_tombola_city));
		   state.put(N_TOMBOLE_SPACE, Protezione.crypt(chiave, this.n_tombola_space));
		   state.put(N_TOMBOLE_ZOO, Protezione.crypt(chiave, this.n_tombola_zoo));

		   //Bingo
		   state.put(N_BINGO, Protezione.crypt(chiave, this.n_bingo));
		   state.put(N_BINGO_CHRISTMAS, Protezione.crypt(chiave, this.n_bingo_christmas));
		   state.put(N_BINGO_SPACE, Protezione.crypt(chiave, this.n_bingo_space));
		   state.put(N_BINGO_CITY, Protezione.crypt(chiave, this.n_bingo_city));
		   state.put(N_BINGO_ZOO, Protezione.crypt(chiave, this.n_bingo_zoo));
		   state.put(N_BINGO_LOST_BY_ONE, Protezione.crypt(chiave, this.n_bingo_lost));
		   state.put(N_TOMBOLA_LOST_BY_ONE, Protezione.crypt(chiave, this.n_tombola_lost));
		   state.put(N_FAST_BINGO, Protezione.crypt(chiave, this.n_fast_bingo));
		   state.put(N_FAST_TOMBOLA, Protezione.crypt(chiave, this.n_fast_tombola));
		   state.put(DATE, Protezione.crypt(chiave, this.date));
		   		    
		    
	      JSONObject object = new JSONObject();
	      object.put("version", SERIAL_VERSION);
	      object.put("state", state);
	      return object.toString();
	    }
	    catch (JSONException ex)
	    {
	      ex.printStackTrace();
	      throw new RuntimeException("Error converting save data to JSON.", ex);
	    }		
	}
	
	/**
	 * Returns a new save built from a copy of this and changes neither input. For each mode
	 * separately, it takes the other save's whole field group only when that save's level is
	 * strictly higher. Example: this has level_b 3 and level_t 4, save has level_b 5 and level_t
	 * 4. The result gets save's bingo money, tickets, progress and bingo counters but keeps this
	 * side's tombola data, since 4 is not above 4.
	 */
	public SaveGame unionWith(SaveGame save){
		
		SaveGame percento = this.clone();
		
		if(debug)Gdx.app.log("SaveGame", "union");
		
		// The bingo group includes money_total_B, powerupsB, n_bingo_lost and n_fast_bingo, so in
		// this method a mode's counters travel with its level.
		if(save.level_b > this.level_b){
			
			percento.money_total_B = save.money_total_B;		
			percento.powerupsB = save.powerupsB;
			percento.money_b = save.money_b;
			percento.tickets_b = save.tickets_b;
			percento.level_b = save.level_b;
			percento.progress_b = save.progress_b;
			percento.pizza_b = save.pizza_b;
			percento.single_b = save.single_b;
			percento.multi_blue_b = save.multi_blue_b;
			percento.multi_gpgs_b = save.multi_gpgs_b;			
			
			percento.n_bingo = save.n_bingo;
			percento.n_bingo_christmas = save.n_bingo_christmas;
			percento.n_bingo_space = save.n_bingo_space;
			percento.n_bingo_city = save.n_bingo_city;
			percento.n_bingo_zoo = save.n_bingo_zoo;
			percento.n_bingo_lost = save.n_bingo_lost;
			percento.n_fast_bingo = save.n_fast_bingo;			
		}
		
		// Tombola group, mirroring the bingo branch; n_tombola_lost and n_fast_tombola belong
		// here.
		if(save.level_t > this.level_t){
			
			percento.money_total_T = save.money_total_T;			
			percento.powerupsT = save.powerupsT;
			percento.money_t = save.money_t;
			percento.tickets_t = save.tickets_t;
			percento.level_t = save.level_t;
			percento.progress_t = save.progress_t;
			percento.pizza_t = save.pizza_t;		
			percento.single_t = save.single_t;
			percento.multi_blue_t = save.multi_blue_t;
			percento.multi_gpgs_t = save.multi_gpgs_t;	
			
			percento.n_ambo = save.n_ambo;
			percento.n_terno = save.n_terno;
			percento.n_quaterna = save.n_quaterna;
			percento.n_cinquina = save.n_cinquina;
			percento.n_tombola = save.n_tombola;
			
			percento.n_tombola_christmas = save.n_tombola_christmas;
			percento.n_tombola_city = save.n_tombola_city;
			percento.n_tombola_space = save.n_tombola_space;
			percento.n_tombola_zoo = save.n_tombola_zoo;
			percento.n_tombola_lost = save.n_tombola_lost;
			percento.n_fast_tombola = save.n_fast_tombola;	
			
		}
		
		// Set to now whichever side supplied the fields, including when neither branch ran.
		percento.date = System.currentTimeMillis();
		
		return percento;
	}
	
	/**
	 * A pizza cell marked in a round of the given mode.
	 */
	public void addPizza(boolean isBingo){
		if(isBingo)
			pizza_b++;
		else
			pizza_t++;
	}
	
	/**
	 * A coin cell marked in a round of the given mode: one coin, in the purse and in the all-time
	 * total.
	 */
	public void addMoney(boolean isBingo){
		if(isBingo){
			money_b++;
			money_total_B++;
		}
		else{
			money_t++;
			money_total_T++;
		}
	}
	
	/**
	 * Copies field by field into a fresh SaveGame, whose constructor sets up its own key. A new
	 * field must be added here as well as in zero, toString, loadFromJson and, if it belongs to
	 * one mode, unionWith.
	 */
	@Override
	public SaveGame clone(){
		
		SaveGame percento = new SaveGame();
		
		percento.money_total_T = this.money_total_T;
		percento.money_total_B = this.money_total_B;	
		percento.powerupsB = this.powerupsB;
		percento.powerupsT = this.powerupsT;
		
		percento.money_t = this.money_t;
		percento.tickets_t = this.tickets_t;
		percento.level_t = this.level_t;
		percento.progress_t = this.progress_t;
		percento.pizza_t = this.pizza_t;


		percento.single_t = this.single_t;
		percento.multi_blue_t = this.multi_blue_t;
		percento.multi_gpgs_t = this.multi_gpgs_t;
		
		percento.money_b = this.money_b;
		percento.tickets_b = this.tickets_b;
		percento.level_b = this.level_b;
		percento.progress_b = this.progress_b;
		percento.pizza_b = this.pizza_b;


		percento.single_b = this.single_b;
		percento.multi_blue_b = this.multi_blue_b;
		percento.multi_gpgs_b = this.multi_gpgs_b;
		
		
		percento.n_ambo = this.n_ambo;
		percento.n_terno = this.n_terno;
		percento.n_quaterna = this.n_quaterna;
		percento.n_cinquina = this.n_cinquina;
		

		percento.n_tombola = this.n_tombola;
		percento.n_tombola_christmas = this.n_tombola_christmas;
		percento.n_tombola_city = this.n_tombola_city;
		percento.n_tombola_space = this.n_tombola_space;	
		percento.n_tombola_zoo = this.n_tombola_zoo;
		
		percento.n_bingo = this.n_bingo;
		percento.n_bingo_christmas = this.n_bingo_christmas;
		percento.n_bingo_space = this.n_bingo_space;
		
		percento.n_bingo_city = this.n_bingo_city;	
		percento.n_bingo_zoo = this.n_bingo_zoo;
		percento.n_bingo_lost = this.n_bingo_lost;
		
		percento.n_tombola_lost = this.n_tombola_lost;
		
		percento.n_fast_bingo = this.n_fast_bingo;
		percento.n_fast_tombola = this.n_fast_tombola;
				
		
		percento.date = this.date;
		
		return percento;
	}


	/**
	 * Restores fresh-save values: levels 1, money 200 (MONEY_STANDARD), tickets 10, and every
	 * counter, power-up count and date 0.
	 */
	public void zero(){
		
		this.money_total_T = 0; 
		this.money_total_B = 0;	
		this.powerupsB = 0;
		this.powerupsT = 0;
		
		this.money_t = MONEY_STANDARD;
		this.tickets_t = TICKET_STANDARD;
		this.level_t = 1;
		this.progress_t =  0;
		this.pizza_t = 0;

		this.single_t = 0;
		this.multi_blue_t = 0;
		this.multi_gpgs_t = 0;
		
		this.money_b = MONEY_STANDARD;
		this.tickets_b = TICKET_STANDARD;
		this.level_b = 1;
		this.progress_b =  0;
		this.pizza_b = 0;
		
		this.single_b = 0;
		this.multi_blue_b = 0;
		this.multi_gpgs_b = 0;
		
		this.n_ambo = 0;
		this.n_terno = 0;
		this.n_quaterna = 0;
		this.n_cinquina = 0;
		
		this.n_tombola = 0;
		this.n_tombola_christmas = 0;
		this.n_tombola_city = 0;	
		this.n_tombola_space = 0;
		this.n_tombola_zoo = 0;
		
		this.n_bingo = 0;
		this.n_bingo_christmas = 0;	
		this.n_bingo_space = 0;	
		this.n_bingo_city = 0;
		this.n_bingo_zoo = 0;
		
		this.n_bingo_lost = 0;
		this.n_tombola_lost = 0;
		
		this.n_fast_bingo = 0;
		this.n_fast_tombola = 0;
				
		this.date = 0;
	} 
	
    /**
     * Writes toString's JSON under key and flushes the Preferences at once, so the
     * SaveGame(Preferences, key) constructor reads the same text back.
     */
    public void save(Preferences sp, String key){
    	
    	final String save = this.toString();
    	
    	if(debug)Gdx.app.log("Save", "Salvo: "+save);
    	
    	sp.putString(key, save);
		sp.flush();
    }  
}
