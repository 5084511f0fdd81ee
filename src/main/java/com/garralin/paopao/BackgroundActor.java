/*
 * Plays a result banner: a 400×45 strip animation drawn at double scale, with a left label and a
 * right icon chosen by a result code. The constructor cuts all frames from textures already held
 * by the game's texture manager. playResult() chooses the label and icon, moves them onto the
 * strip and starts playback. draw() then advances time each frame, runs a two-frame intro before
 * the longer sequence, and stops itself at the end. hit() returns null, so the actor never takes
 * touches from the stage.
 */
package com.garralin.paopao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 背景动画类
 * 播放一段横条动画，并在横条上显示左右两张结果图片。
 *
 */
public final class BackgroundActor extends Actor {
	
	float elapsed;									//动画展示时间
	TextureRegion[] regions = new TextureRegion[10];	//横条动画帧序列
	Animation longAnim, shortAnim;					//长动画（10帧）和短动画（2帧）
	private Image leftImage, rightImage, mainImage;	//视图

	TextureRegion[] barRegions, iconRegions;		//左右图片的帧序列

	private int index = 0;
	private boolean playing = false;				//动画是否正在播放
	private boolean ended = false;
	public BackgroundActor(AudioGame game) {
		for (int i = 0; i < 10; i++) {				//设置横条动画帧图片
			// Frames are stacked vertically in the sheet 45 pixels apart: frame i starts at y =
			// i*45, so frame 9 starts at 405.
			regions[i] = new TextureRegion(game.getTextureAssets()
					.get("backgroud/biantiao.png", Texture.class), 0, i * 45,
					400, 45);
		}
		// At 0.15 s per frame, the ten frames count as finished once elapsed reaches 1.5 s.
		longAnim = new Animation(0.15f, regions);		//10张帧的长动画

		// The array reference is replaced, so longAnim keeps the ten-region array. The short
		// animation takes y = 405 and 360, which are sheet frames 9 and 8.
		regions = new TextureRegion[2];					//倒序取最后两帧作为短动画
		for (int i = 0; i < 2; i++) {
			regions[i] = new TextureRegion(game.getTextureAssets()
					.get("backgroud/biantiao.png", Texture.class), 0, 405 - i
					* 45, 400, 45);
		}
		shortAnim = new Animation(0.15f, regions);
		
		mainImage = new Image(regions[0]);	//主图片，显示横条
		mainImage.x = 0;
		mainImage.y = 150;
		mainImage.scaleX = 2f;
		mainImage.scaleY = 2f;

		barRegions = new TextureRegion[3];		//左边图片（bianzi.png 的三段）
		for (int i = 0; i < 3; i++) {
			barRegions[i] = new TextureRegion(game
					.getTextureAssets().get("backgroud/bianzi.png",
							Texture.class), i * 180, 0, 180, 51);
		}

		iconRegions = new TextureRegion[3];		//右边图片（moto, bazhua, mengmian）
		iconRegions[0] = new TextureRegion(game
				.getTextureAssets().get("backgroud/moto.png", Texture.class));
		iconRegions[1] = new TextureRegion(game
				.getTextureAssets().get("backgroud/bazhua.png",
						Texture.class));
		iconRegions[2] = new TextureRegion(game
				.getTextureAssets().get("backgroud/mengmian.png",
						Texture.class));
		

		leftImage = new Image(barRegions[0]);			//左右图片初始放在屏幕外
		rightImage = new Image(iconRegions[0]);
		// Both side images are parked off-screen to the left and right until playResult moves them
		// in.
		leftImage.x = -200;
		leftImage.y = mainImage.y + 20;
		rightImage.x = 800;
		rightImage.y = mainImage.y - 10;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		if(playing){			//当正在播放时显示
			elapsed += Gdx.graphics.getDeltaTime();		//阶段时间累加
			// Both animations read the same elapsed time. The short one ends at 0.3 s, so the long
			// one starts at its frame 2 (0.3 / 0.15). Playback stops at 1.5 s, when elapsed goes
			// back to 0.
			if (shortAnim.isAnimationFinished(elapsed)) {
				mainImage.setRegion(longAnim.getKeyFrame(elapsed, false));	//短动画结束后，播放长动画
				if (longAnim.isAnimationFinished(elapsed)) {
					playing = false;
					elapsed = 0;
				}
			} else {															//短动画帧
				mainImage.setRegion(shortAnim.getKeyFrame(elapsed, false));
			}
			mainImage.draw(batch, parentAlpha);									//显示横条
			rightImage.draw(batch, parentAlpha);								//显示左右图片
			leftImage.draw(batch, parentAlpha);
		}
	}

	@Override
	public final Actor hit(float x, float y) {
		return null;
	}

	/**
	 * Any code other than 1, 2 or 4 keeps the regions set last but still starts playback.
	 */
	public final void playResult(int indexIn) {			//播放结果指示动画（indexIn 为 1、2、4 时选择对应图片）
		leftImage.x = 220;
		leftImage.y = mainImage.y + 20;
		rightImage.x = 400;
		rightImage.y = mainImage.y - 10;
		if(indexIn == 1){		//moto
			leftImage.setRegion(barRegions[0]);
			rightImage.setRegion(iconRegions[0]);
		}
		else if(indexIn == 2){	//bazhua
			leftImage.setRegion(barRegions[1]);
			rightImage.setRegion(iconRegions[1]);
		}
		else if(indexIn == 4){	//mengmian
			leftImage.setRegion(barRegions[2]);
			rightImage.setRegion(iconRegions[2]);
		}
		
		// elapsed is not reset here, so a call during playback continues the current timeline
		// instead of restarting it.
		playing = true;					//开始播放动画

	}

}
