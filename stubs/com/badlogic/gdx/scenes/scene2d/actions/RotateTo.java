// Stand-in for libGDX's RotateTo action (early API): turns the actor evenly to a rotation.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RotateTo extends Action {
	private float rotation, start;

	public static RotateTo $(float rotation, float duration) {
		RotateTo a = new RotateTo();
		a.rotation = rotation;
		a.duration = duration;
		return a;
	}

	public void setTarget(Actor actor) {
		super.setTarget(actor);
		start = actor.rotation;
	}

	protected void update(float alpha) {
		target.rotation = lerp(start, rotation, alpha);
	}
}
