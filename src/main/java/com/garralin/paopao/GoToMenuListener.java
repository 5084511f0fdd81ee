/*
 * Click handler that plays the click sound and replaces the current screen with a new TitleScreen;
 * click never reads the stored menu.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class GoToMenuListener implements ClickListener
{
	private final AudioGame game;
	final MenuStage menu;
	GoToMenuListener(final MenuStage menu, AudioGame game)
	{
	    this.menu=menu;
		this.game = game;
	}

	public final void click(Actor actor, float x, float y)
	{
		game.playSound(AudioGame.SOUND_CLICK);
		game.setScreen(new TitleScreen(game));
	}
}
