/*
 * Actor for a rope sprite. It first sits off-screen at x 900 and the given y, and once attach
 * hands it a Box2D body, each draw centres the sprite on that body. The popped flag is only a mark
 * that other code reads.
 */
package com.garralin.paopao.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garralin.paopao.AudioGame;

/**
 * A rope fired at the heart from the right edge at the screen height y. Its kinematic body moves
 * left at the given speed; a hit pops it and GameScreen removes it.
 */
public final class Bubble extends Actor {
	private Body body;
	private Sprite sprite;
	private float speed;
	private boolean popped = false;

	public Bubble(float y, AudioGame game, float speed) {
		this.speed = speed;
		this.sprite = new Sprite(game.getTextureAssets().get("backgroud/huojian.png", Texture.class));
		this.sprite.setPosition(900f, y);
	}

	public final void attach(Body body, Body target) {
		this.body = body;
		// Only the body is kept, and its velocity is purely horizontal, using the speed passed to
		// the constructor.
		body.setLinearVelocity(speed, 0f);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		// Until a body is attached the sprite stays where the constructor put it; with a body at
		// (2, -1) m and a 64x32 sprite, it lands at x 400+80-32=448, y 240-40-16=184.
		if (body != null) {
			// Box2D metres to screen pixels (40 px per metre, origin at the screen centre)
			sprite.setPosition(400f + (body.getPosition().x * 40f - sprite.getWidth() / 2f),
					240f + (body.getPosition().y * 40f - sprite.getHeight() / 2f));
		}
		sprite.draw(batch);
	}

	@Override
	public final Actor hit(float x, float y) {
		return null;
	}

	public final void pop() {
		popped = true;
	}

	public final boolean isPopped() {
		return popped;
	}
}
