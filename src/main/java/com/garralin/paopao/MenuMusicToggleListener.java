/*
 * Click handler for the pause menu's music box. It plays the click sound, reads the box's checked
 * state, pauses or resumes the game's music to match, and saves the choice through the activity's
 * preferences.
 */
package com.garralin.paopao;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

final class MenuMusicToggleListener implements ClickListener
{
	
	private final AudioGame game;
	final MenuStage menu;
	MenuMusicToggleListener(final MenuStage menu, AudioGame game)
	{
	    this.menu=menu;
		this.game = game;
	}

	/**
	 * A checked box pauses the music and stores it as disabled. An unchecked box plays the music
	 * and stores it as enabled.
	 */
	public final void click(Actor actor, float x, float y)
	{
		 game.playSound(AudioGame.SOUND_CLICK);
		 // The box already shows its new state when this runs: tapping it from the default on
		 // state leaves it checked, and music ends up stored as off.
		 if(menu.musicBox.isChecked()){
        	 game.getMusic().pause();
        	 XHC_heartLibActivity.instance.setMusicOn(false);
         }
         else{
        	 game.getMusic().play();
        	 XHC_heartLibActivity.instance.setMusicOn(true);
         }
	}
}
