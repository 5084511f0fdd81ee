/*
 * An 800x480 stage that shows a TitleBackdrop while the game's AssetManager loads. loadAssets must
 * run before updateLoading. Each updateLoading call advances loading one step and passes progress
 * to the backdrop until loading completes.
 */
package com.garralin.paopao;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class LoadingStage extends Stage
{
	TitleBackdrop loadingView;
	private AudioGame game;
	private AssetManager assets;
	boolean reloading = false;
	public void reset()
	{
		reloading  = false;
	}
	public LoadingStage(SpriteBatch spriteBatch, AudioGame game)
	{
		super(800, 480, true,spriteBatch);
		this.game = game;
        loadingView = new TitleBackdrop();
        addActor(loadingView);
	}

	public final void loadAssets()
	{
		assets = game.getTextureAssets();
	}
	public final boolean updateLoading()
	{
		boolean loaded;
		// AssetManager.update returns true once every queued asset is loaded; progress is passed
		// on only while loading is unfinished.
		if (assets.update())
		{
			loaded = true;
		}
		else
		{
			// Pass the current loading progress on to the view
			setProgress(assets.getProgress());
			loaded = false;
		}
		return loaded;
	}

	public final void setProgress(float progress) {
		loadingView.setProgress(progress);
	}
	
	public final void dispose() {
		// The backdrop is disposed before the stage itself.
		loadingView.dispose();
		super.dispose();
	}
}
