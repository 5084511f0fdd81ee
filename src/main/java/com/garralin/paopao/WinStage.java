/*
 * Builds the end-of-run result screen on an 800 by 480 stage and records the run in the activity's
 * preferences. The constructor loads three bitmap fonts and their label styles. showResult then
 * picks a rank texture from the distance and adds the distance, coins and enemy count. It also
 * shows the new coin total, adds the buttons, and saves the money and high score. The button
 * listeners leave for another screen and call dispose, which frees the fonts and the textures this
 * stage created itself.
 */
package com.garralin.paopao;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class WinStage extends Stage {
	Label coinsLabel;
	Label distanceLabel;
	Label enemyLabel;
	AudioGame game;
	private AssetManager assets;
	private Image background;
	private Button menuButton;
	private Button nextButton;
	private Button playButton;
	private Button restartButton;
	Label scoreLabel;
	private Actor scoreTitle;
	Image bestBanner;
	Image titleImage;
	private Stage parentStage;
	private Image rankImage;
	private Texture rankTexture;
	private Texture coinTexture;
	private Actor rankTitle;
	private int levelNumber;
	private int stageNumber;
	private boolean shown = false;
	private BitmapFont labelFont;
	private BitmapFont bestFont;
	private BitmapFont scoreFont;
	Label.LabelStyle bestStyle;
	Label.LabelStyle labelStyle;
	Label.LabelStyle scoreStyle;

	public WinStage(SpriteBatch batch, AssetManager assets, Stage parentStage,
			AudioGame game, int levelNumber, int stageNumber) {
		// Fixed 800 by 480 viewport, stretched to the screen, drawing with the caller's sprite
		// batch.
		super(800.0F, 480.0F, true, batch);
		this.assets = assets;
		this.parentStage = parentStage;
		this.game = game;
		this.levelNumber = levelNumber;
		this.stageNumber = stageNumber;
		this.labelFont = new BitmapFont(Gdx.files.internal("fnt/G.fnt"),
				Gdx.files.internal("fnt/G.png"), false);
		this.scoreFont = new BitmapFont(Gdx.files.internal("fnt/jin.fnt"),
				Gdx.files.internal("fnt/jin.png"), false);
		this.bestFont = new BitmapFont(Gdx.files.internal("fnt/best.fnt"),
				Gdx.files.internal("fnt/best.png"), false);
		this.labelStyle = new Label.LabelStyle(this.labelFont, new Color(1.0F,
				1.0F, 1.0F, 1.0F));
		this.scoreStyle = new Label.LabelStyle(this.scoreFont, new Color(1.0F,
				1.0F, 1.0F, 1.0F));
		this.bestStyle = new Label.LabelStyle(this.bestFont, new Color(1.0F,
				1.0F, 1.0F, 1.0F));
		getCamera().viewportWidth = 800.0F;
		getCamera().viewportHeight = 480.0F;
		// Centring the camera on (400, 240) puts stage coordinate (0, 0) at the bottom-left
		// corner, so the actor positions below are in that 800 by 480 space.
		getCamera().position.set(400.0F, 240.0F, 0.0F);
	}

	public final boolean isShown() {
		return this.shown;
	}

	/**
	 * Each call adds a fresh set of actors and writes preferences again, so call it once per
	 * stage. Reads and writes go through the activity's one preferences store.
	 */
	public final void showResult(int distance, int coins, int enemies) {
		// Marks the stage as showing, which isShown reports.
		this.shown = true;
		SharedPreferences preferences = XHC_heartLibActivity.instance
				.getPrefs();
		SharedPreferences writablePreferences = XHC_heartLibActivity.instance
				.getPrefs();
		// Rank letter chosen by the distance reached
		if (distance < 1000) {
			// Bands: below 1000, including negatives, loads wins/d.png; 1000 to 2999 loads c, 3000
			// to 4999 b, 5000 to 9999 a, and 10000 and above s. For example, 4200 loads
			// wins/b.png.
			this.rankTexture = new Texture("wins/d.png");
		} else if ((distance >= 1000) && (distance < 3000)) {
			this.rankTexture = new Texture("wins/c.png");
		} else if ((distance >= 3000) && (distance < 5000)) {
			this.rankTexture = new Texture("wins/b.png");
		} else if ((distance >= 5000) && (distance < 10000)) {
			this.rankTexture = new Texture("wins/a.png");
		} else if (distance >= 10000) {
			this.rankTexture = new Texture("wins/s.png");
		}
		this.rankImage = new Image(this.rankTexture);
		// Missing keys read as 0, so a first run starts with no high score and no money.
		int highScore = preferences.getInt("high", 0);
		int money = preferences.getInt("money", 0);
		SharedPreferences.Editor editor = writablePreferences.edit();
		// Adds this run's coins to the stored total; nothing is saved until the commit at the end.
		// Example: stored money 100 and 30 coins write 130, and scoreLabel shows 130.
		editor.putInt("money", money + coins);
		this.scoreLabel = new Label(money + coins + "", this.scoreStyle);
		this.scoreLabel.x = 496.0F;
		this.scoreLabel.y = 155.0F;
		this.bestBanner = new Image(this.game.getTextureAssets().get(
				"wins/best.png", Texture.class));
		this.bestBanner.x = 243.0F;
		this.bestBanner.y = 303.0F;
		this.enemyLabel = new Label("Enemy       " + enemies, this.bestStyle);
		this.enemyLabel.x = 423.0F;
		this.enemyLabel.y = 388.0F;
		// Every int matches one rank band above, so rankImage has a texture.
		this.rankImage.x = 22.0F;
		this.rankImage.y = 0.0F;
		// Pops the rank in: it scales to double size over 0.1 s, then back to normal size over 0.8
		// s.
		this.rankImage.action(Sequence.$(ScaleTo.$(2.0F, 2.0F, 0.1F),
				ScaleTo.$(1.0F, 1.0F, 0.8F)));
		this.distanceLabel = new Label(distance + "m", this.labelStyle);
		this.distanceLabel.x = 73.0F;
		this.distanceLabel.y = 325.0F;
		this.coinTexture = new Texture("wins/gg.png");
		Image coinIcon = new Image(this.coinTexture);
		coinIcon.y = this.scoreLabel.y;
		// Sits right of scoreLabel, using its width at creation time, on the same baseline.
		coinIcon.x = (this.scoreLabel.x + this.scoreLabel.width);
		this.coinsLabel = new Label(coins + "", this.scoreStyle);
		this.coinsLabel.x = 253.0F;
		this.coinsLabel.y = 263.0F;
		this.background = new Image(this.game.getTextureAssets().get(
				"backgroud/back_xx.jpg", Texture.class));
		// Added first so it is drawn behind every later actor; the stage draws actors in the order
		// they were added.
		this.background.setFillParent(true);
		addActor(this.background);
		this.menuButton = new Button(
				new TextureRegion(this.game.getTextureAssets().get(
						"wins/menu.png", Texture.class)),
				new TextureRegion(this.game.getTextureAssets().get(
						"wins/menu_p.png", Texture.class)));
		this.menuButton.x = 728.0F;
		this.menuButton.y = 202.0F;
		this.restartButton = new Button(
				new TextureRegion(this.game.getTextureAssets().get(
						"wins/re.png", Texture.class)),
				new TextureRegion(this.game.getTextureAssets().get(
						"wins/re_p.png", Texture.class)));
		this.restartButton.x = 401.0F;
		this.restartButton.y = 0.0F;
		this.nextButton = new Button(
				new TextureRegion(this.game.getTextureAssets().get(
						"wins/next.png", Texture.class)),
				new TextureRegion(this.game.getTextureAssets().get(
						"wins/next_p.png", Texture.class)));
		this.nextButton.x = 405.0F;
		this.nextButton.y = 136.0F;
		this.playButton = new Button(
				new TextureRegion(this.game.getTextureAssets().get(
						"wins/pai.png", Texture.class)),
				new TextureRegion(this.game.getTextureAssets().get(
						"wins/pai_p.png", Texture.class)));
		this.playButton.x = 728.0F;
		this.playButton.y = 136.0F;
		this.titleImage = new Image(this.game.getTextureAssets().get(
				"wins/win.png", Texture.class));
		this.titleImage.x = 405.0F;
		this.titleImage.y = 280.0F;
		this.rankTitle = new Image(this.game.getTextureAssets().get(
				"wins/rank.png", Texture.class));
		this.rankTitle.x = 60.0F;
		this.rankTitle.y = 263.0F;
		this.scoreTitle = new Image(this.game.getTextureAssets().get(
				"wins/score.png", Texture.class));
		this.scoreTitle.x = 116.0F;
		this.scoreTitle.y = 420.0F;
		// These three listeners hold this stage and dispose it after switching screen.
		this.menuButton.setClickListener(new MenuClickListener(this));
		this.restartButton.setClickListener(new RestartClickListener(this));
		this.nextButton.setClickListener(new NextClickListener(this));
		addActor(this.titleImage);
		addActor(this.rankTitle);
		addActor(this.scoreTitle);
		addActor(this.menuButton);
		addActor(this.restartButton);
		addActor(this.nextButton);
		addActor(this.playButton);
		addActor(this.distanceLabel);
		addActor(this.coinsLabel);
		addActor(this.enemyLabel);
		addActor(this.rankImage);
		addActor(this.scoreLabel);
		addActor(coinIcon);
		// Strictly greater: equalling the stored best neither shows the banner nor rewrites it.
		// Example: with high 5000, distance 4200 keeps 5000, while distance 5200 shows the banner
		// and stores 5200.
		if (distance > highScore) {
			addActor(this.bestBanner);
			editor.putInt("high", distance);
		}
		// One commit saves the money and, when beaten, the high score together.
		editor.commit();
	}

	/**
	 * Frees the fonts and the rank and coin textures. The result buttons call it after
	 * showResult.
	 */
	@Override
	public final void dispose() {
		// Textures taken from the game's asset store are left alone; only the fonts and the two
		// textures this stage built with new Texture are freed here.
		super.dispose();
		labelFont.dispose();
		scoreFont.dispose();
		bestFont.dispose();
		rankTexture.dispose();
		coinTexture.dispose();
	}
}
