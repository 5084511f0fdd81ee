/*
 * Title-screen exit handler: plays the click sound through the game, then calls finish() on the
 * activity in XHC_heartLibActivity.instance.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class ExitClickListener implements ClickListener
{
	final TitleScreen titleScreen;
	
	ExitClickListener(TitleScreen t)
	{
		titleScreen = t;
	}
	
	public final void click(Actor actor, float x, float y)
	{
		titleScreen.game.playSound(AudioGame.SOUND_CLICK);
		XHC_heartLibActivity.instance.finish();
	}
}
