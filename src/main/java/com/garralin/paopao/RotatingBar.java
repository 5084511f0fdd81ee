/*
 * Draws an animated bar that follows a Box2D body and switches to a fixed broken frame once
 * markBroken is called. Each draw advances the animation clock and moves the sprite to the body's
 * screen position. For about half of the bars, picked at construction, each draw also turns the
 * body a little further, so the bar spins.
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

public final class RotatingBar extends Actor {
	private boolean active = true;
	Animation animation;
	Body body;
	private AudioGame game;
	TextureRegion[] frames;
	boolean broken = false;
	TextureRegion brokenFrame;
	float startX;
	private Sprite sprite;
	float stateTime = 0.0f;
	/**
	 * Random value in [0, 1) set once; below 0.5 the bar spins in draw, so roughly half the bars
	 * spin.
	 */
	private float spinChance = 0.0f;
	float topY;

	public RotatingBar(float topY, AudioGame game, Body body, float angle) {
		this.game = game;
		this.startX = 890.0F;
		this.topY = topY;
		this.body = body;
		this.spinChance = (float) Math.random();
		Texture texture = this.game.getTextureAssets().get(
				"backgroud/dianw.png", Texture.class);
		this.frames = new TextureRegion[4];
		// Animation rows sit below the broken frame: row i starts at y = 49 * (i + 1), giving 49,
		// 98, 147 and 196. At 0.1 s per frame the loop lasts 0.4 s.
		for (int i = 0; i < 4; i++) {
			this.frames[i] = new TextureRegion(texture, 0, i * 49 + 49, 248,
					49);
		}
		this.animation = new Animation(0.1F, this.frames);
		this.brokenFrame = new TextureRegion(texture, 0, 0, 248, 49);
		this.sprite = new Sprite(this.frames[0]);
		this.sprite.setRotation((float) (angle * 180.0F / Math.PI));
		// Starting pose only; the first draw with a body replaces this position.
		this.sprite.setPosition(892.0F, topY - this.sprite.getHeight() + 10.0F);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		this.stateTime += Gdx.graphics.getDeltaTime();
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
			// Adds 0.0349 rad (2 degrees) to the body angle on every draw, so spin speed follows
			// the frame rate. The new angle is copied to the sprite in degrees.
			if (this.spinChance < 0.5D) {
				this.body.setTransform(
						this.body.getPosition(),
						(float) (this.body.getAngle() + 0.03490658503988659D));
				this.sprite
						.setRotation((float) (this.body.getAngle() * 180.0F / Math.PI));
			}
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
