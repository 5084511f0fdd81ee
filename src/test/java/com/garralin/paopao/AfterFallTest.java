/*
 * Robolectric tests of what follows a fall: the revive offer, the slot machine bonus, the result
 * screen's rank, coins and best distance, and its three buttons. Each test drives a real game
 * through Play. It starts a run from the title star, pushes a wall into the heart, then reads the
 * current screen, the input processor and the shared preferences file.
 */
package com.garralin.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import cn.game189.sms.SMS;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AfterFallTest {
	private final Play play = Play.title();
	/**
	 * Field initialisers run in order, so the activity already exists once play above is built,
	 * and instance is set here.
	 */
	private final SharedPreferences prefs = XHC_heartLibActivity.instance.getPrefs();
	private final List<String> opened = new ArrayList<>();

	@After
	public void unpay() {
		// The tests use SMS.paid as the purchase result, so it is reset after each test to keep
		// the next one unpaid.
		SMS.paid = false;
	}

	/** Once the menu shows (both loaders done), starts a run from the star and lets its entry pass. */
	private GameScreen start() {
		// Waiting on the audio loader again matters when a test returns to the title and starts a
		// second run.
		play.runUntil(() -> play.game().audioAssets.getProgress() == 1, 5);
		play.tap(((TitleScreen) play.game().getScreen()).starButton);
		GameScreen run = (GameScreen) play.game().getScreen();
		// 3.2 s lets the heart's entry finish before the test acts.
		play.run(3.2);
		return run;
	}

	/** A wall at the heart's height scrolls into it; runs until the fall sequence ends. */
	private void fall(GameScreen run) {
		// The wall's screen y comes from the heart's body y as metres times 40 plus 253; a heart
		// at y -2 m puts the wall at 173.
		Play.<Array>field(run, "obstacles").add(run.objectFactory.createWall(run.heart.body.getPosition().y * 40 + 253, 0));
		play.runUntil(run.heart::isFinished, 15);
		play.run(0.05);
	}

	/** Taps the revive button, waits for the purchase thread, then runs what it posted. */
	private void buy(Button button) throws InterruptedException {
		// Snapshots the live threads so that only those the tap starts are joined afterwards.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		// Down and up are sent just inside the button's lower-left corner with no frame between;
		// each new thread is then joined for up to a second.
		play.down(button.x + 5, button.y + 5);
		play.up(button.x + 5, button.y + 5);
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread)) thread.join(1000);
		// This frame runs what the purchase thread posted back to the game.
		play.run(0.05);
	}

	private void recordOpenedFiles() {
		Files files = Gdx.files;
		// Wraps Gdx.files so every requested path is recorded before the original internal handle
		// is returned; the wrapper stays in place for the rest of the test.
		Gdx.files = path -> {
			opened.add(path);
			return files.internal(path);
		};
	}

	private String rank() {
		// The rank is the first opened file named wins/ plus one of a, b, c, d or s and .png, or
		// null when none was opened.
		return opened.stream().filter(p -> p.matches("wins/[abcds]\\.png")).findFirst().orElse(null);
	}

	@Test
	public void reviveOfferUnpaidChangesNothingPaidRevivesOnce() throws InterruptedException {
		prefs.edit().putInt("money", 100).commit();
		GameScreen run = start();
		fall(run);
		Button revive = run.reviveButton;
		assertSame(run.gameStage, revive.stage);
		// Unpaid, the revive leaves the heart disabled and money at 100, and 3 s later input is
		// still on the game stage.
		buy(revive);
		assertFalse(run.heart.isEnabled());
		assertEquals(100, prefs.getInt("money", 0));
		play.run(3);
		assertSame(run.gameStage, Gdx.input.getInputProcessor());

		SMS.paid = true;
		buy(revive);
		assertTrue(run.heart.isEnabled());
		assertFalse(run.heart.isFinished());
		assertEquals(0, run.heart.getState());
		// A paid revive adds 800 to the stored money, taking 100 to 900, and restarts the heart
		// enabled in state 0.
		assertEquals(900, prefs.getInt("money", 0));
		assertSame(run.gameStage, Gdx.input.getInputProcessor());
		// A second paid tap adds nothing, so the offer pays once per run.
		buy(revive);
		assertEquals(900, prefs.getInt("money", 0));

		play.run(2);
		// After another fall the same button object is kept, but input goes to the result stage.
		fall(run);
		assertSame(revive, run.reviveButton);
		assertTrue(Gdx.input.getInputProcessor() instanceof WinStage);
	}

	@Test
	public void slotMachineSpinsAPullAndPaysThreeOfAKind() {
		GameScreen run = start();
		// One bonus hit makes the fall lead to the slot machine rather than straight to the
		// result.
		run.bonusHits = 1;
		fall(run);
		play.run(5);
		SlotGameStage slot = run.slotStage;
		assertSame(slot, Gdx.input.getInputProcessor());
		// Every draw with bound 8 returns 0, and any other bound returns bound - 1, so the reels
		// land on the same symbol.
		slot.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return bound == 8 ? 0 : bound - 1;
			}
		};
		int score = Play.<ScoreHud>field(run, "scoreHud").getScore();
		play.tap(Play.<Button>field(slot, "lever"));
		assertEquals(0, run.bonusHits);
		assertTrue(slot.spinning);
		float[] speeds = Play.field(slot, "speeds");
		List<Integer> stops = new ArrayList<>();
		// Polls every 0.05 s for up to 100 frames and records each reel when its speed first
		// reaches zero; the reels must stop in order 0, 1, 2.
		for (int i = 0; i < 100 && stops.size() < 3; i++) {
			for (int r = 0; r < 3; r++)
				if (speeds[r] == 0 && !stops.contains(r)) stops.add(r);
			play.run(0.05);
		}
		assertEquals(List.of(0, 1, 2), stops);
		play.runUntil(() -> !slot.spinning, 6);
		// Three of a kind adds 500 to the score, then the result stage takes input.
		assertEquals(score + 500, Play.<ScoreHud>field(run, "scoreHud").getScore());
		assertTrue(Gdx.input.getInputProcessor() instanceof WinStage);
	}

	@Test
	public void resultRanksAddsCoinsAndKeepsTheBest() {
		prefs.edit().putInt("money", 1000).putInt("high", 0).commit();
		GameScreen run = start();
		// The run stays short, so the result must show rank d.
		run.addScore(40);
		fall(run);
		recordOpenedFiles();
		play.run(5.1);
		WinStage result = (WinStage) Gdx.input.getInputProcessor();
		int coins = Play.<ScoreHud>field(run, "scoreHud").getScore();
		assertEquals("wins/d.png", rank());
		assertEquals(1000 + coins, prefs.getInt("money", 0));
		// Label widths are compared with the font's measured text, showing that the label holds
		// money plus coins and that the enemy line reads zero.
		assertEquals(result.scoreStyle.font.getBounds(1000 + coins + "").width, result.scoreLabel.width, 0);
		assertEquals(result.bestStyle.font.getBounds("Enemy       0").width, result.enemyLabel.width, 0);
		// high started at 0, so the run's distance, cut to an int, is stored as the new best.
		assertEquals((int) run.distance, prefs.getInt("high", 0));
		assertSame(result, result.bestBanner.stage);
	}

	@Test
	public void resultButtonsOpenTitleNewRunAndShop() {
		GameScreen run = start();
		tapOnResult(run, "menuButton");
		assertTrue(play.game().getScreen() instanceof TitleScreen);
		run = start();
		tapOnResult(run, "restartButton");
		GameScreen again = (GameScreen) play.game().getScreen();
		assertTrue(again != run);
		assertSame(again.gameStage, Gdx.input.getInputProcessor());
		play.run(3.2);
		tapOnResult(again, "nextButton");
		assertTrue(play.game().getScreen() instanceof ShopScreen);
	}

	private void tapOnResult(GameScreen run, String button) {
		fall(run);
		play.run(5.1);
		play.tap(Play.<Button>field(Gdx.input.getInputProcessor(), button));
	}

	private WinStage result(int distance) {
		WinStage result = new WinStage(new SpriteBatch(), null, null, play.game(), 1, 1);
		// showResult gets the distance and zero for the other two values, so rank and best depend
		// only on the distance.
		result.showResult(distance, 0, 0);
		return result;
	}

	@Test
	public void rankBandsChangeAtTheirEdges() {
		recordOpenedFiles();
		// Each value sits on a band edge: below 1000 gives d, 1000 to 2999 c, 3000 to 4999 b, 5000
		// to 9999 a, and 10000 up s, matching the letters of dccbbaas by index.
		int[] distances = {999, 1000, 2999, 3000, 4999, 5000, 9999, 10000};
		for (int i = 0; i < distances.length; i++) {
			opened.clear();
			result(distances[i]);
			assertEquals("wins/" + "dccbbaas".charAt(i) + ".png", rank());
		}
	}

	@Test
	public void onlyAGreaterDistanceIsANewBest() {
		prefs.edit().putInt("high", 500).commit();
		// An equal 500 shows no banner and leaves 500 stored; 501 shows the banner and is stored.
		assertNull(result(500).bestBanner.stage);
		assertEquals(500, prefs.getInt("high", 0));
		WinStage better = result(501);
		assertSame(better, better.bestBanner.stage);
		assertEquals(501, prefs.getInt("high", 0));
	}
}
