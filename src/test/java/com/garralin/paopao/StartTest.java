/*
 * Checks the app's first seconds. The title screen shows at once with no input processor while
 * textures load over several frames; once loading ends, the title takes input, shows its checkbox
 * and plays music.
 */
package com.garralin.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsLoadingBarThenTitleMenuWithMusic() {
		Play play = new Play();
		play.game().playMusic(0); // stopping the music before any track has played does nothing
		TitleScreen title = (TitleScreen) play.game().getScreen();
		assertNull(Gdx.input.getInputProcessor());
		float before = play.game().textureAssets.getProgress();
		play.run(0.1);
		float after = play.game().textureAssets.getProgress();
		// Progress must move within 0.1 s without reaching 1, showing that loading is spread over
		// frames.
		assertTrue(before + " -> " + after, after > before && after < 1f);
		play.runUntil(() -> Gdx.input.getInputProcessor() != null, 20);
		assertEquals(1f, play.game().textureAssets.getProgress(), 0f);
		assertTrue(title.slideCheckBox.stage != null);
		assertTrue(play.game().getMusic().isPlaying());
	}
}
