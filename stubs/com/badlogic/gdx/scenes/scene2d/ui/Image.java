// Stand-in for libGDX's Image (early API): shows a region; takes no touches.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Image extends Actor {
	private TextureRegion region;
	private boolean fillParent;

	public Image() {
	}

	public Image(Texture texture) {
		this(new TextureRegion(texture));
	}

	public Image(TextureRegion region) {
		this.region = region;
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}

	/** Keeps the image's size. */
	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	/** Makes the image take its stage's size. */
	public void setFillParent(boolean fillParent) {
		this.fillParent = fillParent;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		if (fillParent && stage != null) {
			width = stage.getCamera().viewportWidth;
			height = stage.getCamera().viewportHeight;
		}
		if (region != null) batch.draw(region, x, y, width * scaleX, height * scaleY);
	}

	public Actor hit(float x, float y) {
		return null;
	}
}
