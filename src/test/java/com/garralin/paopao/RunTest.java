/*
 * Robolectric tests of a running game. Each test starts from the title, taps the star and waits
 * for the heart's intro, then checks holding and letting go, spawning and background changes,
 * pickups, hazards, contact handling, power-up codes and pausing. Helpers move bodies onto the
 * heart to force a contact on the next step and write private GameScreen floats by reflection.
 */
package com.garralin.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.garralin.paopao.actor.Bubble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
	private final Play play = Play.title();
	private final GameScreen run;

	public RunTest() {
		play.tap(((TitleScreen) play.game().getScreen()).starButton);
		run = (GameScreen) play.game().getScreen();
		// Tests begin after the heart's intro plus 0.2 s of play.
		play.runUntil(run.heart::isIntroDone, 5);
		play.run(0.2);
	}

	private int score() {
		return Play.<ScoreHud>field(run, "scoreHud").getScore();
	}

	/** Moves a body the game made onto the heart, where the next step finds the contact. */
	private Body meet(Body body) {
		// Putting the body exactly on the heart makes their fixtures overlap, so the next frame's
		// world step reports the contact.
		body.setTransform(run.heart.body.getPosition(), 0);
		play.run(0.05);
		return body;
	}

	private Array<Body> enemies() {
		return Play.field(run, "enemies");
	}

	/**
	 * setFloat needs the named GameScreen field to be a primitive float.
	 */
	private void set(String name, float value) throws ReflectiveOperationException {
		java.lang.reflect.Field field = GameScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		field.setFloat(run, value);
	}

	/** Stops spawning and sends what has spawned off the screen, so only the test's bodies meet the heart. */
	private void clearTheWay() throws ReflectiveOperationException {
		set("distanceSinceSpawn", -1e9f);
		// A spawn distance of -1e9 keeps new spawns from coming, and moving every spawned body to
		// x -30 m (-800 px on screen) keeps it from touching the heart.
		for (Array<Body> bodies : java.util.List.of(Play.<Array<Body>>field(run, "obstacles"), enemies()))
			for (int i = 0; i < bodies.size; i++)
				bodies.get(i).setTransform(-30, 0, 0);
		play.run(0.05);
	}

	@Test
	public void heartRisesWhileHeldAndFallsBackWhenLetGo() {
		float distance = run.distance;
		play.run(1);
		// One second of play must add more than 5 to the distance.
		assertTrue(run.distance > distance + 5);
		// Scroll speed follows 5 + distance/500, so at 250 m it is 5.5.
		assertEquals(5 + run.distance / 500, run.scrollSpeed, 0.01f);
		assertTrue(run.scrollBgA.x < 0);
		float floor = run.heart.body.getPosition().y;
		play.down(400, 240);
		// Holding for 0.5 s lifts the heart more than 1 m above its rest height; 2 s after letting
		// go it is back within 0.05 m and has no vertical speed.
		play.run(0.5);
		assertTrue(run.heart.body.getPosition().y > floor + 1);
		play.up(400, 240);
		play.run(2);
		assertEquals(floor, run.heart.body.getPosition().y, 0.05f);
		assertEquals(0, run.heart.body.getLinearVelocity().y, 0f);
	}

	@Test
	public void theWorldSpawnsAndScrollsAsTheRunGoesOn() throws ReflectiveOperationException {
		// A fixed seed makes the spawn sequence repeat from run to run.
		run.random = new java.util.Random(7);
		run.distance = 300; // ropes come from 300 m
		Set<Class<?>> seen = new HashSet<>();
		Array<Body> obstacles = Play.field(run, "obstacles");
		Body first = null;
		float firstX = 0;
		boolean coin = false;
		// The loop ends when the heart goes down, when distance reaches 690, or once a coin and a
		// rope, an enemy and a short bar have all been seen.
		while (run.heart.isEnabled() && run.distance < 690 && !(coin && seen.containsAll(java.util.List.of(Bubble.class, EnemyActor.class, ShortRotatingBar.class)))) {
			play.run(0.1);
			for (Array<Body> bodies : java.util.List.of(obstacles, enemies()))
				for (int i = 0; i < bodies.size; i++) {
					Object actor = bodies.get(i).getUserData();
					seen.add(actor.getClass());
					// A StarActor of type 0 counts as a coin.
					coin |= actor instanceof StarActor && ((StarActor) actor).getType() == 0;
					if (first == null && actor instanceof ShortRotatingBar) {
						first = bodies.get(i);
						firstX = first.getPosition().x;
					}
				}
		}
		assertTrue(seen.toString(), coin && seen.contains(EnemyActor.class));
		assertTrue(seen.toString(), seen.contains(ShortRotatingBar.class) && seen.contains(Bubble.class));
		play.run(0.1);
		// One more frame must move the first short bar left, showing that obstacles scroll.
		assertTrue(first.getPosition().x < firstX);
		set("bgTimer", 299.9f); // the background switches mode every 300 m travelled
		play.run(0.1);
		// Once the timer passes 300, the background mode read back must no longer be 0.
		assertTrue(Play.<Integer>field(run, "bgMode") != 0);

		// Distance is set just under 700, and the test waits up to 15 s for the wall spawner to
		// turn on.
		run.distance = 699.5f;
		SpriteRowActor wall = Play.field(run, "wallSpawner");
		play.runUntil(wall::isActive, 15);

		// From 2000 m a wall has three bars, each on a row of its own.
		Body[] bars = { run.objectFactory.createWall(350, 0), run.objectFactory.createWall(350, 0), run.objectFactory.createWall(350, 0) };
		// Repeated 100 times so that any random placement is tried often; the three bars must
		// always end on three different heights.
		for (int k = 0; k < 100; k++) {
			wall.startTriple(bars[0], bars[1], bars[2], 3);
			Set<Float> rows = new HashSet<>();
			for (Body bar : bars)
				rows.add(bar.getPosition().y);
			assertEquals(3, rows.size());
		}
	}

	@Test
	public void pickupsScoreAndGivePowerUps() {
		meet(run.objectFactory.createItem(900, 300));
		// One coin adds one point.
		assertEquals(1, score());

		meet(run.objectFactory.createMarker(2));
		assertEquals(1, run.bonusHits);

		meet(run.objectFactory.createMarker(1));
		// A type 1 marker sets state 1, 2 or 4 and starts the power-up banner.
		assertTrue(Set.of(1, 2, 4).contains(run.heart.getState()));
		assertTrue(Play.<Boolean>field(run.powerUpBanner, "playing"));

		// State goes back to 0 first, so the type 3 marker's shield is seen on a plain heart.
		run.heart.setState(0);
		meet(run.objectFactory.createMarker(3));
		assertTrue(run.heart.isShielded());
	}

	@Test
	public void everyFifteenEnemiesBringAnExtraMarker() {
		for (int i = 0; i < 15; i++)
			meet(run.objectFactory.createBlock(900, 80, 1, run.gameStage));
		boolean marker = false;
		for (int i = 0; i < enemies().size; i++)
			marker |= enemies().get(i).getUserData() instanceof StarActor
					&& ((StarActor) enemies().get(i).getUserData()).getType() == 3;
		assertTrue(marker);
	}

	@Test
	public void aHazardEndsAPlainRunAndOnlyDropsAPowerUp() throws ReflectiveOperationException {
		clearTheWay();
		// 21001 starts an effect, and the test waits for it to end so that the rope meets an
		// unprotected heart.
		run.applyPowerUp(21001);
		play.runUntil(() -> !run.heart.isEffectActive(), 5);
		Array<Body> obstacles = Play.field(run, "obstacles");
		Body other = run.objectFactory.createWall(350, 0);
		obstacles.add(other);
		run.distance = 1000;
		// At 1000 m the rope hit keeps the heart enabled in state 0, sets scroll speed near 7 and
		// breaks the other bar.
		meet(run.objectFactory.createRope(100, -20, run.heart.body));
		assertTrue(run.heart.isEnabled());
		assertEquals(0, run.heart.getState());
		assertEquals(7, run.scrollSpeed, 0.1f);
		assertTrue(((ShortRotatingBar) other.getUserData()).isBroken());

		// The drop starts an effect, during which nothing hurts; a broken bar never does.
		meet(other);
		Body live = meet(run.objectFactory.createFloor(300, 0));
		assertTrue(run.heart.isEnabled());
		// The floor moves off to x 30 m so it stays clear while the effect runs out.
		live.setTransform(30, 0, 0);
		play.runUntil(() -> !run.heart.isEffectActive(), 5);
		meet(other);
		assertTrue(run.heart.isEnabled());

		// With no effect left, the live floor disables the heart, and the fall plays through to
		// its end.
		meet(live);
		assertFalse(run.heart.isEnabled());
		play.runUntil(run.heart::isFinished, 10);
	}

	@Test
	public void preSolveGivesTheSameResultWithTheHeartAsFixtureAOrB() {
		FixtureDef def = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.01f, 0.01f);
		def.shape = shape;
		Fixture heart = run.heart.body.createFixture(def);
		// Each pass swaps which fixture is A and which is B; score and bonus hits rise by one per
		// pass, so both orders must give the same result.
		for (int order = 0; order < 2; order++) {
			Fixture coin = run.objectFactory.createItem(900, 300).createFixture(def);
			Fixture marker = run.objectFactory.createMarker(2).createFixture(def);
			// preSolve is called directly with a Contact that returns the given fixtures and
			// ignores setEnabled, and the manifold argument is null.
			run.preSolve(contact(order == 0 ? heart : coin, order == 0 ? coin : heart), null);
			run.preSolve(contact(order == 0 ? heart : marker, order == 0 ? marker : heart), null);
			assertEquals(order + 1, score());
			assertEquals(order + 1, run.bonusHits);
			assertTrue(((StarActor) coin.getBody().getUserData()).isExploding());
		}
		Fixture bar = run.objectFactory.createWall(300, 0).createFixture(def);
		run.preSolve(contact(bar, heart), null);
		assertFalse(run.heart.isEnabled());
	}

	private static Contact contact(Fixture a, Fixture b) {
		return new Contact() {
			public Fixture getFixtureA() {
				return a;
			}

			public Fixture getFixtureB() {
				return b;
			}

			public void setEnabled(boolean enabled) {
			}
		};
	}

	@Test
	public void powerUpCodesSetTheirStateSpeedAndEffect() {
		// Each row holds a code, the heart state it sets and the scroll speed: 21001 gives 1 and
		// 13, 21002 gives 2 and 7, 21003 gives 4 and 5, and 104 gives 3 and 6.
		int[][] codes = { { 21001, 1, 13 }, { 21002, 2, 7 }, { 21003, 4, 5 }, { 104, 3, 6 } };
		for (int[] code : codes) {
			run.applyPowerUp(code[0]);
			assertEquals(code[1], run.heart.getState());
			assertEquals(code[2], run.scrollSpeed, 0f);
			assertTrue(run.heart.isEffectActive() && !run.heart.isShielded());
		}
		// Held in the glide state the heart's parts take the glide size.
		play.down(400, 240);
		// The last code applied, 104, leaves state 3 for the hold that follows.
		play.run(0.1);
		for (Sprite part : run.heart.bodyParts)
			assertEquals(1.3f, part.getScaleX(), 0f);
		play.up(400, 240);
		// 21004 to 21006 each add a shield and leave state 0 unchanged.
		for (int code : new int[] { 21004, 21005, 21006 }) {
			run.heart.setState(0);
			run.applyPowerUp(code);
			assertTrue(run.heart.isShielded());
			assertEquals(0, run.heart.getState());
		}
	}

	@Test
	public void backKeyAndMenuButtonPauseAndThePauseMenuWorks() {
		// The back key must pause the run, freezing the distance and handing input to the pause
		// menu; noneButton resumes it.
		play.back();
		assertPaused();
		play.tap(Play.<Actor>field(run.menuStage, "noneButton"));
		assertSame(run.gameStage, Gdx.input.getInputProcessor());
		float distance = run.distance;
		play.run(0.5);
		assertTrue(run.distance > distance);

		play.tap(Play.<Actor>field(run, "menuButton"));
		assertPaused();
		// Tapping both boxes from their default on state stores music and sound as off and stops
		// the music.
		play.tap(run.menuStage.musicBox);
		play.tap(run.menuStage.soundBox);
		assertFalse(play.activity.isMusicOn() || play.activity.isSoundOn());
		assertFalse(play.game().getMusic().isPlaying());
		// returnButton starts a fresh GameScreen, and closeButton on that run's pause menu goes
		// back to the title.
		play.tap(Play.<Actor>field(run.menuStage, "returnButton"));
		assertNotSame(run, play.game().getScreen());
		GameScreen again = (GameScreen) play.game().getScreen();
		play.run(1);
		play.tap(Play.<Actor>field(again, "menuButton"));
		play.tap(Play.<Actor>field(again.menuStage, "closeButton"));
		assertTrue(play.game().getScreen() instanceof TitleScreen);
	}

	@Test
	public void leavingTheAppAndComingBackPausesTheRun() {
		// Pausing and resuming the activity must leave the run paused.
		play.controller.pause();
		play.controller.resume();
		assertPaused();
	}

	private void assertPaused() {
		assertTrue(run.menuStage.getPaused());
		assertSame(run.menuStage, Gdx.input.getInputProcessor());
		float distance = run.distance;
		// Half a second of frames must add no distance while paused.
		play.run(0.5);
		assertEquals(distance, run.distance, 0f);
	}
}
