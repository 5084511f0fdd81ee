/*
 * Runs a three-reel slot bonus game on an 800x480 stage. Each reel is a column of three symbol
 * images that draw scrolls down every frame. Once LeverClickListener sets spinning, reel 0 stops
 * on whichever symbol reaches the pay line, and reels 1 and 2 stop later, each copying reel 0's
 * symbol by chance. Four seconds after reel 0 stops, a full match grants score, a timed effect,
 * extra hits or a restart through GameScreen.instance. The stage closes the slots once no hits
 * remain.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import java.util.ArrayList;
import java.util.Random;

public final class SlotGameStage extends Stage {
	
	
	
	/**
	 * Pixels each reel moves per draw call: 30 while running and 0 once stopped, all reset to 30
	 * after a round.
	 */
	private float[] speeds = {30f,30f,30f};
	boolean spinning = false;
	/**
	 * Seconds summed from frame deltas; reset by the lever, when reel 0 stops, and at the end of a
	 * round.
	 */
	float elapsed;
	Random random = new Random();
	private Button lever;
	private boolean leverPulled = false;

	
    private int[][] symbols;
    private int resultSymbol;
    private int matchCount;
    
    private Image[][] reels;
	private Image background;
	
	private Label coinLabel,messageLabel;
	private BitmapFont coinFont;
	private BitmapFont messageFont;
	private LabelStyle coinStyle;
	private LabelStyle messageStyle;
	
	private ArrayList symbolRegions;
	private AssetManager assets;
	private AudioGame game;
	/**
	 * Set by the coin prizes, symbols 0 to 2, so the round end knows to close the slots once hits
	 * run out.
	 */
	boolean bonusPending=false;
	/**
	 * GameScreen.instance must already exist, since buildLayout reads its bonusHits for the
	 * counter label.
	 */
	public SlotGameStage(SpriteBatch spriteBatch,final AudioGame game) {
		
		super(800, 480, true,spriteBatch);
		assets= game.getTextureAssets();
		this.game = game;
		getCamera().viewportWidth = 800;
        getCamera().viewportHeight = 480;
        getCamera().position.set(800 / 2, 480 / 2, 0);
		
		// Both fonts are loaded from files directly rather than through the asset manager, so this
		// stage must dispose them itself.
		coinFont = new BitmapFont( Gdx.files.internal("fnt/G.fnt"), Gdx.files.internal("fnt/G.png"), false);
		messageFont = new BitmapFont( Gdx.files.internal("fnt/aaaa.fnt"), Gdx.files.internal("fnt/aaaa.png"), false);
		coinStyle = new LabelStyle(coinFont, new Color(1,1,1,1));
		messageStyle = new LabelStyle(messageFont, new Color(1,1,1,1));
		
		buildLayout();
	}

	private void buildLayout() {
		Image image = new Image(game.getTextureAssets().get("menu/k_u.png", Texture.class));
		image.x = 5;
		image.y = 63;
		
		Image image2 = new Image(game.getTextureAssets().get("menu/k_u.png", Texture.class));
		image2.x = 203;
		image2.y = 63;
		
		Image image3 = new Image(game.getTextureAssets().get("menu/k_u.png", Texture.class));
		image3.x = 401;
		image3.y = 63;
		
		
		addActor(image);
		addActor(image2);
		addActor(image3);
		
		
		symbolRegions = new ArrayList();
		for (int index = 0; index < 8; index++) {
			// Eight 100x77 cells sit side by side on one sheet; the list index is the symbol id 0
			// to 7 used everywhere below.
			symbolRegions.add(index, new TextureRegion(game.getTextureAssets().get("menu/yuansu.png", Texture.class), index*100, 0, 100, 77));
		}
		
		
		reels = new Image[3][3];
        symbols = new int[3][3];
        for (int i = 0; i < reels.length; i++) {
            for (int j = 0; j < reels[i].length; j++) {
                symbols[i][j] = random.nextInt(8);
                reels[i][j] = new Image((TextureRegion) symbolRegions.get(symbols[i][j]));
                // This factor is 10/7, so a 100x77 cell is drawn about 143x110.
                reels[i][j].scaleX = 1.4285715f;
                reels[i][j].scaleY = 1.4285715f;
                // Columns sit at x = 30, 228 and 426, and rows start at y = 272, 392 and 512.
                reels[i][j].x = i * 198 + 30;
                reels[i][j].y = j * 120 + 272;
                addActor(reels[i][j]);
            }
        }
		
        background = new Image(game.getTextureAssets().get("menu/lao_back.png", Texture.class));
        background.x=0;
        background.y=0;
		// Added after the reels, so this image draws on top of them.
		addActor(background);
		
		TextureRegion regionA = new TextureRegion(game.getTextureAssets().get("menu/yao1.png", Texture.class));
		TextureRegion regionB = new TextureRegion(game.getTextureAssets().get("menu/yao2.png", Texture.class));
		lever = new Button(regionA,regionB);
		lever.x=599;
		lever.y=42;
		addActor(lever);
		
		coinLabel = new Label(GameScreen.instance.bonusHits+"", coinStyle);
		coinLabel.x = 700;
		coinLabel.y = 361;
		addActor(coinLabel);
		
		messageLabel = new Label("拉下摇杆", messageStyle);
		messageLabel.x = 165;
		messageLabel.y = 380;
		addActor(messageLabel);
		
		
		
		lever.setClickListener(new LeverClickListener(this));
	}

	@Override
	public final void draw() {
		elapsed += Gdx.graphics.getDeltaTime();
		
		// The counter is refreshed every frame because the lever and the prizes change bonusHits
		// elsewhere.
		coinLabel.setText(GameScreen.instance.bonusHits+"");
		
		 for (int i = 0; i < reels.length; i++) 
	        {
	        
	            for (int j = 0; j < reels[i].length; j++)
	            {
	            	// An image that falls below -42 gets a new random symbol and moves up to 318.
	            	// The subtraction below then puts it at 288, and it steps 258, 228, 198, 168
	            	// and 138, entering the 135 to 145 pay-line window on its sixth move.
	            	if(reels[i][j].y<-42)
	            	{
	            		symbols[i][j] = random.nextInt(8);
	            		reels[i][j].setRegion(((TextureRegion) symbolRegions.get(symbols[i][j])));
	            		reels[i][j].y=318;
	            	}
            		reels[i][j].y-=speeds[i];
	            	
	            	// Reels always scroll; spinning only lets them stop.
	            	if(spinning)
	            	{
	            		// Reel 0 stops on the first of its images found inside the window, and
	            		// that image's symbol becomes the one the other reels try to match.
	            		if(i==0&&speeds[0]!=0){
	            			if(!(reels[i][j].y>=135&&reels[i][j].y<=145))
	            				continue;
	            		speeds[i]=0;
	            		elapsed = 0;
	            		resultSymbol = symbols[i][j];
	            		   
	    				matchCount++;
	            		
	            		}else
	            		if(i==1&&speeds[0]==0&&speeds[1]!=0){
	            			// Reel 1 may stop only after reel 0 has stopped, while 1 to 2 seconds
	            			// have passed since then, and only with an image on the pay line.
	            			if(elapsed>=1&&elapsed<2&&reels[i][j].y>=135&&reels[i][j].y<=145)
	            			{
	            					speeds[i]=0;
	            					// nextInt(10) gives 2 to 9 in 8 of 10 cases, so reel 1 copies
	            					// the result symbol 80% of the time.
	            					if(random.nextInt(10)>=2)
	            					{
	            					reels[i][j].setRegion(((TextureRegion) symbolRegions.get(resultSymbol)));
	            	        		symbols[i][j]=resultSymbol;
	            					matchCount++;
	            					}
	            					alignReel(i, j);
	            			}
	            			continue;
	            		}else if(i==2&&speeds[1]==0&&speeds[2]!=0&&elapsed>=2&&reels[i][j].y>=135&&reels[i][j].y<=145){
	            			
	            					speeds[i]=0;
	            					// Values 4 to 9 make a 60% chance; with reel 1's 80%, all
	            					// three reels match in 48% of spins.
	            					if(random.nextInt(10)>=4)
	            					{
	            					reels[i][j].setRegion(((TextureRegion) symbolRegions.get(resultSymbol)));
	            	        		symbols[i][j]=resultSymbol;
	            	        		matchCount++;

    								// matchCount reaches 3 only when both later reels copied the
    								// result symbol; a random symbol that happens to match is not
    								// counted.
    								if(matchCount>=3)
    								 showMessage(resultSymbol);
	            					}
	            		}
	            		else
	            			continue;
	            		alignReel(i, j);
            		}
	        }
	        }
	    
	        // The round is settled once reel 2 has stopped and more than 4 seconds have passed
	        // since reel 0 stopped.
	        if (spinning && speeds[2] == 0&&elapsed>4) {
	            if (matchCount >= 3) {
	            	switch (resultSymbol) {
					case 0:
						GameScreen.instance.addScore(500);
						bonusPending=true;
						matchCount = 0;
						break;
					case 1:
						GameScreen.instance.addScore(100);
						bonusPending=true;
						matchCount = 0;
						break;
					case 2:
						GameScreen.instance.addScore(50);
						bonusPending=true;
						matchCount = 0;
						break;
					case 3:
						GameScreen.instance.slotShown=false;
						GameScreen.instance.startTimedEffect(8f);
						matchCount = 0;
						break;
					case 4:
						GameScreen.instance.slotShown=false;
						GameScreen.instance.startTimedEffect(4f);
						matchCount = 0;
						break;
					case 5:
						GameScreen.instance.slotShown=false;
						GameScreen.instance.startTimedEffect(6f);
						matchCount = 0;
						break;
					case 6:
						 GameScreen.instance.bonusHits = GameScreen.instance.bonusHits + 3;
						 matchCount = 0;
						break;
					case 7:
						GameScreen.instance.slotShown=false;
						GameScreen.instance.restartRun();
						matchCount = 0;
						break;
					default:
						break;
					}
	            	// Symbol 8 restores the lever prompt after any prize.
	            	showMessage(8);
	            	
	            	System.out.println("::::::::::::::::::"+resultSymbol);
	            	// After a coin prize the slots close once no hits remain; prizes 3, 4, 5 and 7
	            	// clear slotShown themselves, and prize 6 adds three hits.
	            	if (GameScreen.instance.bonusHits<=0&&bonusPending) {
	            		
	            		bonusPending=false;
	            		
	            		GameScreen.instance.closeSlots();
	            		
					}
	            } else {
	            	if (GameScreen.instance.bonusHits<=0)
					GameScreen.instance.closeSlots();
	            	
	            }
	            // Resets the timer, speeds and count so the next pull starts a fresh round.
	            elapsed=0;
	            spinning = false;
	            speeds[0] =30f;
	            speeds[1] =30f;
	            speeds[2] =30f;
	            matchCount = 0;
	            
	        }
	        super.draw();
	    }
	
	// Lines the other two symbols of a stopped reel up 120 pixels apart from the given row
	private void alignReel(int reel, int row) {
		// For example, row 1 stopped at 138 puts row 0 at 258 and row 2 at 18.
		if (row == 1) {
			reels[reel][0].y = reels[reel][1].y + 120;
			reels[reel][2].y = reels[reel][1].y - 120;
		} else if (row == 2) {
			reels[reel][0].y = reels[reel][2].y - 120;
			reels[reel][1].y = reels[reel][2].y + 120;
		} else if (row == 0) {
			reels[reel][1].y = reels[reel][0].y - 120;
			reels[reel][2].y = reels[reel][0].y + 120;
		}
	}
	
	/**
	 * Ids 0 to 7 give each prize's text and 8 gives the lever prompt also shown at start; any
	 * other id leaves the label unchanged.
	 */
	private void showMessage(int symbol) {
		switch (symbol) {
		case 0:
			messageLabel.setText("500金币");
			break;
		case 1:
			messageLabel.setText("100金币");
			break;
		case 2:
			messageLabel.setText("50金币");
			break;
		case 3:
			messageLabel.setText("超级加速");
			break;
		case 4:
			messageLabel.setText("小加速");
			break;
		case 5:
			messageLabel.setText("中加速");
			break;
		case 6:
			messageLabel.setText("3游戏币");
			break;
		case 7:
			messageLabel.setText("复活");
			break;
		case 8:
			messageLabel.setText("拉下摇杆");
			break;

		default:
			break;
		}
	}

	/**
	 * Frees both fonts along with the stage.
	 */
	@Override
	public final void dispose() {
		super.dispose();
		coinFont.dispose();
		messageFont.dispose();
	}
}
