// Stand-in for libGDX's Animation (early API): frames shown for a fixed duration each.
package com.badlogic.gdx.graphics.g2d;

public class Animation {
	/** Plays the frames in order; looping is chosen per getKeyFrame call. */
	public static final int NORMAL = 0;
	private final float frameDuration;
	private final TextureRegion[] frames;
	private int playMode = NORMAL;

	public Animation(float frameDuration, TextureRegion... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}

	/** The frame at stateTime: wrapped when looping, else held at the last. */
	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int index = (int) (stateTime / frameDuration);
		return frames[looping ? index % frames.length : Math.min(index, frames.length - 1)];
	}

	/** Whether stateTime is past the last frame. */
	public boolean isAnimationFinished(float stateTime) {
		return (int) (stateTime / frameDuration) > frames.length - 1;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}
}
