/*
 * Draws the player's flame sprite and particle trails, placed each frame from a Box2D body. The
 * constructor cuts frames from two sprite sheets and builds pooled particle effects, and
 * setEffectMode switches whether the flame is active and which mode, 0, 1, 2 or 4, is drawn. Each
 * draw call first draws and prunes finished effects. It then places the flame for the current
 * mode, spawns new effects on timers and advances the frame animation. Nothing is drawn while the
 * player is shielded.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public final class PlayerFire extends Actor {

	/**
	 * Position is in metres; draw turns it into pixels as 40 px per metre plus offsets of 400 and
	 * 240.
	 */
	Body body;

	AudioGame game;
	PlayerActor player;

	/**
	 * @uml.property name="flameFrames"
	 */
	private TextureRegion[] flameFrames;

	/**
	 * @uml.property name="flameAnim"
	 */
	Animation flameAnim;

	/**
	 * @uml.property name="flameSprite"
	 */
	Sprite flameSprite;

	/**
	 * Frames 12 to 15 of huo.png, looped once flameAnim has finished.
	 */
	Animation flameLoopAnim;

	/**
	 * Five 100x38 frames from yanwu.png, drawn only in mode 0 while the flame is low.
	 */
	Animation smokeAnim;

	Sprite smokeSprite;

	/**
	 * @uml.property name="flickerSpeed"
	 */
	float flickerSpeed;

	/**
	 * @uml.property name="flickerOffset"
	 */
	float flickerOffset;

	/**
	 * @uml.property name="ready"
	 */
	private boolean ready = false;

	/**
	 * @uml.property name="active"
	 */
	private boolean active = false;

	/**
	 * @uml.property name="enabled"
	 */
	private boolean enabled = true;

	/**
	 * @uml.property name="stateTime"
	 */
	float stateTime = 0f;

	private ParticleEffectPool sparkPool;

	/**
	 * Seconds since the last spawned effect; modes 0, 2 and 4 all add to it and each resets it
	 * after spawning.
	 */
	private float effectTimer;

	/**
	 * Effects obtained from the pools that are still playing; entries are removed once complete.
	 */
	private ArrayList activeEffects;

	private ParticleEffectPool mengPool;

	private ParticleEffectPool mengFPool;

	private ParticleEffectPool firePool;

	/**
	 * @uml.property name="mode"
	 */
	int mode;

	public PlayerFire(AudioGame game, Body body, PlayerActor player) {
		this.body = body;
		this.game = game;
		this.player = player;

		// Frames 0 to 11 of huo.png, each 47x110 and side by side, form the one-shot ignition at
		// 0.06 s per frame, 0.72 s in all.
		flameFrames = new TextureRegion[12];
		for (int i = 0; i < 12; i++) {
			flameFrames[i] = new TextureRegion (
					game.getTextureAssets().get("player/huo.png",
							Texture.class), i * 47, 0, 47, 110);
		}

		flameAnim = new Animation(0.06f, flameFrames);
		flameSprite = new Sprite(flameFrames[0]);

		// The array is reused here: frames 12 to 15 start at x = 564 to 705.
		flameFrames = new TextureRegion[4];
		for (int i = 0; i < 4; i++) {
			flameFrames[i] = new TextureRegion (
					game.getTextureAssets().get("player/huo.png",
							Texture.class), (i + 12) * 47, 0, 47, 110);
		}

		flameLoopAnim = new Animation(0.06f, flameFrames);

		flameFrames = new TextureRegion[5];
		for (int i = 0; i < 5; i++) {
			flameFrames[i] = new TextureRegion (
					game.getTextureAssets().get("player/yanwu.png",
							Texture.class), i * 100, 0, 100, 38);
		}

		smokeAnim = new Animation(0.04f, flameFrames);
		smokeSprite = new Sprite(flameFrames[0]);
		smokeSprite.setPosition(90, 33f);

		// flickerSpeed falls in [2, 5) and flickerOffset in [0, 5).
		flickerSpeed = (float) (2f + Math.random() * 3f);
		flickerOffset = (float) (Math.random() * 5f);

		// body position is in metres, drawn at 40 px per metre
		flameSprite.setPosition(400f + (body.getPosition().x
					* 40f - flameSprite.getWidth() / 2f) - 10f,
					160f + (body.getPosition().y
							* 40f - flameSprite.getHeight()
							/ 2f));

		// NORMAL plays once, so isAnimationFinished turns true after 0.72 s and draw switches to
		// the loop.
		flameAnim.setPlayMode(Animation.NORMAL);

		/**
		 * 特效
		 */
		ParticleEffect sparkEffect = new ParticleEffect();
		sparkEffect.load(Gdx.files.internal("data/fire_n.p"), Gdx.files.internal("data/"));
		ParticleEffect mengEffect = new ParticleEffect();
		mengEffect.load(Gdx.files.internal("data/meng.p"), Gdx.files.internal("data/"));
		ParticleEffect mengFEffect = new ParticleEffect();
		mengFEffect.load(Gdx.files.internal("data/meng_f.p"), Gdx.files.internal("data/"));
		ParticleEffect fireEffect = new ParticleEffect();
		fireEffect.load(Gdx.files.internal("data/fire1.p"), Gdx.files.internal("data/"));
		// Each pool starts with room for 5 effects; sparks and fire keep at most 10 free, the two
		// meng variants 5.
		sparkPool = new ParticleEffectPool(sparkEffect, 5, 10);
		activeEffects = new ArrayList();
		mengPool = new ParticleEffectPool(mengEffect, 5, 5);
		mengFPool = new ParticleEffectPool(mengFEffect, 5, 5);
		firePool = new ParticleEffectPool(fireEffect, 5, 10);
	}

	@Override
	public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
		// While shielded nothing below runs, so effects are neither drawn nor pruned and the
		// timers stay still.
		if (!player.isShielded()) {
			float percent;

			float currentHeight = flameSprite.getY();

			// near the ground the flame is squashed vertically
			if (currentHeight > 30f) {
				percent = 1f;
			} else {
				// Example: with height 110 and y 20, percent = (20 + 110 - 40) / 110 ≈ 0.82; at y
				// = -70 it reaches 0.
				percent = (flameSprite.getY() + flameSprite.getHeight() - 40f)
						/ flameSprite.getHeight();
			}

			// Effects are drawn first, so they sit behind the flame drawn at the end of this
			// method.
			for (int i = 0; i < activeEffects.size(); i++) {
				ParticleEffect effect = (ParticleEffect) activeEffects.get(i);
				effect.draw(spriteBatch, Gdx.graphics.getDeltaTime());
			}

			// Walking backwards lets remove(i) run without skipping the next element.
			for (int i = activeEffects.size() - 1; i >= 0; i--) {
				ParticleEffect effect = (ParticleEffect) activeEffects.get(i);
				if (effect.isComplete()) {
					activeEffects.remove(i);
				}
			}
			// Mode 0 keeps the flame upright above the body, scaled vertically by percent; newY
			// shifts it by half the lost height, e.g. 110 * (1 - 0.82) / 2 ≈ 9.9 px.
			if (mode == 0) {
				float oldHeight = flameSprite.getHeight();
				float newY = (oldHeight * (1 - percent)) / 2;
				flameSprite.setPosition(400f + (body.getPosition().x
							* 40f - flameSprite.getWidth() / 2f) - 5f,
							newY + 240f + (body.getPosition().y
									* 40f - (flameSprite.getHeight() + 10f)));
				flameSprite.setScale(1f, percent);
				flameSprite.setRotation(0f);
			} else if (mode == 1) {
				flameSprite.setRotation(-90f);

				flameSprite.setScale(1f, 1f);
				flameSprite.setPosition(
							400f
									+ (body.getPosition().x * 40f - flameSprite.getWidth() * 2f) - 20f,
							body.getPosition().y * 40f - flameSprite.getHeight() / 2f
									+ 240f);

			} else if (mode == 4) {
				effectTimer += Gdx.graphics.getDeltaTime();

				if (effectTimer >= 0.1f) {
					ParticleEffect effect = null;
					if (player.isFlipped()) {
						effect = mengFPool.obtain();
					} else {
						effect = mengPool.obtain();
					}
					effect.setPosition(400f + body.getPosition().x
								* 40f, body.getPosition().y
								* 40f + 240f);
					activeEffects.add(effect);
					effectTimer = 0f;
				}
			} else if (mode == 2) {
				effectTimer += Gdx.graphics.getDeltaTime();

				if (effectTimer >= 0.05f) {
					ParticleEffect effect = firePool
							.obtain();
					effect.setPosition(400f + body.getPosition().x
									* 40f + 37f, body.getPosition().y
									* 40f + 240f - 10f);
					activeEffects.add(effect);
					effectTimer = 0f;
				}
			}
			// Only an active flame animates and draws; effects in modes 2 and 4 spawn above
			// whether or not it is active.
			if (active) {
				stateTime += Gdx.graphics.getDeltaTime();
				// After the 0.72 s ignition the looping frames take over on the same stateTime,
				// and in mode 0 sparks appear at the flame tip every 0.2 s.
				if (flameAnim.isAnimationFinished(stateTime)) {
					if (mode == 0) {
						effectTimer += Gdx.graphics.getDeltaTime();

						if (effectTimer >= 0.2f) {
							ParticleEffect effect = sparkPool
									.obtain();
							effect.setPosition(flameSprite.getX()
									+ flameSprite.getWidth() / 2f,
									flameSprite.getY()
											+ flameSprite.getHeight());
							activeEffects.add(effect);
							effectTimer = 0f;
						}
					}

					flameSprite.setRegion(flameLoopAnim.getKeyFrame(stateTime, true));
				} else {
					flameSprite.setRegion(flameAnim.getKeyFrame(stateTime, false));
				}

				// Smoke shows only while the upright flame is within 50 px of the bottom.
				if (flameSprite.getY() < 50 && mode == 0) {
					smokeSprite.setRegion(smokeAnim.getKeyFrame(stateTime, true));
					smokeSprite.draw(spriteBatch);
				}

				flameSprite.draw(spriteBatch);

			}
		}
	}

	/**
	 * Clearing active resets stateTime, so the next activation replays the ignition frames from
	 * the start.
	 */
	public final void setEffectMode(boolean active, int mode) {
		this.active = active;
		this.mode = mode;

		if (!this.active) {
			stateTime = 0f;
		}
	}

	/**
	 * Returning null makes the actor ignore touches.
	 */
	@Override
	public final Actor hit(float x, float y) {
		return null;
	}
}
