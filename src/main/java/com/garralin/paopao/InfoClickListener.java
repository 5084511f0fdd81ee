/*
 * Title-screen info handler: plays the click sound, then sets a new AboutScreen; Game.setScreen
 * hides the title screen, which frees its resources.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class InfoClickListener implements ClickListener
{
	final TitleScreen titleScreen;
	
	InfoClickListener(TitleScreen t)
	{
		titleScreen = t;
	}
	
	public final void click(Actor actor, float x, float y)
	{
		titleScreen.game.playSound(AudioGame.SOUND_CLICK);
		titleScreen.game.setScreen(new AboutScreen(titleScreen.game));
	}
}
