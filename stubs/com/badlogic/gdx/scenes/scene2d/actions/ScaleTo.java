// Stand-in for libGDX's ScaleTo action (early API): scales the actor evenly to a scale.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScaleTo extends Action {
	private float scaleX, scaleY, startX, startY;

	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		ScaleTo a = new ScaleTo();
		a.scaleX = scaleX;
		a.scaleY = scaleY;
		a.duration = duration;
		return a;
	}

	public void setTarget(Actor actor) {
		super.setTarget(actor);
		startX = actor.scaleX;
		startY = actor.scaleY;
	}

	protected void update(float alpha) {
		target.scaleX = lerp(startX, scaleX, alpha);
		target.scaleY = lerp(startY, scaleY, alpha);
	}
}
