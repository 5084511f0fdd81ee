/*
 * Star button handler: starts moveAction on the star button, then sets a new GameScreen, which
 * hides and disposes this title screen.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class StarClickListener implements ClickListener
{
	final TitleScreen screen;
	
	StarClickListener(TitleScreen s)
	{
		screen = s;
	}
	
	public final void click(Actor actor, float x, float y)
	{
		screen.starButton.action(screen.moveAction);
		screen.game.setScreen(new GameScreen(screen.game));
	}
}
