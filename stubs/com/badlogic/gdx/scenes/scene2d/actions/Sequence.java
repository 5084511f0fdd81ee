// Stand-in for libGDX's Sequence action (early API): runs actions one after another.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Sequence extends Action {
	private Action[] actions;
	private int index;

	public static Sequence $(Action... actions) {
		Sequence a = new Sequence();
		a.actions = actions;
		return a;
	}

	public void setTarget(Actor actor) {
		target = actor;
		index = 0;
		actions[0].setTarget(actor);
	}

	public float act(float delta) {
		while (index < actions.length) {
			delta = actions[index].act(delta);
			if (!actions[index].isDone()) return 0;
			// The next one starts from where this one left the actor.
			if (++index < actions.length) actions[index].setTarget(target);
		}
		return delta;
	}

	public boolean isDone() {
		return index >= actions.length;
	}
}
