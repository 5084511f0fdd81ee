/*
 * Draws the title menu and leaves for the game, the about screen or a web page from its buttons.
 * show() builds the stage, textures, buttons and listeners; render() shows a LoadingStage with
 * combined progress until both asset managers finish, then on the first loaded frame adds the
 * interactive actors, gives input to the stage and starts the title music. The slide checkbox sets
 * sliding and slideDirection, and render moves the three menu buttons for half a second. hide()
 * disposes everything, so each show() rebuilds from scratch.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class TitleScreen implements Screen
{
	private SpriteBatch batch;
	private Stage stage;
	/**
	 * Progress display used only while loading, and only if loading was not already finished in
	 * the constructor.
	 */
	private LoadingStage loadingScreen;

	private Texture backgroundTexture;
	private Image backgroundImage;
	
	private Texture titleTexture;
	private Texture titlePressedTexture;
	
	private Texture menuTexture;
	private Texture menuPressedTexture;
	private Texture moreTexture;
	private Texture morePressedTexture;
	private Texture starTexture, soundTexture, soundPressedTexture, musicTexture, musicPressedTexture, infoTexture, infoPressedTexture;
	
	private Button exitButton;
	private Button infoButton;
	Button starButton;
	private Button moreButton;
	CheckBox effectCheckBox;
	CheckBox musicCheckBox;
	CheckBox slideCheckBox;
	Action moveAction;
	
	private float elapsed = 0f;
	int slideDirection = 0;// 0 none 1 left 2 right
	private boolean started = false;
	/**
	 * Set by SlideToggleListener; render clears it, along with slideDirection and elapsed, once
	 * 0.5 s of movement have passed.
	 */
	boolean sliding = false;
	/**
	 * Reset by every show() so the interactive actors are added to the fresh stage and input is
	 * wired once per showing.
	 */
	boolean firstFrame = true;
	boolean assetsLoaded = false;
	
	AudioGame game;
	AssetManager assets;
	
	private BitmapFont font;
	
	/**
	 * The three buttons that slide out; array order sets how far each one travels, as traced in
	 * render.
	 */
	private Button[] menuButtons;
	
	public TitleScreen(AudioGame game)
	{
		this.game = game;
		assets = game.getTextureAssets();
		// Keeps whether the first update of both managers already finished loading. When it did,
		// render never draws the loading stage.
		assetsLoaded = assets.update() && game.audioAssets.update();
	}

	public final void render (float delta) {
		// Each update() call advances texture loading a step and returns true once every queued
		// texture is in; only from then on does input reach the stage.
		if (assets.update()) {
			if (firstFrame) {
				stage.addActor(infoButton);
				stage.addActor(effectCheckBox);
				stage.addActor(musicCheckBox);
				stage.addActor(exitButton);
				stage.addActor(slideCheckBox);
				stage.addActor(moreButton);
				Gdx.input.setInputProcessor(stage);
				game.playMusic(AudioGame.MUSIC_TITLE);
				firstFrame = false;
			}
		}
		// The batch projection is reset to window pixels each frame; the stages keep their own 800
		// by 480 cameras set in show().
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Because && stops at the first false, audio loading only advances on frames where
		// textures report done.
		if (assets.update() && game.audioAssets.update()) {
			if (sliding) {
				if (elapsed <= 0.5f) {
					System.out.println(menuButtons[0].x);
					if (slideDirection == 1) {
						// Each button moves at ((i+1)*(width+5)+5)*2 pixels per second for about
						// 0.5 s, so about (i+1)*(width+5)+5 pixels in all: with width 64, button 0
						// moves 74 and button 2 moves 212, leaving 5-pixel gaps. elapsed is tested
						// before it is added to, so the last frame can overshoot slightly.
						for (int i = 0; i < 3; i++) {
							menuButtons[i].x -= (((i+1)*(menuButtons[i].width+5f))+5f) * Gdx.graphics.getDeltaTime() * 2f;
						}
					} else if (slideDirection == 2) {
						for (int i = 0; i < 3; i++) {
							menuButtons[i].x += (((i+1)*(menuButtons[i].width+5f))+5f) * Gdx.graphics.getDeltaTime() * 2f;
						}
					}
					elapsed += Gdx.graphics.getDeltaTime();
				} else {
					// Resets all three slide fields so the next click on the slide checkbox can
					// start a new slide.
					sliding = false;
					slideDirection = 0;
					elapsed = 0f;
				}
			}
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
		} else if (!assetsLoaded) {
			loadingScreen.act(Gdx.graphics.getDeltaTime());
			// Plain average of the two managers: textures at 0.8 and audio at 0.4 show 0.6.
			loadingScreen.setProgress((assets.getProgress() + game.audioAssets.getProgress())/2f);
			loadingScreen.draw();
		}
	}

	public final void resize (int width, int height) {
	}

	public final void show() {
		firstFrame = true;
		batch = new SpriteBatch();
		loadingScreen = new LoadingStage(batch, game);
		// Both stages use an 800 by 480 virtual screen centred on (400, 240), the same space the x
		// and y values below refer to.
		loadingScreen.getCamera().viewportWidth = 800f;
		loadingScreen.getCamera().viewportHeight = 480f;
		loadingScreen.getCamera().position.set(400f, 240f, 0f);
		stage = new Stage(800f, 480f, true);
		
		// These textures are made directly, not through an asset manager, so this screen owns them
		// and frees them in dispose().
		backgroundTexture = new Texture(Gdx.files.internal("backgroud/n_b.jpg"));
		titleTexture = new Texture(Gdx.files.internal("title/title_e.png"));
		titlePressedTexture = new Texture(Gdx.files.internal("title/title_e_p.png"));
		menuTexture = new Texture(Gdx.files.internal("title/title_m.png"));
		menuPressedTexture = new Texture(Gdx.files.internal("title/title_m_p.png"));
		moreTexture = new Texture(Gdx.files.internal("title/more.png"));
		morePressedTexture = new Texture(Gdx.files.internal("title/more.png"));
		backgroundImage = new Image(backgroundTexture);
		backgroundImage.setFillParent(true);
		starTexture = new Texture(Gdx.files.internal("title/title_star.png"));
		starButton = new Button(new TextureRegion(starTexture));
		starButton.x = 0f;
		starButton.y = 0f;
		font = new BitmapFont(Gdx.files.internal("fnt/best.fnt"), Gdx.files.internal("fnt/best.png"), false);
		exitButton = new Button(new TextureRegion(titleTexture), new TextureRegion(titlePressedTexture));
		moreButton = new Button(new TextureRegion(moreTexture), new TextureRegion(morePressedTexture));
		slideCheckBox = new CheckBox("", new CheckBoxStyle(new TextureRegion(menuTexture), new TextureRegion(menuPressedTexture), font, new Color(1f, 1f, 1f, 1f)));
		soundTexture = new Texture(Gdx.files.internal("title/yinxiao.png"));
		soundPressedTexture = new Texture(Gdx.files.internal("title/yinxiao_p.png"));
		musicTexture = new Texture(Gdx.files.internal("title/music.png"));
		musicPressedTexture = new Texture(Gdx.files.internal("title/music_p.png"));
		infoTexture = new Texture(Gdx.files.internal("title/infor.png"));
		infoPressedTexture = new Texture(Gdx.files.internal("title/infor_p.png"));
		effectCheckBox = new CheckBox("", new CheckBoxStyle(new TextureRegion(soundTexture), new TextureRegion(soundPressedTexture), font, new Color(1f, 1f, 1f, 1f)));
		musicCheckBox = new CheckBox("", new CheckBoxStyle(new TextureRegion(musicTexture), new TextureRegion(musicPressedTexture), font, new Color(1f, 1f, 1f, 1f)));
		infoButton = new Button(new TextureRegion(infoTexture), new TextureRegion(infoPressedTexture));
		// The info, effect and music buttons share one spot beside the slide checkbox, which
		// render adds after them so it is drawn over them; they come into view when slid out to
		// the left.
		infoButton.x = 795f - menuTexture.getWidth();
		infoButton.y = 18f;
		effectCheckBox.x = 795f - menuTexture.getWidth();
		effectCheckBox.y = 18f;
		musicCheckBox.x = 795f - menuTexture.getWidth();
		musicCheckBox.y = 18f;
		exitButton.x = 10f;
		exitButton.y = 10f;
		exitButton.width = titleTexture.getWidth();
		exitButton.height = titleTexture.getHeight();
		moreButton.x = 800f - moreTexture.getWidth() - 10f;
		moreButton.y = menuTexture.getHeight() + 10;
		moreButton.width = moreTexture.getWidth();
		moreButton.height = moreTexture.getHeight();
		slideCheckBox.x = 790f - menuTexture.getWidth();
		slideCheckBox.y = 10f;
		slideCheckBox.width = menuTexture.getWidth();
		slideCheckBox.height = menuTexture.getHeight();
		menuButtons = new Button[3];
		menuButtons[0] = infoButton;
		menuButtons[1] = effectCheckBox;
		menuButtons[2] = musicCheckBox;
		
		// A checked box means off, so music on leaves it unchecked, matching MusicToggleListener.
		if(XHC_heartLibActivity.instance.isMusicOn()){
			musicCheckBox.setChecked(false);
		} else {
			musicCheckBox.setChecked(true);
		}
		
		if(XHC_heartLibActivity.instance.isSoundOn()){
			effectCheckBox.setChecked(false);
		} else {
			effectCheckBox.setChecked(true);
		}
		
		// Added first so the background is drawn beneath the star button and the actors that
		// render adds later.
		stage.addActor(backgroundImage);
		stage.addActor(starButton);
		
		stage.getCamera().viewportWidth = 800f;
		stage.getCamera().viewportHeight = 480f;
		stage.getCamera().position.set(400f, 240f, 0f);
		// Moves the star button to (0, 480) over 0.5 s once StarClickListener starts it.
		moveAction = MoveTo.$(0f, 480f, 0.5f);
		starButton.setClickListener(new StarClickListener(this));
		moreButton.setClickListener(new UrlClickListener(this));
		slideCheckBox.setClickListener(new SlideToggleListener(this));
		musicCheckBox.setClickListener(new MusicToggleListener(this));
		effectCheckBox.setClickListener(new SoundToggleListener(this));
		exitButton.setClickListener(new ExitClickListener(this));
		infoButton.setClickListener(new InfoClickListener(this));
	}

	/**
	 * Leaving the screen frees its stages, batch, font and textures, so this instance must go
	 * through show() again before it renders.
	 */
	public final void hide() {
		dispose();
	}

	public final void pause() {
	}

	public final void resume() {
	}

	/**
	 * Needs show() to have run, since every field freed here is created there.
	 */
	public final void dispose() {
		stage.dispose();
		loadingScreen.dispose();
		batch.dispose();
		font.dispose();
		// Both "more" textures come from the same file but are separate objects, so each one is
		// freed.
		for (Texture texture : new Texture[] { backgroundTexture, titleTexture, titlePressedTexture, menuTexture, menuPressedTexture, moreTexture, morePressedTexture,
				starTexture, soundTexture, soundPressedTexture, musicTexture, musicPressedTexture, infoTexture, infoPressedTexture }) {
			texture.dispose();
		}
	}
}
