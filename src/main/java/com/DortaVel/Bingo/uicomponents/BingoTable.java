/*
 * Draws the board of drawn numbers: numberExtracted appends each number, and draw places a
 * coloured ball for it over the board texture. Each 15-number band has its own column, and a
 * number's place within its band gives its row; update does nothing.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;

public class BingoTable extends BaseObject {

	private TextureRegion table;
	
	private TextureRegion b;
	private TextureRegion i;
	private TextureRegion n;
	private TextureRegion g;
	private TextureRegion o;
	private Vector2 extractedSize = new Vector2();
	
	private Vector2 cell = new Vector2();
	
	private ArrayList<Integer> numbersExtracted = new ArrayList<Integer>();
	
	private Skin skin;
	
	float offsetX = 22*Bingo.scale;
	float offsetY = 77*Bingo.scale;
	
	public BingoTable(Skin skin){
		super(0, 0);

		this.skin = skin;
			table = skin.getRegion("tabellone_bingo");
			setSize(table);
			setVisible(true);
			
			b = skin.getRegion("pallina_estrazione_blu_bingo");
			i = skin.getRegion("pallina_estrazione_rossa_bingo");
			n = skin.getRegion("pallina_estrazione_verde_bingo");
			g = skin.getRegion("pallina_estrazione_arancio_bingo");
			o = skin.getRegion("pallina_estrazione_fucsia_bingo");
			
			
			// Balls are drawn at 80% of the b region's size scaled by Bingo.imageScale.
			extractedSize.set(b.getRegionWidth()*Bingo.imageScale*0.8f, b.getRegionHeight()*Bingo.imageScale*0.8f);
			
			// The grid has 5 columns over 88% of the width and 15 rows over 83% of the height.
			cell.set((width*0.88f)/5, (height*0.83f)/15);
			

		
	}
	
	@Override
	public void draw(SpriteBatch batch){
		if(visible){
			batch.draw(table, getPosition().x, getPosition().y, width, height);
			for(int i=0; i<numbersExtracted.size(); ++i){
				// Number n goes to column (n-1)/15 and row (n-1)%15, counted down from the top;
				// e.g. 47 lands in column 3, row 1, with the g region. Numbers above 75 are not
				// drawn.
				if(numbersExtracted.get(i)<=15)
					batch.draw(b, getPosition().x+offsetX+((numbersExtracted.get(i)-1)/15)*cell.x, getPosition().y+height-offsetY-((numbersExtracted.get(i)-1)%15)*cell.y, extractedSize.x, extractedSize.y);
				else if(numbersExtracted.get(i)<=30)
					batch.draw(this.i, getPosition().x+offsetX+((numbersExtracted.get(i)-1)/15)*cell.x, getPosition().y+height-offsetY-((numbersExtracted.get(i)-1)%15)*cell.y, extractedSize.x, extractedSize.y);
				else if(numbersExtracted.get(i)<=45)
					batch.draw(n, getPosition().x+offsetX+((numbersExtracted.get(i)-1)/15)*cell.x, getPosition().y+height-offsetY-((numbersExtracted.get(i)-1)%15)*cell.y, extractedSize.x, extractedSize.y);
				else if(numbersExtracted.get(i)<=60)
					batch.draw(g, getPosition().x+offsetX+((numbersExtracted.get(i)-1)/15)*cell.x, getPosition().y+height-offsetY-((numbersExtracted.get(i)-1)%15)*cell.y, extractedSize.x, extractedSize.y);
				else if(numbersExtracted.get(i)<=75)
					batch.draw(o, getPosition().x+offsetX+((numbersExtracted.get(i)-1)/15)*cell.x, getPosition().y+height-offsetY-((numbersExtracted.get(i)-1)%15)*cell.y, extractedSize.x, extractedSize.y);
				
			}
		}
	}
	
	@Override
	public void update(float deltaTime){
		
	}
	
	public void numberExtracted(int num){
		// Duplicates are kept and drawn again at the same spot.
		numbersExtracted.add(num);
	}
	
}
