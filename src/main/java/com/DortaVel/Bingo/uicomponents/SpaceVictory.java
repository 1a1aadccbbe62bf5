/*
 * Draws a vertical column of helmet frames, each over a traffic-light lamp that lights when a
 * prize for that slot is reported through the victory callbacks. Prizes are kept per slot in
 * winners, which holds the type or -1, and in resultRegions, which holds an optional texture shown
 * instead of the lamp; draw reads both each frame. A count of remaining bingos starts at 3 and
 * drops on every report, and with three slots it is shown in a badge under the column. After
 * setResult the gaps shrink, and with four slots and a tombola win a crown and title appear on
 * top.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

public class SpaceVictory extends BaseObject implements VictoryInterface
{

	private boolean isComplete = true;
	TextureRegion casco;
	TextureRegion off;
	private Vector2 cascoSize = new Vector2();
	/**
	 * Slot count. It keeps this initial 4 until the constructor sets it from isComplete, so
	 * anything the constructor reads before that sees 4.
	 */
	private int n = 4;
	/**
	 * Gap between slots, scaled by Bingo.scale; setResult halves it on each call.
	 */
	private float padding = 10*Bingo.scale;
	private TextureRegion green;
	private TextureRegion yellow;
	private TextureRegion orange;
	private TextureRegion red;
	private Vector2 lightSize = new Vector2();
	private TextureRegion bot;
	private TextureRegion bluetooth;
	private Vector2 botSize  = new Vector2();
	private Vector2 blueSize =  new Vector2();
	private TextureRegion crown;
	private Vector2 crownSize = new Vector2();
	private Vector2 tombolaSize = new Vector2();
	private TextureRegion tombolaSign;
	private TextureRegion bingoLeft;
	private Vector2 bingoSize = new Vector2();
	private BitmapFont font;
	private String bingosLeft = "";
	/**
	 * Remaining-bingo count with no lower bound, so a fourth report takes it below zero.
	 * bingosLeft holds the same value as text for drawing.
	 */
	private int bingosLeftValue = 3;
	private boolean isTombola = false;
	/**
	 * Per slot: -1 unlit, 0 bot icon, 2 bluetooth icon; any other type lights the lamp with no
	 * icon.
	 */
	private ArrayList<Integer> winners = new ArrayList<Integer>();
	private Skin skin;
	/**
	 * Scratch colour that holds the batch tint while an icon is drawn tinted.
	 */
	Color old = new Color();
	private boolean isResult = false;
	ArrayList<TextureRegion> resultRegions = new ArrayList<TextureRegion>();
    /**
     * Prizes arrive by number and map to slot number-2, so valid numbers run from 2 to n+1; with a
     * texture, number 5 also takes slot 2 of the three-slot column.
     */
    public SpaceVictory(boolean isComplete, Skin skin, TextureRegion casco, float x, float y)
    {
       super(x,y);
       this.skin = skin;
       this.isComplete = isComplete;
       this.casco = casco;
       off = skin.getRegion("semaforo_off");
     
       setSize(casco);
       bingosLeftValue = 3;
       bingosLeft = String.valueOf(bingosLeftValue);
       bingoLeft = skin.getRegion("bingo_left");
       bingoSize.set(bingoLeft.getRegionWidth()*Bingo.imageScale, bingoLeft.getRegionHeight()*Bingo.imageScale);
       font = skin.getFont("game_numbers");
       crown = skin.getRegion("crown");
       // n has not yet been set from isComplete, so it is still 4 here and the tombola title is
       // the one loaded.
       if(n==4)
       tombolaSign = skin.getRegion("titolo_home_tombola");
       else
       tombolaSign = skin.getRegion("titolo_bingo_home");
       crownSize.set(crown.getRegionWidth()*Bingo.imageScale,crown.getRegionHeight()*Bingo.imageScale);
       tombolaSize.set(tombolaSign.getRegionWidth()*Bingo.imageScale*0.25f,tombolaSign.getRegionHeight()*Bingo.imageScale*0.25f);
       
       
       // cascoSize keeps one helmet's size before the height grows to cover the whole column: a
       // 100-unit helmet with 10 padding and four slots gives 4*100+3*10 = 430.
       cascoSize.set(width, height);
       if(isComplete)
       {
    	   setHeight(height*4+3*padding);
    	   n = 4;
       }
       else
       {
    	   setHeight(height*3+2*padding);
    	   n = 3;
       }
       
      green = skin.getRegion("semaforo_green_on");
      yellow = skin.getRegion("semaforo_yellow_on");
      orange = skin.getRegion("semaforo_orange_on");
      red = skin.getRegion("semaforo_red_on");
      bot = skin.getRegion("bot_winned");
      bluetooth = skin.getRegion("bluetooth_winned");
      lightSize.set(green.getRegionWidth()*Bingo.imageScale, green.getRegionHeight()*Bingo.imageScale);
      botSize.set(bot.getRegionWidth()*Bingo.imageScale*.8f,bot.getRegionHeight()*Bingo.imageScale*.8f);
      blueSize.set(bluetooth.getRegionWidth()*Bingo.imageScale*.8f,bluetooth.getRegionHeight()*Bingo.imageScale*.8f);
      
      // winners and resultRegions hold one entry per slot, and draw reads both for every index up to n-1.
      for(int i=0;i<n;i++)
      {
    	  winners.add(-1);
    	  resultRegions.add(null);
      }
      
    }
    
    
    @Override
    public void draw(SpriteBatch batch)
    {
    	// The badge sits 30 scaled units below the column, centred on the helmet, with the count
    	// centred inside it. The font is white only for this text and is left black afterwards.
    	if(n==3 && !isResult)
    	{
    		batch.draw(bingoLeft, getPosition().x+(cascoSize.x-bingoSize.x)/2, getPosition().y-bingoSize.y-30*Bingo.scale, bingoSize.x, bingoSize.y);
    		font.setColor(Bingo.WHITE);
    		font.draw(batch, bingosLeft, getPosition().x+(cascoSize.x-bingoSize.x)/2+(bingoSize.x-new GlyphLayout(font, bingosLeft).width)/2-1*Bingo.scale, getPosition().y-bingoSize.y-30*Bingo.scale+(bingoSize.y-new GlyphLayout(font, bingosLeft).height)/2+new GlyphLayout(font, bingosLeft).height);
    		font.setColor(Bingo.BLACK);
    	}
    	// Slot i's bottom lies i*(helmet height + padding) above the column base: with helmet 100
    	// and padding 10, slot 2 starts at 220. Its lamp is centred on the helmet and raised 6
    	// scaled units. With four slots, indices 2 and 3 light orange and red; with three, index 2
    	// lights red, so the top lamp is red either way.
    	for(int i=0;i<n;i++)
    	{
	    	
	    	// -1 means unlit. A texture stored in resultRegions for the slot replaces the coloured lamp.
	    	if(winners.get(i)==-1)
	    	batch.draw(off, getPosition().x+(cascoSize.x-lightSize.x)/2, 6*Bingo.scale+getPosition().y+i*cascoSize.y+i*padding, lightSize.x,lightSize.y);
	        else
	    	if(i==0 && resultRegions.get(i)==null)
	      	batch.draw(green, getPosition().x+(cascoSize.x-lightSize.x)/2, 6*Bingo.scale+getPosition().y+i*cascoSize.y+i*padding, lightSize.x,lightSize.y);
	        else
		    if(i==1 && resultRegions.get(i)==null)
		    batch.draw(yellow, getPosition().x+(cascoSize.x-lightSize.x)/2, 6*Bingo.scale+getPosition().y+i*cascoSize.y+i*padding, lightSize.x,lightSize.y);
	        else
			if(i==2 && n==4 && resultRegions.get(i)==null)
		    batch.draw(orange, getPosition().x+(cascoSize.x-lightSize.x)/2, 6*Bingo.scale+getPosition().y+i*cascoSize.y+i*padding, lightSize.x,lightSize.y);
			else
		    if(((i==2 && n==3) || i==3)  && resultRegions.get(i)==null)
			batch.draw(red, getPosition().x+(cascoSize.x-lightSize.x)/2, 6*Bingo.scale+getPosition().y+i*cascoSize.y+i*padding, lightSize.x,lightSize.y);
		    else
		    if(resultRegions.get(i)!=null)
		    batch.draw(resultRegions.get(i), getPosition().x+(cascoSize.x-lightSize.x)/2, 6*Bingo.scale+getPosition().y+i*cascoSize.y+i*padding, lightSize.x,lightSize.y);
	
			// The bot and bluetooth icons take the slot's lamp colour. The batch tint is saved in
			// old and restored after the icon, so later draws in the frame are not tinted.
			if(winners.get(i)==0)
			{
				if(i==0)
				{
					old.set(batch.getColor());
					batch.setColor(Bingo.GREEN);
				}
				else
				if(i==1)
				{
					old.set(batch.getColor());
					batch.setColor(Bingo.YELLOW);
				}
				else
				if(i==2)
				{
					old.set(batch.getColor());
					batch.setColor(Bingo.ORANGE);
				}
				else
				if(i==3)
				{
					old.set(batch.getColor());
					batch.setColor(Bingo.RED_TEXT);
				}
				batch.draw(bot, getPosition().x+(cascoSize.x-lightSize.x)/2+(lightSize.x-botSize.x)/2, 6*Bingo.scale+getPosition().y+i*cascoSize.y+i*padding+(lightSize.y-botSize.y)/2, botSize.x,botSize.y);
				batch.setColor(old);
			}
			else
			if(winners.get(i)==2)
			{
				
				if(i==0)
				{
					old.set(batch.getColor());
					batch.setColor(Bingo.GREEN);
				}
				else
				if(i==1)
				{
					old.set(batch.getColor());
					batch.setColor(Bingo.YELLOW);
				}
				else
				if(i==2)
				{
					old.set(batch.getColor());
					batch.setColor(Bingo.ORANGE);
				}
				else
				if(i==3)
				{
					old.set(batch.getColor());
					batch.setColor(Bingo.RED_TEXT);
				}
				batch.draw(bluetooth, getPosition().x+(cascoSize.x-lightSize.x)/2+(lightSize.x-blueSize.x)/2, 6*Bingo.scale+getPosition().y+i*cascoSize.y+i*padding+(lightSize.y-blueSize.y)/2, blueSize.x,blueSize.y);
				batch.setColor(old);
			}
			// The helmet is drawn last in each slot, so it covers the lamp and the icon beneath
			// it.
			batch.draw(casco, getPosition().x, getPosition().y+i*cascoSize.y+i*padding, cascoSize.x, cascoSize.y);
			
			// Only on the top slot in result mode: the crown sits at the helmet's top, rotated 29
			// degrees clockwise about a point below its centre. The title, at a quarter of its
			// size times imageScale, goes above the crown.
			if(isResult && i==n-1 && n==4 && isTombola)
			{
				batch.draw(crown, getPosition().x+(cascoSize.x-crownSize.x)/2,getPosition().y+(i+1)*cascoSize.y+i*padding-crownSize.y*0.72f,crownSize.x/2, 0.3f*-cascoSize.y, crownSize.x, crownSize.y, 1, 1, -29);
				batch.draw(tombolaSign, getPosition().x+(cascoSize.x-tombolaSize.x)/2,getPosition().y+(i+1)*cascoSize.y+i*padding+crownSize.y*0.4f,tombolaSize.x, tombolaSize.y);
			}
        }
    }

	/**
	 * Switches to the result layout, which hides the badge and halves the slot gap; a second call
	 * would quarter it.
	 */
	public void setResult()
	{
		isResult = true;
		padding*=0.5f;
	}
	@Override
	public void update(float dt)
	{

	}
	/**
	 * The count drops at once, and type goes into slot number-2. Numbers of n+2 or more only lower
	 * the count. A number below 2 gives a negative index, which ArrayList.set rejects by throwing.
	 * A type-1 report with number 15 marks a tombola, which draw shows only in result mode with
	 * four slots.
	 */
	@Override
	public void notifyVictory(final int type,final int number) 
	{
		bingosLeftValue--;
		bingosLeft = String.valueOf(bingosLeftValue);
		if(number-2<n)
		{
			winners.set(number-2,type);
		}
		if(number==15 && type==1)
		isTombola = true;
	}
	
	
	@Override
	public void resetVictories() 
	{
    	  // Clears only the lamps and textures; the count, the tombola flag and the lamp regions
    	  // keep their values.
    	  for(int i=0;i<n;i++)
    	  {
    	    winners.set(i,-1);
    	    resultRegions.set(i,null);
    	  }
	}
	
	@Override
	public void reset()
	{
		// Also restores the count and the tombola flag. isResult and any halved padding are kept.
		bingosLeftValue = 3;
		bingosLeft = String.valueOf(bingosLeftValue);
		isTombola = false;
		
		red = skin.getRegion("semaforo_red_on");
		orange = skin.getRegion("semaforo_orange_on");
		yellow = skin.getRegion("semaforo_yellow_on");
		green = skin.getRegion("semaforo_green_on");
		// winners is refilled to n entries, while resultRegions keeps its size and is only emptied.
		winners.clear();
		for(int i=0;i<resultRegions.size();i++)
		{
			resultRegions.set(i, null);
		}
		for(int i=0;i<n;i++)
		{
			winners.add(-1);
		}
	}
	@Override
	public int getBingosLeft()
	{
		return  bingosLeftValue;
	}
	
	/**
	 * The count drops now, but the slot and the tombola flag change only when the libGDX Timer
	 * task runs after delay seconds. Until then getBingosLeft is ahead of what draw shows.
	 */
	@Override
	public void notifyVictory(final int type,final int number,float delay) 
	{
		bingosLeftValue--;
		bingosLeft = String.valueOf(bingosLeftValue);
		Timer.schedule(new Timer.Task() {
			
			@Override
			public void run() 
			{
				if(number-2<n)
				{
					winners.set(number-2,type);
				}
				if(number==15 && type==1)
				isTombola = true;
			}
		}, delay);
	}


	/**
	 * Stores a texture to show in place of the lamp along with the type. This form never sets the
	 * tombola flag, and a number it does not map only lowers the count.
	 */
	@Override
	public void notifyVictory(final int type,final int number,Texture tex) 
	{
		bingosLeftValue--;
		bingosLeft = String.valueOf(bingosLeftValue);
		final TextureRegion trRegion = new TextureRegion(tex);
		// With three slots the third prize comes as number 5 and takes slot 2.
		if(number-2<n || (n==3 && number==5))
		{
			if(n==3 && number==5)
			{
				 resultRegions.set(2,trRegion);
			}
			else
			resultRegions.set(number-2,trRegion);
			// Uses the same slot as the texture above: number 5 with three slots goes to slot 2,
			// and number 3 goes to slot 1.
			winners.set(n==3 && number==5 ? 2 : number-2,type);
		}
	}
	
	/**
	 * Delayed texture form with no number-5 mapping, so with three slots number 5 is dropped.
	 * Number 15 marks a tombola whatever the type.
	 */
	@Override
	public void notifyVictory(final int type,final int number, final Texture tex, float delay) 
	{
		bingosLeftValue--;
		bingosLeft = String.valueOf(bingosLeftValue);
		final TextureRegion trRegion = new TextureRegion(tex);
		Timer.schedule(new Timer.Task() {
			
			@Override
			public void run() 
			{
				if(number-2<n)
				{
					resultRegions.set(number-2,trRegion);
					winners.set(number-2,type);
				}
				if(number==15)
				isTombola = true;
			}
		}, delay);
	}
}
