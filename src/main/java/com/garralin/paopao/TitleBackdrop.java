/*
 * Actor that draws a background texture and, over it, a second texture whose drawn width follows a
 * progress fraction. It loads and owns both textures, so dispose must be called to free them; hit
 * returns null, so it never takes touches.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public final class TitleBackdrop extends Actor implements Disposable {

	float progress;

	Texture backTexture;
	Texture loTexture;

	public TitleBackdrop() {
		x = 0f;
		y = 0f;

		backTexture = new Texture(Gdx.files.internal("title/back_lo.jpg"));
		loTexture = new Texture(Gdx.files.internal("title/lo_zi.png"));
	}

	@Override
	public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
		spriteBatch.draw(backTexture, 0f, 0f, backTexture.getWidth(),
				backTexture.getHeight());

		// Progress 0.5 draws the bar at half its width, stretched rather than cropped, with its
		// top edge at y = 71.
		spriteBatch.draw(loTexture, 133f, 71 - loTexture.getHeight(),
				loTexture.getWidth() * progress, loTexture.getHeight());
	}

	public final void setProgress(float percent) {
		this.progress = percent;
	}

	@Override
	public final Actor hit(float x, float y) {
		return null;
	}

	@Override
	public final void dispose() {
		backTexture.dispose();
		loTexture.dispose();
	}

}
