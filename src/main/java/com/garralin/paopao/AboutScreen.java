/*
 * Shows a full-screen about image with a centred back button on an 800×480 stage, and shows a
 * loading stage while the shared texture and audio asset managers are still loading. The
 * constructor samples both managers once. show() builds the batch, the loading stage, the textures
 * and the actors. render() polls the managers every frame to choose which stage to draw. hide()
 * calls dispose(), so leaving the screen frees what show() created, and show() must run before
 * render() or dispose() because those fields start null.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 使用界面类。
 * 显示使用图片和返回菜单按钮。
 *
 */
public final class AboutScreen implements Screen {
	private Stage stage;
	private Image aboutImage;
	private Button backButton;
	private Texture aboutTexture;
	private Texture buttonTexture, buttonPressedTexture;
	private boolean inputSet = true;
	private LoadingStage loadingScreen;
	private boolean assetsLoaded = false;		
	private SpriteBatch spriteBatch;
	AudioGame game;

	private AssetManager assets;

	public AboutScreen(AudioGame game) {
		this.game = game;
		assets = game.getTextureAssets();
		// update() returns true once every queued asset has loaded; a true value from both
		// managers here turns off the loading-screen branch in render.
		assetsLoaded = assets.update() && game.audioAssets.update();		//资源是否已加载完成
	}

	@Override
	public final void dispose() {
		// Every resource released here is created in show(), so this only works after show() has
		// run.
		stage.dispose();
		loadingScreen.dispose();
		spriteBatch.dispose();
		aboutTexture.dispose();
		buttonTexture.dispose();
		buttonPressedTexture.dispose();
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
		// Input goes to the stage once the texture manager reports finished; audio loading is not
		// checked at this step.
		if (assets.update() && inputSet) {					//使用界面加载完毕，设置输入回调
			Gdx.input.setInputProcessor(stage);
			inputSet = true;
		}

		SpriteBatch batch = spriteBatch;
		// The batch projection follows the window size in pixels, while both stages keep their own
		// 800×480 cameras.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
        
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// The about stage is drawn only when both managers report finished. The loading stage is
		// used only if the constructor found loading unfinished.
		if (assets.update() && game.audioAssets.update()) {		//所有资源都加载完成后
			stage.act(Gdx.graphics.getDeltaTime());				//显示使用界面
			stage.draw();
		} else if (!assetsLoaded) {									//资源加载中（显示加载界面）
			loadingScreen.act(Gdx.graphics.getDeltaTime());
			// Progress is the plain average of the two managers: for example, textures at 0.6 and
			// audio at 0.2 show 0.4.
			loadingScreen.setProgress((assets.getProgress() + game.audioAssets
					.getProgress()) / 2);
			loadingScreen.draw();
		}
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void show() {
		spriteBatch = new SpriteBatch();

		loadingScreen = new LoadingStage(spriteBatch, game);

		loadingScreen.getCamera().viewportWidth = 800;
		loadingScreen.getCamera().viewportHeight = 480;
		loadingScreen.getCamera().position.set(400,
				240, 0);

		stage = new Stage(800, 480, true);
	
       
		aboutTexture = new Texture(Gdx.files.internal("shop/about.png"));	//使用图片

		buttonTexture = new Texture(Gdx.files.internal("menu/none.png"));		//返回按钮
		buttonPressedTexture = new Texture(
				Gdx.files.internal("menu/none_p.png"));
		aboutImage = new Image(aboutTexture);							//创建图片
		aboutImage.setFillParent(true);
		backButton = new Button(new TextureRegion(buttonTexture),
				new TextureRegion(buttonPressedTexture));				//创建返回按钮
		backButton.width = buttonTexture.getWidth();
		backButton.height = buttonTexture.getHeight();
		// Centres the button on the 800-wide stage: a 200-pixel-wide texture gives x = 400 - 100 =
		// 300.
		backButton.x = 400 - buttonTexture.getWidth()/2;
		backButton.y = 20;

		backButton.setClickListener(new AboutBackClickListener(this));	//设置按钮回调
		
		// The image is added before the button, so the button is drawn on top of it.
		stage.addActor(aboutImage);				//添加显示图片和按钮到stage
		stage.addActor(backButton);

		// Centring the camera at (400, 240) makes stage coordinates 0..800 by 0..480 fill the
		// view.
		stage.getCamera().viewportWidth = 800;
		stage.getCamera().viewportHeight = 480;
		stage.getCamera().position.set(400,
				240, 0);
	}

}
