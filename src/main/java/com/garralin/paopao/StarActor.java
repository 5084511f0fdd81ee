/*
 * Draws a pickup tied to a Box2D body, in one of four looks chosen by type, and plays a shared
 * explosion after explode is called. Types 2 and 3 spin and move their body left while bouncing
 * between vertical limits. Other types replay a one-shot animation every two seconds. Once
 * exploding, that behaviour stops and isExploded turns true after 0.4 s. The sprite is placed from
 * the body position on every draw.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class StarActor extends Actor {
	Body body;
	AudioGame game;
	int type;
	TextureRegion[] frames;
	private Sprite sprite;
	Animation animation;
	Animation explosionAnimation;
	private Image image;
	float stateTime;
	float cycleTime;
	private boolean exploding = false;
	private boolean exploded = false;
	float explodeTime;
	boolean movingUp;

	public StarActor(float x, float y, AudioGame game, Body body, int type) {
		this.body = body;
		this.game = game;
		this.type = type;
		// Type 1 uses five 60-pixel frames, type 3 twelve, and any other type seven 24 by 30
		// frames. Type 2 is a still image with no animation, and draw never asks it for one.
		if (this.type == 1) {
			this.frames = new TextureRegion[5];
			for (int i = 0; i < 5; i++) {
				this.frames[i] = new TextureRegion(
						this.game.getTextureAssets().get(
								"backgroud/jiao.png", Texture.class), i * 60,
						0, 60, 60);
			}
			this.sprite = new Sprite(this.frames[0]);
			this.animation = new Animation(0.1F, this.frames);
		} else if (this.type == 2) {
			this.sprite = new Sprite(this.game.getTextureAssets()
					.get("backgroud/fgb.png", Texture.class));
		} else if (this.type == 3) {
			this.frames = new TextureRegion[12];
			for (int i = 0; i < 12; i++) {
				this.frames[i] = new TextureRegion(
						this.game.getTextureAssets().get(
								"backgroud/speed.png", Texture.class), i * 60,
						0, 60, 60);
			}
			this.sprite = new Sprite(this.frames[0]);
			this.animation = new Animation(0.06F, this.frames);
		} else {
			this.frames = new TextureRegion[7];
			for (int i = 0; i < 7; i++) {
				this.frames[i] = new TextureRegion(
						this.game.getTextureAssets().get(
								"backgroud/staroll.png", Texture.class),
						i * 24, 0, 24, 30);
			}
			this.sprite = new Sprite(this.frames[0]);
			this.animation = new Animation(0.1F, this.frames);
		}
		// Explosion frames, shared by every type
		this.frames = new TextureRegion[6];
		for (int i = 0; i < 6; i++) {
			this.frames[i] = new TextureRegion(
					this.game.getTextureAssets().get(
							"backgroud/starshan.png", Texture.class), i * 32,
					0, 32, 49);
		}
		// frames now holds these explosion regions, while the type animation built above keeps its
		// own array. Six frames at 0.06 s loop every 0.36 s.
		this.explosionAnimation = new Animation(0.06F, this.frames);
		this.image = new Image(this.frames[0]);
		this.image.x = (x - this.image.width / 2.0F + 10.0F);
		this.image.y = (y - this.image.height / 2.0F - 10.0F);
		this.sprite.setPosition(x - this.sprite.getWidth() / 2.0F + 10.0F, y
				- this.sprite.getHeight() / 2.0F - 10.0F);
		// Random start in [0, 1), so stars made together do not animate in step; cycleTime starts
		// at the same value.
		this.stateTime = (float) Math.random();
		this.cycleTime = this.stateTime;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		if (!this.exploding) {
			if (this.type == 2) {
				this.sprite.setRotation(5.0F + this.sprite.getRotation());
				// Bounce between the vertical limits while drifting left
				if (this.body.getPosition().y >= 3.25F)
					this.movingUp = false;
				else if (this.body.getPosition().y <= -3.25F)
					this.movingUp = true;
				// Each draw moves 0.075 m left and 0.125 m up or down, which is 3 and 5 pixels.
				// movingUp starts false, so the star first heads down.
				if (this.movingUp)
					this.body.setTransform(this.body.getPosition().x - 0.075F,
							this.body.getPosition().y + 0.125F,
							this.body.getAngle());
				else
					this.body.setTransform(this.body.getPosition().x - 0.075F,
							this.body.getPosition().y - 0.125F,
							this.body.getAngle());
			} else if (this.type == 3) {
				this.stateTime += Gdx.graphics.getDeltaTime();
				this.sprite.setRegion(this.animation.getKeyFrame(
						this.stateTime, true));
				this.sprite.setRotation(5.0F + this.sprite.getRotation());
				if (this.body.getPosition().y >= 2.5F)
					this.movingUp = false;
				else if (this.body.getPosition().y <= -2.5F)
					this.movingUp = true;
				// 0.0625 m left and 0.1 m vertical per draw, which is 2.5 and 4 pixels, bounded at
				// plus and minus 2.5 m, or 100 pixels from the centre.
				if (this.movingUp)
					this.body.setTransform(this.body.getPosition().x - 0.0625F,
							this.body.getPosition().y + 0.1F,
							this.body.getAngle());
				else
					this.body.setTransform(this.body.getPosition().x - 0.0625F,
							this.body.getPosition().y - 0.1F,
							this.body.getAngle());
			} else {
				this.cycleTime += Gdx.graphics.getDeltaTime();
				this.stateTime += Gdx.graphics.getDeltaTime();
				// Non-looping, so the animation plays once and then holds its last frame; for type
				// 1, five frames at 0.1 s finish at 0.5 s. When cycleTime reaches 2 s, both clocks
				// reset and it plays again.
				this.sprite.setRegion(this.animation.getKeyFrame(
						this.stateTime, false));
				if (this.cycleTime >= 2.0F) {
					this.cycleTime = 0.0f;
					this.stateTime = 0.0f;
				}
			}
		} else {
			// The explosion leaves the body where it is. exploded is set once 0.4 s have passed,
			// just after the 0.36 s loop ends, while the frame keeps looping.
			this.explodeTime += Gdx.graphics.getDeltaTime();
			if (this.explodeTime >= 0.4D)
				this.exploded = true;
			TextureRegion explosionFrame = this.explosionAnimation.getKeyFrame(
					this.explodeTime, true);
			// The explosion frame is drawn at three times the sprite's size.
			this.sprite.setScale(3.0F);
			this.sprite.setRegion(explosionFrame);
		}
		// Box2D metres to screen pixels (40 px per metre, origin at the screen centre)
		this.sprite.setPosition(
				400.0F + (this.body.getPosition().x * 40.0F - this.sprite
						.getWidth() / 2.0F),
				240.0F + (this.body.getPosition().y * 40.0F - this.sprite
						.getHeight() / 2.0F));
		this.sprite.draw(batch);
	}

	@Override
	public final Actor hit(float x, float y) {
		return null;
	}

	public final void explode() {
		this.exploding = true;
	}

	public final boolean isExploded() {
		return this.exploded;
	}

	public final boolean isExploding() {
		return this.exploding;
	}

	public final int getType() {
		return this.type;
	}
}
