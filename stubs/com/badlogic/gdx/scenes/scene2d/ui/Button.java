// Stand-in for libGDX's Button (early API): a region that calls its click listener on a touch that goes down and up on it.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Button extends Actor {
	private final TextureRegion up, down;
	private ClickListener listener;
	private boolean pressed;

	public Button(TextureRegion up) {
		this(up, up);
	}

	public Button(TextureRegion up, TextureRegion down) {
		this.up = up;
		this.down = down;
		width = up.getRegionWidth();
		height = up.getRegionHeight();
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(pressed ? down : up, x, y, width, height);
	}

	public Actor hit(float x, float y) {
		return x >= 0 && y >= 0 && x < width && y < height ? this : null;
	}

	public boolean touchDown(float x, float y, int pointer) {
		return pressed = true;
	}

	public void touchUp(float x, float y, int pointer) {
		pressed = false;
		if (hit(x, y) != null) clicked(x, y);
	}

	void clicked(float x, float y) {
		if (listener != null) listener.click(this, x, y);
	}
}
