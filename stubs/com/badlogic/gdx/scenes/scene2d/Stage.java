// Stand-in for libGDX's Stage (early API): acts and draws its actors in order and maps screen touches onto them through its camera.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stage implements InputProcessor {
	protected Camera camera;
	private final SpriteBatch batch;
	private final boolean ownBatch;
	private final List<Actor> actors = new ArrayList<>();
	private final Map<Integer, Actor> focus = new HashMap<>();

	public Stage(float width, float height, boolean stretch) {
		this(width, height, stretch, null);
	}

	public Stage(float width, float height, boolean stretch, SpriteBatch batch) {
		ownBatch = batch == null;
		this.batch = ownBatch ? new SpriteBatch() : batch;
		// stretch is ignored, so the viewport is always width by height, whereas libGDX's Stage
		// with stretch false widens it to the screen's aspect.
		camera = new OrthographicCamera(width, height);
		camera.position.set(width / 2, height / 2, 0);
	}

	public Camera getCamera() {
		return camera;
	}

	public void addActor(Actor actor) {
		actors.add(actor);
		actor.stage = this;
	}

	public void removeActor(Actor actor) {
		actors.remove(actor);
		if (actor.stage == this) actor.stage = null;
	}

	/** The actors as they are now, so that one may remove itself or another meanwhile. */
	private Actor[] snapshot() {
		return actors.toArray(new Actor[0]);
	}

	public void act(float delta) {
		for (Actor a : snapshot())
			if (actors.contains(a)) a.act(delta);
	}

	public void draw() {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (Actor a : snapshot())
			if (actors.contains(a)) a.draw(batch, 1f);
		batch.end();
	}

	/**
	 * Scales by viewport size only, so camera zoom is not counted, unlike libGDX's Stage, which
	 * maps touches through camera.unproject.
	 */
	private float stageX(int x) {
		return camera.position.x + (x / (float) Gdx.graphics.getWidth() - 0.5f) * camera.viewportWidth;
	}

	private float stageY(int y) {
		float h = Gdx.graphics.getHeight();
		return camera.position.y + ((h - y) / h - 0.5f) * camera.viewportHeight;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		float sx = stageX(x), sy = stageY(y);
		for (int i = actors.size() - 1; i >= 0; i--) {
			Actor a = actors.get(i);
			if (a.hit(sx - a.x, sy - a.y) == null) continue;
			if (!a.touchDown(sx - a.x, sy - a.y, pointer)) return false;
			focus.put(pointer, a);
			return true;
		}
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor a = focus.remove(pointer);
		if (a != null) a.touchUp(stageX(x) - a.x, stageY(y) - a.y, pointer);
		return a != null;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		Actor a = focus.get(pointer);
		if (a != null) a.touchDragged(stageX(x) - a.x, stageY(y) - a.y, pointer);
		return a != null;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public void dispose() {
		if (ownBatch) batch.dispose();
	}
}
