// Stand-in for libGDX's Delay action (early API): waits, then runs another action.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Delay extends Action {
	private Action action;

	public static Delay $(Action action, float duration) {
		Delay a = new Delay();
		a.action = action;
		a.duration = duration;
		return a;
	}

	public float act(float delta) {
		if (time < duration) {
			delta = super.act(delta);
			if (time < duration) return 0;
			action.setTarget(target);
		}
		return action.act(delta);
	}

	public boolean isDone() {
		return super.isDone() && action.isDone();
	}
}
