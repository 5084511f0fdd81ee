/*
 * Runs a timed effect on seven rows. Two or three physics bodies move to random rows, and the
 * sprites of those rows play an 18-frame animation with two sounds. startPair() or startTriple()
 * sets the bodies and the repeat count, then activates the effect. draw() advances one timer every
 * frame. After each 3-second cycle it resets the sprites and picks new rows until the count is
 * used up. isPastThreshold() and isActive() let other code read the current phase.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

public final class SpriteRowActor extends Actor {
	Animation animation;
	TextureRegion[] frames;
	private AudioGame game;
	private Sprite[] sprites;
	private float startX;
	private float startY;
	float elapsed = 0;
	private int count;
	private int maxCount;
	private int slotA;
	private int slotB;
	private int slotC;
	private boolean active = false;
	private boolean pastThreshold = false;
	Body bodyA, bodyB, bodyC;
	boolean started = false;

	// 两个物体时可选的行号组合
	private final static int[][] combosAll = new int[][] { { 0, 3 }, { 0, 4 },
			{ 0, 5 }, { 0, 6 }, { 1, 4 }, { 1, 5 }, { 1, 6 }, { 2, 5 },
			{ 2, 6 }, { 3, 6 } };
	// 三个物体时前两个物体可选的行号组合（第三个在第0或第6行）
	private final static int[][] combosShort = new int[][] { { 1, 4 }, { 1, 5 },
		{ 2, 5 }, { 2, 6 } };

	Sound sound;
	float offset = 0;
	Random random = new Random();
	private float reserved = 0;
	boolean canPlayWeak = true;

	/**
	 * Row positions in pixels. Bodies go to y = value/40 - 6, so row 0 (80) maps to -4 and row 6
	 * (410) maps to 4.25 in world units.
	 */
	private float[] yPositions = new float[] { 80, 135, 190, 245, 300, 355, 410 };

	public SpriteRowActor(AudioGame game) {
		this.game = game;
		startX = -10;
		startY = 0;
		Texture texture = game.getTextureAssets().get(
				"backgroud/ji_f.png", Texture.class);
		frames = new TextureRegion[18];
		for (int i = 0; i < 18; i++) {
			// The sheet holds 18 bands of 600×50. At 0.1 s each, the non-looping animation ends at
			// 1.8 s and then holds its last frame until the cycle resets.
			frames[i] = new TextureRegion(texture, 0, i * 50, 600, 50);
		}
		animation = new Animation(0.1f, frames);

		sprites = new Sprite[7];
		for (int i = 0; i < 7; i++) {
			sprites[i] = new Sprite(game.getTextureAssets().get(
					"backgroud/ji_k.png", Texture.class));
			// Sprite i is placed at y = 80 + 50*i and keeps the idle texture until its row is
			// chosen.
			sprites[i].setPosition(70, i * 50 + 80);
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		if (!active) {
			return;
		}
		elapsed += Gdx.graphics.getDeltaTime();
		// Before 1.3 s the first sound plays once per cycle, guarded by canPlayWeak. At 1.3 s the
		// second sound plays once and pastThreshold becomes true. Both sounds need sound to be
		// switched on, but pastThreshold is set either way.
		if(elapsed < 1.3){
			if(canPlayWeak && XHC_heartLibActivity.instance.isSoundOn()){
				sound = game.audioAssets.get("music/la_w.ogg",
					Sound.class);
				sound.play();
				canPlayWeak = false;
			}
		}
		else if(elapsed >= 1.3){
			if(!pastThreshold){
				if(XHC_heartLibActivity.instance.isSoundOn()){
					sound = game.audioAssets.get("music/la_f.ogg",
							Sound.class);
					sound.play();
				}
				pastThreshold = true;
			}
		}
		// All chosen rows read the same timer, so their frames stay in step; a null bodyC marks
		// pair mode.
		sprites[slotA].setRegion(animation.getKeyFrame(elapsed, false));
		sprites[slotB].setRegion(animation.getKeyFrame(elapsed, false));
		if (bodyC != null) {
			sprites[slotC].setRegion(animation.getKeyFrame(elapsed, false));
		}

		sprites[slotA].draw(batch);
		sprites[slotB].draw(batch);
		if (bodyC != null) {
			sprites[slotC].draw(batch);
		}
		// With a count of 2, the first cycle ends with count 1 and new rows are picked. The second
		// ends with count 2, which sets active to false and count back to 0. A count of 0 or 1
		// runs a single cycle.
		if (elapsed >= 3) {
			count++;
			elapsed = 0;
			canPlayWeak = true;
			pastThreshold = false;
			sprites[slotA].setRegion(game.getTextureAssets().get(
					"backgroud/ji_k.png", Texture.class));
			sprites[slotB].setRegion(game.getTextureAssets().get(
					"backgroud/ji_k.png", Texture.class));
			if (bodyC != null) {
				sprites[slotC].setRegion(game.getTextureAssets().get(
						"backgroud/ji_k.png", Texture.class));
			}

			if (count >= maxCount) {
				count = 0;
				active = false;
			} else {
				randomizePositions();
			}
		}

	}

	@Override
	public final Actor hit(float x, float y) {
		return null;
	}

	/**
	 * Neither elapsed nor count is reset here, so a start during a running cycle keeps that
	 * cycle's timer.
	 */
	public final void startPair(Body bc1, Body bc2, int count) {
		active = true;
		pastThreshold = false;
		maxCount = count;
		bodyA = bc1;
		bodyB = bc2;
		bodyC = null;
		randomizePositions();
	}

	public final void startTriple(Body bc1, Body bc2, Body bc3, int count) {
		active = true;
		pastThreshold = false;
		maxCount = count;
		bodyA = bc1;
		bodyB = bc2;
		bodyC = bc3;
		randomizePositions();
	}

	// 随机选择行号，并把物体移动到对应的行
	private void randomizePositions() {
		// Three-row mode: the pair comes from combosShort and the third body goes to row 0 or row
		// 6, whichever the pair leaves free.
		if (bodyC != null) {
			int random1 = random.nextInt(2);
			int rand2 = random.nextInt(4);
			slotA = combosShort[rand2][0];
			slotB = combosShort[rand2][1];
			// Only the row changes: x stays at -0.5 and the angle at 0.
			bodyA.setTransform(-0.5f, yPositions[slotA] / 40 + -6, 0);
			bodyB.setTransform(-0.5f, yPositions[slotB] / 40 + -6, 0);
			// A pair ending on row 6 forces the third body to row 0; otherwise a coin flip chooses
			// row 0 or row 6. Each listed pair is at least three rows apart.
			if (random1 == 0 || slotB == 6) {
				slotC = 0;
				bodyC.setTransform(-0.5f, yPositions[0] / 40 + -6, 0);
			} else {
				slotC = 6;
				bodyC.setTransform(-0.5f, yPositions[6] / 40 + -6, 0);
			}
		} else {
			// Ten possible pairs. For example, rand 4 gives rows 1 and 4, which puts the bodies at
			// y -2.625 and 1.5.
			int rand = random.nextInt(10);
			slotA = combosAll[rand][0];
			slotB = combosAll[rand][1];

			bodyA.setTransform(-0.5f, yPositions[slotA] / 40 + -6, 0);
			bodyB.setTransform(-0.5f, yPositions[slotB] / 40 + -6, 0);
		}
	}

	/**
	 * True from 1.3 s into a cycle until the reset at 3 s.
	 */
	public final boolean isPastThreshold() {
		return pastThreshold;
	}

	public final boolean isActive() {
		return active;
	}
}
