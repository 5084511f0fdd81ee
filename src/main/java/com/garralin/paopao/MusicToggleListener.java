/*
 * Music toggle on the title screen: a checked box stands for music off, as show() sets it, so
 * checked pauses the current track and stores off, while unchecked resumes it and stores on.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class MusicToggleListener implements ClickListener
{
	final TitleScreen titleScreen;
	
	MusicToggleListener(TitleScreen t)
	{
		titleScreen = t;
	}
	
	public final void click(Actor actor, float x, float y)
	{
		titleScreen.game.playSound(AudioGame.SOUND_CLICK);
		if(titleScreen.musicCheckBox.isChecked())
		{
			titleScreen.game.getMusic().pause();
			XHC_heartLibActivity.instance.setMusicOn(false);
		} else 
		{
			titleScreen.game.getMusic().play();
			XHC_heartLibActivity.instance.setMusicOn(true);
		}
	}
}
