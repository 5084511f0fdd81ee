// Stand-in for libGDX's MoveTo action (early API): moves the actor in a straight line to a point.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MoveTo extends Action {
	private float x, y, startX, startY;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo a = new MoveTo();
		a.x = x;
		a.y = y;
		a.duration = duration;
		return a;
	}

	public void setTarget(Actor actor) {
		super.setTarget(actor);
		startX = actor.x;
		startY = actor.y;
	}

	protected void update(float alpha) {
		target.x = lerp(startX, x, alpha);
		target.y = lerp(startY, y, alpha);
	}
}
