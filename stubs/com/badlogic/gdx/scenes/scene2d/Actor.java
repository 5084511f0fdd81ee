// Stand-in for libGDX's Actor (early API): public geometry, actions run with real timing, touch hooks.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public abstract class Actor {
	public final String name;
	public float x, y, width, height, scaleX = 1, scaleY = 1, rotation;
	public Stage stage;
	private final List<Action> actions = new ArrayList<>();

	public Actor() {
		this(null);
	}

	public Actor(String name) {
		this.name = name;
	}

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	/** Returns the actor at the point in local coordinates, or null. */
	public abstract Actor hit(float x, float y);

	/** Starts the action, again from the start if it already ran. */
	public void action(Action action) {
		action.setTarget(this);
		if (!actions.contains(action)) actions.add(action);
	}

	public void act(float delta) {
		actions.removeIf(a -> {
			a.act(delta);
			return a.isDone();
		});
	}

	/** Local coordinates; returning true keeps the touch's later events on this actor. */
	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void touchDragged(float x, float y, int pointer) {
	}
}
