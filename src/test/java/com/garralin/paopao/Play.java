/*
 * Test driver for the whole app under Robolectric. It builds and sets up the activity, advances
 * time on the main looper so game frames run, and turns 800x480 stage points into Android touch
 * events on the activity's content. field reads any declared field by reflection so tests can
 * inspect private state.
 */
package com.garralin.paopao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Plays the game as a player would: starts the activity, lets frames run, touches the screen. */
final class Play {
	final ActivityController<XHC_heartLibActivity> controller;
	final XHC_heartLibActivity activity;

	Play() {
		// setup takes the activity through create, start and resume, which starts the game.
		controller = Robolectric.buildActivity(XHC_heartLibActivity.class).setup();
		activity = controller.get();
	}

	/** Starts the game and runs frames until the title menu shows and takes input. */
	static Play title() {
		Play play = new Play();
		// Input being taken and audio loading at 1 together mark the title as ready; the wait is
		// limited to 20 s.
		play.runUntil(() -> Gdx.input.getInputProcessor() != null && play.game().audioAssets.getProgress() == 1f, 20);
		return play;
	}

	/** Leaves the game as Android does when the activity goes. */
	void close() {
		controller.pause().stop().destroy();
	}

	AudioGame game() {
		return activity.game;
	}

	void run(double seconds) {
		// Idling the main looper lets posted frames and delayed tasks due within that time run;
		// 0.05 s becomes 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs frames until the condition holds; fails after the given seconds. */
	void runUntil(java.util.function.BooleanSupplier condition, double seconds) {
		// Checks every 0.1 s, seconds times 10 times (50 checks for 5 s), then checks once more
		// before failing.
		for (int i = 0; i < seconds * 10; i++) {
			if (condition.getAsBoolean()) return;
			run(0.1);
		}
		if (!condition.getAsBoolean()) throw new AssertionError("not reached in " + seconds + " s");
	}

	/** Touches the screen at a point of the 800x480 stage (y up), as the finger goes down. */
	void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap: down and up at one point, then a frame. */
	void tap(float x, float y) {
		down(x, y);
		up(x, y);
		run(0.05);
	}

	private void touch(int action, float x, float y) {
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		// Stage y points up and Android y points down, so y is flipped and both axes are scaled to
		// the real surface; on 1600x960, stage (400, 240) becomes (800, 480).
		float sx = x * Gdx.graphics.getWidth() / 800f, sy = (480f - y) * Gdx.graphics.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
		((android.view.ViewGroup) view).getChildAt(0).dispatchTouchEvent(event);
		// recycle hands the event back to Android's pool once it has been dispatched to the
		// content view's first child.
		event.recycle();
	}

	/** A tap on the middle of the actor. */
	void tap(Actor actor) {
		// Uses the actor's x, y, width and height fields, which are relative to its parent, so the
		// point is right for actors placed straight on the stage.
		tap(actor.x + actor.width / 2, actor.y + actor.height / 2);
	}

	/** A field of the game's own, private ones too. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField searches only the owner's exact class, so a field declared in a
			// superclass ends in an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void back() {
		// Only the key-down event is sent, followed by one frame.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0.05);
	}
}
