/*
 * Builds and runs one player's 5x5 bingo card. The constructor fills each column from its own
 * 15-number band, marks the centre free, and creates one normal token and one power-up token per
 * cell; outside Bluetooth play it also scatters random prizes. Every piece is laid out from the
 * card's position and cellSize, so setPosition must run again whenever either changes, as setWrong
 * does. isTouched toggles tokens and reports drawn-number hits to the TableInterface,
 * powerUpPressed frees a random open cell, and releasing over the bingo button runs checkVictory
 * against the drawn numbers. Throughout, a value of -1 in numbers marks a free cell.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class BingoMatrix extends Matrix {

	private int rows = 5;
	private int columns = 5;
	/**
	 * Card values keyed by row index 0-4, each list holding the five columns; -1 means a free cell
	 * that counts as covered.
	 */
	private HashMap<Integer, ArrayList<Integer>> numbers = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 * Normal tokens in the same row/column shape as numbers; a visible token means the player has
	 * covered that cell.
	 */
	private HashMap<Integer, ArrayList<Pedina>> pedine = new HashMap<Integer, ArrayList<Pedina>>();
	private ArrayList<Prize> prizes = new ArrayList<Prize>();
	
	private Vector2 cellSize = new Vector2();
	
	private TextureRegion background;
	private BitmapFont font;
	private String num = "";
	private TextureRegion pedina;
	private TextureRegion pedinaUp;
	private Color old = new Color();
	private Skin skin;
	int touched = -1;
	
	ArrayList<Integer> winned = new ArrayList<Integer>();
	
	private int id;
	
	
	private Random random;
	private ArrayList<Integer> numbersContained;
	
	private Texture t;
	
	private TableHolder.TableInterface tInterface;
	private TextureRegion saetta;
	
	/**
	 * Power-up tokens per cell; one becomes visible only after powerUpPressed frees that cell.
	 */
	private HashMap<Integer, ArrayList<Pedina>> powerUpped = new HashMap<Integer, ArrayList<Pedina>>();
	
	private MyImageButton bingoButton;
	
	
	private boolean isWrong = false;
	
	public BingoMatrix(int id, TableHolder.TableInterface tInterface, float x, float y, Skin skin){
		super(x, y);
		this.id = id;
		this.tInterface = tInterface;
		
		
				background = skin.getRegion("cartella_gioco");
				font = skin.getFont("game_numbers");
				pedina = skin.getRegion("pedina_bingo");
				pedinaUp = skin.getRegion("pedina_bingo_power_up");
				saetta = skin.getRegion("saetta");
				this.skin = skin;
				
				random = new Random();
				numbersContained = new ArrayList<Integer>();
				
				for(int i=0; i < columns; ++i){
					ArrayList<Integer> row = new ArrayList<Integer>();
					ArrayList<Pedina> rowCovered = new ArrayList<Pedina>();
					ArrayList<Pedina> pUpped = new ArrayList<Pedina>();
					
					for(int j=0; j<5; ++j){
						Integer a;
						do{
							// Column j draws from its own band 15*j+1 to 15*j+15, e.g. j=2 gives
							// 31-45, so bands never collide and the retry loop only rejects
							// repeats within a column.
							a = random.nextInt(15)+1+j*15;
						}while(numbersContained.contains(a));
						
						numbersContained.add(a);
						
						row.add(a);
						rowCovered.add(new Pedina(pedina));
						pUpped.add(new Pedina(pedinaUp, saetta));
					}
					numbers.put(i, row);
					pedine.put(i, rowCovered);
					powerUpped.put(i, pUpped);
					
				}
				// centre cell is free
				numbers.get(2).set(2, -1);
				
				
				setSize(background);
				
				setWidth(getWidth());
				setHeight(getHeight());
				
				// Cells share 92.5% of the width and 80% of the height, leaving the card's margins
				// outside the grid.
				cellSize.set((getWidth()*0.925f)/columns, (getHeight()*0.8f)/rows);
				
				Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
				pixmap.setColor(0, 0, 0, 0.7f);
				pixmap.fill();
				
				
				t = new Texture(pixmap);
				pixmap.dispose();
				
				
				
				num = String.valueOf(random.nextInt(99));
				
				if(!tInterface.getIsBluetooth()){
					for(int i=0; i<numbers.size(); ++i){
						ArrayList<Prize> rowList = new ArrayList<Prize>();
						for(int j=0; j<numbers.get(i).size(); ++j){
							if(numbers.get(i).get(j)!=-1){
								Prize p = null;
								// Each non-free cell gets a pizza prize on a 2 and money on a 6,
								// so about one cell in ten of each, with at most one prize per
								// cell.
								int w = random.nextInt(10);
								if(w == 2)
									p = new Prize(Prize.PIZZA, skin, 0, 0, i, j);
								else if(w == 6)
									p = new Prize(Prize.MONEY, skin, 0, 0, i, j);
									
								if(p!=null){
									p.setWidth(p.width*0.9f);
									p.setHeight(p.height*0.9f);
									// Grid origin: x starts 3.35% into the card, row 0 sits at 70%
									// of the height, and each later row steps down by cellSize.y;
									// the prize is centred in its cell.
									p.setPosition(getPosition().x+getWidth()*0.0335f+j*cellSize.x+(cellSize.x-p.getWidth())/2, getPosition().y+0.7f*getHeight()-i*cellSize.y+(cellSize.y-p.getHeight())/2);
									prizes.add(p);
								}
							}
						}
						
					}
				}
				
				bingoButton = new MyImageButton(skin.getRegion("tasto_bingo_off"), skin.getRegion("tasto_bingo_on"), 0, 0);
				// This y ignores the card's position; setPosition later re-anchors the button so
				// it hangs half below the card's bottom edge.
				bingoButton.setPosition(getPosition().x+(getWidth()-bingoButton.getWidth())/2, -bingoButton.getHeight()/2);
				
				bingoButton.setVisible(true);
				
	}
	
	
	@Override
	public void setPosition(float x, float y){
		// Re-lays every prize, both token sets and the button with the constructor's formula, so
		// the card can be moved after creation.
		super.setPosition(x, y);
		
		for(int i=0; i<prizes.size(); ++i){
			Prize prize = prizes.get(i);
			prize.setPosition(getPosition().x+getWidth()*0.0335f+prizes.get(i).getColumn()*cellSize.x+(cellSize.x-prizes.get(i).getWidth())/2, getPosition().y+0.7f*getHeight()-prizes.get(i).getRow()*cellSize.y+(cellSize.y-prizes.get(i).getHeight())/2);
		}
		for(int i=0; i<pedine.size(); ++i){
			for(int j=0; j<pedine.get(i).size(); ++j){
				Pedina pedina = pedine.get(i).get(j);
				pedina.setPosition(getPosition().x+getWidth()*0.0335f+j*cellSize.x+(cellSize.x-pedine.get(i).get(j).getWidth())/2, getPosition().y+0.7f*getHeight()-i*cellSize.y+(cellSize.y-pedine.get(i).get(j).getHeight())/2);
			}
		}
		for(int i=0; i<powerUpped.size(); ++i){
			for(int j=0; j<powerUpped.get(i).size(); ++j){
				Pedina pedina = powerUpped.get(i).get(j);
				pedina.setPosition(getPosition().x+getWidth()*0.0335f+j*cellSize.x+(cellSize.x-powerUpped.get(i).get(j).getWidth())/2, getPosition().y+0.7f*getHeight()-i*cellSize.y+(cellSize.y-powerUpped.get(i).get(j).getHeight())/2);
			}
		}
		
		bingoButton.setPosition(getPosition().x+(getWidth()-bingoButton.getWidth())/2, getPosition().y-bingoButton.getHeight()/2);
	}
	
	@Override
	public void draw(SpriteBatch batch){
		batch.draw(background, getPosition().x, getPosition().y, getWidth(), getHeight());
		old.set(font.getColor());
		// A non-touchable card is the shrunk one from setWrong, so its numbers use a 0.7 font
		// scale, restored at the end of draw.
		if(!this.isTouchable())
			font.getData().setScale(0.7f);
		
		for(int i=0; i<prizes.size(); ++i)
			prizes.get(i).draw(batch);
		
		for(int i=0; i<pedine.size(); ++i)
			for(int j=0; j<pedine.get(i).size(); ++j)
				pedine.get(i).get(j).draw(batch);
		
		for(int i=0; i<powerUpped.size(); ++i)
			for(int j=0; j<powerUpped.get(i).size(); ++j)
				powerUpped.get(i).get(j).draw(batch);
		
		font.setColor(Bingo.BLACK);
		for(int i=0; i < numbers.size(); ++i){
			for(int j=0; j < numbers.get(i).size(); ++j){
				// Free and powered-up cells hold -1 and get no number; covered numbers are drawn
				// red, others black.
				if(numbers.get(i).get(j)>0){
					if(pedine.get(i).get(j).isVisible())
						font.setColor(Bingo.RED);
					else
						font.setColor(Bingo.BLACK);
				
					// BitmapFont.draw takes y as the top of the text, so the cell bottom plus the
					// glyph height plus half the spare height centres the number vertically.
					if(!powerUpped.get(i).get(j).isVisible())
						font.draw(batch, String.valueOf(numbers.get(i).get(j)), getPosition().x+getWidth()*0.0335f+j*cellSize.x+(cellSize.x-new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).width)/2, getPosition().y+0.7f*getHeight()-i*cellSize.y+new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).height+(cellSize.y-new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).height)/2);
				}
			}
		}
		// secondDraw runs after the numbers so that prize layer sits above them.
		for(int i=0; i<prizes.size(); ++i)
			prizes.get(i).secondDraw(batch);
		
		bingoButton.draw(batch);
		
		font.setColor(old);
		if(!this.isTouchable())
			font.getData().setScale(1f);
		
		
	}
	
	@Override
	public void update(float dt){
		for(int i=0; i<prizes.size(); ++i)
			prizes.get(i).update(dt);
		for(int i=0; i<pedine.size(); ++i)
			for(int j=0; j<pedine.get(i).size(); ++j)
				pedine.get(i).get(j).update(dt);
		
		for(int i=0; i<powerUpped.size(); ++i)
			for(int j=0; j<powerUpped.get(i).size(); ++j)
				powerUpped.get(i).get(j).update(dt);
	}

	@Override
	public int isTouched(float x, float y){
		if(isTouchable()){
			for(int i=0; i < numbers.size(); ++i){
				for(int j=0; j < numbers.get(i).size(); ++j){
					// Column j spans cellSize.x from the left margin; row i spans from 0.7*height
					// - i*cellSize.y up one cell height. The bounds are strict, so a point exactly
					// on a border hits no cell.
					if(x>getPosition().x+getWidth()*0.0335f+j*cellSize.x && x<getPosition().x+getWidth()*0.0335f+(j+1)*cellSize.x && y>getPosition().y+0.7f*getHeight()-i*cellSize.y && y<getPosition().y+0.7f*getHeight()-(i-1)*cellSize.y){
						
						boolean prizeWon = false;
						
						
						if(!(i==2 && j==2)){
							// A token on an undrawn number toggles on and off freely, but a
							// covered drawn number stays covered, and power-up cells never toggle.
							if(!tInterface.numbersExtracted().contains(numbers.get(i).get(j)) || !pedine.get(i).get(j).isVisible())
								if(!powerUpped.get(i).get(j).isVisible()){
									pedine.get(i).get(j).setVisible(!pedine.get(i).get(j).isVisible());
									// Reaching here with a drawn number means the token was just
									// placed, so the hit is reported, animated and rewarded with
									// experience, and any prize on the cell is awarded.
									if(tInterface.numbersExtracted().contains(numbers.get(i).get(j))){
										tInterface.numberPressed(numbers.get(i).get(j));
										pedine.get(i).get(j).startAnim();
										tInterface.addExpPoints();
										for(int u=0; u<prizes.size(); ++u)
											if(prizes.get(u).getColumn() == j && prizes.get(u).getRow() == i){
												prizes.get(u).winned();
												if(prizes.get(u).getType() == Prize.PIZZA)
													tInterface.addPizza();
												else if(prizes.get(u).getType() == Prize.MONEY)
													tInterface.addMoney();
												
												tInterface.playPrizeWonSound();
												prizeWon = true;
											}
									}
								}
							
							
						}
					
						// The touch sound plays for any hit cell, including the free centre and
						// cells whose token did not change, unless the prize sound already played.
						if(!prizeWon)
							tInterface.playCellTouchedSound();
						
											
					}
				}
			}
		
			// Returns the button's own hit result, which touchUp treats as a press when it is 0; a
			// non-touchable card returns -1.
			return bingoButton.isTouched(x, y);
		}
		else
			return -1;
	}
	
	public void setTouched(int touched){
		this.touched = touched;
	}
	
	/**
	 * Puts a token on every cell, for a bot's card: checkVictory then counts the drawn numbers.
	 */
	public void coverAll(){
		// Also covers the centre and power-up cells, whose -1 values already count as covered in
		// checkVictory.
		for(int i=0; i<pedine.size(); ++i)
			for(int j=0; j<pedine.get(i).size(); ++j)
				pedine.get(i).get(j).setVisible(true);
	}
	
	@Override
	public void powerUpPressed(){
		ArrayList<Vector2> nonCovered = new ArrayList<Vector2>();
		
		for(int i=0; i<numbers.size(); ++i)
			for(int j=0; j<numbers.get(i).size(); ++j){
				// Candidates have no token, are not the centre and are not already powered up;
				// each is stored as (row, column) in a Vector2.
				if(!pedine.get(i).get(j).isVisible() && !(i==2 && j==2) && !powerUpped.get(i).get(j).isVisible()){
					nonCovered.add(new Vector2(i, j));
				}
			}
		if(nonCovered.size()>0){
			int x = random.nextInt(nonCovered.size());
			// Setting the value to -1 makes the cell count as covered in checkVictory and hides
			// its number in draw.
			numbers.get((int)nonCovered.get(x).x).set((int)nonCovered.get(x).y, -1);
			powerUpped.get((int)nonCovered.get(x).x).get((int)nonCovered.get(x).y).setVisible(true);
			powerUpped.get((int)nonCovered.get(x).x).get((int)nonCovered.get(x).y).startPowerUpAnim();
			
			int found = -1;
			for(int i=0; i<prizes.size(); ++i)
				if(prizes.get(i).getRow() == (int)nonCovered.get(x).x && prizes.get(i).getColumn() == (int)nonCovered.get(x).y)
					found = i;
			// A prize on the freed cell is dropped, since a drawn number can no longer cover it.
			if(found != -1)
				prizes.remove(found);
		}
		else{
			Gdx.app.log("BingoMatrix - powerup", "Covered not found");
		}
		
		nonCovered.clear();
	}
	
	
	@Override
	public boolean checkVictory(ArrayList<Integer> numbers_out, int required){
		// A cell is satisfied when its value is -1 or it is both drawn and covered by a token; a
		// covered but undrawn number does not count.
		boolean outerFound = false;
		
		for(int i=0; i < numbers.size(); ++i){
			boolean found=false;
			for(int j=0; j < numbers.get(i).size(); ++j){
				// found flags an unsatisfied cell, and a row with none completes a line; e.g. row
				// 2 wins with its four numbers drawn and covered plus the free centre.
				if(!numbers_out.contains(numbers.get(i).get(j)) && numbers.get(i).get(j)!=-1 || (!pedine.get(i).get(j).isVisible() && numbers.get(i).get(j)!=-1)){
					found=true;
				}
			}
			if(!found){
				outerFound=true;
			}
		}
		
		ArrayList<Boolean> founds = new ArrayList<Boolean>();
		// founds[j] turns true when column j has any unsatisfied cell; a column still false is
		// complete.
		for(int j=0; j < numbers.get(0).size(); ++j)
			founds.add(false);
		for(int i=0; i < numbers.size(); ++i){
			for(int j=0; j < numbers.get(i).size(); ++j){
				if(!numbers_out.contains(numbers.get(i).get(j)) && numbers.get(i).get(j)!=-1 || (!pedine.get(i).get(j).isVisible() && numbers.get(i).get(j)!=-1)){
					founds.set(j, true);
				}
			}
		}
		for(int i=0; i<founds.size(); ++i){
			if(!founds.get(i)){
				outerFound = true;
			}
		}
		
		
		// Main diagonal; the centre (2,2) is skipped because the constructor always frees it.
		if( ( (numbers_out.contains(numbers.get(0).get(0))&&pedine.get(0).get(0).isVisible()) || (numbers.get(0).get(0)==-1)) && ( (numbers_out.contains(numbers.get(1).get(1))&&pedine.get(1).get(1).isVisible()) ||(numbers.get(1).get(1)==-1) ) && ( (numbers_out.contains(numbers.get(3).get(3))&&pedine.get(3).get(3).isVisible()) ||(numbers.get(3).get(3)==-1) ) && ( (numbers_out.contains(numbers.get(4).get(4))&&pedine.get(4).get(4).isVisible()) ||(numbers.get(4).get(4)==-1) )){
			outerFound = true;
		}
		
		// Anti-diagonal from bottom-left (4,0) to top-right (0,4), again skipping the centre.
		if( ( (numbers_out.contains(numbers.get(4).get(0))&&pedine.get(4).get(0).isVisible()) || (numbers.get(4).get(0)==-1)) && ( (numbers_out.contains(numbers.get(3).get(1))&&pedine.get(3).get(1).isVisible()) ||(numbers.get(3).get(1)==-1) ) && ( (numbers_out.contains(numbers.get(1).get(3))&&pedine.get(1).get(3).isVisible()) ||(numbers.get(1).get(3)==-1) ) && ( (numbers_out.contains(numbers.get(0).get(4))&&pedine.get(0).get(4).isVisible()) ||(numbers.get(0).get(4)==-1) )){
			outerFound = true;
		}
		
		// The four corners also count as a win.
		if( ( (numbers_out.contains(numbers.get(0).get(0))&&pedine.get(0).get(0).isVisible()) || (numbers.get(0).get(0)==-1)) && ( (numbers_out.contains(numbers.get(0).get(4))&&pedine.get(0).get(4).isVisible()) ||(numbers.get(0).get(4)==-1) ) && ( (numbers_out.contains(numbers.get(4).get(0))&&pedine.get(4).get(0).isVisible()) ||(numbers.get(4).get(0)==-1) ) && ( (numbers_out.contains(numbers.get(4).get(4))&&pedine.get(4).get(4).isVisible()) ||(numbers.get(4).get(4)==-1) )){
			outerFound = true;
		}
		
		return outerFound;
	}
	
	@Override
	public void touchUp(float x, float y){
		super.touchUp(x, y);
		bingoButton.touchUp(x, y);
		// Victory is claimed only on release over the bingo button, after the button's own touchUp
		// has run.
		if(bingoButton.isTouched(x, y)==0){
			if(checkVictory(tInterface.numbersExtracted(), -1)){
				Gdx.app.log("BingoMatrix", "Setto Victory a "+String.valueOf(5-Bingo.theme.getVictoryInterface().getBingosLeft()));
				
				// The place passed is 5 minus the bingos left, e.g. 3 left gives place 2.
				if(Bingo.theme.getVictoryInterface().getBingosLeft() != 1)
					Bingo.theme.getVictoryInterface().notifyVictory(1, 5-Bingo.theme.getVictoryInterface().getBingosLeft());
				else
					Bingo.theme.getVictoryInterface().notifyVictory(1, 4);
				// victoryCalled receives 0 for a valid bingo and -1 for a false call, along with
				// this card's id.
				tInterface.victoryCalled(0, id);
			}
			else
				tInterface.victoryCalled(-1, id);
			
			Gdx.app.log("BingoMatrix", "Result: "+String.valueOf(checkVictory(tInterface.numbersExtracted(), -1)));
		}
		
	}
	
	@Override
	public void setWrong(){
		isWrong = true;
		// A false bingo disables the card, so isTouched ignores it and draw uses the smaller font.
		this.setTouchable(false);
		
		setWidth(getWidth()*0.5f);
		setHeight(getHeight()*0.5f);
		getPosition().x = getPosition().x+width/2;
		getPosition().y = getPosition().y+height/2;
		
		// cellSize is recomputed from the halved size, and the setPosition call at the end re-lays
		// every scaled piece with it.
		cellSize.set((getWidth()*0.925f)/columns, (getHeight()*0.8f)/rows);
		
		for(int i=0; i<prizes.size(); ++i)
			prizes.get(i).setScale(0.5f);
		for(int i=0; i<pedine.size(); ++i)
			for(int j=0; j<pedine.get(i).size(); ++j)
				pedine.get(i).get(j).setScale(0.5f);
		for(int i=0; i<powerUpped.size(); ++i)
			for(int j=0; j<powerUpped.get(i).size(); ++j)
				powerUpped.get(i).get(j).setScale(0.5f);
		
		bingoButton.setWidth(bingoButton.getWidth()*0.5f);
		bingoButton.setHeight(bingoButton.getHeight()*0.5f);
		
		setPosition(getPosition().x, getPosition().y);
	}
	
	@Override
	public void touchDown(){
		super.touchDown();
		bingoButton.touchDown();
	}
	
	@Override
	public int getId(){
		return id;
	}
	
	@Override
	public boolean isWrong(){
		return isWrong;
	}
	
	@Override
	public float getOutsideWidth(){
		// Doubles the halved size after setWrong, so callers get the card's full-size footprint.
		return (isWrong ? getWidth()*2:getWidth());
	}
	@Override
	public float getOutsideHeight(){
		return (isWrong ? getHeight()*2:getHeight());
	}
}
