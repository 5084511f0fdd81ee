/*
 * Robolectric tests of the title screen: each one drives a game from Play with taps and timed
 * runs, then checks four things: which screen the game shows, whether music plays or a click sound
 * was picked, the settings the activity stores, and the intent it started. JUnit builds a new
 * TitleTest for each test method, so play and title start fresh on a title screen every time. The
 * info, sound and music buttons are only reached after slideOut.
 */
package com.garralin.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	private Play play = Play.title();
	private TitleScreen title = (TitleScreen) play.game().getScreen();

	/** The menu toggle slides the info, sound and music buttons out, so they can be tapped. */
	private void slideOut() {
		play.tap(title.slideCheckBox);
		play.run(0.7);
	}

	@Test
	public void starStartsARunWithGameMusic() {
		play.tap(title.starButton);
		GameScreen run = (GameScreen) play.game().getScreen();
		// The run's game stage now receives the touches and keys.
		assertSame(run.gameStage, Gdx.input.getInputProcessor());
		assertSame(play.game().audioAssets.get("music/back_m.ogg", Music.class), play.game().getMusic());
		assertTrue(play.game().getMusic().isPlaying());
	}

	@Test
	public void exitButtonClosesTheGame() {
		// Cleared first, so the non-null check proves that the exit tap played a sound.
		play.game().sound = null;
		play.tap(Play.<Button>field(title, "exitButton"));
		assertNotNull(play.game().sound);
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void infoOpensAboutAndItsBackButtonANewTitle() {
		slideOut();
		play.tap(Play.<Button>field(title, "infoButton"));
		AboutScreen about = (AboutScreen) play.game().getScreen();
		play.run(0.1);
		play.tap(Play.<Button>field(about, "backButton"));
		TitleScreen again = (TitleScreen) play.game().getScreen();
		// Back builds a new title screen rather than showing the old one again.
		assertTrue(again != title);
	}

	@Test
	public void moreOpensTheStoredUrl() {
		play.tap(Play.<Button>field(title, "moreButton"));
		Intent intent = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1", intent.getDataString());
	}

	@Test
	public void menuToggleSlidesTheButtonsOutAndBack() {
		Button[] buttons = Play.field(title, "menuButtons");
		float start = buttons[0].x;
		play.tap(title.slideCheckBox);
		play.run(0.2);
		// A tap while sliding only keeps the box in step with the slide.
		play.tap(title.slideCheckBox);
		assertTrue(title.slideCheckBox.isChecked());
		play.run(0.5);
		for (int i = 0; i < 3; i++) {
			// Button i ends (i + 1) * (width + 5) + 5 left of its start. With a width of 60 that
			// is 70, 135 and 200, each checked within a tenth of its distance.
			float distance = (i + 1) * (buttons[i].width + 5) + 5;
			assertEquals(start - distance, buttons[i].x, distance * 0.1f);
		}
		// Once the slide is over, a tap brings the buttons back to where they started.
		play.tap(title.slideCheckBox);
		play.run(0.7);
		for (int i = 0; i < 3; i++)
			assertEquals(start, buttons[i].x, 10f);
	}

	@Test
	public void musicToggleIsStoredAndSurvivesARestart() {
		slideOut();
		play.tap(title.musicCheckBox);
		assertFalse(play.game().getMusic().isPlaying());
		assertFalse(play.activity.isMusicOn());

		play.close();
		Play again = Play.title();
		TitleScreen title2 = (TitleScreen) again.game().getScreen();
		// After the restart, a checked music box means music is off, as read from the stored
		// setting.
		assertTrue(title2.musicCheckBox.isChecked());
		assertFalse(again.game().getMusic().isPlaying());
		// slideOut reads these fields, so they must point at the restarted game.
		title = title2;
		play = again;
		slideOut();
		again.tap(title2.musicCheckBox);
		assertTrue(again.game().getMusic().isPlaying());
		assertTrue(again.activity.isMusicOn());
	}

	@Test
	public void soundToggleSilencesClicks() {
		slideOut();
		play.tap(title.effectCheckBox);
		assertFalse(play.activity.isSoundOn());
		// With sounds off, playSound leaves sound unset.
		play.game().sound = null;
		play.game().playSound(AudioGame.SOUND_CLICK);
		assertNull(play.game().sound);
		play.tap(title.effectCheckBox);
		assertTrue(play.activity.isSoundOn());
		play.game().playSound(AudioGame.SOUND_CLICK);
		assertSame(play.game().audioAssets.get("music/click_1.mp3", Sound.class), play.game().sound);
	}

	@Test
	public void tapsOnNoButtonOrBeforeLoadingChangeNothing() {
		// A point where the test expects no button.
		play.tap(400, 300);
		assertSame(title, play.game().getScreen());
		assertFalse(title.slideCheckBox.isChecked());

		play.close();
		// The test treats a plain new Play as a game whose title screen has not finished loading,
		// so the toggle tap is ignored and no slide starts.
		Play loading = new Play();
		TitleScreen early = (TitleScreen) loading.game().getScreen();
		loading.tap(early.slideCheckBox);
		assertFalse(early.slideCheckBox.isChecked());
		assertEquals(0, early.slideDirection);
	}

	@Test
	public void titleTogglesSetWhatThePauseMenuReads() {
		slideOut();
		play.tap(title.musicCheckBox);
		play.tap(title.effectCheckBox);
		play.tap(title.starButton);
		GameScreen run = (GameScreen) play.game().getScreen();
		// The pause menu's boxes read the same stored settings, so checked means off.
		assertTrue(run.menuStage.musicBox.isChecked());
		assertTrue(run.menuStage.soundBox.isChecked());
		assertFalse(play.game().getMusic().isPlaying());
	}
}
