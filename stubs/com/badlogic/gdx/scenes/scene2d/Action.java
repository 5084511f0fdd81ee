// Stand-in for libGDX's Action (early API): a change over time that Actor.act runs on its actor.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor target;
	protected float duration, time;

	/** Starts the action on the actor: records its start values and restarts the time. */
	public void setTarget(Actor actor) {
		target = actor;
		time = 0;
	}

	/** Runs delta seconds and returns the part of delta left once the action is done. */
	public float act(float delta) {
		float left = delta - (duration - time);
		time = left >= 0 ? duration : time + delta;
		update(time / duration);
		return Math.max(left, 0);
	}

	/** Sets the actor for the given share (0..1) of the time gone. */
	protected void update(float alpha) {
	}

	public boolean isDone() {
		return time >= duration;
	}

	protected static float lerp(float from, float to, float alpha) {
		return from * (1 - alpha) + to * alpha;
	}
}
