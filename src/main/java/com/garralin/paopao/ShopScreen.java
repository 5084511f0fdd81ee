/*
 * Shop screen with four items at 200 money each, a stored money total, four equipped slots and a
 * button that starts the game. show builds every texture, font, label, button and listener. Actors
 * join the stage only on the first render after the asset manager finishes loading, and until then
 * a loading stage shows the combined texture and audio progress. Buy buttons spend stored money on
 * the first free slot, the avatar button starts the gold purchase flow, and the retry button saves
 * the slot ids and switches to GameScreen. After resume, a second loading stage replaces the shop
 * until its reloading ends.
 */
package com.garralin.paopao;

import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ShopScreen implements Screen {

	/**
	 * True until render's one-time actor setup has run, and false from then on, including after
	 * resume.
	 */
	boolean initPending = true;

	AudioGame game;

	AssetManager assets;

	Stage stage;

	private LoadingStage loadingStage;

	private BitmapFont bestFont;

	private BitmapFont jinFont;

	Label.LabelStyle bestLabelStyle;

	Label.LabelStyle jinLabelStyle;

	private SpriteBatch spriteBatch;

	private Texture backgroundTexture;
	private Texture avatarNormalTexture;

	private Texture avatarPressedTexture;

	private Texture itemMtcTexture;
	private Texture itemJsTexture;
	private Texture itemJmTexture;
	private Texture itemBzyTexture;

	private Texture goldTexture;

	private Texture buttonNormalTexture;
	private Texture buttonPressedTexture;
	private Texture retryTexture;
	private Texture retryPressedTexture;

	private Button retryButton;
	private Button avatarButton;
	private Button buySlot1Button;
	private Button buySlot2Button;
	private Button buySlot3Button;
	private Button buySlot4Button;
	Label priceLabel1;
	Label priceLabel2;
	Label priceLabel3;
	Label priceLabel4;
	Label moneyLabel;

	/**
	 * Four equipped item ids, with 0 for an empty slot; this is the caller's array, so listener
	 * writes change it in place.
	 */
	int[] slotIds;

	SharedPreferences savedPrefs;
	private SharedPreferences editablePrefs;
	SharedPreferences.Editor prefsEditor;

	private Image backgroundImage;
	private Image slotImage1;
	private Image slotImage2;
	private Image slotImage3;
	private Image slotImage4;
	private Image priceBg1;
	private Image priceBg2;
	private Image priceBg3;
	private Image priceBg4;

	/**
	 * Images for the four equipped slots, laid out right to left from x = 680 and replaced whole
	 * by refreshSlots.
	 */
	private Image[] slotImages;

	/**
	 * Drawn instead of the shop while its reloading flag is set.
	 */
	LoadingStage reloadStage;

	/**
	 * Result of the constructor's single update() call; render shows the loading stage only if
	 * this was false.
	 */
	boolean assetsLoaded = false;

	public ShopScreen(AudioGame game, int[] slotIds) {
		slotImages = new Image[4];
		this.game = game;
		this.assets = game.getTextureAssets();
		this.slotIds = slotIds;
		assetsLoaded = this.assets.update();
	}

	@Override
	public final void dispose() {
		// Runs from hide, so leaving the screen frees its stages, batch and fonts; textures come
		// from the shared asset manager and are not disposed here.
		stage.dispose();
		loadingStage.dispose();
		reloadStage.dispose();
		spriteBatch.dispose();
		bestFont.dispose();
		jinFont.dispose();
	}

	@Override
	public final void hide() {
		dispose();
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		// Runs once: the actors are added only after the asset manager reports everything loaded,
		// and initPending then blocks repeats. The order of the calls sets draw order: the
		// background first, the labels last, the slot images on top.
		if (assets.update() && initPending) {
			Gdx.input.setInputProcessor(stage);
			stage.addActor(backgroundImage);
			stage.addActor(avatarButton);
			stage.addActor(slotImage1);
			stage.addActor(slotImage2);
			stage.addActor(slotImage3);
			stage.addActor(slotImage4);

			stage.addActor(priceBg1);
			stage.addActor(priceBg2);
			stage.addActor(priceBg3);
			stage.addActor(priceBg4);
			stage.addActor(buySlot1Button);
			stage.addActor(buySlot2Button);
			stage.addActor(buySlot3Button);
			stage.addActor(buySlot4Button);
			stage.addActor(retryButton);

			stage.addActor(priceLabel1);
			stage.addActor(priceLabel2);
			stage.addActor(priceLabel3);
			stage.addActor(priceLabel4);
			stage.addActor(moneyLabel);

			// Item ids map to textures as 21001 mtc, 21006 js, 21003 jm, 21002 bzy, and 0 gives an
			// empty Image; slot i sits at x = 680 - 100i, e.g. slot 3 at 380.
			for (int i = 0; i < 4; i++) {
				switch (slotIds[i]) {
				case 21001:
					slotImages[i] = new Image(itemMtcTexture);
					break;
				case 21006:
					slotImages[i] = new Image(itemJsTexture);
					break;
				case 21003:
					slotImages[i] = new Image(itemJmTexture);
					break;
				case 21002:
					slotImages[i] = new Image(itemBzyTexture);
					break;
				case 0:
					slotImages[i] = new Image();
					break;
				}
				slotImages[i].width = 100f;
				slotImages[i].height = 100f;
				slotImages[i].x = 680 - i * 100f;
				Log.e("kestrel", String.valueOf(slotImages[i].x));
				slotImages[i].y = 37f;
				stage.addActor(slotImages[i]);
			}

			game.playMusic(AudioGame.MUSIC_TITLE);

			initPending = false;
		}

		// The projection is reset every frame to the current window size in pixels.
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// This is normally false. resume() sets it, and the reload stage then runs until its
		// loading completes.
		if (!reloadStage.reloading) {

			// The shop is drawn only when both the texture and the audio managers report loading
			// done.
			if (assets.update() && game.audioAssets.update()) {

				stage.act(Gdx.graphics.getDeltaTime());
				stage.draw();
			} else if (!assetsLoaded) {
				loadingStage.act(Gdx.graphics.getDeltaTime());
				// Progress is the mean of the two managers, e.g. 1.0 and 0.5 show 0.75.
				loadingStage.setProgress((assets.getProgress() + game.audioAssets
						.getProgress()) / 2);

				loadingStage.draw();
			}
		} else {
			reloadStage.act(Gdx.graphics.getDeltaTime());
			reloadStage.draw();

			// When updateLoading returns true the stage is reset; the shop branch runs again only
			// once reloading is false.
			if (reloadStage.updateLoading()) {

				reloadStage.reset();
			}
		}

	}

	/**
	 * Rebuilds all four slot images from slotIds after a purchase, with the same id mapping and
	 * layout as render's first pass. Each old image is removed first so the stage never holds two
	 * for one slot.
	 */
	public final void refreshSlots() {
		for (int i = 0; i < 4; i++) {
			stage.removeActor(slotImages[i]);

			switch (slotIds[i]) {
			case 21001:
				slotImages[i] = new Image(itemMtcTexture);
				break;
			case 21006:
				slotImages[i] = new Image(itemJsTexture);
				break;
			case 21003:
				slotImages[i] = new Image(itemJmTexture);
				break;
			case 21002:
				slotImages[i] = new Image(itemBzyTexture);
				break;
			case 0:
				slotImages[i] = new Image();
				break;
			}
			slotImages[i].width = 100f;
			slotImages[i].height = 100f;
			slotImages[i].x = 680 - i * 100f;
			slotImages[i].y = 37f;
			stage.addActor(slotImages[i]);
		}
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void resume() {
		// After a pause, assets are reloaded behind the reload stage instead of the shop being
		// drawn.
		reloadStage.loadAssets();
		reloadStage.reloading = true;
	}

	@Override
	public final void show() {
		// Every field that render and the listeners use is created here, so show must run before
		// the first render.
		spriteBatch = new SpriteBatch();
		// Money is read from savedPrefs and written through prefsEditor; both reach the activity's
		// one preferences store.
		savedPrefs = XHC_heartLibActivity.instance.getPrefs();
		loadingStage = new LoadingStage(spriteBatch, game);
		loadingStage.getCamera().viewportWidth = 800;
		loadingStage.getCamera().viewportHeight = 480;
		loadingStage.getCamera().position.set(800 / 2f, 480 / 2f, 0f);

		// An 800x480 stage; its camera is centred at (400, 240) at the end of show, so (0, 0) is
		// the bottom-left corner.
		stage = new Stage(800, 480, true);

		editablePrefs = XHC_heartLibActivity.instance.getPrefs();

		prefsEditor = editablePrefs.edit();

		reloadStage = new LoadingStage(spriteBatch, game);

		backgroundTexture = assets.get("shop/gm_ck_background.png",
				Texture.class);
		avatarNormalTexture = assets.get("shop/gm_user_chzhnormal.png",
				Texture.class);
		avatarPressedTexture = assets.get("shop/gm_user_chzh.png",
				Texture.class);
		itemBzyTexture = assets.get("shop/gm_dj_bzy1.png", Texture.class);
		itemJmTexture = assets.get("shop/gm_dj_jm1.png", Texture.class);
		itemJsTexture = assets.get("shop/gm_dj_js3.png", Texture.class);
		itemMtcTexture = assets.get("shop/gm_dj_mtc1.png", Texture.class);
		goldTexture = assets.get("shop/gm_hh_bgjb.png", Texture.class);

		buttonNormalTexture = assets.get("shop/gm_shch_spt_gmnormal.png",
				Texture.class);

		buttonPressedTexture = assets.get("shop/gm_shch_spt_gm.png",
				Texture.class);

		retryTexture = assets.get("wins/re.png", Texture.class);
		retryPressedTexture = assets.get("wins/re_p.png", Texture.class);

		bestFont = new BitmapFont(Gdx.files.internal("fnt/best.fnt"),
				Gdx.files.internal("fnt/best.png"), false);

		jinFont = new BitmapFont(Gdx.files.internal("fnt/jin.fnt"),
				Gdx.files.internal("fnt/jin.png"), false);

		bestLabelStyle = new Label.LabelStyle(bestFont, new Color(1, 1, 1, 1));

		jinLabelStyle = new Label.LabelStyle(jinFont, new Color(1, 1, 1, 1));

		retryButton = new Button(new TextureRegion(retryTexture),
				new TextureRegion(retryPressedTexture));

		retryButton.x = 50f;

		retryButton.y = 40f;

		retryButton.width = 250f;

		retryButton.height = 70f;

		buySlot1Button = new Button(new TextureRegion(buttonNormalTexture),
				new TextureRegion(buttonPressedTexture));

		buySlot2Button = new Button(new TextureRegion(buttonNormalTexture),
				new TextureRegion(buttonPressedTexture));

		buySlot3Button = new Button(new TextureRegion(buttonNormalTexture),
				new TextureRegion(buttonPressedTexture));

		buySlot4Button = new Button(new TextureRegion(buttonNormalTexture),
				new TextureRegion(buttonPressedTexture));

		avatarButton = new Button(new TextureRegion(avatarNormalTexture),
				new TextureRegion(avatarPressedTexture));

		avatarButton.x = 60f;
		avatarButton.y = 110f;
		avatarButton.width = avatarNormalTexture.getWidth();
		avatarButton.height = avatarNormalTexture.getHeight();

		backgroundImage = new Image(backgroundTexture);

		// Items sit in two columns, with icons at x 60 and 400, and two rows, y 300 and 200; each
		// has a price background, a price label and a buy button 240 px right of the icon.
		priceBg1 = new Image(goldTexture);
		priceBg1.x = 140f;
		priceBg1.y = 315;
		priceBg1.width = goldTexture.getWidth();
		priceBg1.height = goldTexture.getHeight();

		slotImage1 = new Image(itemBzyTexture);
		slotImage1.x = 60f;
		slotImage1.y = 300f;
		slotImage1.width = 80f;
		slotImage1.height = 80f;

		buySlot1Button.x = 300f;
		buySlot1Button.y = 310;
		buySlot1Button.width = buttonNormalTexture.getWidth();
		buySlot1Button.height = buttonNormalTexture.getHeight();

		// The price text is fixed and must stay in step with the 200 that BuySlotListener checks
		// and deducts.
		priceLabel1 = new Label("200金币", bestLabelStyle);
		priceLabel1.x = 180f;
		priceLabel1.y = 320f;

		priceBg2 = new Image(goldTexture);
		priceBg2.x = 140f;
		priceBg2.y = 215;
		priceBg2.width = goldTexture.getWidth();
		priceBg2.height = goldTexture.getHeight();

		slotImage2 = new Image(itemJmTexture);
		slotImage2.x = 60f;
		slotImage2.y = 200f;
		slotImage2.width = 80f;
		slotImage2.height = 80f;

		buySlot2Button.x = 300f;
		buySlot2Button.y = 210;
		buySlot2Button.width = buttonNormalTexture.getWidth();
		buySlot2Button.height = buttonNormalTexture.getHeight();

		priceLabel2 = new Label("200金币", bestLabelStyle);
		priceLabel2.x = 180f;
		priceLabel2.y = 220f;

		priceBg3 = new Image(goldTexture);
		priceBg3.x = 480f;
		priceBg3.y = 315;
		priceBg3.width = goldTexture.getWidth();
		priceBg3.height = goldTexture.getHeight();

		slotImage3 = new Image(itemJsTexture);
		slotImage3.x = 400f;
		slotImage3.y = 300f;
		slotImage3.width = 80f;
		slotImage3.height = 80f;

		buySlot3Button.x = 640f;
		buySlot3Button.y = 310;
		buySlot3Button.width = buttonNormalTexture.getWidth();
		buySlot3Button.height = buttonNormalTexture.getHeight();

		priceLabel3 = new Label("200金币", bestLabelStyle);
		priceLabel3.x = 520f;
		priceLabel3.y = 320f;

		priceBg4 = new Image(goldTexture);
		priceBg4.x = 480f;
		priceBg4.y = 215;
		priceBg4.width = goldTexture.getWidth();
		priceBg4.height = goldTexture.getHeight();

		slotImage4 = new Image(itemMtcTexture);
		slotImage4.x = 400f;
		slotImage4.y = 200f;
		slotImage4.width = 80f;
		slotImage4.height = 80f;
		buySlot4Button.x = 640f;
		buySlot4Button.y = 210;
		buySlot4Button.width = buttonNormalTexture.getWidth();
		buySlot4Button.height = buttonNormalTexture.getHeight();

		priceLabel4 = new Label("200金币", bestLabelStyle);
		priceLabel4.x = 520f;
		priceLabel4.y = 220f;

		// Shows the stored money with a "G" suffix at (145, 132); AddMoneyCallback and
		// BuySlotListener rebuild it at this same spot after each change.
		moneyLabel = new Label(savedPrefs.getInt("money", 0) + "G",
				jinLabelStyle);
		moneyLabel.x = 145f;
		moneyLabel.y = 132f;

		retryButton.setClickListener(new StartGameListener(this));

		// One callback instance is shared by the avatar button and all four buy buttons.
		cn.game189.sms.f callback = new AddMoneyCallback(this);

		avatarButton.setClickListener(new BuyGoldListener(this, callback));
		// Buttons 1 to 4 give 21002, 21003, 21006 and 21001, matching the bzy, jm, js and mtc
		// icons of their rows.
		buySlot1Button.setClickListener(new BuySlotListener(this, callback, 21002));
		buySlot2Button.setClickListener(new BuySlotListener(this, callback, 21003));

		buySlot3Button.setClickListener(new BuySlotListener(this, callback, 21006));

		buySlot4Button.setClickListener(new BuySlotListener(this, callback, 21001));

		backgroundImage.setFillParent(true);

		stage.getCamera().viewportWidth = 800;
		stage.getCamera().viewportHeight = 480;
		stage.getCamera().position.set(800 / 2f, 480 / 2f, 0f);
	}
}
