// Stand-in for libGDX's Parallel action (early API): runs actions together.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Parallel extends Action {
	private Action[] actions;

	public static Parallel $(Action... actions) {
		Parallel a = new Parallel();
		a.actions = actions;
		return a;
	}

	public void setTarget(Actor actor) {
		target = actor;
		for (Action a : actions) a.setTarget(actor);
	}

	public float act(float delta) {
		float left = delta;
		for (Action a : actions)
			if (!a.isDone()) left = Math.min(left, a.act(delta));
		return isDone() ? left : 0;
	}

	public boolean isDone() {
		for (Action a : actions)
			if (!a.isDone()) return false;
		return true;
	}
}
