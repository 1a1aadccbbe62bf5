/*
 * Draws a vertical stack of three or four prize slots, each a casco region over a traffic-light
 * lamp, and records which prizes have been won. The notifyVictory overloads run either at once or
 * after a Timer delay. They map a prize number to a slot index (number minus 2), store the winner
 * type in winners and can store a result texture in resultRegions. They also count down
 * bingosLeftValue. draw reads those lists every frame. resetVictories clears only the slots, reset
 * also restores the counter and the tombola flag, and setResult switches to the result layout with
 * the crown.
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

public class ChristmasVictory extends BaseObject implements VictoryInterface
{
	private boolean isComplete = true;
	private Vector2 cascoSize = new Vector2();
	private int slotCount = 4;
	/**
	 * Negative, so each slot overlaps the one below it by 15 scaled units instead of leaving a
	 * gap.
	 */
	private float padding = -15 * Bingo.scale;
	private Vector2 lightSize = new Vector2();
	private Vector2 botSize = new Vector2();
	private Vector2 blueSize = new Vector2();
	private Vector2 crownSize = new Vector2();
	private Vector2 tombolaSize = new Vector2();
	private Vector2 bingoSize = new Vector2();
	private String bingosLeft = "";
	/**
	 * Number of bingos still to win. Every notifyVictory overload lowers it by one, whether or not
	 * a slot gets filled, and reset puts it back to 3; bingosLeft holds the same value as text for
	 * drawing.
	 */
	private int bingosLeftValue = 3;
	private boolean isTombola = false;
	/**
	 * One entry per slot, bottom slot first: -1 while unwon, otherwise the winner type passed to
	 * notifyVictory. draw adds the bot sign for type 0 and the bluetooth sign for type 2.
	 */
	private ArrayList<Integer> winners = new ArrayList<Integer>();
	/**
	 * Scratch colour that holds the batch tint while a tinted sign is drawn; it is reused on every
	 * frame.
	 */
	Color old = new Color();
	private boolean isResult = false;
	
	/**
	 * Runs parallel to winners; a non-null entry is drawn in place of that slot's coloured lamp.
	 */
	ArrayList<TextureRegion> resultRegions = new ArrayList<TextureRegion>();
	private Skin skin;
	
	public ChristmasVictory(boolean isComplete, Skin skin, TextureRegion casco, float x, float y)
	{
		super(x, y);
		this.skin = skin;
		this.isComplete = isComplete;
		ball = casco;
		bingosLeftValue = 3;
		bingosLeft = String.valueOf(bingosLeftValue);
		off = skin.getRegion("semaforo_off");
		setSize(casco);
		cascoSize.set(width, height);
		if(isComplete)
		{
			// Example: with a casco 100 high at scale 1, four slots give 4*100 + 3*(-15) = 355,
			// and three slots give 300 - 30 = 270.
			setHeight((height * 4) + (padding * 3));
			slotCount = 4;
		}
		else
		{
			setHeight((height * 3) + (padding * 2));
			slotCount = 3;
		}
		
		bingoLeft = skin.getRegion("bingo_left");
		bingoSize.set(bingoLeft.getRegionWidth() * Bingo.imageScale, bingoLeft.getRegionHeight() * Bingo.imageScale);
		
		font = skin.getFont("game_numbers");
		
		crown = skin.getRegion("crown");
		// Four slots is the complete layout and gets the tombola title; three slots get the bingo
		// title.
		if(slotCount == 4)
		{
			tombolaSign = skin.getRegion("titolo_home_tombola");
		}
		else
		{
			tombolaSign = skin.getRegion("titolo_bingo_home");
		}
		crownSize.set(crown.getRegionWidth() * Bingo.imageScale, crown.getRegionHeight() * Bingo.imageScale);
		// The title is drawn at a quarter of its scaled size above the top slot.
		tombolaSize.set(tombolaSign.getRegionWidth() * Bingo.imageScale * 0.25f, tombolaSign.getRegionHeight() * Bingo.imageScale * 0.25f);
		
		green = skin.getRegion("semaforo_green_on");
		yellow = skin.getRegion("semaforo_yellow_on");
		orange = skin.getRegion("semaforo_orange_on");
		red = skin.getRegion("semaforo_red_on");
		
		bot = skin.getRegion("bot_winned");
		bluetooth = skin.getRegion("bluetooth_winned");
		lightSize.set(green.getRegionWidth() * Bingo.imageScale, green.getRegionHeight() * Bingo.imageScale);
		
		botSize.set(bot.getRegionWidth() * Bingo.imageScale * 0.8f, bot.getRegionHeight() * Bingo.imageScale * 0.8f);
		blueSize.set(bluetooth.getRegionWidth() * Bingo.imageScale * 0.8f, bluetooth.getRegionHeight() * Bingo.imageScale * 0.8f);
		
		// Both lists need one entry per slot from the start, because the notify and reset methods
		// only call set on them, and ArrayList.set throws on an index that was never added.
		for(int i = 0; i < slotCount; i++)
		{
			winners.add(-1);
			resultRegions.add(null);
		}
	}
	
	TextureRegion ball, off;
	private TextureRegion bingoLeft;
	private BitmapFont font;
	private TextureRegion crown;
	private TextureRegion tombolaSign;
	private TextureRegion green;
	private TextureRegion yellow;
	private TextureRegion orange;
	private TextureRegion red;
	private TextureRegion bot;
	private TextureRegion bluetooth;
	
	@Override
	public void draw(SpriteBatch canvas) 
	{
		// The counter badge shows only in the three-slot layout before setResult, 20 scaled units
		// below the stack and centred under the casco.
		if(slotCount == 3 && !isResult)
		{
			canvas.draw(bingoLeft, getPosition().x + (cascoSize.x - bingoSize.x) / 2, getPosition().y - bingoSize.y - (20 * Bingo.scale), bingoSize.x, bingoSize.y);
			font.setColor(Bingo.WHITE);
			// The text is centred in the badge using its GlyphLayout width and height. The height
			// is added back because BitmapFont draws downward from the given y.
			font.draw(canvas, bingosLeft, getPosition().x + ((cascoSize.x - bingoSize.x) / 2) + ((bingoSize.x - new GlyphLayout(font, bingosLeft).width) / 2) - (1 * Bingo.scale), getPosition().y - bingoSize.y - (30 * Bingo.scale) + ((bingoSize.y - new GlyphLayout(font, bingosLeft).height) / 2) + new GlyphLayout(font, bingosLeft).height);
			font.setColor(Bingo.BLACK);
		}
		
		// Slot i sits i casco heights plus i paddings above the position, so slot 0 is the bottom
		// one; its lamp is centred and raised 18 scaled units inside the casco.
		for(int i = 0; i < slotCount; i++)
		{
			if(winners.get(i) == -1)
			{
				canvas.draw(off, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + (18 * Bingo.scale) + (i * cascoSize.y) + (i * padding), lightSize.x, lightSize.y);
			}
			else
			{
				// The colour follows the slot position: slot 0 green, slot 1 yellow, slot 2 orange
				// only with four slots, and the last slot red (slot 2 of three or slot 3 of four).
				// A stored result texture takes priority over all of them.
				if(i == 0 && resultRegions.get(i) == null)
				{
					canvas.draw(green, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + (18 * Bingo.scale) + (i * cascoSize.y) + (i * padding), lightSize.x, lightSize.y);
				}
				else if(i == 1 && resultRegions.get(i) == null)
				{
					canvas.draw(yellow, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + (18 * Bingo.scale) + (i * cascoSize.y) + (i * padding), lightSize.x, lightSize.y);
				}
				else if(i == 2 && slotCount == 4 && resultRegions.get(i) == null)
				{
					canvas.draw(orange, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + (18 * Bingo.scale) + (i * cascoSize.y) + (i * padding), lightSize.x, lightSize.y);
				}
				else if(((i == 2 && slotCount == 3) || i == 3) && resultRegions.get(i) == null)
				{
					canvas.draw(red, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + (18 * Bingo.scale) + (i * cascoSize.y) + (i * padding), lightSize.x, lightSize.y);
				}
				else if(resultRegions.get(i) != null)
				{
					canvas.draw(resultRegions.get(i), getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + (18 * Bingo.scale) + (i * cascoSize.y) + (i * padding), lightSize.x, lightSize.y);
				}
			}
			
			//Display Bot and Bluetooth signs
			if(winners.get(i) == 0)
			{
				if(i == 0)
				{
					old.set(canvas.getColor());
					canvas.setColor(Bingo.GREEN);
				}
				else if(i == 1)
				{
					old.set(canvas.getColor());
					canvas.setColor(Bingo.YELLOW);
				}
				else if(i == 2)
				{
					old.set(canvas.getColor());
					canvas.setColor(Bingo.ORANGE);
				}
				else if(i == 3)
				{
					old.set(canvas.getColor());
					canvas.setColor(Bingo.RED_TEXT);
				}
				// The sign is tinted with the slot's lamp colour, and the saved colour is put back
				// right after so later draws are untinted; each branch saves old, and the branches
				// cover indexes 0 to 3.
				canvas.draw(bot, getPosition().x + (cascoSize.x - lightSize.x) / 2 + (lightSize.x - botSize.x) / 2, getPosition().y + (18 * Bingo.scale) + (i * cascoSize.y) + (i * padding) + (lightSize.y - botSize.y) / 2, botSize.x, botSize.y);
				canvas.setColor(old);
			}
			else if(winners.get(i) == 2)
			{
				if(i == 0)
				{
					old.set(canvas.getColor());
					canvas.setColor(Bingo.GREEN);
				}
				else if(i == 1)
				{
					old.set(canvas.getColor());
					canvas.setColor(Bingo.YELLOW);
				}
				else if(i == 2)
				{
					old.set(canvas.getColor());
					canvas.setColor(Bingo.ORANGE);
				}
				else if(i == 3)
				{
					old.set(canvas.getColor());
					canvas.setColor(Bingo.RED_TEXT);
				}
				canvas.draw(bluetooth, getPosition().x + (cascoSize.x - lightSize.x) / 2 + (lightSize.x - blueSize.x) / 2, getPosition().y + (18 * Bingo.scale) + (i * cascoSize.y) + (i * padding) + (lightSize.y - blueSize.y) / 2, blueSize.x, blueSize.y);
				canvas.setColor(old);
			}
			// The casco is drawn after the lamp and sign, so it layers over them.
			canvas.draw(ball, getPosition().x, getPosition().y + (i * cascoSize.y) + (i * padding), cascoSize.x, cascoSize.y);
			// Crown and title appear only on the top slot of the four-slot layout, after setResult
			// and once prize 15 has set isTombola.
			if(isResult && i == slotCount - 1 && slotCount == 4 && isTombola)
			{
				// The crown sits 0.72 of its height down into the top of the slot. It is rotated
				// -29 degrees about an origin at half its width and 0.30 casco heights below its
				// bottom edge.
				canvas.draw(crown, getPosition().x + (cascoSize.x - crownSize.x) / 2, getPosition().y + ((i + 1) * cascoSize.y) + (i * padding) - (crownSize.y * 0.72f), crownSize.x / 2, (0.30f * -cascoSize.y), crownSize.x, crownSize.y, 1, 1, -29);
				canvas.draw(tombolaSign, getPosition().x + (cascoSize.x - tombolaSize.x) / 2, getPosition().y + ((i + 1) * cascoSize.y) + (i * padding) + (crownSize.y * 0.4f), tombolaSize.x, tombolaSize.y);
			}
		}
	}
	
	/**
	 * Switches to the result layout, which hides the counter badge and lets the crown show; no
	 * method here turns it off again.
	 */
	public void setResult()
	{
		isResult = true;
	}

	@Override
	public void update(float deltaTime) {}

	@Override
	public void notifyVictory(int type, int number)
	{
		// Example: number 2 fills slot 0 and number 5 fills slot 3. With three slots, number 5
		// falls outside and only the counter changes. Prize 15 sets the tombola flag whatever the
		// type.
		bingosLeftValue--;
		bingosLeft = String.valueOf(bingosLeftValue);
		if(number - 2 < slotCount)
		{
			winners.set(number - 2, type);
		}
		
		if(number == 15)
		{
			isTombola = true;
		}
	}

	@Override
	public void resetVictories()
	{
		// Empties the slots and result textures but, unlike reset, keeps the counter and the
		// tombola flag.
		for(int i = 0; i < slotCount; i++)
		{
			winners.set(i, -1);
			resultRegions.set(i, null);
		}
	}

	@Override
	public void reset()
	{
		// Puts the counter back to 3, refetches the light regions, clears result textures and the
		// tombola, and rebuilds winners with one -1 per slot. isResult stays: the result copy is
		// set once when the theme is built.
		bingosLeftValue = 3;
		bingosLeft = String.valueOf(bingosLeftValue);
		isTombola = false;
		red = skin.getRegion("semaforo_red_on");
		orange = skin.getRegion("semaforo_orange_on");
		yellow = skin.getRegion("semaforo_yellow_on");
		green = skin.getRegion("semaforo_green_on");
		
		for(int i = 0; i < resultRegions.size(); i++)
		{
			resultRegions.set(i, null);
		}
		
		// Clearing and refilling by slotCount keeps winners the same size as resultRegions.
		winners.clear();
		for(int i = 0; i < slotCount; i++)
		{
			winners.add(-1);
		}
	}

	@Override
	public int getBingosLeft()
	{
		return bingosLeftValue;
	}

	@Override
	public void notifyVictory(final int type, final int number, final float delay)
	{
		// The counter drops at once, but the slot and tombola change only when the Timer task runs
		// after delay seconds, so getBingosLeft can run ahead of what draw shows. This overload
		// also needs type 1 for the tombola.
		bingosLeftValue--;
		bingosLeft = String.valueOf(bingosLeftValue);
		Timer.schedule(new Timer.Task()
		{
			@Override
			public void run()
                    {
                        if(number - 2 < slotCount)
                        {
                            winners.set(number - 2, type);
                        }
						
                        if(number == 15 && type == 1)
                        {
                            isTombola = true;
                        }
                    }
		}, delay);
	}

	@Override
	public void notifyVictory(int type, int number, Texture tex)
	{
            bingosLeftValue--;
            bingosLeft = String.valueOf(bingosLeftValue);
            // The region spans the whole texture and is drawn at lamp size in place of the
            // coloured lamp.
            TextureRegion trRegion = new TextureRegion(tex);
            // With three slots the third prize comes as number 5 and takes slot 2.
            if(number - 2 < slotCount || (slotCount == 3 && number == 5))
            {
                if(slotCount == 3 && number == 5)
                {
                    resultRegions.set(2, trRegion);
                }
                else
                {
                    resultRegions.set(number - 2, trRegion);
                }
                // Example with three slots: number 3 gives slot 1, and both 4 and 5 give slot 2.
                // This overload never sets isTombola.
                winners.set(slotCount == 3 && number == 5 ? 2 : number - 2, type);
            }
	}

	@Override
	public void notifyVictory(final int type, final int number, Texture tex, float delay)
	{
            bingosLeftValue--;
            bingosLeft = String.valueOf(bingosLeftValue);
            // Built now so the task captures a final reference. The task uses only the number
            // minus 2 mapping, with no three-slot case for number 5, and sets the tombola for
            // prize 15 of any type.
            final TextureRegion trRegion = new TextureRegion(tex);
            
            Timer.schedule(new Timer.Task()
            {
                
                @Override
                public void run()
                {
                    if(number - 2 < slotCount)
                    {
                        resultRegions.set(number - 2, trRegion);
                        winners.set(number - 2, type);
                    }

                    if(number == 15)
                    {
                        isTombola = true;
                    }
                }
            }, delay);
	}
}
