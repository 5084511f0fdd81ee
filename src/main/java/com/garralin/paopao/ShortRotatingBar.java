/*
 * Draws a shorter animated bar tied to a Box2D body and swaps to a fixed broken frame once
 * markBroken is called. Unlike the spinning bar it never changes the body's angle. The sprite
 * keeps the rotation given to the constructor even if the body turns.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ShortRotatingBar extends Actor {
	private boolean active = true;
	Animation animation;
	Body body;
	private AudioGame game;
	TextureRegion[] frames;
	private TextureRegion brokenFrame;
	boolean broken = false;
	float startX;
	private Sprite sprite;
	float stateTime = 0.0f;
	float topY;
	private float phase = 0.0f;

	public ShortRotatingBar(float topY, AudioGame game, Body body, float angle) {
		this.game = game;
		this.startX = 890.0F;
		this.topY = topY;
		this.body = body;
		Texture texture = this.game.getTextureAssets().get(
				"backgroud/dianwx.png", Texture.class);
		this.frames = new TextureRegion[4];
		for (int i = 0; i < 4; i++) {
			// Four 173-pixel-wide frames stacked under the broken frame at y = 49, 98, 147 and
			// 196; played at 0.1 s each they loop every 0.4 s.
			this.frames[i] = new TextureRegion(texture, 0, i * 49 + 49, 173,
					49);
		}
		this.animation = new Animation(0.1F, this.frames);
		this.brokenFrame = new TextureRegion(texture, 0, 0, 173, 49);
		this.sprite = new Sprite(this.frames[0]);
		this.sprite.setRotation((float) (angle * 180.0F / Math.PI));
		// Initial placement; draw overwrites it once a body is present.
		this.sprite.setPosition(892.0F, topY - this.sprite.getHeight() + 10.0F);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		this.stateTime += Gdx.graphics.getDeltaTime();
		// Only the region and position are refreshed here; the rotation set in the constructor
		// stays as it is.
		if ((this.active) && (this.body != null)) {
			if (this.broken)
				this.sprite.setRegion(this.brokenFrame);
			else
				this.sprite.setRegion(this.animation.getKeyFrame(
						this.stateTime, true));
			// Box2D metres to screen pixels (40 px per metre, origin at the screen centre)
			this.sprite
					.setPosition(
							400.0F + (this.body.getPosition().x * 40.0F
									- this.sprite.getWidth() / 2.0F),
							240.0F + (this.body.getPosition().y * 40.0F
									- this.sprite.getHeight() / 2.0F));
		}
		this.sprite.draw(batch);
	}

	@Override
	public final Actor hit(float x, float y) {
		return null;
	}

	public final void markBroken() {
		this.broken = true;
	}

	public final boolean isBroken() {
		return this.broken;
	}
}
