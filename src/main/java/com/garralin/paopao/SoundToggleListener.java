/*
 * Effects toggle: plays the click first, then stores effects off when the box is checked and on
 * otherwise; playSound reads that flag on each call.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class SoundToggleListener implements ClickListener
{
	final TitleScreen titleScreen;
	
	SoundToggleListener(TitleScreen t)
	{
		titleScreen = t;
	}
	
	public final void click(Actor actor, float x, float y)
	{
		titleScreen.game.playSound(AudioGame.SOUND_CLICK);
		if(titleScreen.effectCheckBox.isChecked())
		{
			XHC_heartLibActivity.instance.setSoundOn(false);
		} else
		{
			XHC_heartLibActivity.instance.setSoundOn(true);
		}
	}
}
