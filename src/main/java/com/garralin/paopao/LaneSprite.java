/*
 * Draws one of two full-screen back textures at 800x480 from the bottom-left corner, and the mode
 * field picks which one. The actor never takes touches because hit always returns null.
 */
package com.garralin.paopao;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The back layer under the scrolling backgrounds: back_n_s in mode 0 (the back_n_f backgrounds),
 * back_z_b in mode 1 (back_z).
 */
public final class LaneSprite extends Actor {
	/**
	 * Index 0 holds back_n_s and index 1 holds back_z_b; mode indexes this array directly, so it
	 * must stay 0 or 1.
	 */
	private Texture[] backs;
	private int mode = 0;

	public LaneSprite(AudioGame game) {
		backs = new Texture[] { game.getTextureAssets().get("backgroud/back_n_s.jpg", Texture.class),
				game.getTextureAssets().get("backgroud/back_z_b.jpg", Texture.class) };
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(backs[mode], 0f, 0f, 800f, 480f);
	}

	@Override
	public final Actor hit(float x, float y) {
		return null;
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}
}
