/*
 * Builds the pause menu as an 800x480 stage. It takes already-loaded textures from the game's
 * asset manager, lays out a background, three buttons and two check boxes, and wires each control
 * to a listener. A check box starts checked when the activity reports its music or sound off.
 * PhysicsDragStage's back key sets the paused flag through pause. ResumeClickListener clears it
 * and hands input back to the game stage passed in here.
 */
package com.garralin.paopao;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class MenuStage extends Stage {

	private AudioGame game;
	private BitmapFont font;
	private Stage gameStage;
	private AssetManager assets;
	private Texture closeTexture ;
    private Texture closePressedTexture;
    private Texture backgroundTexture;
    private Texture musicTexture;
    private Texture musicPressedTexture;
    private Texture noneTexture;
    private Texture nonePressedTexture;
    private Texture returnTexture;
    private Texture returnPressedTexture;
    private Texture soundTexture;
    private Texture soundPressedTexture;
    
	private Image background;
	private Button closeButton;
	CheckBox musicBox;
	private Button noneButton;
	private Button returnButton;
	CheckBox soundBox;
	/**
	 * Set by pause and cleared directly by ResumeClickListener, which reaches the field from the
	 * same package.
	 */
	boolean paused=false;
	
	public final boolean getPaused()
	{
		return paused;
	}
	public void pause()
	{
		paused=true;
	}

	public MenuStage(SpriteBatch spriteBatch,Stage stage,BitmapFont font,final AudioGame game) {
		super(800, 480, true,spriteBatch);
		assets= game.getTextureAssets();
		gameStage = stage;
		this.font=font;
		this.game=game;
		// Centring the camera at (400, 240) makes actor coordinates plain 800x480 pixels, with
		// (0,0) at the bottom left.
		getCamera().viewportWidth = 800;
        getCamera().viewportHeight = 480;
        getCamera().position.set(800 / 2, 480 / 2, 0);
        
         // AssetManager.get throws for assets that are not yet loaded, so this stage must be built
         // after loading finishes; the manager keeps ownership and this stage never disposes them.
         closeTexture = game.textureAssets.get("menu/guan.png", Texture.class);
         closePressedTexture = game.textureAssets.get("menu/guan_p.png", Texture.class);
         backgroundTexture = game.textureAssets.get("menu/menuback.png", Texture.class);
         musicTexture = game.textureAssets.get("menu/music.png", Texture.class);
         musicPressedTexture = game.textureAssets.get("menu/music_p.png", Texture.class);
         noneTexture = game.textureAssets.get("menu/none.png", Texture.class);
         nonePressedTexture = game.textureAssets.get("menu/none_p.png", Texture.class);
         returnTexture = game.textureAssets.get("menu/return.png", Texture.class);
         returnPressedTexture = game.textureAssets.get("menu/return_p.png", Texture.class);
         soundTexture = game.textureAssets.get("menu/yinxiao.png", Texture.class);
         soundPressedTexture = game.textureAssets.get("menu/yinxiao_p.png", Texture.class);
		
         background = new Image(backgroundTexture);
     	background.x=0;
     	background.y=0;
     	
     	// Each Button takes an up region and a pressed region; the bottom row holds close at x=73,
     	// return at x=298 and none at x=522.
     	closeButton = new Button(new TextureRegion(closeTexture), new TextureRegion(closePressedTexture));
     	closeButton.x=73;
     	closeButton.y=12;
     	
     	
     	
     	// Check boxes have empty labels, so only their two regions show; the font is required by
     	// the style but draws nothing.
     	musicBox = new CheckBox("", new CheckBoxStyle(new TextureRegion(musicTexture), new TextureRegion(musicPressedTexture), font, new Color(1,1,1,1)));
     	musicBox.x=724;
     	musicBox.y=415;
     	
     	if(!XHC_heartLibActivity.instance.isMusicOn()){
     	musicBox.setChecked(  true);}
     	
     	noneButton = new Button(new TextureRegion(noneTexture), new TextureRegion(nonePressedTexture));
     	noneButton.x=522;
     	noneButton.y=12;
     	
     	returnButton = new Button(new TextureRegion(returnTexture), new TextureRegion(returnPressedTexture));
     	returnButton.x=298;
     	returnButton.y=12;
     	
     	
     	
     	soundBox = new CheckBox("", new CheckBoxStyle(new TextureRegion(soundTexture), new TextureRegion(soundPressedTexture), font, new Color(1,1,1,1)));
     	soundBox.x=646;
     	soundBox.y=415;
     	
     	// A checked box means muted: music on leaves musicBox unchecked, music off checks it, and
     	// soundBox follows the same rule below.
     	if(XHC_heartLibActivity.instance.isMusicOn()){
     		musicBox.setChecked(  false);
     	}else{
     		musicBox.setChecked(  true);
     	}
     	
     	if(XHC_heartLibActivity.instance.isSoundOn()){
     		soundBox.setChecked(  false);
     	}else{
     		soundBox.setChecked(  true);
     	}
     	
     	
     	// noneButton resumes play on gameStage, returnButton starts a new GameScreen and
     	// closeButton goes to the TitleScreen, while the check boxes get toggle listeners.
     	noneButton.setClickListener(new ResumeClickListener(this,game,gameStage));
     	musicBox.setClickListener(new MenuMusicToggleListener(this,game));
     	soundBox.setClickListener(new MenuSoundToggleListener(this,game));
     	returnButton.setClickListener(new GoToGameListener(this,game));
     	closeButton.setClickListener(new GoToMenuListener(this,game));
     	// Actors draw in the order they are added, so the background goes first and stays behind
     	// the controls.
     	addActor(background);
     	addActor(closeButton);
     	addActor(musicBox);
     	addActor(noneButton);
     	addActor(returnButton);
     	addActor(soundBox);

	}

}
